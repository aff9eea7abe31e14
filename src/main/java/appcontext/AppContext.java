/*
 * Keeps the process's Application in a static volatile field, so code with no context of its own,
 * such as TrackerChannel, can reach one after init.
 */
package appcontext;

import android.app.Application;
import android.content.Context;

/**
 * The one process-wide holder of the application context. GameCoreInitializer.init sets it.
 */
public final class AppContext {

    private static volatile Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * Null until setApplication has run.
     */
    public static Context getContext() {
        return application;
    }
}
