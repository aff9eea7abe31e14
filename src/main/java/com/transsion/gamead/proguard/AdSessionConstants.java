/*
 * Holds process-wide values: the time this class was first loaded, plus package and version names
 * that start empty.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamecore.util.EncryptSP;

public abstract class AdSessionConstants {

    public static final long startTimeMillis = System.currentTimeMillis();

    public static String appPackageName = "", appVersionName = "";

    static {
        EncryptSP.getString("key_var_id", "");
    }

}
