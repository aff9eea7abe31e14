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

    private static boolean saved;
    private static Object savedCore, savedHost;

    public static Object getStatic(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** The first restart in a test keeps the core found before it; restoreCore puts it back. */
    public static void restartCore(Application app, String env) throws Exception {
        if (!saved) {
            savedCore = getStatic(GameCoreInitializer.class, "instance");
            savedHost = getStatic(HostEnv.class, "host");
            saved = true;
        }
        setStatic(GameCoreInitializer.class, "instance", null);
        setStatic(HostEnv.class, "host", null);
        GameCoreInitializer.init(new GameCoreInitializer.Builder(app).setEnv(env));
    }

    public static void restoreCore() throws Exception {
        if (saved) {
            setStatic(GameCoreInitializer.class, "instance", savedCore);
            setStatic(HostEnv.class, "host", savedHost);
            saved = false;
        }
    }

    public static void pointHostAt(Application app, String baseUrl) {
        ShadowSystemProperties.override("debug" + app.getPackageName() + ".host", "release");
        System.setProperty("hostresolver.pay-japi.payments.example", baseUrl);
    }

    public static void clearHostSetting() {
        System.clearProperty("hostresolver.pay-japi.payments.example");
    }
}
