/*
 * Turns an event name and its comma-joined parameter text into a Firebase Analytics event whose
 * parameters are all strings. The static instance stays null until someone assigns a manager, so
 * callers must check it.
 */
package org.cocos2dx.javascript.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the script's events to Firebase Analytics. AppActivity sets instance at start.
 */
public class FirebaseManager {
    public static FirebaseManager instance = null;

    private final FirebaseAnalytics firebaseAnalytics;

    public FirebaseManager(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * params is the bridge's "key,value,key,value" text; "action,request,type,revive" becomes the
     * parameters action=request and type=revive. A key without a value is dropped.
     */
    public void logEvent(String eventName, String params) {
        Bundle bundle = new Bundle();
        if (params != null && !params.isEmpty()) {
            String[] parts = params.split(",");
            // The bound i + 1 < length stops at the last full pair, so "a,1,b" logs only a=1.
            // split also drops trailing empty parts, so "a," logs nothing. A repeated key keeps
            // its last value, and a value cannot contain a comma.
            for (int i = 0; i + 1 < parts.length; i += 2) {
                bundle.putString(parts[i], parts[i + 1]);
            }
        }
        firebaseAnalytics.logEvent(eventName, bundle);
    }
}
