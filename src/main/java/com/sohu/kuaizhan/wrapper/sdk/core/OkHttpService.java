/*
 * Builder that configures one OkHttpClient by appending application interceptors in call order. It
 * offers Host and User-Agent header setters and a BASIC logger writing through LogUtils. build
 * returns the same instance every time, so add calls made after build still change clients already
 * returned.
 */
package com.sohu.kuaizhan.wrapper.sdk.core;

import com.sohu.kuaizhan.wrapper.utils.LogUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

public class OkHttpService {

    public static class Builder {
        private final OkHttpClient mClient = new OkHttpClient();

        public Builder addHost(String host) {
            return addHeader("Host", host);
        }

        public Builder addUserAgent(String userAgent) {
            return addHeader("User-Agent", userAgent);
        }

        public Builder addLogSupport() {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(LogUtils::d);
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            mClient.interceptors().add(logging);
            return this;
        }

        private Builder addHeader(String name, String value) {
            // header() replaces any value the request already has under this name rather than
            // adding a second one.
            mClient.interceptors().add(chain -> chain.proceed(chain.request().newBuilder().header(name, value).build()));
            return this;
        }

        public OkHttpClient build() {
            return mClient;
        }
    }
}
