/*
 * Forwards ad events to the game's JavaScript by evaluating calls to window['androidCallBack'] on
 * the GL thread. Each call passes an event type, and close events also pass the ad type as key.
 * Log events go to FirebaseManager instead.
 */
package org.cocos2dx.javascript.adworks;

import org.cocos2dx.javascript.analytics.FirebaseManager;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

class JsAdListener implements IAdListener {
    @Override
    public void intertitialClosed(final String type) {
        // Script evaluation is posted to the GL thread instead of running on the caller's thread.
        Cocos2dxHelper.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                // The type is inserted between single quotes as given; for example, "level_end"
                // yields {type:'InterstitialClose', key:'level_end'}.
                Cocos2dxJavascriptJavaBridge.evalString("window['androidCallBack']({type:'InterstitialClose', key:'" + type + "'})");
            }
        });

    }

    @Override
    public void intertitialLoaded() {

        Cocos2dxHelper.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window['androidCallBack']({type:'intertitialLoaded'})");
            }
        });
    }

    @Override
    public void logEvent(String eventName, String params) {

        FirebaseManager.instance.logEvent(eventName, params);
    }

    @Override
    public void rewardClosed(final String type, final boolean reward) {
        // A close without a reward sends nothing, so the script hears only rewardComplete, and
        // only when a reward was earned.
        if (!reward) {
            return;
        }

        Cocos2dxHelper.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window['androidCallBack']({type:'rewardComplete', key:'" + type + "'})");
            }
        });

    }

    @Override
    public void rewardLoaded() {

        Cocos2dxHelper.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window['androidCallBack']({type:'rewardLoaded'})");
            }
        });

    }
}
