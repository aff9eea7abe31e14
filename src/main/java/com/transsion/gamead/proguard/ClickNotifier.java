/*
 * Runs one query against the openHalfPage content URI, passing the plan id, an empty second
 * argument and the JSON from AdInfoCache.buildExtraJson as selection arguments. The cursor that
 * comes back is never read; it is only closed.
 */
package com.transsion.gamead.proguard;

import android.database.Cursor;
import android.net.Uri;

/**
 * Reports a click to a content provider's openHalfPage path on a Runnable, passing the session's
 * ad info.
 */
public final class ClickNotifier implements Runnable {
    private static final String LOG_TAG = "GAD_Interstitial";

    public final AdInfoCache session;

    public ClickNotifier(AdInfoCache session) {
        this.session = session;
    }

    @Override
    public final void run() {
        GameAdLog.secretDebug(LOG_TAG, "Notify call click , the plan id ="
                + session.planId);
        String ext = AdInfoCache.buildExtraJson(session);

        // The query runs synchronously inside run, so it blocks whichever thread executes this
        // Runnable.
        Cursor cursor = session.contentResolver.query(
                Uri.parse("content://com.common.bgainfo.provider/openHalfPage"), null, null,
                new String[]{
                        session.planId,
                        "",
                        ext
                },
                null);
        if (cursor != null) {
            cursor.close();
        }
    }
}
