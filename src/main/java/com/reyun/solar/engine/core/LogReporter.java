/*
 * Builds one SDK record: createLogReporter starts it with the record event's name and a code, each
 * with adds a field, and track writes the whole record as one JSON object through
 * SolarEngineLogger.info, so it reaches logcat and the log file.
 */
package com.reyun.solar.engine.core;

import com.reyun.solar.engine.tracker.EventType;
import com.reyun.solar.engine.utils.SolarEngineLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class LogReporter {
    public static final String TAG = "LogReporter";

    private final JSONObject record = new JSONObject();

    public static LogReporter createLogReporter(int code) {
        return new LogReporter()
                .put("event_name", EventType.TRACK_EVENT_TYPE_SDK_RECORD.getEventName())
                .put("code", code);
    }

    public LogReporter with(String key, String value) {
        return put(key, value);
    }

    public void track() {
        SolarEngineLogger.info(TAG, record.toString());
    }

    private LogReporter put(String key, Object value) {
        try {
            record.put(key, value);
        } catch (JSONException e) {
            SolarEngineLogger.error(TAG, "Failed to add " + key + " to the record", e);
        }
        return this;
    }
}
