package com.transsion.gamecore;

import android.app.Application;

import com.transsion.gamecore.httprequest.HostEnv;

import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;

/**
 * Starts the game core afresh for one test (its singletons live for the whole sandbox) and points
 * its host at a local server through the settings the code reads.
 */
public final class CoreTestSupport {

    public static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void restartCore(Application app, String env) throws Exception {
        setStatic(GameCoreInitializer.class, "instance", null);
        setStatic(HostEnv.class, "host", null);
        GameCoreInitializer.init(new GameCoreInitializer.Builder(app).setEnv(env));
    }

    public static void pointHostAt(Application app, String baseUrl) {
        ShadowSystemProperties.override("debug" + app.getPackageName() + ".host", "release");
        System.setProperty("hostresolver.pay-japi.payments.example", baseUrl);
    }

    public static void clearHostSetting() {
        System.clearProperty("hostresolver.pay-japi.payments.example");
    }
}
