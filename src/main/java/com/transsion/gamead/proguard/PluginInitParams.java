/*
 * Prefills a pluginInit analytics bundle with the gamead target and a fixed plugin version string.
 */
package com.transsion.gamead.proguard;

public final class PluginInitParams extends EventBundle {
    public PluginInitParams() {
        this.bundle.putString("target", "gamead");
        this.bundle.putString("action", "pluginInit");
        this.bundle.putString("pluginVersion", "1.2.1.0");
    }
}
