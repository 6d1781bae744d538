/*
 * Writes debug lines to logcat under one fixed tag.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "Kuaizhan";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
