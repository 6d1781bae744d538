/*
 * Retrofit callback base that only logs failures. Subclasses supply onResponse, which also
 * receives error statuses.
 */
package com.sohu.kuaizhan.wrapper.sdk.core;

import com.sohu.kuaizhan.wrapper.utils.LogUtils;

import retrofit.Callback;

public abstract class LogCallback<T> implements Callback<T> {

    @Override
    public void onFailure(Throwable t) {
        LogUtils.d("request failed: " + t);
    }
}
