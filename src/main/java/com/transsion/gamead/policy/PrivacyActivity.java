/*
 * Shows the SDK privacy policy in a WebView under a toolbar titled Game SDK Privacy Policy.
 * onCreate turns on edge-to-edge drawing with padding from applyInsets and sets up the toolbar
 * with an up button. It then loads a fixed policy URL and reports a privacy read event through
 * EventReporter each time it runs. onDestroy tears down the WebView after the superclass call, and
 * the up button finishes the page.
 */
package com.transsion.gamead.policy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.transsion.gamead.R;
import com.transsion.gamead.proguard.EventReporter;
import com.transsion.gamead.proguard.GameAdLog;

public class PrivacyActivity extends AppCompatActivity {
    private WebView webView;

    /**
     * Pads each side by the larger of the system bar inset and the display cutout's safe inset, so
     * content clears both. With a top bar of 60 px and a cutout safe top of 90 px, top padding is
     * 90. With no cutout, the bar insets are used as they are.
     */
    private static WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

        DisplayCutoutCompat cutout = insets.getDisplayCutout();

        int leftPadding = systemBars.left;
        int topPadding = systemBars.top;
        int rightPadding = systemBars.right;
        int bottomPadding = systemBars.bottom;
        if (cutout != null) {
            leftPadding = Math.max(leftPadding, cutout.getSafeInsetLeft());
            topPadding = Math.max(topPadding, cutout.getSafeInsetTop());
            rightPadding = Math.max(rightPadding, cutout.getSafeInsetRight());
            bottomPadding = Math.max(bottomPadding, cutout.getSafeInsetBottom());
        }
        v.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        return insets;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), PrivacyActivity::applyInsets);

        GameAdLog.info("GAD_Privacy", "Create Privacy Activity.");
        setContentView(R.layout.activity_privacy_web);
        webView = findViewById(R.id.webview);

        // Toolbar failures are caught and printed, so the policy page still loads.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle("Game SDK Privacy Policy");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.loadUrl("https://www.gamesdk.example/static/h5sdk_policy/en.html");

        // Reported on every onCreate, right after the page load has been started.
        EventReporter.report("privacy", "read", "", "");
    }

    @Override
    protected final void onDestroy() {
        // Teardown runs after super.onDestroy(): it blanks the page, clears history, detaches the
        // WebView from its parent so destroy() acts on a view outside the hierarchy, then nulls
        // the field.
        super.onDestroy();
        GameAdLog.info("GAD_Privacy", "Close privacy page.");
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the page, and super still receives the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
