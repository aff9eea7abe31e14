package com.transsion.game.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A transparent activity for recording the user behavior.
 *
 */

public class TransparentActivity extends Activity {

    /**
     * @param savedInstanceState If the activity is being re-initialized after
     *     previously being shut down then this Bundle contains the data it most
     *     recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            Bundle params = new Bundle();
            params.putString("element_type", "floatAd");
            params.putString("action_module", "pullup");
            // All three extras must be present to relaunch the app; otherwise only a fail event is
            // recorded.
            if (intent.hasExtra("pkg") && intent.hasExtra("floatId") && intent.hasExtra("imgUrl")) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                // Any exception from here on skips tracking, but the finally block still closes
                // this activity.
                startActivity(launchIntent);
                params.putString("element_id", intent.getStringExtra("floatId"));
                params.putString("result_status", "success");
                params.putString("value", intent.getStringExtra("pkg")); // show which app
                params.putString("imgUrl", intent.getStringExtra("imgUrl"));
            } else {
                params.putString("result_status", "fail");
            }
            // init only creates the tracker if none exists yet, so an earlier init by the app
            // keeps its settings.
            AnalyticsTracker.init(new AnalyticsTracker.InitParams(this));
            AnalyticsTracker.trackTrigger(params);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Always runs, so this activity never stays open, even after an exception.
            finish();
        }
    }
}
