/*
 * Builds one Retrofit instance from a BaseApi's host and OkHttp client, with a Gson converter for
 * bodies. It creates the ApplicationService proxy once and hands out both the service and the
 * underlying client. The public constructor uses the http scheme.
 */
package com.sohu.kuaizhan.wrapper.sdk.core;

import com.sohu.kuaizhan.wrapper.sdk.api.BaseApi;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;
import com.squareup.okhttp.OkHttpClient;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class HttpClient {
    private final Retrofit mRetrofit;
    private final ApplicationService mApplicationService;

    public HttpClient(BaseApi api) {
        this("http://", api);
    }

    protected HttpClient(String scheme, BaseApi api) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(scheme + api.getHost())
                .client(api.getDefaultClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mApplicationService = mRetrofit.create(ApplicationService.class);
    }

    public ApplicationService getApplicationService() {
        return mApplicationService;
    }

    public OkHttpClient getOkHttpClient() {
        return mRetrofit.client();
    }
}
