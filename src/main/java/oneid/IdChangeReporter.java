/*
 * Serializes the collected id-change records to JSON with Gson and sends that text through
 * TaskRunner.execute on the shared client from ClientHolder, returning its TaskResult.
 */
package oneid;

import com.google.gson.Gson;
import com.transsion.sdk.oneid.data.IdChangeInfo;

import java.util.ArrayList;

public class IdChangeReporter {
    private final ArrayList<IdChangeInfo> changes;

    public IdChangeReporter(ArrayList<IdChangeInfo> changes) {
        this.changes = changes;
    }

    public TaskResult<String> upload() {
        return TaskRunner.execute(ClientHolder.getInstance().getClient(), new Gson().toJson(changes), 0);
    }
}
