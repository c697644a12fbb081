package com.blankj.utilcode.util;

/**
 * Small working replacement for the AndroidUtilCode library: only the members this app calls.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * true for null or "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * true for null or a string of only whitespace.
     */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
