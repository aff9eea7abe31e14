/*
 * Loads and shows full-screen interstitial ads through the SDK's static AdHelper calls and reports
 * results back through the AdManager singleton. init stores the activity and starts the first load
 * on the UI thread; a successful load notifies AdManager, which passes it on to the game listener.
 * show logs a request event tagged with the current interstitial type. Then, on the UI thread, it
 * either shows the ready ad or starts a new load when none is ready. A close and a failed show
 * both report intertitialClosed, so the game hears of a close in either case.
 */
package org.cocos2dx.javascript.adworks;

import android.app.Activity;
import android.util.Log;

import com.transsion.gamead.AdHelper;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdShowListener;

public class Intertitial {

    private static final String CAT = "ContentValues";

    private String intertitialId = "";
    private Activity activity = null;


    public void init(final Activity act, String id) {
        activity = act;
        intertitialId = id;

        // The load is posted to the UI thread, like every SDK call in this class.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHelper.loadInterstitial(act, new GameAdLoadListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.i(CAT, "Interstitial onAdLoaded");
                        AdManager.getInstance().intertitialLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int code, String message) {
                        Log.i(CAT, "Interstitial onAdFailedToLoad " + code + " "+ message);
                    }
                });
            }
        });
    }

    public boolean show() {
        // The event is logged before readiness is checked, so every call records a request even
        // when no ad is ready; for example, after showIntertitial("level_end") the params are
        // "action,request,type,level_end".
        AdManager.getInstance().logEvent("InterstitialAD", "action,request,type," + AdManager.getInstance().getIntertitialType());

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Readiness is checked when the runnable runs on the UI thread, not when show was
                // called.
                if (AdHelper.isInterstitialReady()) {
                    AdHelper.showInterstitial(activity, new GameAdShowListener() {
                        @Override
                        public void onAdImpression() {
                            Log.i(CAT, "Interstitial onAdImpression");
                        }

                        @Override
                        public void onClick() {
                            Log.i(CAT, "Interstitial onClick");
                        }

                        @Override
                        public void onShow() {
                            Log.i(CAT, "Interstitial show");
                        }

                        @Override
                        public void onClose() {
                            Log.i(CAT, "Interstitial close");
                            AdManager.getInstance().intertitialClosed();
                        }

                        @Override
                        public void onShowFailed(int code, String message) {
                            Log.i(CAT, "Interstitial show fail " + code + " "+ message);
                            // A failed show is treated the same as a close.
                            AdManager.getInstance().intertitialClosed();
                        }
                    });
                } else {
                    Log.i(CAT, "Interstitial ad is not ready!");
                    // When no ad is ready this only starts a load and shows nothing; the game
                    // learns of the new ad through intertitialLoaded.
                    AdHelper.loadInterstitial(activity, new GameAdLoadListener() {

                        @Override
                        public void onAdLoaded() {
                            Log.i(CAT, "Interstitial onAdLoaded");
                            AdManager.getInstance().intertitialLoaded();
                        }

                        @Override
                        public void onAdFailedToLoad(int code, String message) {
                            Log.i(CAT, "Interstitial onAdFailedToLoad " + code + " "+ message);
                        }
                    });
                }
            }
        });
        // Returns true on every path, including when no ad was ready, so the result does not say
        // whether an ad appeared.
        return true;
    }
}
