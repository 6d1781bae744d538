/*
 * Helpers for a Wi-Fi check and for the User-Agent string that requests send.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sohu.kuaizhan.wrapper.KZApplication;

public class NetworkUtils {

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null, so being offline counts as not Wi-Fi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getUserAgent() {
        KZApplication app = KZApplication.getInstance();
        // The result is the system agent, a space, then name/version, for example "<agent>
        // <name>/<version>".
        return System.getProperty("http.agent") + " " + app.getAppname() + "/" + app.getVersionName();
    }
}
