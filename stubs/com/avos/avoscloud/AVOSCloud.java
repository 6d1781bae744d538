package com.avos.avoscloud;

import android.content.Context;

/**
 * Stand-in for the analytics/push SDK, which can't be had: keeps the application context only.
 */
public class AVOSCloud {
    public static Context applicationContext;

    public static void initialize(Context context, String appId, String appKey) {
        applicationContext = context.getApplicationContext();
    }

    public static void setDebugLogEnabled(boolean enabled) {
    }
}
