// Stand-in for the oneid library's entry class (com.transsion.sdk.oneid): the install's oneId, made once and kept.
package com.transsion.sdk.oneid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class a_2 {

    private static final a_2 instance = new a_2();
    private static volatile Context context;

    /** Starts the oneid library for an app id. */
    public static void d(Context ctx, int appId) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        Log.i("OneId", "init appId=" + appId);
    }

    public static a_2 f() {
        return instance;
    }

    /** The oneId of this install for the app id; throws before d(). */
    public String b(int appId) {
        Context ctx = context;
        if (ctx == null) {
            throw new IllegalStateException("oneid not initialized");
        }
        SharedPreferences sp = ctx.getSharedPreferences("oneid", Context.MODE_PRIVATE);
        String key = "oneId_" + appId;
        String oneId = sp.getString(key, null);
        if (oneId == null) {
            oneId = UUID.randomUUID().toString();
            sp.edit().putString(key, oneId).apply();
        }
        return oneId;
    }
}
