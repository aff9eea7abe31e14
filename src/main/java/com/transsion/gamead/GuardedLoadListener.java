package com.transsion.gamead;

import com.transsion.gamead.proguard.UserStateHolder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers at most one callback per shared AtomicBoolean. VIP users get no failure callback, and
 * loadState then stays as it was.
 */
public final class GuardedLoadListener implements GameAdLoadListener {
    public final AtomicBoolean called;
    public final GameAdLoadListener listener;

    public GuardedLoadListener(AtomicBoolean called, GameAdLoadListener listener) {
        this.called = called;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(int errorCode, String message) {
        if (UserStateHolder.instance.state.vip) {
            return;
        }
        // loadState is set to 2 even when an earlier callback already used the flag.
        AdManager.loadState = 2;
        if (!called.compareAndSet(false, true)) {
            return;
        }
        if (listener != null) {
            listener.onAdFailedToLoad(errorCode, message);
        }
    }

    @Override
    public void onAdLoaded() {
        if (!called.compareAndSet(false, true)) {
            return;
        }
        AdManager.loadState = 1;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
