/*
 * WebView client for the ps interstitial page. It lets http and https links load in the WebView,
 * keeps other schemes from loading, and copies the page title into the activity's action bar once
 * a page finishes.
 */
package com.transsion.gamead.proguard;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.transsion.gamead.impl.ps.PsInterstitialWebViewActivity;

public final class PsWebViewClient extends WebViewClient {

    public PsWebViewClient(PsInterstitialWebViewActivity activity) {
        this.activity = activity;
    }

    public final PsInterstitialWebViewActivity activity;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return !url.startsWith("http:") && !url.startsWith("https:");
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // The title is set only when the activity has a support action bar.
            actionBar.setTitle(view.getTitle());
        }
    }
}
