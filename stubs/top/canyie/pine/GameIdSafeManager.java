// Stand-in for the maker's ad-unit hook module (not the Pine library). ART method hooking cannot
// run here, so this keeps the hooks it is given, and the AdMob stand-in's loads call
// onAdmobLoad with their unit id, as the hooked load would.
package top.canyie.pine;

import top.canyie.pine.hook.MethodCall;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameIdSafeManager {
    public static final String REWARD = "reward";
    public static final String BANNER = "banner";
    public static final String INTERSTITIAL = "interstitial";
    public static final String REWARD_INTERSTITIAL = "rewardInterstitial";
    public static final String APP_OPEN = "appOpen";
    public static final String NATIVE = "native";

    private static final Map<String, MethodCall> hooks = new ConcurrentHashMap<>();

    public static boolean isExist() {
        return true;
    }

    public static void setDebug(boolean enabled) {
    }

    public static void hookAdmobRewardLoad(MethodCall call) {
        hooks.put(REWARD, call);
    }

    public static void hookAdmobBannerLoad(MethodCall call) {
        hooks.put(BANNER, call);
    }

    public static void hookAdmobInterstitialLoad(MethodCall call) {
        hooks.put(INTERSTITIAL, call);
    }

    public static void hookAdmobRewardInterstitialLoad(MethodCall call) {
        hooks.put(REWARD_INTERSTITIAL, call);
    }

    public static void hookAdmobAppOpenLoad(MethodCall call) {
        hooks.put(APP_OPEN, call);
    }

    public static void hookAdmobNativeLoad(MethodCall call) {
        hooks.put(NATIVE, call);
    }

    /** Called by an AdMob stand-in load of the given kind before it starts. */
    public static void onAdmobLoad(String kind, String adUnitId) {
        MethodCall call = hooks.get(kind);
        if (call != null) {
            call.onReceive(adUnitId);
        }
    }
}
