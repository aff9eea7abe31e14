// Stand-in for the maker's core library device info (com.transsion.core.deviceinfo): collects the device's facts.
package com.transsion.core.deviceinfo;

import android.os.Build;
import android.util.Log;

public final class DeviceInfo {

    public static void init() {
        Log.i("CoreDeviceInfo", "init model=" + Build.MODEL + " brand=" + Build.BRAND + " sdk=" + Build.VERSION.SDK_INT);
    }
}
