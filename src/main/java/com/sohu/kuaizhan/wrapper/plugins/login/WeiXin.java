/*
 * Wraps IWXAPI for an authorization login. createWXLogin records and registers the app id and
 * builds an instance, and login sends an auth request. The SDK's answer comes back when
 * handleIntent is called, and the SDK then passes it to onResp. On a successful auth response, the
 * code is exchanged with the server for a token, which is saved under access_token in shared
 * preferences.
 */
package com.sohu.kuaizhan.wrapper.plugins.login;

import android.app.Activity;
import android.content.Intent;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.sdk.api.ClubApi;
import com.sohu.kuaizhan.wrapper.sdk.core.LogCallback;
import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit.Response;
import retrofit.Retrofit;

public class WeiXin implements IWXAPIEventHandler {
    /**
     * The field is static and each createWXLogin overwrites it, so it holds the most recently used
     * app id.
     */
    public static String mAppId;
    private final IWXAPI mApi;

    private WeiXin(String appId, Activity activity) {
        mApi = WXAPIFactory.createWXAPI(activity, appId, false);
        mApi.registerApp(appId);
    }

    public static WeiXin createWXLogin(String appId, Activity activity) {
        mAppId = appId;
        return new WeiXin(appId, activity);
    }

    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        mApi.sendReq(req);
    }

    public void handleIntent(Intent intent) {
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Non-auth responses and any nonzero errCode, such as -2 for a cancelled login, stop here
        // and store nothing.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        String siteId = KZApplication.getInstance().getSiteId();
        ClubApi.getHttpClient().getApplicationService().loginFromWX(siteId, ((SendAuth.Resp) resp).code).enqueue(new LogCallback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                // An error status gives a null body, which leaves any earlier token in place.
                if (response.body() != null) {
                    SharedPreferencesUtils.putString(KZApplication.getInstance(), "access_token", response.body());
                }
            }
        });
    }
}
