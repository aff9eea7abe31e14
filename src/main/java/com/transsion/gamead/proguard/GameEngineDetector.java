/*
 * Works out which game engine the host app uses and returns "Cocos", "Unity", "LayaAir" or
 * "Other". It first probes for known engine classes with Class.forName. It then falls back to the
 * file names in the app's native library directory. The first match wins, so a class hit takes
 * priority over any library file.
 */
package com.transsion.gamead.proguard;

import java.io.File;

import appcontext.AppContext;

public abstract class GameEngineDetector {

    public static String detectEngine() {
        //判断是否为Cocos
        try {
            Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
            return "Cocos";
        } catch (ClassNotFoundException ignored) {

        }
        try {
            Class.forName("com.cocos.lib.CocosActivity");
            return "Cocos";
        } catch (ClassNotFoundException ignored) {

        }
        //判断是否为Unity
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
            return "Unity";
        } catch (ClassNotFoundException ignored) {

        }
        try {
            Class.forName("com.unity3d.player.UnityPlayerActivity");
            return "Unity";
        } catch (ClassNotFoundException ignored) {

        }
        // Fall back to the bundled native libraries
        String[] libNames = new File(AppContext.getContext().getApplicationInfo().nativeLibraryDir).list();
        if (libNames != null) {
            // Files are checked in the order list() gives them, which File does not fix; if both a
            // Cocos and a Unity library are present, whichever is listed first decides the result.
            for (String libName : libNames) {
                if ("libgame.so".equals(libName) || "libcocos.so".equals(libName)) {
                    return "Cocos";
                } else {
                    if ("libunity.so".equals(libName)) {
                        return "Unity";
                    } else {
                        if ("liblayaair".equals(libName)) {
                            return "LayaAir";
                        }
                    }
                }
            }
        }

        return "Other";
    }
}
