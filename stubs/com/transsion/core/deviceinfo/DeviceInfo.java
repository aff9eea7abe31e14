// Stand-in for the maker's core library device info (com.transsion.core.deviceinfo): collects the device's facts.
package com.transsion.core.deviceinfo;

import android.os.Build;
import android.util.Log;

public final class DeviceInfo {

    public static volatile String model;
    public static volatile String brand;
    public static volatile int sdkInt;

    public static void init() {
        model = Build.MODEL;
        brand = Build.BRAND;
        sdkInt = Build.VERSION.SDK_INT;
        Log.i("CoreDeviceInfo", "init model=" + model + " brand=" + brand + " sdk=" + sdkInt);
    }
}
