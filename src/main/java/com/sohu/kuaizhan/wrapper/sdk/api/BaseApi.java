/*
 * Supplies the host and the configured OkHttp client that HttpClient builds Retrofit from.
 */
package com.sohu.kuaizhan.wrapper.sdk.api;

import com.squareup.okhttp.OkHttpClient;

public abstract class BaseApi {

    public abstract OkHttpClient getDefaultClient();

    public abstract String getHost();
}
