// Stand-in for the maker's core library app info (com.transsion.core.utils): the running app's package and version.
package com.transsion.core.utils;

import android.content.Context;

public final class AppInfoUtil {

    private static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    /** The version code, or 0 when the package cannot be read. */
    public static long getAppVersion() {
        Context ctx = context();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }
}
