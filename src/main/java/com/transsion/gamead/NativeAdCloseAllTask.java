/*
 * Runnable wrapper that closes native ads through AdHelper.closeNative when run.
 */
package com.transsion.gamead;

public final class NativeAdCloseAllTask implements Runnable {
    @Override
    public void run() {
        AdHelper.closeNative();
    }
}
