/*
 * Checks LogSDKMgr's reports by reading back what AppLog wrote to logcat. Each test launches
 * AppActivity so that analytics is started, calls LogSDKMgr, then fetches the JSON line logged
 * under that event name. Because event keeps the last match, a test that sends one event twice
 * sees the second. The whole-string assertions rely on insertion order: the caller's extra map
 * comes first, then the call's own arguments.
 */
package com.bytedance.logSDK;

import static org.junit.Assert.assertEquals;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.WhalerGameHelper;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LogSDKMgrTest {

    /** The last event of that name that the analytics SDK recorded in logcat, or null. */
    public static JSONObject event(String name) throws JSONException {
        JSONObject found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AppLog.TAG)) {
            // Every line under the tag must parse as JSON, or this throws JSONException.
            JSONObject line = new JSONObject(item.msg);
            if (name.equals(line.getString("event"))) {
                found = line;
            }
        }
        return found;
    }

    private static JSONObject params(String name) throws JSONException {
        // An event that was never sent makes event return null, so this throws
        // NullPointerException rather than returning empty params.
        return event(name).getJSONObject("params");
    }

    private static HashMap<String, String> extra() {
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", "forest");
        return map;
    }

    @Before
    public void launch() {
        // Launching runs onCreate and onResume, which start analytics; without it AppLog has no
        // config and events carry no app_id.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void sendReportSplitsKeyValuePairs() throws JSONException {
        // The assertions require this split: pairs separated by '*' and key from value by '-', so
        // "lv-3*mode" gives lv=3, and mode, which has no value, gets "be_null".
        LogSDKMgr.sendReport("level_end", "lv-3*mode");
        JSONObject first = params("level_end");
        assertEquals("3", first.getString("lv"));
        assertEquals("be_null", first.getString("mode"));
        assertEquals(2, first.length());

        // In "t-1-2" only the part after the first '-' is kept as the value (t=1). The key k
        // appears twice and keeps its last value "b", so two keys remain.
        LogSDKMgr.sendReport("level_end", "t-1-2*k-a*k-b");
        JSONObject params = params("level_end");
        assertEquals("1", params.getString("t"));
        assertEquals("b", params.getString("k"));
        assertEquals(2, params.length());
    }

    @Test
    public void userIdAndRoleInfoReachLaterEvents() throws JSONException {
        LogSDKMgr.setUserUniqueId("u-42");
        // The first argument lands in the header as level and the second as stage, and both reach
        // every event sent afterwards.
        LogSDKMgr.setUserRoleInfo(12, 3);
        LogSDKMgr.sendReport("shop_open", "from-menu");
        JSONObject event = event("shop_open");
        assertEquals("u-42", event.getString("user_unique_id"));
        assertEquals(12, event.getJSONObject("header").getInt("level"));
        assertEquals(3, event.getJSONObject("header").getInt("stage"));
        assertEquals("225099", event.getString("app_id"));
    }

    @Test
    public void playReports() throws JSONException {
        LogSDKMgr.gameInitInfo(1, "g7", 2, extra());
        // The int arguments stay JSON numbers (parent_type 1, gtype 2), written after the extra
        // map's scene.
        assertEquals("{\"scene\":\"forest\",\"parent_type\":1,\"gid\":\"g7\",\"gtype\":2}",
                params("game_init_info").toString());
        LogSDKMgr.startPlay("g7", extra());
        assertEquals("forest", params("start_play").getString("scene"));
        assertEquals("g7", params("start_play").getString("gid"));
        // The Result enum is written as its lowercase name, so FAIL becomes "fail".
        LogSDKMgr.endPlay("g7", WhalerGameHelper.Result.FAIL, 95, extra());
        assertEquals("{\"scene\":\"forest\",\"gid\":\"g7\",\"result\":\"fail\",\"duration\":95}",
                params("end_play").toString());
        LogSDKMgr.levelUp(40, 1, "g7", 5, extra());
        assertEquals("{\"scene\":\"forest\",\"duration\":40,\"type\":1,\"gid\":\"g7\",\"glevel\":5}",
                params("level_up").toString());
    }

    @Test
    public void adReports() throws JSONException {
        LogSDKMgr.adShow("reward", "ad9", "shop", extra());
        assertEquals("{\"scene\":\"forest\",\"ad_type\":\"reward\",\"ad_id\":\"ad9\",\"from_place\":\"shop\"}",
                params("ad_show").toString());
        LogSDKMgr.adButtonClick("reward", "ad9", "shop", extra());
        // The same arguments give identical params; only the event name differs.
        assertEquals(params("ad_show").toString(), params("ad_button_click").toString());
        // Here parentType and gtype are strings and stay quoted ("2", "3"), unlike gameInitInfo's
        // ints.
        LogSDKMgr.adShowEnd("2", "3", "banner", "home", extra());
        assertEquals("{\"scene\":\"forest\",\"parent_type\":\"2\",\"gtype\":\"3\",\"ad_type\":\"banner\",\"from_place\":\"home\"}",
                params("ad_show_end").toString());
    }

    @Test
    public void coinReports() throws JSONException {
        LogSDKMgr.getCoins("gold", "daily", 50, extra());
        assertEquals("{\"scene\":\"forest\",\"coin_type\":\"gold\",\"method\":\"daily\",\"amount\":50}",
                params("get_coins").toString());
        LogSDKMgr.costCoins("gem", "revive", 5, extra());
        assertEquals("{\"scene\":\"forest\",\"coin_type\":\"gem\",\"method\":\"revive\",\"amount\":5}",
                params("cost_coins").toString());
    }

    @Test
    public void purchaseAndRegisterReports() throws JSONException {
        // Purchase takes no extra map, so its params hold exactly the eight arguments, in argument
        // order.
        LogSDKMgr.sendReportPurchase("pack", "starter", "p1", 2, "alipay", "CNY", false, 6);
        assertEquals("{\"content_type\":\"pack\",\"content_name\":\"starter\",\"content_id\":\"p1\","
                + "\"content_num\":2,\"payment_channel\":\"alipay\",\"currency\":\"CNY\","
                + "\"is_success\":false,\"currency_amount\":6}", params("purchase").toString());
        // sendReportTest sends a purchase with fixed values; params reads the newest purchase, so
        // it sees flower and wechat and not the starter pack.
        LogSDKMgr.sendReportTest();
        assertEquals("flower", params("purchase").getString("content_name"));
        assertEquals("wechat", params("purchase").getString("payment_channel"));
        LogSDKMgr.sendReportRegister("u-42", true);
        assertEquals("{\"uid\":\"u-42\",\"is_success\":true}", params("register").toString());
    }
}
