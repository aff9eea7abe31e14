/*
 * Runnable that applies size, start margin and alignment to the shared banner view's layout
 * params, creating the view for the activity if none exists. Non-positive width or height fall
 * back to MATCH_PARENT and WRAP_CONTENT, and a non-positive margin becomes 0.
 */
package com.transsion.gamead;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.transsion.gamead.proguard.GameAdLog;

public final class BannerConfigTask implements Runnable {
    public final Activity activity;
    public final int width;
    public final int height;
    public final int marginStart;
    public final int verticalAlign;
    public final int horizontalAlign;

    public BannerConfigTask(Activity activity, int width, int height, int marginStart, int verticalAlign, int horizontalAlign) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.marginStart = marginStart;
        this.verticalAlign = verticalAlign;
        this.horizontalAlign = horizontalAlign;
    }

    @Override
    public void run() {
        if (UtSupport.mTGBannerView == null) {
            UtSupport.mTGBannerView = AdHelper.newInstanceTGBannerView(activity);
        }
        // Example: a width of 0 or -5 gives MATCH_PARENT, while 320 is used as is.
        if (width > 0) {
            UtSupport.mTGBannerView.getConfigLayoutParamsInfo().width = width;
        } else {
            UtSupport.mTGBannerView.getConfigLayoutParamsInfo().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (height > 0) {
            UtSupport.mTGBannerView.getConfigLayoutParamsInfo().height = height;
        } else {
            UtSupport.mTGBannerView.getConfigLayoutParamsInfo().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (marginStart > 0) {
            UtSupport.mTGBannerView.getConfigLayoutParamsInfo().setMarginStart(marginStart);
        } else {
            UtSupport.mTGBannerView.getConfigLayoutParamsInfo().setMarginStart(0);
        }
        int vGravity;
        int hGravity;
        // verticalAlign 1 puts the banner at the top; every other value, 0 included, puts it at
        // the bottom.
        if (verticalAlign == 1) {
            vGravity = Gravity.TOP;
        } else {
            vGravity = Gravity.BOTTOM;
        }
        // horizontalAlign 1 is start, 2 is end, and any other value centers.
        if (horizontalAlign == 1) {
            hGravity = Gravity.START;
        } else if (horizontalAlign == 2) {
            hGravity = Gravity.END;
        } else {
            hGravity = Gravity.CENTER;
        }
        GameAdLog.debug("GAD_Banner",
                "Config banner size, The width =" + width + ",height = " + height + ",margin " + "start =" + marginStart);
        // The two gravities are OR-ed; e.g. verticalAlign 1 with horizontalAlign 2 gives TOP |
        // END. The log line above prints the raw inputs, not the fallback values.
        UtSupport.mTGBannerView.getConfigLayoutParamsInfo().gravity = vGravity | hGravity;
    }
}
