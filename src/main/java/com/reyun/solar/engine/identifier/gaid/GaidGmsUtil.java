/*
 * Fetches the Google advertising ID on a background thread through GooglePlayServicesClient,
 * retrying up to maxGetTimes with a growing timeout, and reports the result to an
 * OnGetGaidListener. The loop stops at the first non-empty ID. It then packs the ID, the limit
 * flag, timings and attempt count into a GaidInfo for onGetSuccess, or calls onGetFailed("") when
 * every attempt came back empty or threw.
 */
package com.reyun.solar.engine.identifier.gaid;

import android.content.Context;
import android.os.SystemClock;

import com.reyun.solar.engine.core.LogReporter;
import com.reyun.solar.engine.utils.ExecutorManager;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.SolarEngineLogger;

/**
 * @Desp: GA_Id 的工具类
 */
public class GaidGmsUtil {
    public static final String TAG = "GaidUtil";

    public final Context context;

    /**
     * 最大重试次数
     */
    public final int maxGetTimes;
    /**
     * The first attempt's timeout; each fetch grows its own copy, so this stays as given.
     */
    public long getGaidTimeout;

    public GaidGmsUtil(Context context, int maxRetryTimes, long timeout) {
        this.context = context;
        this.maxGetTimes = maxRetryTimes;
        this.getGaidTimeout = timeout;
    }

    /**
     * 异步获取GAID
     *
     * @param listener 获取GAID成功与否的回调
     */
    public void getGaidByGms(OnGetGaidListener listener){
        // The callback runs on the executor thread, not on the caller's thread.
        ExecutorManager.executorCommon(
                () -> fetchGaidByGms(listener)
        );
    }

    private void fetchGaidByGms(OnGetGaidListener listener){
        SolarEngineLogger.debug(TAG, "getGaidByGms start get GAID.");
        long startTime = SystemClock.elapsedRealtime();
        // These stay at 0 unless an attempt succeeds; getTimes is then the 1-based number of that
        // attempt.
        int getTimes = 0;
        long getGaidTimeDuration = 0;
        boolean gpsLimit = false;
        String gaid = "";
        long timeout = getGaidTimeout;
        // If maxGetTimes is 0 or less the loop never runs, gaid stays empty and the listener gets
        // onGetFailed.
        for (int i = 1; i <= maxGetTimes; i++) {
            try {
                // This fetch's timeout is multiplied by the attempt number, so a start of 1000
                // gives 1000, then 2000, then 6000 over three attempts.
                timeout = timeout * i;
                SolarEngineLogger.debug(TAG, "getGaidByGms 第" + i + "次获取" + " getGaidTimeout:"
                        + timeout + " maxGetTimes:" + maxGetTimes);
                long currentTime = SystemClock.elapsedRealtime();
                GooglePlayServicesClient.GooglePlayServicesInfo googlePlayServicesInfo = GooglePlayServicesClient
                        .getGooglePlayServicesInfo(context,timeout);
                // A device with tracking disabled yields true here, which is written out below as
                // "open".
                gpsLimit = !googlePlayServicesInfo.isTrackingEnabled();
                gaid = googlePlayServicesInfo.getGpsAdid();
                if (Objects.isNotEmpty(gaid)) {
                    getTimes = i;
                    getGaidTimeDuration = SystemClock.elapsedRealtime() - currentTime;
                    SolarEngineLogger.debug(TAG, "getGaidByGms 第" + i + "次获取" + " 获取完成 获取时间:"
                            + getGaidTimeDuration + " gaid:" + gaid);
                    break;
                }
            } catch (Exception e) {
                // A failed attempt is logged and reported under code 20020, then the loop goes on
                // to the next attempt.
                SolarEngineLogger.debug(TAG, "getGaidByGms err", e);
                LogReporter.createLogReporter(20020
                        ).with("record_msg", e.toString()
                        ).with("function_name", "getGaidByGms"
                        ).track();
            }
        }

        if (Objects.isNotEmpty(gaid)){
            GaidInfo gaidInfo = new GaidInfo();
            gaidInfo.gaid = gaid;
            gaidInfo.isGaidLimitDesc = gpsLimit ? "open" : "close";
            gaidInfo.isGaidLimit = gpsLimit;
            // Covers every attempt including failed ones, while currentTimeDuration covers only
            // the successful call.
            gaidInfo.allDuration = SystemClock.elapsedRealtime() - startTime;
            gaidInfo.currentTimeDuration = getGaidTimeDuration;
            gaidInfo.getTimes = getTimes;
            gaidInfo.getType = "1";
            if (Objects.isNotNull(listener)) {
                listener.onGetSuccess(gaidInfo);
            }
        } else if (Objects.isNotNull(listener)) {
            listener.onGetFailed("");
        }
    }

}
