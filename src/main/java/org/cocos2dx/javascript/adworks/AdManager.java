/*
 * Acts as the single process-wide entry point between the game and the ad SDK. It holds one
 * banner, one interstitial and one reward wrapper, plus the listener that forwards ad events back
 * to the game. init stores the activity and layout, then waits for the SDK to report state 200;
 * only then does sdkInitSuccess build and load the three wrappers using the public id fields.
 * Until that happens, showIntertitial and showReward return false, the ready checks report false,
 * and the banner calls do nothing. The last requested interstitial and reward types are kept here
 * so wrappers and listener can tag their events with them.
 */
package org.cocos2dx.javascript.adworks;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.transsion.gamead.AdHelper;
import com.transsion.gamead.AdInitializer;
import com.transsion.gamead.InitListener;

public class AdManager {

    private Activity activity = null;
    private Reward reward = null;
    private Intertitial intertitial = null;
    private Banner banner = null;

    private IAdListener adListener = null;
    /**
     * Set by showIntertitial before each show and read again when the close is reported, so the
     * close event carries the type of the most recent request.
     */
    private String intertitialType = "default";
    private String rewardType = "default";
    private RelativeLayout relativeLayout = null;

    /**
     * These ids must be set before the SDK reports success, because sdkInitSuccess reads them only
     * at that moment.
     */
    public String bannerId = "";
    public String rewardId = "";
    public String interstitialId = "";

    /**
     * The instance is created by the holder class the first time this runs, using JVM class
     * initialization.
     */
    public static AdManager getInstance() {
        return SingletonHolder.instance;
    }


    private static class SingletonHolder {
        public static AdManager instance = new AdManager();
    }

    public void hideBanner() {
        if (banner == null)
            return;
        banner.hideBannerAd();
    }

    public void init(Activity act, RelativeLayout rl) {

        activity = act;
        relativeLayout = rl;

        AdInitializer.setInitListener(new InitListener() {
            @Override
            public void onStateChange(int state, String desc) {

                // Only state 200 triggers wrapper creation; any other state is ignored, so no ads
                // load.
                if (state == 200) {
                    AdManager.getInstance().sdkInitSuccess();
                }
            }
        });

        // The default listener routes events to JavaScript; registeListener replaces it, and only
        // the last one registered receives events.
        registeListener(new JsAdListener());
    }

    public void intertitialClosed() {
        if (adListener != null) {
            adListener.intertitialClosed(intertitialType);
        }

    }

    public void intertitialLoaded() {
        if (adListener != null) {
            adListener.intertitialLoaded();
        }

    }

    public void logEvent(final String eventName, final String params) {
        if (adListener != null) {
            adListener.logEvent(eventName, params);
        }

    }

    public void rewardClosed(boolean reward) {
        if (adListener != null) {
            adListener.rewardClosed(rewardType, reward);
        }
    }

    public void rewardLoaded() {
        if (adListener != null) {
            adListener.rewardLoaded();
        }
    }

    public void sdkInitSuccess() {

        // Each call builds fresh wrappers, so a second success report replaces the earlier ones.
        banner = new Banner();
        intertitial = new Intertitial();
        reward = new Reward();

        banner.init(activity, bannerId, relativeLayout);
        intertitial.init(activity, interstitialId);
        reward.init(activity, rewardId);
    }

    public void showBanner() {
        if (banner == null)
            return;
        banner.showBannerAd();
    }

    public void showBannerTop() {
        if (banner == null)
            return;

        banner.showBannerAdTop();
    }

    public boolean showIntertitial(String type) {
        if (intertitial == null)
            return false;

        // The type is recorded before show so both the request event logged by the wrapper and a
        // later close callback see it.
        intertitialType = type;
        return intertitial.show();
    }

    public boolean showReward(String type) {
        if (reward == null)
            return false;

        rewardType = type;
        return reward.show();
    }

    public String getIntertitialType() {
        return intertitialType;
    }

    public String getRewardType() {
        return rewardType;
    }

    /**
     * Returns true once sdkInitSuccess has created the object and the SDK has an ad loaded. The
     * type argument is not consulted.
     */
    public boolean isIntertitialReady(String type) {

        return (intertitial != null && AdHelper.isInterstitialReady());
    }

    /**
     * The type argument is ignored here as well.
     */
    public boolean isRewardReady(String type) {

        return (reward != null && AdHelper.isRewardReady());
    }


    public void registeListener(IAdListener listener) {
        adListener = listener;
    }
}
