/*
 * Builds a source_request analytics bundle. The constructor sets the common target and version
 * fields. setResultAndSource adds the result, adds the source only when it is non-empty, and
 * returns this for chaining.
 */
package com.transsion.gamead.proguard;

import android.text.TextUtils;

public final class AdSourceRequestEvent extends EventBundle {

    public AdSourceRequestEvent() {
        bundle.putString("target", "gamead");
        bundle.putInt("version_type", 2);
    }

    public final AdSourceRequestEvent setResultAndSource(String result, String source) {
        bundle.putString("action", "source_request");
        bundle.putString("result", result);
        if (!TextUtils.isEmpty(source)) {
            bundle.putString("source", source);
        }
        return this;
    }
}
