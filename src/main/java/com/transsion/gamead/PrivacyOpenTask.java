/*
 * Runnable that calls AdHelper.openPrivacy with the stored activity when run.
 */
package com.transsion.gamead;

import android.app.Activity;

public final class PrivacyOpenTask implements Runnable {
    public final Activity activity;

    public PrivacyOpenTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdHelper.openPrivacy(activity);
    }
}
