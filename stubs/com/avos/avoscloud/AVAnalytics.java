package com.avos.avoscloud;

import android.content.Context;

/**
 * Stand-in for the analytics SDK: sends no reports.
 */
public class AVAnalytics {
    public static void enableCrashReport(Context context, boolean enable) {
    }
}
