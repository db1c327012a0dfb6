package com.lorsavia.android.AftercaptureMagazineApp.auth;

import android.util.Log;

import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionHelper {

    private static final String TAG = "EncryptionHelper";

	static final byte[] keyMaskA = { };
	static final byte[] keyMaskB = { };

    private static SecretKeySpec cachedKey = null;
	private final ThreadLocal<Cipher> encryptCipher = new ThreadLocal<Cipher>();
	private final ThreadLocal<Cipher> decryptCipher;

	public static boolean encryptionEnabled = true;
	
	public static final String secretSeed = EncryptionHelper.xorBytes(keyMaskA, keyMaskB); 

	public EncryptionHelper() {
		super();
		encryptCipher.set(createEncryptCipher());
		decryptCipher = new ThreadLocal<Cipher>();
		decryptCipher.set(getDecryptCipher());
	}
    
    public static Cipher createEncryptCipher()
    {
        Cipher cipher = null;
        try {
	        SecretKey secretKey = getSecretKey();
	        cipher = newAesCipher();
	
	        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        } catch (Exception ex) {
        	ex.printStackTrace();
         }
        return cipher;	
    }

	public Cipher getDecryptCipher()
	{
		Cipher cipher = null;
		try {
	        if (decryptCipher != null && decryptCipher.get() != null) {
	        	cipher = decryptCipher.get();
	        } else {
		        SecretKey secretKey = getSecretKey();
		        cipher = newAesCipher();
		        cipher.init(Cipher.DECRYPT_MODE, secretKey);
	        }
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        return cipher;	
	}

	private static Cipher newAesCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
		return Cipher.getInstance("AES");
	}

	public static SecretKey getSecretKey() throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException, UnsupportedEncodingException {

        if (cachedKey == null) {
        	// concatenate client unique id with seed
        	String seedAndUid = secretSeed + AuthenticationHelper.getPhoneId();
        	
            byte[] key = null;
            String hex = "";
            byte[] salt = null;

            try {
                LorsaviaApplication app = LorsaviaApplication.getInstance();
                hex = app.getSalt();
                if (hex == null) {
                
	            	// generate salt and store it in the preferences
	            	Log.d(TAG, "generating new salt ");
	            	SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
	            	salt = new byte[4];
	            	sr.nextBytes(salt);
	            	hex = com.android.vending.licensing.util.Base64.encode(salt);
	            	app.setSalt(hex);
	            	app.save();
            	} else {
            		salt = com.android.vending.licensing.util.Base64.decode(hex);
            	}


            	Log.d(TAG, "salt: " + hex);
            } catch (Exception ex) {
                // continue without salt
                salt = null;
                ex.printStackTrace();
            }

            try {
                MessageDigest md = null;
                try {
                    md = MessageDigest.getInstance("SHA256");

                } catch (Exception ex) {
                    md = MessageDigest.getInstance("SHA128");
                }

                md.reset();

                // use the salt
                if (salt != null)
                    md.update(salt);

                // update the digest
                md.update(seedAndUid.getBytes("UTF-8"), 0, seedAndUid.length());

                // finalize key
                key = md.digest();

            } catch (Exception ex) {
                // no digest available, use the raw salt and seed
                key = (hex + seedAndUid).getBytes("UTF-8");
            }

            byte[] fitkey = new byte[32];

            if (key.length != fitkey.length) {
                for (int i = 0; i < fitkey.length; i++) {
                    if (key.length > i) {
                        fitkey[i] = key[i];
                    } else {
                        fitkey[i] = (byte) (1);
                    }
                }
                key = fitkey;
            }

            cachedKey = new SecretKeySpec(key, "AES");
        }

        return cachedKey;
    }

    /**
     * Method to encrypt a string with the AES key; input shorter than 128 bytes is padded
     * with zeros.
     *
     * @param plaintext the string to be encrypted
     * @return the encrypted string, or the plaintext if there is a problem
     */
    public synchronized String encrypt(String plaintext) {
        String output;
       try {
    	   byte[] in = plaintext.getBytes("UTF-8");
			if (in.length < 128) {
				byte[] out = new byte[128];
				for (int i = 0; i < out.length; i++) {
					if (i < in.length)
						out[i] = in[i];
					else
						out[i] = (byte) 0;
				}
				in = out;
			}
	        byte[] result = createEncryptCipher().doFinal(in);
	        output = com.android.vending.licensing.util.Base64.encode(result);
        } catch (Exception ex) {

        	Log.e(TAG, Log.getStackTraceString(ex));
        	
            output = plaintext;
        }
        return output;
    }

    /**
     * Method to decrypt a string with the AES key; the zero bytes that pad short input are
     * dropped.
     *
     * @param ciphertext the string to be decrypted
     * @return the decrypted string, or the ciphertext if there is a problem
     */
    public synchronized String decrypt(String ciphertext) {
        String output;
        try {
            byte[] result = getDecryptCipher().doFinal(
                    com.android.vending.licensing.util.Base64.decode(ciphertext));
            output = new String(result, "UTF-8").replaceAll("\u0000+$", "");
        } catch (Exception ex) {
        	
            Log.e(TAG, Log.getStackTraceString(ex));

            output = ciphertext;
        }

        return output;
    }


    /**
     * Utility method to generate a random string of the characters a-z, A-Z and 0-9 using the
     * given SecureRandom.
     *
     * @param sr an instance of the SecureRandom class, already initialized
     * @param length the length of the desired string.
     * @return the randomly-generated string
     */
    public static String randomString (SecureRandom sr, int length) {
        String source = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = source.charAt(sr.nextInt(source.length()));
        }

        return (new String(out));
    }

    /**
     * Encrypt an InputStream to a specified OutputStream using the specified Cipher.
     *
     * @param in the InputStream containing the plaintext
     * @param out the OutputStream to which the ciphertext will be written
     * @param c an encryption cipher which has been properly initialized
     */
    public static void encryptStream(InputStream in, OutputStream out, Cipher c) {
        OutputStream o = out;
        try {
            Log.d(TAG, "Encrypting " + out.toString());

            byte[] buffer = new byte[1024];
            o = new CipherOutputStream(out, c);
            int count;

            while ((count = in.read(buffer)) >= 0) {
                o.write(buffer, 0, count);
            }

            Log.d(TAG, "Encrypted " + o.toString());
        } catch (Exception ex) {

            Log.w(TAG, ex.getMessage());

        } finally {
            try {
                o.close();
                in.close();
            } catch (IOException ex) {
                // do nothing
            }
        }
    }

    /**
     * Decrypt an InputStream, writing the plaintext to the specified OutputStream, using the
     * specified Cipher.
     *
     * @param in the InputStream containing the ciphertext
     * @param out the OutputStream to which the plaintext will be written
     * @param c a decryption cipher which has been properly initialized
     */
    public static void decryptStream(InputStream in, OutputStream out, Cipher c) {
        try {
            byte[] buffer = new byte[1024];
            InputStream i = new CipherInputStream(in, c);
            int count;

            while ((count = i.read(buffer)) >= 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException ex) {
            // do nothing
        } finally {
            try {
                out.close();
                in.close();
            } catch (IOException ex) {
                // do nothing
            }
        }
    }


    private static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            byte high = (byte)((bytes[i] >>> 4) & 0x0f);
            byte low = (byte)(bytes[i] & 0x0f);
            for (int j = 0; j < 2; ++j) {
                if (high >= 0 && high <= 9) {
                    buffer.append((char)('0' + high));
                } else {
                    buffer.append((char)('a' + (high - 10)));
                }
                high = low;
            }
        }
        return buffer.toString();
    }


    public static String sha1Hex(String text) {

        String sha1Hex = null;

        try {

            byte[] buffer = text.getBytes("UTF-8");

            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(buffer);

            byte[] sha1 = md.digest();

            sha1Hex = toHex(sha1);

        } catch (Exception ex) {

            Log.e(TAG, Log.getStackTraceString(ex));

        }

        return sha1Hex;
    }

    public static String xorBytes(byte[] a, byte[] b) {
        byte[] result = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            result[i] = (byte) (a[i] ^ b[i]);
        }

        String resultString = null;
        try {
            resultString = new String(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return resultString;
    }

    public static String xorStrings(String a, String b) {
        String result = null;

        try {
	    	byte[] aBytes = a.getBytes("UTF-8");
	        byte[] bBytes = b.getBytes("UTF-8");

	        result = xorBytes(aBytes, bBytes);
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        	result = a;
        }

        return result;
    }


    public static void logBytes(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            b.append(bytes[i] + " ");
        }
        Log.d(TAG, "BYTES: " + b.toString());
    }
}
