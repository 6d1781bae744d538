/*
 * Retrofit interface for the site's HTTP endpoints: GETs for site, navigation, version, ad,
 * loading-screen and share data, each keyed by site id, a user lookup by access token, and two
 * form-encoded POSTs. Each method returns a Call that sends nothing until it is executed or
 * enqueued, against the base URL of the Retrofit instance that created the service.
 */
package com.sohu.kuaizhan.wrapper.sdk.service;

import com.sohu.kuaizhan.wrapper.navi.module.NaviInfo;
import com.sohu.kuaizhan.wrapper.sdk.model.Advertise;
import com.sohu.kuaizhan.wrapper.sdk.model.LoadingInfo;
import com.sohu.kuaizhan.wrapper.sdk.model.SiteInfo;
import com.sohu.kuaizhan.wrapper.sdk.model.UserInfo;
import com.sohu.kuaizhan.wrapper.sdk.model.Version;
import com.sohu.kuaizhan.wrapper.share.ShareConfig;
import com.sohu.kuaizhan.wrapper.share.ShareInfo;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ApplicationService {
    /**
     * The siteId argument replaces {site_id} in the path, so "123" requests /app/123/general-app.
     */
    @GET("/app/{site_id}/general-app")
    Call<SiteInfo> getSiteInfo(@Path("site_id") String siteId);

    /**
     * Here the site id goes in the query string instead: /site/ajax-site-public-info?site_id=123.
     */
    @GET("/site/ajax-site-public-info")
    Call<NaviInfo> getNaviInfo(@Query("site_id") String siteId);

    @GET("/app/{site_id}/check-site-version")
    Call<Version> checkVersion(@Path("site_id") String siteId);

    @GET("/app/config/ad/{site_id}")
    Call<Advertise> getAdvertise(@Path("site_id") String siteId);

    @GET("/app/config/loading/{site_id}")
    Call<LoadingInfo> getLoadingInfo(@Path("site_id") String siteId);

    @GET("/app/config/share-info/{site_id}")
    Call<ShareInfo> getShareInfo(@Path("site_id") String siteId);

    @GET("/app/config/share/{site_id}")
    Call<ShareConfig> getShareConfig(@Path("site_id") String siteId, @Query("share") String share);

    /**
     * The access token is sent as a query parameter, so it appears in the request URL.
     */
    @GET("/passport/main/api/app/users/me")
    Call<UserInfo> getUserId(@Query("access_token") String token);

    @FormUrlEncoded
    @POST("/club/apiv1/union/app-wx-login")
    Call<String> loginFromWX(@Field("site_id") String siteId, @Field("code") String code);

    /**
     * Unlike the other paths, "newInc" has no leading slash, so it resolves against the base URL's
     * path rather than the host root; Call<Void> discards the response body.
     */
    @FormUrlEncoded
    @POST("newInc")
    Call<Void> postStatics(@Field("traceId") String traceId, @Field("traceKey") String traceKey);

}
