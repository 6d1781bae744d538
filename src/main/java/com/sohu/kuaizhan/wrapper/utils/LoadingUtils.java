/*
 * Requests the site's loading info in the background. When a body arrives, it saves the answer as
 * JSON text under loading_info, overwriting any earlier copy. Failures and error statuses are only
 * logged and keep the old value.
 */
package com.sohu.kuaizhan.wrapper.utils;

import com.google.gson.Gson;
import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.sdk.api.ClubApi;
import com.sohu.kuaizhan.wrapper.sdk.core.LogCallback;
import com.sohu.kuaizhan.wrapper.sdk.model.LoadingInfo;

import retrofit.Response;
import retrofit.Retrofit;

public class LoadingUtils {

    public static void fetchLoadingInfo() {
        KZApplication app = KZApplication.getInstance();
        ClubApi.getHttpClient().getApplicationService().getLoadingInfo(app.getSiteId()).enqueue(new LogCallback<LoadingInfo>() {
            @Override
            public void onResponse(Response<LoadingInfo> response, Retrofit retrofit) {
                if (response.body() != null) {
                    SharedPreferencesUtils.putString(app, "loading_info", new Gson().toJson(response.body()));
                }
            }
        });
    }
}
