/*
 * Launcher screen built on KZWebActivity that picks its first page from how it was started.
 * mSource records the entry path: 1 for an ad URL, 0 for a push notification URL, 2 for a direct
 * launch. onNewIntent reloads when a later notification arrives while the activity exists.
 */
package com.sohu.kuaizhan.wrapper.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sohu.kuaizhan.wrapper.Constants;
import com.sohu.kuaizhan.wrapper.navi.typeface.TypeFaceManager;
import com.sohu.kuaizhan.wrapper.receiver.KuaizhanReceiver;
import com.sohu.kuaizhan.wrapper.utils.VersionUtils;

public class MainActivity extends KZWebActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检查版本
        if(VersionUtils.shouldCheck(this)) {
            VersionUtils.checkVersion(this, false);
        }

        // The ad URL is checked before the notification URL, so an intent carrying both opens the
        // ad.
        String url = getIntent().getStringExtra(Constants.EXTRA_AD_URL);
        if (url != null) {
            mSource = 1;
            loadUrl(url);
        }else{
            url = getIntent().getStringExtra(KuaizhanReceiver.INTENT_KEY_TARGET_URL);
            if (url != null){// 从通知栏进入
                mSource = 0;
                loadUrl(url);
            } else {// 直接启动
                mSource = 2;
                loadHomePage();
                // The top bar info is requested only on a direct launch, alongside the home page.
                requestTopBarInfo();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without extras are ignored, and so is a missing target URL.
        if (intent.getExtras() == null) {
            return;
        }
        String url = intent.getExtras().getString(KuaizhanReceiver.INTENT_KEY_TARGET_URL);
        if(url != null){
            mSource = 0;
            loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        // The font manager is cleaned before the superclass teardown.
        TypeFaceManager.getInstance().clean();
        super.onDestroy();
    }
}
