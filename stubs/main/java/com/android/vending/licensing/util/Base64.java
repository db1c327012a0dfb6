// Stand-in for the Android Market licensing library's com.android.vending.licensing.util.Base64,
// written from the app's calls only; not the vendor's code. It hands on to android.util.Base64.
package com.android.vending.licensing.util;

/**
 * Base64 text for bytes and back (no line breaks).
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * @param source the bytes
     * @return their Base64 text, without line breaks
     */
    public static String encode(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    /**
     * @param s Base64 text
     * @return the bytes it stands for
     * @throws IllegalArgumentException when s is not Base64
     */
    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.NO_WRAP);
    }
}
