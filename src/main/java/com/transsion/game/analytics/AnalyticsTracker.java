package com.transsion.game.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.UUID;

/**
 * A tracker for analyzing purpose, reporting to Athena and Firebase.
 */

public class AnalyticsTracker {

    /**
     * Volatile so that the unsynchronized getInstance sees the instance that init publishes.
     */
    private volatile static AnalyticsTracker instance;

    final String sessionId;
    String appKey;
    final Context context;

    /**
     * Static and set during construction. athenaAvailable stays false when FeatureFlags is off or
     * the library check fails.
     */
    static boolean athenaAvailable, firebaseAvailable;

    static AthenaHelper athenaTracker;
    static FirebaseHolder firebaseTracker;

    /**
     * Runs once under init's lock. It sets up Athena if enabled and present, then Firebase, then
     * loads the app key on a background thread.
     */
    private AnalyticsTracker(InitParams params) {

        // 无论使用apk内置开关还是传入的开关参数，值为true，都进入log模式
        boolean testMode = params.test;
        // Test mode can only turn logging on, never turn off logging enabled by the log property.
        if (!AdLog.debugEnabled) {
            AdLog.debugEnabled = testMode;
        }

        String msg = "Init game analytics. The package name = " + params.context.getPackageName();
        if (AdLog.debugEnabled) {
            Log.i("GAD_Analytics", msg);
        }

        this.context = params.context;
        this.sessionId = UUID.randomUUID().toString();

        if (FeatureFlags.enabled) {
            try {
                //检查依赖库是否存在
                Class.forName("com.transsion.ga.AthenaTracker");
                athenaAvailable = true;
                AdLog.debugLog("Athena dependencies lib exist.");
            } catch (Throwable e) {
                AdLog.debugLog("Athena dependencies lib not exist.");
            }

            if (athenaAvailable) {
                athenaTracker = new AthenaHelper();
                Context mContext = params.context;
                athenaTracker.context = mContext;
                //是否是渠道包
                String mGameChannel = "";
                try {
                    ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                    mGameChannel = appInfo.metaData.getString("game_channel");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                String sessionInfo = UUID.randomUUID().toString();
                AdLog.debugLog("Init athena." + "Session info = " + sessionInfo);
                // Athena setup runs before any of the properties below are set.
                com.transsion.ga.AthenaTracker.t0(mContext, mGameChannel, EventKeys.GAME_ID, false, true);
                com.transsion.sdk.oneid.a_2.d(mContext, EventKeys.GAME_ID);
                com.transsion.ga.AthenaTracker.setChannel((short) 0, mGameChannel);

                String adVersion;
                try {
                    ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                    adVersion = appInfo.metaData.getString("game_ad_version");
                } catch (Exception e) {
                    // Falls back to "unknown" when the package lookup fails or the app has no
                    // meta-data.
                    adVersion = "unknown";
                    e.printStackTrace();
                }

                AthenaHelper.setProperty("ad_sdk_version", adVersion);
                AthenaHelper.setProperty("ad_session_info", sessionInfo);
                AthenaHelper.setProperty("apkg", athenaTracker.context.getPackageName());

                try {
                    PackageInfo p = athenaTracker.context.getPackageManager().getPackageInfo(athenaTracker.context.getPackageName(), 0);
                    AthenaHelper.setProperty("apkg", athenaTracker.context.getPackageName());
                    AthenaHelper.setProperty("avn", p.versionName);
                } catch (Exception ignored) {
                }
            }
        } else {
            AdLog.debugLog("Disable init athena.");
        }

        try {
            // Always set true here, so Firebase setup runs whatever FeatureFlags says.
            firebaseAvailable = true;
            AdLog.debugLog("Firebase dependencies lib exist.");
        } catch (Throwable e) {
            AdLog.debugLog("Athena dependencies lib not exist.");
        }

        if (firebaseAvailable) {
            firebaseTracker = new FirebaseHolder();
            Context mContext = params.context;
            AdLog.debugLog("Init firebase.");
            firebaseTracker.analytics = FirebaseAnalytics.getInstance(mContext);
        }

        // The app key loads asynchronously, so appKey may still be null in events tracked right
        // after init.
        GatewayExecutor.executor.execute(new ConfigLoader(this, params));
    }

    /**
     * Returns the singleton instance of this class.
     *
     * @return The instance of this class.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            throw new NullPointerException("You should invoke the init method first!");
        }
        return instance;
    }

    /**
     * Initializes the tracker.
     *
     * @param params The parameters for initializing, use builder patten. Never null.
     */
    public synchronized static void init(InitParams params) {
        // Later calls are ignored along with their params, including a different test flag.
        if (instance == null) {
            instance = new AnalyticsTracker(params);
        } else if (AdLog.debugEnabled) {
            Log.i("GAD_Analytics", "Track sdk has been initialized.");
        }
    }


    /**
     * Tracks the event of triggering.
     *
     * @param params The params which use Bundle.
     */
    public static void trackTrigger(Bundle params) {
        //使用Athena
        if (athenaTracker != null) {
            // Skipped unless Athena was set up. Before init both trackers are null, so the event
            // is dropped.
            new t2.a_2(EventKeys.GAME_SDK_TRIGGER, EventKeys.GAME_ID).m(params, null).k();
        }

        //使用Firebase
        if (firebaseTracker != null) {
            // A copy, so that adding oneId leaves the caller's Bundle unchanged.
            Bundle logParams = new Bundle(params);
            if (athenaAvailable) {
                try {
                    // A failed oneId lookup is swallowed and the event is still logged without it.
                    String oneId = com.transsion.sdk.oneid.a_2.f().b(EventKeys.GAME_ID);
                    logParams.putString("oneId", oneId);
                } catch (Throwable throwable) {
                    // ignore
                }
            }
            firebaseTracker.analytics.logEvent(EventKeys.GAME_SDK_TRIGGER, logParams);
        }
    }

    /**
     * Tracks customized event. The name of these onEvent key is 'game_custom'.
     *
     * @param action The onEvent action code.
     * @param param1 The param1.
     * @param param2 The param2.
     */
    public static void trackCustomEvent(String action, String param1, String param2) {
        //使用Athena
        if (athenaTracker != null) {
            // appKey is null until ConfigLoader finishes, and "NA" if the config could not be
            // read.
            String appKey = AnalyticsTracker.getInstance().appKey;
            String session = AnalyticsTracker.getInstance().sessionId;
            Bundle params = new Bundle();
            params.putString(EventKeys.APP_KEY, appKey);
            params.putString(EventKeys.SESSION, session);
            params.putString(EventKeys.PARAM1, param1);
            params.putString(EventKeys.PARAM2, param2);
            params.putString(EventKeys.ACTION, action);
            new t2.a_2(EventKeys.GAME_CUSTOM_EVENT, EventKeys.GAME_ID).m(params, null).k();
        }
        //使用Firebase
        if (firebaseTracker != null) {
            String appKey = AnalyticsTracker.getInstance().appKey;
            String session = AnalyticsTracker.getInstance().sessionId;
            // A separate Bundle, so oneId goes only to Firebase.
            Bundle params = new Bundle();
            params.putString(EventKeys.APP_KEY, appKey);
            params.putString(EventKeys.SESSION, session);
            params.putString(EventKeys.PARAM1, param1);
            params.putString(EventKeys.PARAM2, param2);
            params.putString(EventKeys.ACTION, action);
            if (athenaAvailable) {
                try {
                    String oneId = com.transsion.sdk.oneid.a_2.f().b(EventKeys.GAME_ID);
                    params.putString("oneId", oneId);
                } catch (Throwable throwable) {
                    // ignore
                }
            }
            firebaseTracker.analytics.logEvent(EventKeys.GAME_CUSTOM_EVENT, params);
        }
    }



    /**
     * Params for init the analytics. Use builder patten.
     */
    public static class InitParams {
        /**
         * Read by ConfigLoader to choose the "test" or the "online" config section.
         */
        boolean test;
        private final Context context;

        public InitParams(Context context) {
            this.context = context;
        }
        public InitParams setTestMode(boolean testMode) {
            this.test = testMode;
            return this;
        }
    }
}
