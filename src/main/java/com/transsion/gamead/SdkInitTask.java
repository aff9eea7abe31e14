/*
 * Runnable that starts the ad SDK from the stored activity's Application. It sends a
 * pluginInitFirst event, sets AdFlags.callBySupport, builds an AdInitializer.Builder with env,
 * UtSupport.testDevices, the debug flag and the total switch, calls AdInitializer.init, and then
 * sends a PluginInitParams event.
 */
package com.transsion.gamead;

import android.app.Activity;
import android.os.Bundle;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.proguard.AdFlags;
import com.transsion.gamead.proguard.PluginInitParams;

public final class SdkInitTask implements Runnable {
    public final Activity activity;
    public final String env;
    public final boolean debuggable;
    public final boolean totalSwitch;

    public SdkInitTask(Activity activity, String env, boolean debuggable, boolean totalSwitch) {
        this.activity = activity;
        this.env = env;
        this.debuggable = debuggable;
        this.totalSwitch = totalSwitch;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("target", "gamead");
        bundle.putString("action", "pluginInitFirst");
        bundle.putString("pluginVersion", "1.2.1.0");
        AnalyticsTracker.trackTrigger(bundle);
        AdFlags.callBySupport = true;
        // UtSupport.testDevices is read when the task runs, not when it is built.
        AdInitializer.Builder builder = new AdInitializer.Builder(activity.getApplication()).setEnv(env).setTestDeviceIds(UtSupport.testDevices).setDebuggable(debuggable).setTotalSwitch(totalSwitch);
        AdInitializer.init(builder);
        AnalyticsTracker.trackTrigger(new PluginInitParams().bundle);
    }
}
