package com.sohu.kzpush.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.sohu.kzpush.exception.KzPushException;
import com.sohu.kzpush.utils.StringUtil;

import java.util.UUID;

/**
 * Stand-in for the push SDK, which can't be had: checks the push id and key and gives the device a
 * client id, kept in preferences; it receives no messages.
 */
public class KzPush {
    private static String sClientId;

    public static void enableDebug(boolean debug) {
    }

    public static void initialize(Context context, long pushId, String pushKey) throws KzPushException {
        if (pushId <= 0 || StringUtil.isEmpty(pushKey)) {
            throw new KzPushException("missing push id or key");
        }
        SharedPreferences prefs = context.getSharedPreferences("kzpush", Context.MODE_PRIVATE);
        sClientId = prefs.getString("client_id", UUID.randomUUID().toString());
        prefs.edit().putString("client_id", sClientId).apply();
    }

    public static String getClientId() {
        return sClientId;
    }
}
