/*
 * Test helpers that reset the game core's static state and aim its host at a given server.
 * restartCore saves the original GameCoreInitializer instance and HostEnv host once, clears both
 * by reflection and runs init again. restoreCore must then run in teardown to put the saved values
 * back. pointHostAt writes the two settings that carry the host, and clearHostSetting removes only
 * the JVM one.
 */
package com.transsion.gamecore;

import android.app.Application;

import com.transsion.gamecore.httprequest.HostEnv;

import configserver.ConfigServer;

import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game core afresh for one test (its singletons live for the whole sandbox) and points
 * its host at a local server through the settings the code reads.
 */
public final class CoreTestSupport {

    /** The config stand-in's answer that the tests serve. */
    public static final File CONFIG = new File("stubs/configserver/coldstart.json");

    /**
     * Writes a static field by reflection, private ones included. A renamed field fails here at
     * run time with NoSuchFieldException.
     */
    public static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * These fields are shared by every test in the JVM. saved makes only the first restart since
     * the last restoreCore keep the original values, so a second restart in one test cannot save
     * the test's own core over them.
     */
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
        // Overrides an Android system property through Robolectric, keyed by the app's package
        // name. clearHostSetting leaves this one set.
        ShadowSystemProperties.override("debug" + app.getPackageName() + ".host", "release");
        System.setProperty("hostresolver.pay-japi.payments.example", baseUrl);
    }

    /**
     * Started once on first use and never stopped, so every caller in the JVM shares one server.
     */
    private static ConfigServer localServer;

    /** Points the host at a config stand-in server of this JVM, for tests that only need the SDK started. */
    public static void pointHostAtLocalServer(Application app) {
        if (localServer == null) {
            try {
                localServer = ConfigServer.start(0, CONFIG);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        pointHostAt(app, localServer.getBaseUrl());
    }

    /** What a device has and Robolectric leaves out: the network-state permission and a native library dir. */
    public static void prepareDevice(Application app) {
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
    }

    public static void clearHostSetting() {
        System.clearProperty("hostresolver.pay-japi.payments.example");
    }
}
