/*
 * Handles the open ad's skip button and countdown end the same way as an ordinary close. Both send
 * a close event, call onClose on the show listener when one is set, and start loading the next
 * open ad.
 */
package com.transsion.gamead.proguard;

import com.hisavana.common.interfacz.OnSkipListener;
import com.transsion.game.analytics.AnalyticsTracker;

public final class OpenAdSkipListener implements OnSkipListener {
    public final HsOpenAd owner;

    public OpenAdSkipListener(HsOpenAd owner) {
        this.owner = owner;
    }

    @Override // com.hisavana.common.interfacz.OnSkipListener
    public final void onClick() {
        GameAdLog.verbose("GAD_Open", "The skip button is clicked on the open ad.");
        AnalyticsTracker.trackTrigger(this.owner.analyticsBuilder.close().bundle);
        if (this.owner.showListener != null) {
            this.owner.showListener.onClose();
        }
        this.owner.loadNextAd();
    }

    @Override // com.hisavana.common.interfacz.OnSkipListener
    public final void onTimeReach() {
        GameAdLog.verbose("GAD_Open", "The countdown to the open ad is complete.");
        AnalyticsTracker.trackTrigger(this.owner.analyticsBuilder.close().bundle);
        if (this.owner.showListener != null) {
            this.owner.showListener.onClose();
        }
        this.owner.loadNextAd();
    }
}
