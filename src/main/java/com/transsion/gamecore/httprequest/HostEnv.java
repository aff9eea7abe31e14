/*
 * Picks and caches the base URL for payment API calls. A system property named "debug" + package
 * name + ".host" is read first by reflection. If it holds "debug", "test" or "release", that
 * choice wins; otherwise the builder's env is matched the same way. Any other value falls back to
 * the resolved release host.
 */
package com.transsion.gamecore.httprequest;

import com.transsion.gamecore.GameCoreInitializer;

import java.lang.reflect.InvocationTargetException;

import hostresolver.HostResolver;

public class HostEnv {

    private volatile static String host;

    public static String getHost() {

        // Unsynchronized check, so concurrent first callers may each compute the host. Once a
        // non-null value is stored, later calls return it for the rest of the process.
        if (host == null) {
            GameCoreInitializer initializer = GameCoreInitializer.get();
            String packageName = initializer.application.getPackageName();
            String debugEnv = null;
            try {
                // Calls SystemProperties.get(key, null) through reflection; for package "com.a"
                // the key is "debugcom.a.host". A reflection failure is printed and leaves
                // debugEnv null, so the env setting decides.
                Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, "debug" + packageName + ".host", null);
                if (value instanceof String) {
                    debugEnv = (String) value;
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                     InvocationTargetException e) {
                e.printStackTrace();
            }
            String debugHost = null;
            if ("debug".equals(debugEnv)) {
                debugHost = "https://tpay-japi.payments.example";
            } else if ("test".equals(debugEnv)) {
                debugHost = "https://spay-japi.payments.example";
            } else if ("release".equals(debugEnv)) {
                debugHost = HostResolver.resolve("https://pay-japi.payments.example", true);
            }

            String umuEnv = null;
            if (debugHost == null) {
                umuEnv = initializer.env;
                if ("debug".equals(umuEnv)) {
                    host = "https://tpay-japi.payments.example";
                } else if ("test".equals(umuEnv)) {
                    host = "https://spay-japi.payments.example";
                } else if ("release".equals(umuEnv)) {
                    host = HostResolver.resolve("https://pay-japi.payments.example", true);
                }
            } else {
                host = debugHost;
            }

            if (host == null) {
                host = HostResolver.resolve("https://pay-japi.payments.example", true);
            }

        }
        return host;
    }

}
