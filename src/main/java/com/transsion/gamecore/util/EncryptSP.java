/*
 * Keeps the SDK's ints, strings and booleans in one private SharedPreferences file, which init
 * opens from the Application. Each getter and setter reads the static field once into a local, so
 * the null check and the call use the same object. Setters use apply, so the value can be read
 * back at once while the file is written later. A call made before init gets the caller's default
 * back or changes nothing.
 */
package com.transsion.gamecore.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value store, kept in one SharedPreferences file. Before init, reads give the
 * default and writes are dropped.
 */
public final class EncryptSP {

    private static final String FILE_NAME = "game_sdk_store";

    /**
     * volatile, so a reference that init sets on one thread is seen by getters and setters running
     * on other threads.
     */
    private static volatile SharedPreferences preferences;

    public static void init(Application application) {
        preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = preferences;
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = preferences;
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = preferences;
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = preferences;
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = preferences;
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = preferences;
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }
}
