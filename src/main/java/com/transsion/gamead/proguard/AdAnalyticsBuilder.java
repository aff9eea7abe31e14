/*
 * Builds ad analytics event bundles by changing one inherited bundle in place. The constructor
 * sets the ad source name. Each event method writes an action and the fields that event needs,
 * removes the optional fields it does not need, and returns this so callers can read .bundle and
 * pass it to AnalyticsTracker.trackTrigger. Because the same bundle is reused, these removals keep
 * one event's result, code, msg, adSourceId, hsInfo or responseId out of the next event. No method
 * removes source or type, so a type set by a load or call-load method stays in later events.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.adconfig.AdConfigHelper;

public abstract class AdAnalyticsBuilder extends EventBundle {

    public AdAnalyticsBuilder() {
        // Set once per builder and never removed, so every event from this builder carries the
        // source name read at construction.
        bundle.putString("source", AdConfigHelper.getAdSourceName());
    }


    /**
     * Load success with result 1, the ad type and the response ID. Example: after loadFailed(3,
     * "x", 1), this call removes code and msg, leaving action load, result 1, type and responseId
     * alongside source.
     */
    public final AdAnalyticsBuilder loadSuccessWithId(int adType, String id) {
        bundle.putString("action", "load");
        bundle.putString("responseId", id);
        bundle.putInt("result", 1);
        bundle.remove("code");
        bundle.remove("msg");
        bundle.putInt("type", adType);
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        return this;
    }

    /**
     * Like loadSuccessWithId, but it also removes responseId so an ID from an earlier event cannot
     * carry over.
     */
    public final AdAnalyticsBuilder loadSuccess(int adType) {
        bundle.putString("action", "load");
        bundle.putInt("result", 1);
        bundle.remove("code");
        bundle.remove("msg");
        bundle.putInt("type", adType);
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        bundle.remove("responseId");
        return this;
    }

    /**
     * Clicks have no outcome, so result is removed as well; only action, plus the untouched source
     * and type, remain among the managed keys.
     */
    public final AdAnalyticsBuilder click() {
        bundle.putString("action", "click");
        bundle.remove("result");
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        bundle.remove("responseId");
        return this;
    }

    /**
     * Show failure with result 0 and the caller's code and message; the per-ad extras are cleared.
     */
    public final AdAnalyticsBuilder showFailed(int code, String msg) {
        bundle.putString("action", "show");
        bundle.putInt("result", 0);
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        bundle.remove("responseId");
        return this;
    }

    /**
     * Uses the separate action onShowPrice and stores the price text under hsInfo, with no result
     * field.
     */
    public final AdAnalyticsBuilder showPrice(String priceInfo) {
        bundle.putString("action", "onShowPrice");
        bundle.putString("hsInfo", priceInfo);
        bundle.remove("result");
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("responseId");
        return this;
    }

    /**
     * Show success with result 1 and every optional field cleared.
     */
    public final AdAnalyticsBuilder showSuccess() {
        bundle.putString("action", "show");
        bundle.putInt("result", 1);
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("responseId");
        bundle.remove("hsInfo");
        return this;
    }

    public final AdAnalyticsBuilder clickWithId(String id) {
        bundle.putString("action", "click");
        bundle.putString("responseId", id);
        bundle.remove("result");
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        return this;
    }

    public final AdAnalyticsBuilder close() {
        bundle.putString("action", "close");
        bundle.remove("result");
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        bundle.remove("responseId");
        return this;
    }

    /**
     * Reward event; like close, it keeps only action among the per-event keys.
     */
    public final AdAnalyticsBuilder getReward() {
        bundle.putString("action", "getReward");
        bundle.remove("result");
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        bundle.remove("responseId");
        return this;
    }

    /**
     * Show success naming the ad source; responseId is removed rather than kept from an earlier
     * load.
     */
    public final AdAnalyticsBuilder showSuccessWithSource(String adSourceId) {
        bundle.putString("action", "show");
        bundle.putInt("result", 1);
        bundle.putString("adSourceId", adSourceId);
        bundle.remove("responseId");
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("hsInfo");
        return this;
    }

    /**
     * Load failure with result 0, code, message and ad type; each key is touched once, so the
     * order of puts and removes does not matter.
     */
    public final AdAnalyticsBuilder loadFailed(int code, String msg, int adType) {
        bundle.putString("action", "load");
        bundle.putInt("result", 0);
        bundle.putInt("code", code);
        bundle.putInt("type", adType);
        bundle.putString("msg", msg);
        bundle.remove("adSourceId");
        bundle.remove("responseId");
        bundle.remove("hsInfo");
        return this;
    }

    /**
     * Load success that carries price info in hsInfo instead of a response ID.
     */
    public final AdAnalyticsBuilder loadSuccessWithInfo(int adType, String priceInfo) {
        bundle.putString("action", "load");
        bundle.putString("hsInfo", priceInfo);
        bundle.putInt("result", 1);
        bundle.remove("code");
        bundle.remove("msg");
        bundle.putInt("type", adType);
        bundle.remove("adSourceId");
        bundle.remove("responseId");
        return this;
    }

    /**
     * The banner controller calls this with -60, -61 or -62 when it cannot start a load; the event
     * carries a code but no msg or result.
     */
    public final AdAnalyticsBuilder userLoadFail(int code) {
        bundle.putString("action", "userLoadFail");
        bundle.putInt("code", code);
        bundle.remove("result");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        bundle.remove("responseId");
        return this;
    }

    public final AdAnalyticsBuilder closeWithId(String id) {
        bundle.putString("action", "close");
        bundle.putString("responseId", id);
        bundle.remove("result");
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        return this;
    }

    /**
     * Load failure that also records the response ID of the failed request.
     */
    public final AdAnalyticsBuilder loadFailedWithId(int code, String msg, int adType, String id) {
        bundle.putString("action", "load");
        bundle.putInt("result", 0);
        bundle.putInt("code", code);
        bundle.putInt("type", adType);
        bundle.putString("msg", msg);
        bundle.putString("responseId", id);
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        return this;
    }

    /**
     * Show success with both IDs; adSourceId comes first and the response ID second.
     */
    public final AdAnalyticsBuilder showSuccessWithIds(String adSourceId, String id) {
        bundle.putString("action", "show");
        bundle.putInt("result", 1);
        bundle.putString("adSourceId", adSourceId);
        bundle.putString("responseId", id);
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("hsInfo");
        return this;
    }

    /**
     * The action here is onCallLoad, which differs from the callLoad action written by callLoad
     * and callLoadWithType.
     */
    public final AdAnalyticsBuilder callLoadWithInfo(int adType, String info) {
        bundle.putString("action", "onCallLoad");
        bundle.putInt("type", adType);
        bundle.putString("hsInfo", info);
        bundle.remove("result");
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("responseId");
        return this;
    }
    /**
     * Same shape as userLoadFail, but with action userShowFail.
     */
    public final AdAnalyticsBuilder userShowFail(int code) {
        bundle.putString("action", "userShowFail");
        bundle.putInt("code", code);
        bundle.remove("result");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        bundle.remove("responseId");
        return this;
    }
    public final AdAnalyticsBuilder clickWithInfo(String priceInfo) {
        bundle.putString("action", "click");
        bundle.putString("hsInfo", priceInfo);
        bundle.remove("result");
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("responseId");
        return this;
    }
    /**
     * The first parameter is stored under hsInfo; the other fields match loadFailed.
     */
    public final AdAnalyticsBuilder loadFailedWithInfo(String string, int code, String msg, int adType) {
        bundle.putString("action", "load");
        bundle.putString("hsInfo", string);
        bundle.putInt("result", 0);
        bundle.putInt("code", code);
        bundle.putInt("type", adType);
        bundle.putString("msg", msg);
        bundle.remove("adSourceId");
        bundle.remove("responseId");
        return this;
    }
    public final AdAnalyticsBuilder callShow() {
        bundle.putString("action", "callShow");
        bundle.remove("result");
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        bundle.remove("responseId");
        return this;
    }
    /**
     * Takes info first and adSourceId second, the reverse of the ID position in
     * showSuccessWithIds; swapping the arguments would put the source into hsInfo.
     */
    public final AdAnalyticsBuilder showSuccessWithInfo(String info, String adSourceId) {
        bundle.putString("action", "show");
        bundle.putInt("result", 1);
        bundle.putString("adSourceId", adSourceId);
        bundle.putString("hsInfo", info);
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("responseId");
        return this;
    }
    /**
     * Show failure that keeps the response ID of the ad that failed.
     */
    public final AdAnalyticsBuilder showFailedWithId(int code, String msg, String id) {
        bundle.putString("action", "show");
        bundle.putInt("result", 0);
        bundle.putInt("code", code);
        bundle.putString("responseId", id);
        bundle.putString("msg", msg);
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        return this;
    }
    public final AdAnalyticsBuilder showFailedWithInfo(String info, int code, String msg) {
        bundle.putString("action", "show");
        bundle.putString("hsInfo", info);
        bundle.putInt("result", 0);
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        bundle.remove("adSourceId");
        bundle.remove("responseId");
        return this;
    }
    /**
     * Writes type together with action callLoad; callLoad() writes the same action but leaves any
     * earlier type in place.
     */
    public final AdAnalyticsBuilder callLoadWithType(int adType) {
        bundle.putString("action", "callLoad");
        bundle.putInt("type", adType);
        bundle.remove("result");
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        bundle.remove("responseId");
        return this;
    }
    public final AdAnalyticsBuilder callLoad() {
        bundle.putString("action", "callLoad");
        bundle.remove("result");
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("hsInfo");
        bundle.remove("responseId");
        return this;
    }
    /**
     * Action onCallShow with info in hsInfo, which differs from the callShow action.
     */
    public final AdAnalyticsBuilder callShowWithInfo(String info) {
        bundle.putString("action", "onCallShow");
        bundle.putString("hsInfo", info);
        bundle.remove("result");
        bundle.remove("code");
        bundle.remove("msg");
        bundle.remove("adSourceId");
        bundle.remove("responseId");
        return this;
    }
}
