/*
 * Analytics event with target "native". Its value defaults to the current native ad unit id or
 * takes a caller-given value.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.AdUnitIds;

public final class NativeEvent extends AdAnalyticsBuilder {

    public NativeEvent() {
        this.bundle.putString("target", "native");
        this.bundle.putString("value", AdUnitIds.getNativeUnitId());
    }

    public NativeEvent(String value) {
        this.bundle.putString("target", "native");
        this.bundle.putString("value", value);
    }

}
