/*
 * Shows an ad's web link in a WebView under a toolbar; PsAdActivity launches it with the URL in
 * the "link" extra. onCreate sets up edge-to-edge drawing with padding, a toolbar with an up
 * button, and a WebView with JavaScript on and file access off. It then loads the link, or
 * finishes when the link is absent or empty. onDestroy tears the WebView down, and the up button
 * finishes the page.
 */
package com.transsion.gamead.impl.ps;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.transsion.gamead.R;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamead.proguard.PsWebViewClient;

public class PsInterstitialWebViewActivity extends AppCompatActivity {

    private WebView webView;

    /**
     * Pads all four sides by the system bar insets, since the decor draws behind the bars; unlike
     * PsAdActivity, it keeps the bottom inset in landscape.
     */
    private static WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), PsInterstitialWebViewActivity::applyInsets);

        setContentView(R.layout.activity_ps_interstitial_web);

        // A toolbar that is missing or fails to set up is only logged, and the page still goes on
        // to load the link.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            GameAdLog.debug("GAD_Interstitial", "Can not find toolr bar.");
        }

        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new PsWebViewClient(this));
        WebSettings settings = webView.getSettings();
        // File URL access is off both for the WebView and for pages loaded from file URLs, while
        // JavaScript stays on for the ad page.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);

        Intent intent = getIntent();
        if (intent != null) {
            String link = intent.getStringExtra("link");
            // A missing intent, a missing extra and an empty string all end in finish() with
            // nothing loaded.
            if (!TextUtils.isEmpty(link)) {
                webView.loadUrl(link);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected final void onDestroy() {
        if (webView != null) {
            // Blanks the page and clears history, then detaches the WebView from its parent before
            // destroy(), since a WebView must be out of the view hierarchy when destroyed. Nulling
            // the field makes any later pass skip this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the page, and the item is still passed to super for its default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
