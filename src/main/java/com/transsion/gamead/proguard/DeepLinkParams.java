/*
 * Event bundle for a deeplink action; entries from the passed bundle are added last, so a
 * same-named key such as action overrides these defaults.
 */
package com.transsion.gamead.proguard;

import android.os.Bundle;

public final class DeepLinkParams extends EventBundle {

    public DeepLinkParams(Bundle bundle) {
        this.bundle.putString("target", "gamead");
        this.bundle.putInt("version_type", 2);

        this.bundle.putString("action", "deeplink");

        if (bundle != null) {
            this.bundle.putAll(bundle);
        }
    }
}
