package com.lorsavia.webreader.billing;

public class StringUtil {

    private StringUtil() {
    }

    /**
     * True for a non-null string with at least one character. " " counts as not empty.
     */
    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }

}
