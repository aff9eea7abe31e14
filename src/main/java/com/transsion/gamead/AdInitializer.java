/*
 * Sets up the ad SDK once per app in its main process, then gives WebView a per-process data
 * directory in every process. init(Builder) fills the shared GameAdConfig in AdSdkHolder.config,
 * registers network and activity lifecycle callbacks, sends an initStart analytics event, starts
 * GameCoreInitializer and queues InitSdkConfigTask on a single worker thread. Because that task is
 * queued, init returns before it finishes. init sets the state field to 100; isInitialized is true
 * only at 200, and setInitListener replays a state of 200 or 400 through GameAdConfig.mainHandler.
 * Builder gathers the options, the three-argument init builds one from the static test device
 * list, and unInit only clears pending messages on mainHandler.
 */
package com.transsion.gamead;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.proguard.ActivityLifecycleObserver;
import com.transsion.gamead.proguard.AdLifecycleTracker;
import com.transsion.gamead.proguard.AdSessionConstants;
import com.transsion.gamead.proguard.AutoRetryConfig;
import com.transsion.gamead.proguard.ForegroundActivityHolder;
import com.transsion.gamead.proguard.GameAdHolder;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamead.proguard.MainProcessChecker;
import com.transsion.gamead.proguard.NetworkStateCallback;
import com.transsion.gamead.proguard.NetworkStateHolder;
import com.transsion.gamead.proguard.NetworkStateMonitor;
import com.transsion.gamead.proguard.NoNetDialogActivityCallbacks;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.util.EncryptSP;
import com.transsion.gamecore.util.SingleThreadPoolUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import appcontext.AppContext;

public class AdInitializer {

    /**
     * Filled by addTestDevice and passed to a builder only by the three-argument init. If the list
     * is non-empty at init, the config gets a read-only view of this same list, so ids added later
     * are still seen. If it is empty at init, the config gets an empty list and later additions
     * are not seen.
     */
    private static final ArrayList<String> testDeviceIds = new ArrayList<>();

    /**
     * Stores the id as given, with no null or empty check. Call it before the three-argument init
     * for the id to reach the config.
     */
    public static void addTestDevice( String testDeviceId) {
        testDeviceIds.add(testDeviceId);
    }

