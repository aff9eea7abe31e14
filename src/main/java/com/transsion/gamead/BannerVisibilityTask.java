package com.transsion.gamead;

import android.view.View;

public final class BannerVisibilityTask implements Runnable {
    public final int visibility;

    public BannerVisibilityTask(int visibility) {
        this.visibility = visibility;
    }

    @Override
    public void run() {
        // Value 1 hides the banner but keeps its space, 2 removes it from layout, and any other
        // value shows it. Nothing happens once a destroy queued before this task dropped the view.
        if (UtSupport.mTGBannerView == null) {
            return;
        }
        if (visibility == 1) {
            UtSupport.mTGBannerView.setVisibility(View.INVISIBLE);
        } else if (visibility == 2) {
            UtSupport.mTGBannerView.setVisibility(View.GONE);
        } else {
            UtSupport.mTGBannerView.setVisibility(View.VISIBLE);
        }
    }
}
