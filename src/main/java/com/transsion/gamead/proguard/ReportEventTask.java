/*
 * When run, sends one tracking event to the track path of a content provider. The plan id, event
 * name and the session's extra JSON go in as the three selection arguments, and the returned
 * cursor is closed without being read. Unlike ClickNotifier, the plan id comes from the
 * constructor rather than from the session.
 */
package com.transsion.gamead.proguard;

import android.database.Cursor;
import android.net.Uri;

public final class ReportEventTask implements Runnable {
    private static final String LOG_TAG = "GAD_Interstitial";

    public final AdInfoCache session;
    public final String eventName;
    public final String planId;

    public ReportEventTask(AdInfoCache session, String eventName, String planId) {
        this.session = session;
        this.eventName = eventName;
        this.planId = planId;
    }

    @Override
    public final void run() {
        GameAdLog.secretDebug(LOG_TAG, "Report event = "
                + eventName + ", plan id = " + planId);
        // The JSON is built when run executes, not when the task is created, so it reflects the
        // session at that moment.
        String ext = AdInfoCache.buildExtraJson(session);

        Cursor cursor = session.contentResolver.query(
                Uri.parse("content://com.common.bgainfo.provider/track"), null, null,
                new String[]{
                        planId,
                        eventName,
                        ext
                },
                null);
        if (cursor != null) {
            cursor.close();
        }
    }
}