    /**
     * 初始化广告 SDK
     * @param builder 初始化广告 SDK 需要的参数
     */
    public static void init(Builder builder) {
        // Stays empty unless the WebView step below finds this process id among the running
        // processes.
        String processName = "";
        // Everything up to the WebView step runs only in the main process; other processes go
        // straight to that step.
        if (MainProcessChecker.isMainProcess(builder.getApplication())) {
            GameAdConfig sdk = AdSdkHolder.config;
            Log.i("GAD_Info", "Call init game ad sdk.");
            if (sdk.initCalled) {
                Log.e("GAD_Info", "You should not call init twice! Please check your code.");
            } else {
                // The flag is set before the null check and the rest of setup, so any later call
                // is refused with an error log, even when this call stops early or throws.
                sdk.initCalled = true;
                if (builder.getApplication() == null) {
                    Log.e("GAD_Info", "Application must not be null!");
                } else {
                    sdk.startTime = System.currentTimeMillis();
                    // Only a later change of state to 200 makes isInitialized return true.
                    sdk.state = 100;
                    // EncryptSP must be ready before the first_launch and key_var_id reads below.
                    EncryptSP.init(builder.getApplication());
                    // 0 on the first launch, 1 on every later launch
                    if (EncryptSP.getInt("first_launch", -1) == -1) {
                        EncryptSP.putInt("first_launch", 0);
                    } else {
                        EncryptSP.putInt("first_launch", 1);
                    }
                    // Stored before AdVersionHelper.getAdVersion reads AppContext for the
                    // initStart event.
                    AppContext.setApplication(builder.getApplication());
                    NetworkStateMonitor networkMonitor = NetworkStateHolder.monitor;
                    Context application = builder.getApplication();
                    // Network callbacks are registered only when the app holds
                    // ACCESS_NETWORK_STATE. Without it, the monitor's connectivityManager is left
                    // as it was and no callback is added.
                    if (application.checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED) {
                        networkMonitor.connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // Any network with internet capability over either Wi-Fi or cellular
                        // matches, because several transport types in one request are
                        // alternatives.
                        NetworkRequest request = new NetworkRequest.Builder()
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
                        NetworkStateCallback networkCallback = new NetworkStateCallback(networkMonitor);
                        networkMonitor.connectivityManager.registerNetworkCallback(request, networkCallback);
                    }
                    // Analytics test mode needs env to be exactly "test", while testDevice below
                    // is set for any env other than "release". For example, env "staging" gives
                    // testDevice true but no analytics test mode.
                    boolean isTestEnv = "test".equals(builder.getEnv());
                    AnalyticsTracker.init(new AnalyticsTracker.InitParams(builder.getApplication())
                            .setTestMode(isTestEnv));
                    AdSessionConstants.appPackageName = builder.getApplication().getPackageName();
                    try {
                        // On NameNotFoundException the stack trace is printed and appVersionName
                        // keeps its earlier value, which then goes into the avn field of the
                        // event.
                        AdSessionConstants.appVersionName = builder.getApplication().getPackageManager()
                                .getPackageInfo(AdSessionConstants.appPackageName, 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The event reads values stored just above, so the package name, version name
                    // and AppContext must be set before this point.
                    Bundle bundle = new Bundle();
                    bundle.putString("target", "gamead");
                    bundle.putInt("version_type", 2);
                    bundle.putString("action", "initStart");
                    bundle.putLong("session", AdSessionConstants.startTimeMillis);
                    bundle.putString("apkg", AdSessionConstants.appPackageName);
                    bundle.putString("avn", AdSessionConstants.appVersionName);
                    bundle.putString("ad_ver", AdVersionHelper.getAdVersion(AppContext.getContext()));
                    String varId = EncryptSP.getString("key_var_id", "");
                    // var_id is added only when a non-empty value is stored; otherwise the key is
                    // absent from the event.
                    if (!TextUtils.isEmpty(varId)) {
                        bundle.putString("var_id", varId);
                    }
                    AnalyticsTracker.trackTrigger(bundle);
                    sdk.application = builder.getApplication();
                    sdk.debugLog = builder.isDebuggable();
                    boolean debuggable = builder.isDebuggable();
                    // Debug logging can only be switched on here: a true value set earlier stays
                    // true even when the builder is not debuggable.
                    if (!GameAdLog.debugEnabled) {
                        GameAdLog.debugEnabled = debuggable;
                    }
                    sdk.enabled = builder.isTotalSwitch();
                    // An existing handler is kept; otherwise one on the main looper is made, and
                    // GameCoreInitializer below receives that same handler.
                    if (sdk.handler == null) {
                        sdk.handler = new Handler(Looper.getMainLooper());
                    }
                    String env = builder.getEnv();
                    // A null or empty env becomes "release", so the test-mode warning is logged
                    // only for an explicit non-release value.
                    if (TextUtils.isEmpty(env)) {
                        env = "release";
                    }
                    if (!"release".equals(env)) {
                        sdk.testDevice = true;
                        GameAdLog.warn("GAD_Info", "Test mode!Please remember to switch to release when going online!");
                    }
                    sdk.env = env;
                    if (builder.getTestDeviceIds() != null && !builder.getTestDeviceIds().isEmpty()) {
                        // Wraps the builder's list as a read-only view without copying it.
                        sdk.testDeviceIds = Collections.unmodifiableList(builder.getTestDeviceIds());
                    } else {
                        sdk.testDeviceIds = Collections.emptyList();
                    }
                    GameAdLog.info("GAD_Info",
                            "Show sdk info, mode = 2,version = " + AdVersionHelper.getAdVersion(sdk.application)
                            + ",is debug = " + sdk.debugLog + ",env = " + sdk.env);
                    // GameCoreInitializer receives env and the debug flag after the defaults above
                    // have been applied.
                    GameCoreInitializer.init(new GameCoreInitializer.Builder(sdk.application)
                            .setDebuggable(sdk.debugLog).setEnv(sdk.env)
                            .setMainThreadHandler(sdk.handler));
                    // The remaining config work runs on the single-thread pool; init does not wait
                    // for it.
                    SingleThreadPoolUtil.execute(new InitSdkConfigTask(sdk));
                    AdLifecycleTracker lifecycleTracker = GameAdHolder.lifecycleTracker;
                    // reset runs before any name is added, so each pass starts from the tracker's
                    // reset state.
                    lifecycleTracker.reset();
                    Application app = builder.getApplication();
                    if (app != null) {
                        // Full screen activities of the supported ad networks
                        lifecycleTracker.adActivityNames.add("com.vungle.ads.internal.ui.VungleActivity");
                        lifecycleTracker.adActivityNames.add("com.inmobi.ads.rendering.InMobiAdActivity");
                        lifecycleTracker.adActivityNames.add("com.google.android.gms.ads.AdActivity");
                        lifecycleTracker.adActivityNames.add("com.yandex.mobile.ads.common.AdActivity");
                        lifecycleTracker.adActivityNames.add("com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity");
                        lifecycleTracker.adActivityNames.add("com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity");
                        lifecycleTracker.adActivityNames.add("com.mbridge.msdk.reward.player.MBRewardVideoActivity");
                        lifecycleTracker.adActivityNames.add("com.mbridge.msdk.newreward.player.MBRewardVideoActivity");
                        lifecycleTracker.adActivityNames.add("com.mbridge.msdk.activity.MBCommonActivity");
                        lifecycleTracker.adActivityNames.add("com.mbridge.msdk.out.LoadingActivity");
                        lifecycleTracker.adActivityNames.add("com.applovin.adview.AppLovinFullscreenActivity");
                        lifecycleTracker.adActivityNames.add("com.facebook.ads.AudienceNetworkActivity");
                        lifecycleTracker.adActivityNames.add("sg.bigo.ads.api.CompanionAdActivity");
                        lifecycleTracker.adActivityNames.add("com.unity3d.services.ads.adunit.AdUnitActivity");
                        lifecycleTracker.adActivityNames.add("com.unity3d.services.ads.adunit.AdUnitTransparentActivity");
                        lifecycleTracker.adActivityNames.add("com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity");
                        lifecycleTracker.adActivityNames.add("com.unity3d.services.ads.adunit.AdUnitSoftwareActivity");
                        lifecycleTracker.adActivityNames.add("com.unity3d.ads.adplayer.FullScreenWebViewDisplay");
                        lifecycleTracker.adActivityNames.add("jp.maio.sdk.android.AdFullscreenActivity");
                        lifecycleTracker.adActivityNames.add("jp.maio.sdk.android.HtmlBasedAdActivity");
                        lifecycleTracker.adActivityNames.add("com.startapp.sdk.ads.list3d.List3DActivity");
                        lifecycleTracker.adActivityNames.add("com.startapp.sdk.ads.interstitials.OverlayActivity");
                        lifecycleTracker.adActivityNames.add("net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity");
                        lifecycleTracker.adActivityNames.add("net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity");
                        lifecycleTracker.adActivityNames.add("net.pubnative.lite.sdk.rewarded.activity.MraidRewardedActivity");
                        lifecycleTracker.adActivityNames.add("net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity");
                        lifecycleTracker.adActivityNames.add("com.taurusx.tax.ui.TaxVideoActivity");
                        lifecycleTracker.adActivityNames.add("com.taurusx.tax.ui.AppOpenAdActivity");
                        lifecycleTracker.adActivityNames.add("com.taurusx.tax.ui.AppOpenNativeAdActivity");
                        lifecycleTracker.adActivityNames.add("com.taurusx.tax.mraid.MraidVideoPlayerActivity");
                        lifecycleTracker.adActivityNames.add("com.taurusx.tax.ui.TaxWebViewActivity");
                        lifecycleTracker.adActivityNames.add("com.smaato.sdk.rewarded.view.RewardedInterstitialAdActivity");
                        lifecycleTracker.adActivityNames.add("com.smaato.sdk.interstitial.view.InterstitialAdActivity");
                        lifecycleTracker.adActivityNames.add("com.amazon.aps.ads.activity.ApsInterstitialActivity");
                        lifecycleTracker.adActivityNames.add("com.amazon.device.ads.DTBInterstitialActivity");
                        lifecycleTracker.adActivityNames.add("com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity");
                        lifecycleTracker.adActivityNames.add("com.kidoz.sdk.api.ui_views.interstitial.KidozAdActivity");
                        lifecycleTracker.adActivityNames.add("com.huawei.openalliance.ad.activity.PPSBridgeActivity");
                        lifecycleTracker.adActivityNames.add("com.huawei.openalliance.ad.activity.PPSLauncherActivity");
                        lifecycleTracker.adActivityNames.add("com.huawei.openalliance.ad.activity.ComplianceActivity");
                        lifecycleTracker.adActivityNames.add("io.bidmachine.nativead.view.VideoPlayerActivity");
                        lifecycleTracker.adActivityNames.add("io.bidmachine.rendering.ad.fullscreen.FullScreenActivity");
                        lifecycleTracker.adActivityNames.add("com.explorestack.iab.mraid.MraidActivity");
                        lifecycleTracker.adActivityNames.add("com.explorestack.iab.mraid.MraidDialogActivity");
                        lifecycleTracker.adActivityNames.add("com.explorestack.iab.vast.activity.VastActivity");
                        lifecycleTracker.adActivityNames.add("com.chartboost.sdk.view.CBImpressionActivity");
                        lifecycleTracker.adActivityNames.add("com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity");
                        lifecycleTracker.adActivityNames.add("com.my.target.common.MyTargetActivity");
                        lifecycleTracker.adActivityNames.add("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity");
                        lifecycleTracker.adActivityNames.add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
                        lifecycleTracker.adActivityNames.add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore");
                        lifecycleTracker.adActivityNames.add("com.fyber.inneractive.sdk.activities.InternalStoreWebpageActivity");
                        lifecycleTracker.adActivityNames.add("io.presage.interstitial.ui.InterstitialAndroid8TransparentActivity");
                        lifecycleTracker.adActivityNames.add("io.presage.interstitial.ui.InterstitialAndroid8RotableActivity");
                        lifecycleTracker.adActivityNames.add("io.presage.interstitial.ui.InterstitialActivity");
                        lifecycleTracker.adActivityNames.add("com.anythink.basead.ui.ATLandscapeTranslucentActivity");
                        lifecycleTracker.adActivityNames.add("com.anythink.basead.ui.ATPortraitTranslucentActivity");
                        lifecycleTracker.adActivityNames.add("com.anythink.core.basead.ui.web.WebLandPageActivity");
                        lifecycleTracker.adActivityNames.add("com.anythink.basead.ui.RewardExitConfirmDialogActivity");
                        lifecycleTracker.adActivityNames.add("com.anythink.basead.ui.activity.ATMixSplashActivity");
                        // The observer gets the tracker, whose adActivityNames now holds every
                        // class name added above.
                        app.registerActivityLifecycleCallbacks(new ActivityLifecycleObserver(lifecycleTracker));
                    }
                    try {
                        // skipSplash becomes true only when this class can be loaded in the app;
                        // otherwise it is false.
                        Class.forName("com.cloud.hisavana.sdk.common.activity.HisavanaSplashActivity");
                        ForegroundActivityHolder.skipSplash = true;
                    } catch (ClassNotFoundException e) {
                        ForegroundActivityHolder.skipSplash = false;
                    }
                    // Uses the application stored in the config a few steps earlier, so that
                    // assignment must run first.
                    AdSdkHolder.config.application.registerActivityLifecycleCallbacks(new NoNetDialogActivityCallbacks());
                }
            }
        }

        // Runs in every process and on every call, including calls refused above as repeats.
        Context context = builder.application;
        try {
            // WebView.setDataDirectorySuffix exists only from API 28, so older releases skip the
            // whole step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Matches the entry for this process id; if several entries matched, the last one
                // would win.
                for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                    if (processInfo.pid == android.os.Process.myPid()) {
                        processName = processInfo.processName;
                    }
                }

                // WebView data must not be shared between processes
                if (!context.getPackageName().equals(processName)) {
                    // For the main process the name equals the package name, so no suffix is set.
                    // A process named "pkg:remote" gets the suffix "pkg:remote".
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }catch (Exception e){
            // Any exception here is only logged, for example one from a null process list or one
            // thrown because WebView is already in use in this process.
            Log.e("GAD_Info", "Config webview DataDirectorySuffix error, the error message = "+e.getMessage());
        }
    }

    public static boolean isInitialized() {
        // True only when state is exactly 200; the 100 that init sets returns false.
        return AdSdkHolder.config.state == 200;
    }

    /**
     * Replaces any earlier listener. If init already ended in 200 or 400, the state is posted at
     * once on GameAdConfig.mainHandler under the "state" key. Otherwise nothing is sent from here.
     */
    public static void setInitListener(InitListener listener) {
        GameAdConfig sdk = AdSdkHolder.config;
        GameAdConfig.initListener = listener;
        // Deliver the state at once when init has already reached a final state
        if (200 == sdk.state || 400 == sdk.state) {
            // The state is read once, so the value checked and the value sent are the same.
            int state = sdk.state;
            synchronized (GameAdConfig.class) {
                // The listener is read again under the class lock; if it was set to null in the
                // meantime, nothing is sent.
                if (GameAdConfig.initListener != null) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", state);
                    message.setData(bundle);
                    GameAdConfig.mainHandler.sendMessage(message);
                }
            }
        }
    }

    public static void unInit() {
        Handler callbackHandler = GameAdConfig.mainHandler;
        if (callbackHandler != null) {
            // A null token removes every pending callback and message, so a queued state message
            // never reaches the listener. The config and the registered callbacks stay as they
            // are.
            callbackHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the init options. application is the only required value, and totalSwitch starts as
     * true.
     */
    public static class Builder {
        private final Application application;
        private  boolean debuggable;
        private String env;
        private List<String> testDeviceIds;
        private boolean totalSwitch = true;

        public Builder(Application application) {
            // A null application fails here with NullPointerException instead of later inside
            // init.
            this.application = Objects.requireNonNull(application);
        }

        public Builder autoRetry(boolean enabled) {
            // Writes the global AutoRetryConfig at once instead of storing the value on this
            // builder, so it takes effect even if init is never called.
            AutoRetryConfig.INSTANCE.enabled = enabled;
            return this;
        }

        public Application getApplication() {
            return this.application;
        }

        public String getEnv() {
            return this.env;
        }

        public List<String> getTestDeviceIds() {
            return this.testDeviceIds;
        }

        public boolean isDebuggable() {
            return this.debuggable;
        }

        public boolean isTotalSwitch() {
            return this.totalSwitch;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            // env is derived only while it is still null. setEnv("x").setDebuggable(true) keeps
            // "x", whereas setDebuggable(true).setEnv(null) leaves null, which init turns into
            // "release".
            if (this.env == null) {
                this.env = debuggable ? "test" : "release";
            }
            return this;
        }

        public Builder setEnv(String env) {
            // Accepts null or empty; init treats both as "release".
            this.env = env;
            return this;
        }

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            // Kept by reference; init wraps this same list.
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public Builder setTotalSwitch(boolean totalSwitch) {
            // init copies this into sdk.enabled; nothing else in this file reads it.
            this.totalSwitch = totalSwitch;
            return this;
        }

    }

    /**
     * init(Builder) checks the main process itself, so other processes still get their WebView
     * step. Because setEnv runs before setDebuggable, a null env is replaced by "test" or
     * "release" based on debuggable.
     */
    public static void init(Application application, String env, boolean debuggable) {
        Builder builder = new Builder(application);
        init(builder.setEnv(env).setTestDeviceIds(testDeviceIds)
                .setDebuggable(debuggable).setTotalSwitch(true));
    }
}
