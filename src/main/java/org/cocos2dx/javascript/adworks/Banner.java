/*
 * Wraps one SDK banner view that is created once on the UI thread and is then shown at the bottom
 * or top of the screen, or closed. init must run first: it stores the activity and creates the
 * view with a listener that only logs load, failure, impression, open and close events. Every show
 * or hide posts its work to the UI thread. Showing sets the gravity in the view's config layout
 * params and then calls load, so each show request triggers a fresh load of the banner.
 */
package org.cocos2dx.javascript.adworks;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.transsion.gamead.AdHelper;
import com.transsion.gamead.GameAdBannerListener;
import com.transsion.gamead.impl.TGBannerView;

public class Banner {

    /**
     * Log tag shared by all banner log lines.
     */
    private static final String CAT = "ContentValues";

    private String bannerId = "";
    private ViewGroup container = null;
    private Activity activity = null;
    private ViewGroup.LayoutParams layoutParams = null;

    private TGBannerView mTGBannerView = null;

    public void hideBannerAd() {
        // A null activity means init has not run yet, so the request is dropped.
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("ContentValues=========关闭banner广告");
                mTGBannerView.close(activity);
            }
        });
    }

    public void init(final Activity act, String id, RelativeLayout rl) {
        activity = act;
        bannerId = id;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is created only once, so calling init again keeps the existing view and
                // only replaces its listener.
                if (mTGBannerView == null) {
                    mTGBannerView = AdHelper.newInstanceTGBannerView(act);
                }

                mTGBannerView.setListener(new GameAdBannerListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.i(CAT, "Banner onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(int code, String message) {
                        Log.i(CAT,"Banner广告加载失败，错误码=" + code + ",错误信息=" + message);

                    }

                    @Override
                    public void onAdImpression() {
                        Log.i(CAT, "Banner onAdImpression");

                    }

                    @Override
                    public void onAdClosed() {
                        Log.i(CAT, "Banner onAdClosed");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.i(CAT, "Banner onAdOpened");
                    }
                });
            }
        });
    }


    public void showBannerAd() {
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("ContentValues=========展示banner广告");

                // Gravity is set before load so the newly loaded banner is placed at the bottom;
                // showBannerAdTop follows the same steps with TOP.
                mTGBannerView.getConfigLayoutParamsInfo().gravity = Gravity.BOTTOM;
                mTGBannerView.load(activity);
            }
        });
    }

    public void showBannerAdTop() {
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("ContentValues=========展示banner广告 --- top");
                mTGBannerView.getConfigLayoutParamsInfo().gravity = Gravity.TOP;
                mTGBannerView.load(activity);
            }
        });
    }

}
