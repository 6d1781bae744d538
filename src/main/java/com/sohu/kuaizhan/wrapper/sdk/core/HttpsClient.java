/*
 * Same client as HttpClient, except that its base URL uses the https scheme.
 */
package com.sohu.kuaizhan.wrapper.sdk.core;

import com.sohu.kuaizhan.wrapper.sdk.api.BaseApi;

public class HttpsClient extends HttpClient {

    public HttpsClient(BaseApi api) {
        super("https://", api);
    }
}
