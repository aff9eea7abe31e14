/*
 * Keeps the offline ad config in encrypted preferences. The constructor restores sourceType from
 * the stored JSON. applyOfflineConfig stores a new config, refreshes sourceType and, when a planId
 * is present, points the shared ps session at the new ad. If the stored text cannot be parsed,
 * only an error is logged and sourceType stays null.
 */
package com.transsion.gamead.proguard;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.transsion.gamead.bean.AdInfoBean;
import com.transsion.gamecore.util.EncryptSP;

import org.json.JSONObject;

import java.io.File;

/**
 * The local (offline) ad config. The cloud answer's offline object is stored under
 * LocalAdConfigInfo; its version goes out as offVersion with the next config request.
 */
public final class LocalAdConfigManager {

    /** Source type of the stored config, null when it names none. */
    public Integer sourceType;

    public LocalAdConfigManager() {
        String stored = EncryptSP.getString("LocalAdConfigInfo", "");
        if (!TextUtils.isEmpty(stored)) {
            try {
                readSourceType(new JSONObject(stored));
            } catch (Exception e) {
                GameAdLog.error("GAD_Info", "Can not parse local ad config.");
            }
        }
    }

    private void readSourceType(JSONObject config) {
        if (config.has("sourceType")) {
            // Only a key that is present sets sourceType, so a config without one keeps the
            // previous value; optInt gives 0 for a non-numeric value.
            sourceType = config.optInt("sourceType");
        }
    }

    /**
     * Stores the offline config and hands its ad info to the ps session, whose page reads it.
     */
    public final void applyOfflineConfig(JSONObject offline) {
        GameAdLog.secretDebug("GAD_Info", "Offline config = " + offline);
        EncryptSP.putString("LocalAdConfigInfo", offline.toString());
        readSourceType(offline);
        AdInfoBean adInfo = new Gson().fromJson(offline.toString(), AdInfoBean.class);
        // Without a planId, the session keeps its previous ad and loaded state.
        if (!TextUtils.isEmpty(adInfo.planId)) {
            AdInfoCache session = AdSingletons.instance.session;
            session.adInfo = adInfo;
            session.planId = adInfo.planId;
            // The offline ad counts as loaded once its files are in filesDir/ad/<planId>.
            session.loaded = session.cacheDir != null && new File(session.cacheDir, adInfo.planId).exists();
        }
    }
}
