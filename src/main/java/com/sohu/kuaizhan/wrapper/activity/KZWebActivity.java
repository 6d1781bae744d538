/*
 * Shows site pages in a WebView with JavaScript on, under a title bar and a drawer list that a
 * button shows and hides. Pages can start an authorization login by calling wxLogin on the object
 * exposed as KZApp. requestTopBarInfo sends the site and navigation requests in the background and
 * fills the title and the drawer when the answers arrive. Until then the drawer has no adapter and
 * no items. A drawer click marks the chosen entry, loads its URL into the same WebView and hides
 * the list.
 */
package com.sohu.kuaizhan.wrapper.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.kuaizhan.wrapper.Constants;
import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.navi.drawer.KZDrawerMenuAdapter;
import com.sohu.kuaizhan.wrapper.navi.module.MenuItem;
import com.sohu.kuaizhan.wrapper.navi.module.NaviInfo;
import com.sohu.kuaizhan.wrapper.navi.typeface.TypeFaceManager;
import com.sohu.kuaizhan.wrapper.plugins.login.WeiXin;
import com.sohu.kuaizhan.wrapper.sdk.api.ClubApi;
import com.sohu.kuaizhan.wrapper.sdk.core.LogCallback;
import com.sohu.kuaizhan.wrapper.sdk.model.SiteInfo;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;

import retrofit.Response;
import retrofit.Retrofit;

public class KZWebActivity extends Activity {
    protected int mSource;
    private WebView mWebView;
    private TextView mTitleView;
    private ListView mDrawerList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kz_web);
        mTitleView = findViewById(R.id.top_bar_title);
        mDrawerList = findViewById(R.id.drawer_list);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // Page scripts see this object as window.KZApp, and they can reach only methods annotated
        // with @JavascriptInterface.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void wxLogin(String appId) {
                // The WebView calls interface methods on its own background thread, not on the
                // main thread.
                WeiXin.createWXLogin(appId, KZWebActivity.this).login();
            }
        }, "KZApp");

        TextView drawerButton = findViewById(R.id.drawer_button);
        drawerButton.setTypeface(TypeFaceManager.getInstance().getIconFont());
        drawerButton.setText(Constants.DRAWER_ICON);
        drawerButton.setOnClickListener(v -> mDrawerList.setVisibility(
                mDrawerList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        mDrawerList.setOnItemClickListener((parent, view, position, id) -> {
            // Clearing every other entry's flag leaves exactly one entry marked selected after
            // each click.
            for (int i = 0; i < parent.getCount(); i++) {
                ((MenuItem) parent.getItemAtPosition(i)).selected = i == position;
            }
            ((KZDrawerMenuAdapter) parent.getAdapter()).notifyDataSetChanged();
            loadUrl(((MenuItem) parent.getItemAtPosition(position)).url);
            mDrawerList.setVisibility(View.GONE);
        });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadHomePage() {
        loadUrl(KZApplication.getInstance().getHomePage());
    }

    public void requestTopBarInfo() {
        KZApplication app = KZApplication.getInstance();
        ApplicationService service = ClubApi.getHttpClient().getApplicationService();
        // Retrofit delivers these answers on the main thread, so the views can be updated
        // directly. An error status gives a null body.
        service.getSiteInfo(app.getSiteId()).enqueue(new LogCallback<SiteInfo>() {
            @Override
            public void onResponse(Response<SiteInfo> response, Retrofit retrofit) {
                app.setSiteInfo(response.body());
                mTitleView.setText(app.getSiteName());
            }
        });
        service.getNaviInfo(app.getSiteId()).enqueue(new LogCallback<NaviInfo>() {
            @Override
            public void onResponse(Response<NaviInfo> response, Retrofit retrofit) {
                NaviInfo info = response.body();
                if (info != null && info.menus != null) {
                    // Color.parseColor throws for a null or unrecognised themeColor, so the answer
                    // must carry a color string such as "#RRGGBB".
                    mDrawerList.setAdapter(new KZDrawerMenuAdapter(KZWebActivity.this, info.menus,
                            Color.parseColor(info.themeColor), info.showIcon));
                }
            }
        });
    }
}
