// Stand-in for the Cocos2d-x engine's Cocos2dxHelper. There is no GL thread without the engine, so
// a task handed to runOnGLThread runs at once on the caller's thread.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(final Runnable runnable) {
        // Unlike the engine, which queues the task for later, the task finishes before this
        // returns and its exceptions reach the caller.
        runnable.run();
    }
}
