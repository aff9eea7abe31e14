/*
 * Holds one process-wide configuration object built from a Builder and exposes it through static
 * accessors. init stores the Application in AppContext, builds a candidate instance and publishes
 * it under a class lock only if none exists yet. It then starts an InitThread, which resolves
 * hosts, initialises DeviceInfo and finally calls initChannelData to set channel. Calling get or
 * getApp before init throws a NullPointerException, and channel keeps its default until the
 * background thread reaches initChannelData.
 */
package com.transsion.gamecore;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.transsion.ga.AthenaTracker;
import com.transsion.gamecore.apihelper.ChannelHelper;
import com.transsion.gamecore.proguard.AthenaState;
import com.transsion.gamecore.proguard.LogConfig;

import java.util.concurrent.Executor;

import appcontext.AppContext;

public final class GameCoreInitializer {

    /**
     * Volatile so the unsynchronized null checks in get and init see the instance that the
     * synchronized block publishes.
     */
    private volatile static GameCoreInitializer instance;

    public final Executor executor;
    public final Handler mainThreadHandler;
    public final boolean debuggable;
    public final Application application;
    public final String subId;
    public final String env;

    /**
     * Default channel. initChannelData replaces it on the init thread, so code running earlier
     * still reads "aha".
     */
    public String channel = "aha";

    /**
     * Neither the builder nor init sets this; AccountHelper copies whatever value it holds the
     * first time account info is built.
     */
    public String appKey;

    public String tpushAppId = "";
    public String tpushAppKey = "";

    GameCoreInitializer(Builder builder) {
        application = builder.application;
        // When the builder left these null, the constructor falls back to AsyncTask's shared pool
        // and a new Handler on the main looper.
        executor = builder.executor == null ? AsyncTask.THREAD_POOL_EXECUTOR : builder.executor;
        mainThreadHandler = builder.handler == null ? new Handler(Looper.getMainLooper()) : builder.handler;
        debuggable = builder.debuggable;
        subId = builder.subId;
        env = builder.env;
    }

    @NonNull
    public static GameCoreInitializer get() {
        // Throws instead of returning null, so a call before init fails at once with "not init".
        if (instance == null) {
            throw new NullPointerException("not init");
        }
        return instance;
    }

    public String getEnv() {
        return env;
    }

    public static Application getApp() {
        return get().application;
    }

    public static void init(Builder builder) {
        // Runs before the instance check, so every init call, repeats included, updates
        // AppContext's application.
        AppContext.setApplication(builder.application);
        if (instance != null) {
            return;
        }
        // The instance is built outside the lock. A caller that loses the race discards its copy
        // and starts no thread, so only the caller that publishes the instance starts an
        // InitThread.
        GameCoreInitializer initializer = builder.build();
        if (LogConfig.enabled) {
            Log.println(Log.DEBUG, "GAD_Process", "GameCoreInitializer");
        }
        synchronized (GameCoreInitializer.class) {
            if (instance != null) {
                return;
            } else {
                instance = initializer;
            }
        }
        new InitThread(initializer).start();
    }

    static final String[] payHosts = new String[]{"pay-japi.payments.example"};

    /**
     * Called from InitThread after host resolution. A channel from ChannelHelper wins. Otherwise
     * the "game_channel" manifest meta-data is used; without either the default channel stays.
     */
    public static void initChannelData() {
        // Example: ChannelHelper returns "" and the manifest has game_channel = "x", so channel
        // becomes "x". If the key is absent, getString returns the current channel and "aha"
        // stays. A missing meta-data bundle throws; the exception is printed and the channel is
        // left unchanged.
        String channel = ChannelHelper.getChannel();
        if (TextUtils.isEmpty(channel)) {
            ApplicationInfo appInfo = null;
            try {
                appInfo = instance.application.getPackageManager().getApplicationInfo(instance.application.getPackageName(), PackageManager.GET_META_DATA);
                instance.channel = appInfo.metaData.getString("game_channel", instance.channel);
                String msg = "default channel is " + instance.channel;
                if (LogConfig.enabled) {
                    Log.println(Log.INFO, "GAD_Info", msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            instance.channel = channel;
        }
        // The chosen channel reaches AthenaTracker, under id 0, only when Athena is enabled.
        if (AthenaState.isEnabled()) {
            Log.d("GCore_Info", "Config athena channel = " + instance.channel);
            AthenaTracker.setChannel((short) 0, instance.channel);
        }
    }


    /**
     * Collects options for the constructor. Only the Application is required; unset executor and
     * handler get defaults there, while env and subId stay null.
     */
    public static class Builder {

        private final Application application;
        private Executor executor;
        private Handler handler;
        private boolean debuggable;
        public String env;
        private String subId;

        public Builder(Application application) {

            if (application == null) {
                throw new NullPointerException();
            }

            this.application = application;
        }

        public GameCoreInitializer build() {
            return new GameCoreInitializer(this);
        }

        public Builder setMainThreadHandler(Handler handler) {
            // A null handler is accepted and later replaced by a main-looper Handler; a handler
            // bound to any other looper is refused.
            if (handler != null && handler.getLooper() != Looper.getMainLooper()) {
                throw new IllegalArgumentException("handler looper not main looper");
            }
            this.handler = handler;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder setSubId(String subId) {
            this.subId = subId;
            return this;
        }
    }


}
