/*
 * Stand-in for the AppLog analytics SDK, which no registry serves. It collects events as the SDK
 * does, each tagged with the app id and channel it was started with, the user's unique id and the
 * header info set so far, but records them as one JSON line each in logcat under the tag "AppLog"
 * instead of uploading them to the vendor's server. Start, resume and pause are recorded there too.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AppLog {
    public static final String TAG = "AppLog";

    private static InitConfig config;
    private static String userUniqueId;
    private static final Map<String, Object> header = new HashMap<>();

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        record("init", "context", context.getClass().getName(),
                "uri_config", initConfig.uriConfig, "enable_play", initConfig.enablePlay,
                "ab_enable", initConfig.abEnable, "auto_start", initConfig.autoStart);
    }

    public static void onResume(Context context) {
        record("resume", "context", context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause", "context", context.getClass().getName());
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void setHeaderInfo(HashMap<String, Object> info) {
        header.putAll(info);
    }

    public static void onEventV3(String event, JSONObject params) {
        record(event, "params", params, "user_unique_id", userUniqueId,
                "header", new JSONObject(header));
    }

    private static void record(String event, Object... keysAndValues) {
        JSONObject line = put(new JSONObject(), "event", event,
                "app_id", config == null ? null : config.appId,
                "channel", config == null ? null : config.channel);
        Log.i(TAG, put(line, keysAndValues).toString());
    }

    /** Puts the given key and value pairs into object and returns it; a null value is left out. */
    static JSONObject put(JSONObject object, Object... keysAndValues) {
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }
}
