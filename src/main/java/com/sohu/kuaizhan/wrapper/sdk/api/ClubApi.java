/*
 * Keeps one shared ClubApi instance and creates the HttpClient and HttpsClient wrappers around it
 * on first request, each at most once, using double-checked locking on the class. The client built
 * by getDefaultClient takes its host from getHost, plus the user agent from NetworkUtils and
 * logging support.
 */
package com.sohu.kuaizhan.wrapper.sdk.api;

import com.sohu.kuaizhan.wrapper.sdk.core.HttpClient;
import com.sohu.kuaizhan.wrapper.sdk.core.HttpsClient;
import com.sohu.kuaizhan.wrapper.sdk.core.OkHttpService;
import com.sohu.kuaizhan.wrapper.utils.NetworkUtils;
import com.squareup.okhttp.OkHttpClient;

public class ClubApi extends BaseApi{
    private static final String KUAIZHAN_HOST = "www.sitehub.example";
    private static final String T1_HOST = "www.staging.example";

    final static ClubApi CLUB_API = new ClubApi();

    /**
     * The fields are volatile so that a thread passing the unlocked null check sees a fully
     * constructed client.
     */
    volatile static HttpClient mHttpClient;
    volatile static HttpsClient mHttpsClient;

    public static HttpClient getHttpClient() {
        if (mHttpClient == null) {
            synchronized (ClubApi.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a client.
                if (mHttpClient == null) {
                    mHttpClient = new HttpClient(CLUB_API);
                }
            }
        }
        return mHttpClient;
    }

    public static HttpsClient getHttpsClient() {
        if (mHttpsClient == null) {
            synchronized (ClubApi.class) {
                if (mHttpsClient == null) {
                    mHttpsClient = new HttpsClient(CLUB_API);
                }
            }
        }
        return mHttpsClient;
    }

    @Override
    public OkHttpClient getDefaultClient() {
        return new OkHttpService.Builder()
                .addHost(getHost())
                .addUserAgent(NetworkUtils.getUserAgent())
                .addLogSupport()
                .build();
    }

    @Override
    public String getHost() {
        return KUAIZHAN_HOST;
    }
}
