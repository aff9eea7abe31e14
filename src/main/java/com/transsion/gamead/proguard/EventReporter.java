/*
 * Sends one analytics event per call using a new Bundle. target and action are always set, result
 * and value only when non-empty, and app_key when the core initializer can supply it.
 */
package com.transsion.gamead.proguard;

import android.os.Bundle;
import android.text.TextUtils;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamecore.GameCoreInitializer;

/**
 * 上报类，用于统一管理上报事件。
 */
public abstract class EventReporter {

    /**
     * 上报方法
     *
     * @param target 事件目标
     * @param action 执行动作
     * @param result 事件参数
     * @param value  事件值
     */
    public static void report(String target, String action, String result, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("target", target);
        bundle.putString("action", action);
        if (!TextUtils.isEmpty(result)) {
            bundle.putString("result", result);
        }
        if (!TextUtils.isEmpty(value)) {
            bundle.putString("value", value);
        }
        try {
            // If reading the app key throws, the event is still sent without it.
            bundle.putString("app_key", GameCoreInitializer.get().appKey);
        } catch (Exception ignore) {
        }
        AnalyticsTracker.trackTrigger(bundle);
    }
}
