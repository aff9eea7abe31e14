// Installs the Play services advertising-id service stand-in under Robolectric, as a device with the store
// (com.android.vending) and Play services (com.google.android.gms) would have it.
package com.google.android.gms.ads.identifier.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.Robolectric;

public final class AdvertisingIdServiceInstaller {

    /**
     * Registers both the store package and AdvertisingIdService's package with the shadow package
     * manager, so code that checks whether they are installed finds them.
     */
    public static void install(Application app) {
        for (String name : new String[]{"com.android.vending", AdvertisingIdService.PACKAGE}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Intent intent = new Intent(AdvertisingIdService.ACTION).setPackage(AdvertisingIdService.PACKAGE);
        // Creates the service through Robolectric's lifecycle, then has the shadow application
        // return that service's binder to bindService calls for this intent, that is, this action
        // together with this package.
        AdvertisingIdService service = Robolectric.buildService(AdvertisingIdService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(AdvertisingIdService.PACKAGE, AdvertisingIdService.class.getName()), service.onBind(intent));
    }
}
