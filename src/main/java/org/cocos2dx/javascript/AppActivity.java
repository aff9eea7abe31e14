/*
 * Builds the launcher activity's screen as one empty RelativeLayout, then starts, in this order
 * and on the main thread, analytics, the ad SDK, the script's ad bridge and billing. payResult and
 * payFail are static and may be called from any thread. Both hand the script call over to the
 * Cocos2d-x GL thread, so the callback runs after they have returned.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.transsion.gamead.AdInitializer;

import org.cocos2dx.javascript.GoogleIAP.IAPWrapper;
import org.cocos2dx.javascript.adworks.AdManager;
import org.cocos2dx.javascript.analytics.FirebaseManager;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * The game's launcher activity: starts the ad SDK with the "test" section of the config, the
 * script's ad bridge on a layout of its own, and in-app billing. Purchase results reach the script
 * as window['androidCallBack']({type:'payResult', key:"<billingIndex>,<receipt>"}) or
 * {type:'payFail', key:"<billingIndex>"}.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);

        FirebaseManager.instance = new FirebaseManager(this);
        AdInitializer.init(new AdInitializer.Builder(getApplication()).setEnv("test").setDebuggable(true));
        // AdManager gets the very layout that is the content view, so whatever ad views it adds
        // appear on this activity's screen.
        AdManager.getInstance().init(this, layout);
        IAPWrapper.getInstance().init(this);
    }

    public static void payResult(String result) {
        callScript("payResult", result);
    }

    public static void payFail(String billingIndex) {
        callScript("payFail", billingIndex);
    }

    private static void callScript(final String type, final String key) {
        // The script engine is driven from the GL thread, so the eval is queued there rather than
        // run on the caller's thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The receipt is JSON, so the key is quoted as a script string literal.
                Cocos2dxJavascriptJavaBridge.evalString("window['androidCallBack']({type:'" + type + "', key:"
                        + JSONObject.quote(key) + "})");
            }
        });
    }
}
