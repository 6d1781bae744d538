/*
 * Process-wide singleton that reads site and push settings from the manifest meta-data at startup
 * and keeps them for the rest of the app. onCreate fills the fields, starts push, analytics and
 * crash capture, and then loads the icon font. The getters then serve these values. setSiteInfo
 * can later replace the home page and persist it, so the next launch prefers the saved URL over
 * the manifest one.
 */
package com.sohu.kuaizhan.wrapper;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;
import com.sohu.kuaizhan.wrapper.navi.typeface.TypeFaceManager;
import com.sohu.kuaizhan.wrapper.sdk.model.SiteInfo;
import com.sohu.kuaizhan.wrapper.statistics.CrashHandler;
import com.sohu.kuaizhan.wrapper.utils.LoadingUtils;
import com.sohu.kuaizhan.wrapper.utils.LogUtils;
import com.sohu.kuaizhan.wrapper.utils.NetworkUtils;
import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;
import com.sohu.kuaizhan.wrapper.xwalk.XWalkLoader;
import com.sohu.kzpush.api.KzPush;
import com.sohu.kzpush.exception.KzPushException;

public class KZApplication extends Application{

    private static final String TAG = "KZApplicion";
    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static KZApplication mInstance;
    private String mHomePage;
    private String mSiteId;
    private String mMasterPushChannel;
    private String mAppname;
    private String mCodeVersion;
    private String mJsVersion;
    private String mAespwd;
    private SiteInfo mSiteInfo;
    private String mRequestToken;
    private long pushId;//推送应用的id
    private String pushKey;//推送应用的key
    public Typeface mTypeFace;

    public static KZApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);

            // A home URL saved earlier by setSiteInfo takes priority over the manifest value.
            String homePage = SharedPreferencesUtils.getString(this, "home_url");
            if (homePage == null) {
                mHomePage = appInfo.metaData.getString("homeUrl");
            } else {
                mHomePage = homePage;
            }

            // Each of these keys must be present, since substring(1) is called on the value. The
            // first character is dropped, so "x123" becomes "123".
            mSiteId = appInfo.metaData.getString("siteId").substring(1);
            mMasterPushChannel = appInfo.metaData.getString("masterPushChannel").substring(1);
            mAespwd = appInfo.metaData.getString("aesPwd");
            mRequestToken = appInfo.metaData.getString("requestToken").substring(1);

            String name = appInfo.metaData.getString("appName");
            // getString returns null when the value was stored as a number, so the int form is
            // read instead. If the key is absent this gives "0".
            if(name == null) {
                mAppname = String.valueOf(appInfo.metaData.getInt("appName"));
            } else {
                mAppname = name;
            }
            mCodeVersion = appInfo.metaData.getString("codeVersion");
            // Stored as a float, so 1.2 becomes "1.2"; an absent key gives "0.0".
            mJsVersion = String.valueOf(appInfo.metaData.getFloat("jsVersion"));
            // Same one-character prefix rule as siteId; the rest must parse as a long, or parsing
            // throws.
            pushId = Long.valueOf(appInfo.metaData.getString("pushId").substring(1));
            pushKey = appInfo.metaData.getString("pushKey");

            Log.d(TAG, "PushId:" + pushId);

            // A push initialization failure is only logged, and startup continues.
            try {
                KzPush.enableDebug(false);
                KzPush.initialize(this, pushId, pushKey);
            } catch (KzPushException e) {
                e.printStackTrace();
            }

        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d("error for retrieve appInfo.");
        }

        //初始化统计
        AVOSCloud.initialize(this, "YOUR_AVOS_APP_ID",
                "YOUR_AVOS_APP_KEY");
        AVOSCloud.setDebugLogEnabled(true); // 设置为debug模式
        AVAnalytics.enableCrashReport(this, false);

        //Crash捕获
        CrashHandler.getInstance(this).enableCrashHanlder(true);

        //更新闪屏信息
        LoadingUtils.fetchLoadingInfo();

        //下载xwalk资源
        if (NetworkUtils.isWifi(this) && !XWalkLoader.isXwalkActived(this)) {
            XWalkLoader.loadFromRemote(this);
        }

        // Called only to create the singleton early; MainActivity.onDestroy cleans it.
        TypeFaceManager.getInstance();
        mTypeFace = Typeface.createFromAsset(getAssets(), "font/icomoon.ttf");
    }

    /**
     * Accepted only when siteUrl, logo and siteName are all non-empty; otherwise the call does
     * nothing and the previous home page stays.
     */
    public void setSiteInfo(SiteInfo siteInfo) {
        if (siteInfo != null &&
                !TextUtils.isEmpty(siteInfo.siteUrl) &&
                !TextUtils.isEmpty(siteInfo.logo) &&
                !TextUtils.isEmpty(siteInfo.siteName)) {
            mSiteInfo = siteInfo;
            // A private site URL, when present, wins over the public siteUrl.
            if(!TextUtils.isEmpty(mSiteInfo.privateSiteUrl)) {
                mHomePage = siteInfo.privateSiteUrl;
            } else {
                mHomePage = mSiteInfo.siteUrl;
            }
            SharedPreferencesUtils.putString(this, "home_url", mHomePage);
        }
    }

    public String getSiteName() {
        return mSiteInfo != null ? mSiteInfo.siteName : null;
    }

    public String getHomePage() {
        return mHomePage;
    }

    public String getSiteId() {
        return mSiteId;
    }

    public String getMasterPushChannel() {
        return mMasterPushChannel;
    }

    public String getAppname() {
        return mAppname;
    }

    public String getCodeVersion() {
        return mCodeVersion;
    }

    public String getJsVersion() {
        return mJsVersion;
    }

    /**
     * Returns "0.0.0" if the package lookup fails.
     */
    public String getVersionName() {
        String versionName = "0.0.0";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            /*ignore*/
        }
        return versionName;
    }

    /**
     * Returns -1 if the package lookup fails.
     */
    public int getVersionCode() {
        int versionCode = -1;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            /*ignore*/
        }
        return versionCode;
    }

    public String getAespwd() {
        return mAespwd;
    }

    public String getRequestToken() {
        return mRequestToken;
    }

    /**
     * Reads a token saved under "access_token" in preferences; it is null if none was stored.
     */
    public String getAccontRequestToken() {
        return SharedPreferencesUtils.getString(this, "access_token", null);
    }

    public long getPushId(){
        return pushId;
    }

    public void setPushId(long pushId){
        this.pushId = pushId;
    }
}
