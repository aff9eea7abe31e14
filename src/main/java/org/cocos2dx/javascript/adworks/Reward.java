/*
 * Loads and shows rewarded ads through AdHelper, reporting loads, closes and earned rewards back
 * through the AdManager singleton. init stores the activity and starts the first load on the UI
 * thread. show logs a request event tagged with the current reward type. Then, on the UI thread,
 * it shows the ready ad or, if none is ready, starts another load. Only onUserEarnedReward reports
 * rewardClosed(true); a close or a failed show reports false, which the JavaScript listener drops.
 */
package org.cocos2dx.javascript.adworks;

import android.app.Activity;
import android.util.Log;

import com.transsion.gamead.AdHelper;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdRewardShowListener;
import com.transsion.gamead.GameRewardItem;

public class Reward {

    private static final String CAT = "ContentValues";

    private String rewardId = "";
    private Activity activity = null;

    /**
     * Must run before show, since show uses the activity stored here.
     */
    public void init(final Activity act, String id) {

        rewardId = id;
        activity = act;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHelper.loadReward(act, new GameAdLoadListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.i(CAT, "Reward onRewardedAdLoaded");
                        AdManager.getInstance().rewardLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int code, String message) {
                        Log.i(CAT, "Reward onRewardedAdFailedToLoad " + code + " "+ message);
                    }
                });
            }
        });
    }

    public boolean show() {
        // Logged before readiness is checked; for example, showReward("revive") gives params
        // "action,request,type,revive".
        AdManager.getInstance().logEvent("RewardAD", "action,request,type," + AdManager.getInstance().getRewardType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Readiness is checked when the runnable runs, not when show was called.
                if (AdHelper.isRewardReady()) {
                    AdHelper.showReward(activity, new GameAdRewardShowListener() {
                        @Override
                        public void onAdImpression() {
                            Log.i(CAT, "Reward onAdImpression");
                        }

                        @Override
                        public void onClick() {
                            Log.i(CAT, "Reward onClick");
                        }

                        @Override
                        public void onShow() {
                            Log.i(CAT, "Reward show");
                        }

                        @Override
                        public void onClose() {
                            Log.i(CAT, "Reward close");
                            // A close reports false even after a reward was earned; the reward
                            // itself arrives through onUserEarnedReward, so with the JavaScript
                            // listener only that callback reaches the game.
                            AdManager.getInstance().rewardClosed(false);
                        }

                        @Override
                        public void onShowFailed(int code, String message) {
                            Log.i(CAT, "Reward show fail " + code + " "+ message);
                            AdManager.getInstance().rewardClosed(false);
                        }

                        @Override
                        public void onUserEarnedReward(GameRewardItem rewardItem) {
                            // The item's type and amount are only logged; AdManager receives just
                            // true.
                            Log.i(CAT, "Reward onUserEarnedReward "+ rewardItem.getType() + " "+ rewardItem.getAmount());
                            AdManager.getInstance().rewardClosed(true);
                        }
                    });
                } else {
                    Log.i(CAT, "Reward ad is not ready!");
                    // This load lets a later show succeed, and rewardLoaded tells the game when
                    // the ad is ready.
                    AdHelper.loadReward(activity, new GameAdLoadListener() {

                        @Override
                        public void onAdLoaded() {
                            Log.i(CAT, "Reward onRewardedAdLoaded");
                            AdManager.getInstance().rewardLoaded();
                        }

                        @Override
                        public void onAdFailedToLoad(int code, String message) {
                            Log.i(CAT, "Reward onRewardedAdFailedToLoad " + code + " "+ message);
                        }
                    });
                }
            }
        });
        // Returns true on every path, whether or not an ad was shown.
        return true;
    }
}
