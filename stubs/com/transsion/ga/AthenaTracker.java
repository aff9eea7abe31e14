// Stand-in for the Athena tracker library (com.transsion.ga): records what it is given and logs it.
package com.transsion.ga;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AthenaTracker {

    private static final String TAG = "Athena";

    /** One sent event: its name, the app id it was sent for and its parameters. */
    public static final class Event {
        public final String name;
        public final int appId;
        public final Bundle params;

        Event(String name, int appId, Bundle params) {
            this.name = name;
            this.appId = appId;
            this.params = params;
        }
    }

    /** Everything sent, in order. */
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    /** Properties by setter ("u", "v", "t", "s", "r") and key. */
    public static final Map<String, Map<String, String>> properties = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Channels by channel type. */
    public static final Map<Short, String> channels = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Starts the tracker for an app id and channel. */
    public static void t0(Context ctx, String channel, int appId, boolean flag1, boolean flag2) {
        channels.put((short) 0, channel);
        Log.i(TAG, "init appId=" + appId + " channel=" + channel + " " + flag1 + " " + flag2);
    }

    public static void setChannel(short type, String channel) {
        channels.put(type, channel);
        Log.i(TAG, "setChannel " + type + " = " + channel);
    }

    /** The install's user id: made on first use and kept. */
    public static String getUid(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("athena_tracker", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public static void u(String key, String value) {
        setProperty("u", key, value);
    }

    public static void v(String key, String value) {
        setProperty("v", key, value);
    }

    public static void t(String key, String value) {
        setProperty("t", key, value);
    }

    public static void s(String key, String value) {
        setProperty("s", key, value);
    }

    public static void r(String key, String value) {
        setProperty("r", key, value);
    }

    private static void setProperty(String setter, String key, String value) {
        synchronized (properties) {
            Map<String, String> map = properties.get(setter);
            if (map == null) {
                map = new LinkedHashMap<>();
                properties.put(setter, map);
            }
            map.put(key, value);
        }
        Log.d(TAG, "property " + setter + ": " + key + " = " + value);
    }

    /** Sends one event (called by t2.a_2). */
    public static void send(String name, int appId, Bundle params) {
        events.add(new Event(name, appId, params));
        Log.i(TAG, "event " + name + " appId=" + appId + " " + params);
    }
}
