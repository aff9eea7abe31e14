package com.transsion.gamecore.httprequest;

import com.transsion.gamecore.GameCoreInitializer;

import java.lang.reflect.InvocationTargetException;

import hostresolver.HostResolver;

public class HostEnv {

    private volatile static String host;

    /**
     * Resolution order: the system property "debug<package>.host", then initializer.env, then the
     * release host. For example, package com.example.game reads "debugcom.example.game.host".
     */
    public static String getHost() {

        // The check is unsynchronized, so concurrent first calls may each compute the host. The
        // last write wins.
        if (host == null) {
            GameCoreInitializer initializer = GameCoreInitializer.get();
            String temp1 = initializer.application.getPackageName();
            String temp2 = null;
            try {
                // Reflection failures are swallowed, and the property is then treated as unset.
                Object object = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, "debug" + temp1 + ".host", null);
                if (object instanceof String) {
                    temp2 = (String) object;
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                     InvocationTargetException e) {
                e.printStackTrace();
            }
            String temp3 = null;
            // Values other than "debug", "test" or "release" fall through to the env setting.
            if ("debug".equals(temp2)) {
                temp3 = "https://tpay-japi.payments.example";
            } else if ("test".equals(temp2)) {
                temp3 = "https://spay-japi.payments.example";
            } else if ("release".equals(temp2)) {
                temp3 = HostResolver.resolve("https://pay-japi.payments.example", true);
            }

            String umuEnv = null;
            if (temp3 == null) {
                umuEnv = initializer.env;
                if ("debug".equals(umuEnv)) {
                    host = "https://tpay-japi.payments.example";
                } else if ("test".equals(umuEnv)) {
                    host = "https://spay-japi.payments.example";
                } else if ("release".equals(umuEnv)) {
                    host = HostResolver.resolve("https://pay-japi.payments.example", true);
                }
            } else {
                host = temp3;
            }

            // Catches an unset or unrecognised env, or a release lookup that returned null.
            if (host == null) {
                host = HostResolver.resolve("https://pay-japi.payments.example", true);
            }

        }
        return host;
    }

}
