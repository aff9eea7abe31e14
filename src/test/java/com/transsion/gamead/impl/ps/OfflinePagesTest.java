/*
 * Checks the two web pages in this package: the privacy page that AdHelper.openPrivacy starts from
 * the application, and the ps web page that an openType 3 click opens. Each page is built from the
 * started intent and ends when home is selected in the options menu.
 */
package com.transsion.gamead.impl.ps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.transsion.gamead.AdHelper;
import com.transsion.gamead.R;
import com.transsion.gamead.policy.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The privacy page and the ps web page. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePagesTest {

    @Test
    public void privacyPageShowsPolicyUnderTitledToolbarAndUpCloses() {
        Application app = RuntimeEnvironment.getApplication();
        AdHelper.openPrivacy(app);
        // openPrivacy is called with the application, so the started intent is read from the
        // application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());

        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals("Game SDK Privacy Policy", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        WebView webView = activity.findViewById(R.id.webview);
        // The page loads the English policy address.
        assertEquals("https://www.gamesdk.example/static/h5sdk_policy/en.html", shadowOf(webView).getLastLoadedUrl());

        // The home item, shown as the up arrow, finishes the page.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void psWebPageLoadsHttpLinkOnlyAndClosesWithoutOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PsInterstitialWebViewActivity.class)
                .putExtra("link", "https://apps.test/runner");
        PsInterstitialWebViewActivity activity =
                Robolectric.buildActivity(PsInterstitialWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://apps.test/runner", shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // Links to other schemes are not loaded in the page.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning false lets http links load inside the page, while the intent scheme returns
        // true, so the page does not load it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://apps.test/next"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://apps.test#Intent;end"));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());

        // Without a "link" extra the page finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(PsInterstitialWebViewActivity.class).setup().get().isFinishing());
    }
}
