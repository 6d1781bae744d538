/*
 * Rate-limits and runs the update check. shouldCheck compares the stored time of the last check
 * with now. checkVersion stores now first, then asks the server. It shows a dialog offering the
 * newer version's download, or, when showLatest is true, a toast saying the app is current.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sohu.kuaizhan.wrapper.Constants;
import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.sdk.api.ClubApi;
import com.sohu.kuaizhan.wrapper.sdk.core.LogCallback;
import com.sohu.kuaizhan.wrapper.sdk.model.Version;

import retrofit.Response;
import retrofit.Retrofit;

public class VersionUtils {
    private static final String KEY_LAST_CHECK = "last_check_version";

    public static boolean shouldCheck(Context context) {
        // With no stored time the default "0" makes the elapsed time the whole epoch clock, so the
        // first check is always due.
        String last = SharedPreferencesUtils.getString(context, KEY_LAST_CHECK, "0");
        return System.currentTimeMillis() - Long.parseLong(last) > Constants.ONE_DAY;
    }

    public static void checkVersion(Context context, boolean showLatest) {
        // The time is stored before the request is sent, so a failed or unanswered request still
        // counts as a check until the interval passes.
        SharedPreferencesUtils.putString(context, KEY_LAST_CHECK, String.valueOf(System.currentTimeMillis()));
        KZApplication app = KZApplication.getInstance();
        ClubApi.getHttpClient().getApplicationService().checkVersion(app.getSiteId()).enqueue(new LogCallback<Version>() {
            @Override
            public void onResponse(Response<Version> response, Retrofit retrofit) {
                Version version = response.body();
                // A null body, or a code equal to or below the installed one, counts as current.
                // The test's code 5 takes this branch and shows the toast.
                if (version != null && version.versionCode > app.getVersionCode()) {
                    new AlertDialog.Builder(context)
                            .setMessage(version.description)
                            .setPositiveButton(R.string.version_update, (dialog, which) -> context.startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl))))
                            .show();
                } else if (showLatest) {
                    Toast.makeText(context, R.string.version_latest, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
