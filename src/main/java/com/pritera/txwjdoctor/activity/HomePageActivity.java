package com.pritera.txwjdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.utils.SPUtils;

/**
 * 医生主页: the doctor's page, the same address that ShareHomePageActivity shares.
 */
public class HomePageActivity extends BaseActivity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        webview = (WebView) findViewById(R.id.webview);
        ImageView iv_share_homepage = (ImageView) findViewById(R.id.Iv_share_homepage);
        iv_share_homepage.setOnClickListener(this);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(HttpConstants.HTTP_SHARE_HOMEPAGE + SPUtils.getLong(this, "id", 0));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Iv_share_homepage) {
            startActivity(new Intent(this, ShareHomePageActivity.class));
        }
    }

    /**
     * Clears what web views keep (storage and cookies, and this screen's cache when it is shown);
     * it needs no window, so the settings screen calls it on an instance made with new.
     */
    public void clearWebViewCache() {
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        if (webview != null) {
            webview.clearCache(true);
        }
    }
}
