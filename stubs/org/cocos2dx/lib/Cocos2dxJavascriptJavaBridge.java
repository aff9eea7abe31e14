// Stand-in for the Cocos2d-x engine's Java-to-script bridge. Without the engine there is no script
// to run, so evalString logs the script it was given and keeps it for a caller to read.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> scripts = new ArrayList<>();

    public static int evalString(String script) {
        Log.i("Cocos2dxJsBridge", "evalString: " + script);
        synchronized (scripts) {
            scripts.add(script);
        }
        // The engine runs the script; here none runs and 1 always returns.
        return 1;
    }

    /** The scripts evaluated so far, in order. */
    public static List<String> getEvaluatedScripts() {
        synchronized (scripts) {
            return new ArrayList<>(scripts);
        }
    }
}
