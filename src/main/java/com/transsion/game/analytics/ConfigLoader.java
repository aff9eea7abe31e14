package com.transsion.game.analytics;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigLoader implements Runnable {

    public final AnalyticsTracker tracker;
    public final AnalyticsTracker.InitParams params;

    public ConfigLoader(AnalyticsTracker tracker, AnalyticsTracker.InitParams params) {
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public final void run() {
        InputStream inputStream = null;
        try {
            inputStream = tracker.context.getAssets().open("game_sdk_config.json");
            // The buffer is sized from available() and filled by a single read call.
            final int size = inputStream.available();
            final byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            inputStream.read(buffer);
            inputStream.close();
            // Decodes with the platform default charset, which is UTF-8 on Android.
            final String result = new String(buffer);
            JSONObject config = new JSONObject(result);
            if (params.test) {
                if (AdLog.debugEnabled) {
                    Log.w("GAD_Analytics", "Config track in test env. Please remember to switch to release when going online!");
                }
                // Expects top-level "test" and "online" objects, each holding an "appkey" string,
                // e.g. {"online":{"appkey":"k1"}} gives appKey "k1".
                config = config.getJSONObject("test");
                tracker.appKey = config.getString("appkey");
            } else {
                AdLog.debugLog("Config track in online env.");
                config = config.getJSONObject("online");
                tracker.appKey = config.getString("appkey");
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            if (AdLog.debugEnabled) {
                Log.e("GAD_Analytics", "Can not find game_sdk_config.json in assets.");
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Guarantees a non-empty app key after loading, falling back to "NA".
        if (TextUtils.isEmpty(tracker.appKey)) {
            if (AdLog.debugEnabled) {
                Log.e("GAD_Analytics", "Can not get app key! Please check had game_sdk_config.json in assets dir.");
            }
            tracker.appKey = "NA";
        }
    }
}
