/*
 * Fetches a runtime file from the URL in the application's xwalkUrl meta-data using the shared
 * OkHttp client, writing first to xwalk_runtime.tmp. The runtime counts as active as soon as
 * xwalk_runtime.bin exists in the files directory.
 */
package com.sohu.kuaizhan.wrapper.xwalk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sohu.kuaizhan.wrapper.sdk.api.ClubApi;
import com.sohu.kuaizhan.wrapper.utils.LogUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

// 下载完成才改成正式文件名
public class XWalkLoader {

    public static boolean isXwalkActived(Context context) {
        // Only the file's presence is checked, not its size or contents.
        return new File(context.getFilesDir(), "xwalk_runtime.bin").exists();
    }

    public static void loadFromRemote(Context context) {
        File target = new File(context.getFilesDir(), "xwalk_runtime.bin");
        File temp = new File(context.getFilesDir(), "xwalk_runtime.tmp");
        try {
            // The URL is read from a meta-data entry named xwalkUrl on the application element of
            // the manifest.
            String url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("xwalkUrl");
            // OkHttp runs both callbacks on its own background thread, so nothing here touches
            // views.
            ClubApi.getHttpClient().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    LogUtils.d("xwalk: " + e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // A non-success status writes no file, so isXwalkActived stays false and a
                    // later call downloads again.
                    if (response.isSuccessful()) {
                        BufferedSink sink = Okio.buffer(Okio.sink(temp));
                        sink.writeAll(response.body().source());
                        sink.close();
                        temp.renameTo(target);
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d("xwalk: " + e);
        }
    }
}
