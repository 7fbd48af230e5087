/*
 * Stand-in for the AppLog analytics SDK, which no registry serves: the game-play, ad and coin
 * reports. Each event holds the caller's extra map and then its own arguments, and is recorded
 * through AppLog.onEventV3.
 */
package com.bytedance.applog;

import org.json.JSONObject;

import java.util.HashMap;

public class WhalerGameHelper {

    /** How a finished play ended. */
    public enum Result {
        SUCCESS, FAIL, QUIT
    }

    public static void gameInitInfo(int parentType, String gid, int gtype, HashMap<String, String> extra) {
        report("game_init_info", extra, "parent_type", parentType, "gid", gid, "gtype", gtype);
    }

    public static void startPlay(String gid, HashMap<String, String> extra) {
        report("start_play", extra, "gid", gid);
    }

    public static void endPlay(String gid, Result result, int duration, HashMap<String, String> extra) {
        report("end_play", extra, "gid", gid, "result", result.name().toLowerCase(),
                "duration", duration);
    }

    public static void levelUp(int duration, int type, String gid, int glevel, HashMap<String, String> extra) {
        report("level_up", extra, "duration", duration, "type", type, "gid", gid, "glevel", glevel);
    }

    public static void adShow(String adType, String adId, String fromPlace, HashMap<String, String> extra) {
        report("ad_show", extra, "ad_type", adType, "ad_id", adId, "from_place", fromPlace);
    }

    public static void adButtonClick(String adType, String adId, String fromPlace, HashMap<String, String> extra) {
        report("ad_button_click", extra, "ad_type", adType, "ad_id", adId, "from_place", fromPlace);
    }

    public static void adShowEnd(String parentType, String gtype, String adType, String fromPlace,
            HashMap<String, String> extra) {
        report("ad_show_end", extra, "parent_type", parentType, "gtype", gtype,
                "ad_type", adType, "from_place", fromPlace);
    }

    public static void getCoins(String coinType, String method, int amount, HashMap<String, String> extra) {
        report("get_coins", extra, "coin_type", coinType, "method", method, "amount", amount);
    }

    public static void costCoins(String coinType, String method, int amount, HashMap<String, String> extra) {
        report("cost_coins", extra, "coin_type", coinType, "method", method, "amount", amount);
    }

    private static void report(String event, HashMap<String, String> extra, Object... keysAndValues) {
        AppLog.onEventV3(event, AppLog.put(extra == null ? new JSONObject() : new JSONObject(extra),
                keysAndValues));
    }
}
