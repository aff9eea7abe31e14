/*
 * Keeps the ad cache state for this app: a plan id, a loaded flag, an "ad" folder under the app's
 * files directory, and an extra JSON string with app and SDK versions that is built on first use.
 * It also sends click analytics and hands report work to a shared background executor. clearCache
 * resets the plan id and loaded flag, blanks the stored ad info and deletes the folder.
 */
package com.transsion.gamead.proguard;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import appcontext.AppContext;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.bean.AdInfoBean;
import com.transsion.gamecore.util.EncryptSP;

import java.io.File;

import org.json.JSONObject;

public final class AdInfoCache {

    public final String sourceId;
    public final Context context;
    public ContentResolver contentResolver;
    /**
     * contentResolver and cacheDir stay null when AppContext has no context at construction, which
     * is why clearCache checks cacheDir before deleting.
     */
    public File cacheDir;
    public AdInfoBean adInfo;
    /**
     * Starts empty and goes back to empty in clearCache; reportClick sends whatever value it holds
     * at call time.
     */
    public String planId = "";
    public String extraJson;
    public boolean loaded = false;

    /**
     * sourceId is final and set to empty here, so every click event from reportClick carries an
     * empty source id.
     */
    public AdInfoCache() {
        sourceId = "";
        extraJson = "";
        context = AppContext.getContext();
        if (context != null) {
            contentResolver = context.getContentResolver();
            cacheDir = new File(context.getFilesDir(), "ad");
        }
    }


    /**
     * Builds interstitial event params from the current planId and sourceId, marks them as a click
     * with the result and type, and passes the bundle to AnalyticsTracker.
     */
    public final void reportClick(Integer result, Integer code, int type) {
        EventBundle params = new InterstitialParams(planId, sourceId);
        params.bundle.putString("action", "click");
        // The code key is added only when code is given.
        if (code != null) {
            params.bundle.putInt("code", code);
        }
        params.bundle.putInt("result", result);
        params.bundle.putInt("type", type);
        AnalyticsTracker.trackTrigger(params.bundle);
    }

    /**
     * Returns the cached string once it is non-empty. Otherwise it reads this package's
     * PackageInfo with flags 0 and stores verName, pkg and sdkVer as JSON. If any step throws, the
     * error is logged and extraJson is returned empty or null, so a later call tries again.
     */
    public static String buildExtraJson(AdInfoCache cache) {
        if (!TextUtils.isEmpty(cache.extraJson)) {
            return cache.extraJson;
        }
        try {
            JSONObject extra = new JSONObject();
            PackageInfo packageInfo = cache.context.getPackageManager()
                .getPackageInfo(cache.context.getPackageName(), 0);
            extra.put("verName", packageInfo.versionName);
            extra.put("pkg", packageInfo.packageName);
            extra.put("sdkVer", AdHelper.getVersionName());
            cache.extraJson = extra.toString();
            GameAdLog.info("GAD_Info", "Extra json info =" + cache.extraJson);
        } catch (Exception e) {
            e.printStackTrace();
            GameAdLog.error("GAD_Info", "Extra json error =" + e.getMessage());
        }
        return cache.extraJson;
    }

    /**
     * The planId argument is separate from the field. The report runs on
     * AdTaskDispatcher.executor, so this returns before the report happens.
     */
    public final void reportInBackground(String planId, String eventName) {
        ReportEventTask task = new ReportEventTask(this, eventName, planId);
        AdTaskDispatcher.executor.execute(task);
    }

    public final void clearCache() {
        GameAdLog.secretDebug("GAD_Interstitial", "Clean all ad cache info and file.");
        planId = "";
        loaded = false;
        // The stored ad info is blanked, not removed; the in-memory fields are reset first.
        EncryptSP.putString("adInfo", "");
        if (cacheDir != null && cacheDir.exists()) {
            FileHelper.deletePath(cacheDir.getAbsolutePath());
        }
    }

}
