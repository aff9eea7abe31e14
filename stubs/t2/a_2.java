// Stand-in for the Athena library's event builder (t2): builds an event with its parameters and sends it to AthenaTracker.
package t2;

import android.os.Bundle;

import com.transsion.ga.AthenaTracker;

public final class a_2 {

    private final String name;
    private final int appId;
    private final Bundle params = new Bundle();

    public a_2(String name, int appId) {
        this.name = name;
        this.appId = appId;
    }

    /** Adds the parameters (and the extra ones, when given). */
    public a_2 m(Bundle values, Bundle extras) {
        if (values != null) {
            params.putAll(values);
        }
        if (extras != null) {
            params.putAll(extras);
        }
        return this;
    }

    /** Sends the event. */
    public void k() {
        AthenaTracker.send(name, appId, new Bundle(params));
    }
}
