package com.sohu.kzpush.utils;

/**
 * Stand-in for the push SDK's string helper.
 */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
