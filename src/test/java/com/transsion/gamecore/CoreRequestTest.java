/*
 * Checks how RequestApi.syncAdConfig reports the config server's answers through an EncryptCB.
 * Each test runs against a fresh local ConfigServer and a restarted core, and tearDown undoes all
 * three. send passes a RecordingCB and blocks until its end callback, so a single equality checks
 * the full ordered sequence of callbacks and arguments that one request produced.
 */
package com.transsion.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.transsion.gamecore.bean.EncryptCB;
import com.transsion.gamecore.bean.RequestFormat;
import com.transsion.gamecore.httprequest.HeaderDynamicInterceptor;
import com.transsion.gamecore.httprequest.RequestApi;
import com.transsion.gamecore.util.DataParse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import configserver.ConfigServer;

/**
 * EncryptCB's handling of the config service's answers, on the local stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRequestTest {


    private Application app;
    private ConfigServer server;

    /**
     * Flattens each callback into one list, a name followed by its arguments. The list is
     * synchronized because callbacks may come from another thread, and end must come last because
     * it releases the waiting test.
     */
    static final class RecordingCB extends EncryptCB {
        final List<Object> calls = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void successful(boolean succ, int code, String result) {
            calls.add("successful");
            calls.add(succ);
            calls.add(code);
            calls.add(result);
        }

        @Override
        public void unsuccessful(int code, String errMsg, String msg) {
            calls.add("unsuccessful");
            calls.add(code);
            calls.add(msg);
        }

        @Override
        public void end(int state, boolean success) {
            calls.add("end");
            calls.add(state);
            calls.add(success);
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ConfigServer.start(0, CoreTestSupport.CONFIG);
        // The host setting is written before the restart, so the restarted core reads this
        // server's address.
        CoreTestSupport.pointHostAt(app, server.getBaseUrl());
        CoreTestSupport.restartCore(app, "test");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        CoreTestSupport.clearHostSetting();
        CoreTestSupport.restoreCore();
    }

    private RecordingCB send(RequestFormat format) throws InterruptedException {
        RecordingCB cb = new RecordingCB();
        RequestApi.syncAdConfig(format, cb);
        // If end never comes, await returns false after 20 s and the test fails instead of
        // hanging.
        assertTrue(cb.done.await(20, TimeUnit.SECONDS));
        return cb;
    }

    @Test
    public void successAnswerIsDecodedAndEndsSuccessful() throws Exception {
        RecordingCB cb = send(DataParse.requestFormat(Collections.singletonMap("app_key", "k")).requestFormat);

        // The decoded result must equal the served file exactly, read as UTF-8.
        String config = new String(Files.readAllBytes(CoreTestSupport.CONFIG.toPath()), "UTF-8");
        assertEquals(List.of("successful", true, EncryptCB.CODE_SUCCESS, config, "end", EncryptCB.STATE_SUCCESSFUL, true), cb.calls);
        // The server recorded the body it decoded from the request, which is the map given to
        // DataParse, as JSON.
        assertEquals("{\"app_key\":\"k\"}", server.coldStartRequests.get(0));
    }

    @Test
    public void otherStatusHttpErrorAndNoServerAreFailures() throws Exception {
        RequestFormat undecodable = new RequestFormat();
        undecodable.data = "%%";
        RecordingCB cb = send(undecodable);
        // Arrays.asList is used because the expected list holds null, which List.of rejects. The
        // answer comes through successful with succ false, and end still gets STATE_SUCCESSFUL
        // with success false.
        assertEquals(Arrays.asList("successful", false, 0, null, "end", EncryptCB.STATE_SUCCESSFUL, false), cb.calls);

        cb = send(new RequestFormat());
        // An empty RequestFormat draws a 400, which arrives through unsuccessful, and end reports
        // STATE_UNSUCCESSFUL.
        assertEquals(List.of("unsuccessful", 400, "Bad request", "end", EncryptCB.STATE_UNSUCCESSFUL, false), cb.calls);

        // A header value the request refuses fails that request and leaves add() free.
        HeaderDynamicInterceptor.add("X-Name", "\u00e9");
        assertEquals("unsuccessful", send(new RequestFormat()).calls.get(0));
        // A daemon thread lets a blocked add time out at the join and fail the assertion without
        // keeping the JVM alive.
        Thread add = new Thread(() -> HeaderDynamicInterceptor.add("X-Name", "e"));
        add.setDaemon(true);
        add.start();
        add.join(5000);
        assertFalse(add.isAlive());

        server.stop();
        cb = send(DataParse.requestFormat(Collections.singletonMap("app_key", "k")).requestFormat);
        // With no server listening the code is -1. The message at index 2 is not compared, and end
        // reports STATE_FAILURE.
        assertEquals("unsuccessful", cb.calls.get(0));
        assertEquals(-1, cb.calls.get(1));
        assertEquals(List.of("end", EncryptCB.STATE_FAILURE, false), cb.calls.subList(3, 6));
    }
}
