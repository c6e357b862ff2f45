/*
 * Checks GaidGmsUtil against AdvertisingIdServiceStub registered with Robolectric in three cases:
 * a successful fetch, every attempt failing when no service is registered, and an empty ID. Each
 * fetch runs on the executor thread while the test thread idles the main looper, which is what
 * delivers the service connection. The failure cases read logcat through ShadowLog: SE.GaidUtil
 * for the per-attempt timeout lines, and SE.LogReporter for the JSON records that LogReporter
 * writes.
 */
package com.reyun.solar.engine.identifier.gaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.reyun.solar.engine.tracker.EventType;
import com.reyun.solar.engine.utils.SolarEngineLogger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import gms.AdvertisingIdServiceStub;

@RunWith(RobolectricTestRunner.class)
public class GaidGmsUtilTest {
    /**
     * Robolectric gives each test a fresh application. So a service registered in one test is
     * absent in the next, which the no-service test relies on.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Records the listener's call; await idles the main looper, which delivers the service
     * connection, until the fetch on the executor thread is done.
     */
    private static class Result implements OnGetGaidListener {
        /**
         * Whichever callback comes first opens the latch; a fetch calls only one of them.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Both result fields are written on the executor thread and read on the test thread.
         */
        volatile GaidInfo info;
        volatile String failure;

        @Override
        public void onGetSuccess(GaidInfo gaidInfo) {
            info = gaidInfo;
            done.countDown();
        }

        @Override
        public void onGetFailed(String msg) {
            failure = msg;
            done.countDown();
        }

        Result await() throws InterruptedException {
            // This polls in 10 ms slices, idling the main looper between them, for at most 1000
            // rounds. If the fetch has not finished by then, it returns with both fields still
            // null.
            for (int i = 0; i < 1000 && !done.await(10, TimeUnit.MILLISECONDS); i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    private Result fetch(GaidGmsUtil util) throws InterruptedException {
        Result result = new Result();
        // getGaidByGms returns before the result is known, because the work runs on the executor.
        util.getGaidByGms(result);
        return result.await();
    }

    private void registerService(String id, boolean limitAdTracking) {
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "AdvertisingIdService"),
                new AdvertisingIdServiceStub(id, limitAdTracking));
    }

    @Test
    public void fetchesTheIdFromTheService() throws Exception {
        // With limitAdTracking true, the info must report isGaidLimit true and the description
        // "open".
        registerService("38400000-8cf0-11bd-b23e-10b96e40000d", true);

        GaidInfo info = fetch(new GaidGmsUtil(application, 3, 1000)).info;

        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", info.gaid);
        assertTrue(info.isGaidLimit);
        assertEquals("open", info.isGaidLimitDesc);
        assertEquals(1, info.getTimes);
        assertEquals("1", info.getType);
    }

    @Test
    public void noServiceFailsAfterEveryAttemptWithARecordForEach() throws Exception {
        // Clearing logcat keeps other tests' lines out of the counts. config(true) sets the debug
        // flag, which SolarEngineLoggerTest shows lets debug lines reach logcat.
        ShadowLog.clear();
        SolarEngineLogger.config(new AtomicBoolean(true));
        GaidGmsUtil util = new GaidGmsUtil(application, 3, 1000);

        Result result = fetch(util);
        // A second fetch on the same util checks that its timeouts start again at 1000 rather than
        // continuing from 6000.
        fetch(util);

        // When every attempt fails, the listener gets an empty message and no info.
        assertEquals("", result.failure);
        assertNull(result.info);
        StringBuilder timeouts = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SE.GaidUtil")) {
            if (item.msg.contains("getGaidTimeout:")) {
                // The regex keeps only the number after getGaidTimeout: and adds a space. For
                // example, a line with getGaidTimeout:2000 appends "2000 ".
                timeouts.append(item.msg.replaceAll(".*getGaidTimeout:(\\d+).*", "$1 "));
            }
        }
        // Each fetch grows its own timeout from the one given.
        assertEquals("1000 2000 6000 1000 2000 6000 ", timeouts.toString());
        List<ShadowLog.LogItem> records = ShadowLog.getLogsForTag("SE.LogReporter");
        // Six records means one per failed attempt: three attempts times two fetches.
        assertEquals(6, records.size());
        JSONObject record = new JSONObject(records.get(0).msg);
        assertEquals(EventType.TRACK_EVENT_TYPE_SDK_RECORD.getEventName(), record.getString("event_name"));
        assertEquals(20020, record.getInt("code"));
        assertEquals("getGaidByGms", record.getString("function_name"));
        // The record carries the exception message from GooglePlayServicesClient. A null binder is
        // what an unregistered component gives here.
        assertTrue(record.getString("record_msg").contains("without a binder"));
    }

    @Test
    public void anEmptyIdCountsAsNoResult() throws Exception {
        // Logcat is cleared after registration, so only the fetch's own output is checked.
        registerService("", false);
        ShadowLog.clear();

        Result result = fetch(new GaidGmsUtil(application, 2, 1000));

        assertEquals("", result.failure);
        // An empty ID ends in onGetFailed with an empty message, yet it writes no SDK record,
        // unlike the failed binds above.
        assertTrue(ShadowLog.getLogsForTag("SE.LogReporter").isEmpty());
    }
}
