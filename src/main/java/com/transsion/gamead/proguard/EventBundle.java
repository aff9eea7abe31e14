/*
 * Base of the analytics events. Each instance starts a fresh Bundle holding the session start, ad
 * SDK version, app key, optional variant id, package name and version name. The version, key and
 * variant id are looked up once and cached in static fields that all events share.
 */
package com.transsion.gamead.proguard;

import android.os.Bundle;
import android.text.TextUtils;

import com.transsion.gamead.AdVersionHelper;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.util.EncryptSP;
import appcontext.AppContext;

public abstract class EventBundle {
    public static String adVersion = "";

    public static String appKey = "";

    public static String varId;

    public final Bundle bundle;

    public EventBundle() {
        this.bundle = new Bundle();
        this.bundle.putLong("session", AdSessionConstants.startTimeMillis);
        if (TextUtils.isEmpty(adVersion))
            adVersion = AdVersionHelper.getAdVersion(AppContext.getContext());
        this.bundle.putString("ad_ver", adVersion);
        if (TextUtils.isEmpty(appKey))
            appKey = GameCoreInitializer.get().appKey;
        this.bundle.putString("app_key", appKey);
        // varId is read only once, even when the stored value is empty. In that case it caches ""
        // and var_id is left out of every later event.
        if (varId == null)
            varId = EncryptSP.getString("key_var_id", "");
        if (!TextUtils.isEmpty(varId))
            this.bundle.putString("var_id", varId);
        this.bundle.putString("apkg", AdSessionConstants.appPackageName);
        this.bundle.putString("avn", AdSessionConstants.appVersionName);
    }
}
