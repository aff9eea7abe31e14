package com.transsion.gamead.impl.ps;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.transsion.gamead.R;
import com.transsion.gamead.UtSupport;

/**
 * Posted to run after PsAdActivity's first layout. When the app name wraps past one line, it
 * gives tv_app_name a match-constraint height (0), so the taller title stays between its anchors,
 * and cuts the from-view's bottom margin to 2 dp.
 */
public final class TitleLineAdjuster implements Runnable {
    public final PsAdActivity activity;

    public TitleLineAdjuster(final PsAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A single-line title keeps the layout as inflated.
        if (activity.appNameView.getLineCount() > 1) {
            ConstraintSet constraintSet =  new ConstraintSet();
            constraintSet.clone(activity.rootView);
            constraintSet.constrainHeight(R.id.tv_app_name, ConstraintSet.MATCH_CONSTRAINT);
            constraintSet.applyTo(activity.rootView);

            ConstraintLayout.LayoutParams fromViewParams = (ConstraintLayout.LayoutParams) activity.fromView.getLayoutParams();
            fromViewParams.bottomMargin = UtSupport.dpToPx(activity, 2);
            activity.fromView.setLayoutParams(fromViewParams);
        }
    }
}
