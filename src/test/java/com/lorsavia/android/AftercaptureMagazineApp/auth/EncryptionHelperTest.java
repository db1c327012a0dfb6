package com.lorsavia.android.AftercaptureMagazineApp.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The encryption helpers. */
@RunWith(RobolectricTestRunner.class)
public class EncryptionHelperTest {
    @Test
    public void decryptGivesBackEncryptedText() {
        EncryptionHelper helper = new EncryptionHelper();
        String secret = helper.encrypt("reader@example.com");
        assertNotEquals("reader@example.com", secret);
        assertEquals("reader@example.com", helper.decrypt(secret));
        char[] longText = new char[200];
        Arrays.fill(longText, 'z');
        assertEquals(new String(longText), helper.decrypt(helper.encrypt(new String(longText))));
        assertEquals("not-a-cipher", helper.decrypt("not-a-cipher"));
    }

    @Test
    public void saltIsGeneratedOnceAndStored() throws Exception {
        LorsaviaApplication app = LorsaviaApplication.getInstance();
        Field cached = EncryptionHelper.class.getDeclaredField("cachedKey");
        cached.setAccessible(true);
        cached.set(null, null);
        app.setSalt(null);
        byte[] key = EncryptionHelper.getSecretKey().getEncoded();
        String salt = app.getSalt();
        assertNotNull(salt);
        assertEquals(salt, app.getSharedPreferences("lorsavia", Context.MODE_PRIVATE).getString("salt", null));
        cached.set(null, null);
        assertArrayEquals(key, EncryptionHelper.getSecretKey().getEncoded());
        assertEquals(salt, app.getSalt());
    }

    @Test
    public void sha1AndXor() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", EncryptionHelper.sha1Hex("abc"));
        assertEquals("1e1ed1f28c0ed7c3655d238638590c92e89da7b2",
                EncryptionHelper.sha1Hex("M\u00e5ke p\u00e5 brygga"));
        assertEquals("AB", EncryptionHelper.xorStrings("ab", "  "));
        assertEquals("\u0002\u0001", EncryptionHelper.xorBytes(new byte[] {1, 2}, new byte[] {3, 3}));
    }
}
