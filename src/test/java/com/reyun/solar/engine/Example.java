/*
 * The example a new user runs (see README.md): it does the host's part, registering the stubs/
 * advertising ID stand-in with Robolectric, then uses the SDK's public calls and prints what they
 * give. It is named so that the plain test run leaves it out.
 */
package com.reyun.solar.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.reyun.solar.engine.identifier.gaid.GaidGmsUtil;
import com.reyun.solar.engine.identifier.gaid.GaidInfo;
import com.reyun.solar.engine.identifier.gaid.OnGetGaidListener;
import com.reyun.solar.engine.partner.PartnerSDK;
import com.reyun.solar.engine.partner.PartnerSDKInfo;
import com.reyun.solar.engine.tracker.EventType;
import com.reyun.solar.engine.utils.SolarEngineLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import gms.AdvertisingIdServiceStub;

/**
 * Robolectric simulates the Application, bindService and the main looper on the JVM, so the SDK's
 * Android calls run here.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ShadowApplication host = shadowOf(application);
        // The Play services component is mapped to AdvertisingIdServiceStub, so the bind in
        // GooglePlayServicesClient receives its binder. The stub answers with this ID and with
        // limit-ad-tracking off.
        host.setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "AdvertisingIdService"),
                new AdvertisingIdServiceStub("6f1c2d3e-0000-4a5b-9c8d-example00001", false));
        // onServiceConnected is called inside bindService itself, so the connection arrives
        // without idling the main looper. GaidGmsUtilTest idles the looper instead.
        host.setBindServiceCallsOnServiceConnectedDirectly(true);

        // File logging is enabled before the fetch, so what the SDK logs during it is in the file
        // printed at the end.
        SolarEngineLogger.setFileLoggingEnabled(true, application);

        CountDownLatch done = new CountDownLatch(1);
        // These are the same arguments GaidGmsUtilTest uses: three attempts, with 1000 ms as the
        // first attempt's timeout.
        new GaidGmsUtil(application, 3, 1000).getGaidByGms(new OnGetGaidListener() {
            @Override
            public void onGetSuccess(GaidInfo info) {
                System.out.println("GAID: " + info.gaid + ", limited: " + info.isGaidLimit
                        + " (" + info.isGaidLimitDesc + "), attempt " + info.getTimes + ", type "
                        + info.getType + ", " + info.allDuration + " ms in all, "
                        + info.currentTimeDuration + " ms for the attempt");
                done.countDown();
            }

            @Override
            public void onGetFailed(String msg) {
                System.out.println("GAID failed: \"" + msg + "\"");
                done.countDown();
            }
        });
        // The listener runs on the executor thread, and this waits for it for at most 30 s. If
        // neither callback comes in time, the run goes on without a GAID line.
        done.await(30, TimeUnit.SECONDS);

        PartnerSDKInfo partnerInfo = new PartnerSDKInfo();
        // The read-back check compares by identity. DUMMY is never set in this run, so its lookup
        // shows what an unset partner gives.
        PartnerSDK.setPartnerInfo(PartnerSDK.SOLAR_ENGINE, partnerInfo);
        System.out.println("Partner info set for SOLAR_ENGINE and read back: "
                + (PartnerSDK.getPartnerInfo(PartnerSDK.SOLAR_ENGINE) == partnerInfo)
                + "; for DUMMY: " + PartnerSDK.getPartnerInfo(PartnerSDK.DUMMY));

        // Per EventTypeTest, _appStart and _appPur map to their own types, userAdd maps to
        // TRACK_EVENT_TYPE_USER_SET, and _appCrash falls back to TRACK_EVENT_TYPE_CUSTOM_EVENT.
        for (String name : new String[]{"_appStart", "_appPur", "userAdd", "_appCrash"}) {
            EventType type = EventType.getEventType(name);
            System.out.println("Event " + name + " -> " + type + " (" + type.getEventName() + ")");
        }

        System.out.println("Log file: " + SolarEngineLogger.getCurrentLogFilePath());
        // This prints the lines written to today's file during the run.
        for (String line : Files.readAllLines(Paths.get(SolarEngineLogger.getCurrentLogFilePath()))) {
            System.out.println("  " + line);
        }
    }
}
