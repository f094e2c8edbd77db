/*
 * Upper-cases only the first character and returns null or empty input unchanged.
 */
package com.app.util;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * "height" gives "Height".
     */
    public static String capitalize(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
