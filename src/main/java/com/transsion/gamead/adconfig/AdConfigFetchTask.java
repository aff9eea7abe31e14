/*
 * Runnable that, when run, asks AdConfigHelper to start a cloud config request carrying the given
 * analytics event.
 */
package com.transsion.gamead.adconfig;

import com.transsion.gamead.proguard.AdSourceRequestEvent;

public final class AdConfigFetchTask implements Runnable {
    public final AdSourceRequestEvent event;

    public AdConfigFetchTask(AdSourceRequestEvent event) {
        super();
        this.event = event;
    }

    @Override
    public final void run() {
        AdConfigHelper.requestAdConfig(this.event);
    }
}
