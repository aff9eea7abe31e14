/*
 * Builds an "adValue" analytics event for one ad target and value. setAdValueDetails then adds the
 * paid amount, its currency and precision, and the response and ad source ids to the same bundle,
 * overwriting any earlier details.
 */
package com.transsion.gamead.proguard;

public final class AdValueEvent extends EventBundle {
    public AdValueEvent(String target, String value) {
        this.bundle.putString("target", target);
        this.bundle.putInt("version_type", 2);
        this.bundle.putString("action", "adValue");
        this.bundle.putString("value", value);
    }

    public final void setAdValueDetails(String currencyCode, long valueMicros, int precisionType, String responseId, String
            adSourceId) {
        this.bundle.putString("currencyCode", currencyCode);
        this.bundle.putLong("valueMicros", valueMicros);
        this.bundle.putInt("precisionType", precisionType);
        this.bundle.putString("responseId", responseId);
        this.bundle.putString("adSourceId", adSourceId);
    }
}
