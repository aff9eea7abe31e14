/*
 * Tests the advertising ID lookup and the upload of ID changes. The lookup must run off the main
 * thread, so advertisingIdOffMainThread runs it on a worker while the test thread keeps idling the
 * main looper, where the service connection is delivered. The upload test starts its own
 * ConfigServer and restarts the core, and undoes both in finally.
 */
package oneid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.ads.identifier.service.AdvertisingIdServiceInstaller;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.transsion.gamecore.CoreTestSupport;
import com.transsion.sdk.oneid.data.IdChangeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class CoreOneIdTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the lookup on a worker thread while the main looper delivers the service connection. */
    private String advertisingIdOffMainThread() throws Exception {
        FutureTask<String> task = new FutureTask<>(() -> AdvertisingIdClient2.getAdvertisingInfo(app).getAdvertisingId());
        new Thread(task).start();
        // Robolectric runs the main looper only when it is idled, so without this loop the worker
        // would wait for a connection that is never delivered. A failure in the worker comes out
        // of get as an ExecutionException.
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }

    @Test
    public void advertisingIdComesFromPlayServicesOffTheMainThread() throws Exception {
        // Without this install the lookup fails, as the next test shows.
        AdvertisingIdServiceInstaller.install(app);

        String id = advertisingIdOffMainThread();

        assertFalse(id.isEmpty());
        // A second lookup gives the same ID.
        assertEquals(id, advertisingIdOffMainThread());
        // The test body runs on the main thread, where the lookup is refused.
        assertThrows(IllegalStateException.class, () -> AdvertisingIdClient2.getAdvertisingInfo(app));
    }

    @Test
    public void advertisingIdFailsWithoutPlayStore() {
        ExecutionException e = assertThrows(ExecutionException.class, this::advertisingIdOffMainThread);
        assertTrue(e.getCause() instanceof PackageManager.NameNotFoundException);
    }

    @Test
    public void idChangesAreUploadedToTheService() throws Exception {
        ConfigServer server = ConfigServer.start(0, CoreTestSupport.CONFIG);
        try {
            CoreTestSupport.pointHostAt(app, server.getBaseUrl());
            CoreTestSupport.restartCore(app, "test");
            ArrayList<IdChangeInfo> changes = new ArrayList<>();
            changes.add(new IdChangeInfo("gaid", "old-id", "new-id"));

            TaskResult<String> result = new IdChangeReporter(changes).upload();

            assertTrue(result.isSuccess());
            assertEquals(1, JsonParser.parseString(result.data).getAsJsonObject().get("count").getAsInt());
            // The server received the change list exactly as Gson serializes it, and its answer
            // counts one change.
            assertEquals(new Gson().toJson(changes), server.idChangeUploads.get(0));
        } finally {
            server.stop();
            CoreTestSupport.clearHostSetting();
            CoreTestSupport.restoreCore();
        }
    }
}
