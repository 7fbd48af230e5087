/*
 * Wraps the AppLog analytics library in static methods. initLogSdk builds an InitConfig from
 * AppActivity.channel and registers it with AppActivity.app. sendReport turns a '*'/'-' delimited
 * string into a JSON event. The other methods pass their arguments unchanged to AppLog,
 * GameReportHelper or WhalerGameHelper. The class holds no state besides the log tag;
 * AppActivity's static fields are read each time a method needs them.
 */
package com.bytedance.logSDK;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.WhalerGameHelper;

import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class LogSDKMgr {
    public static String TAG = "LogSDKMgr";

    public static void initLogSdk() {

        // AppActivity.channel is read only here, so a channel assigned after initLogSdk runs is
        // not part of the config.
        InitConfig config = new InitConfig("225099", AppActivity.channel);

        //接入方根据接入环境，选择对应域名，设置 URI 配置
        config.setUriConfig(0);
        //打开或关闭 Game 子模块
        config.setEnablePlay(true);
        //关闭AB功能
        config.setAbEnable(false);
        config.setAutoStart(true);
        //初始化SDK
        AppLog.init(AppActivity.app, config);
        Log.d(TAG, "initLogSdk");
    }

    // params: "key-value" pairs separated by '*'; a key without a value is sent as "be_null"
    public static void sendReport(String reportName, String params) {
        Log.d(TAG, "发送打点:" + reportName + "param = " + params);

        HashMap<String, String> map = new HashMap<String, String>();
        // The pattern is escaped because split takes a regex and a bare '*' is not a valid one;
        // for example "level-3*mode" gives the pieces "level-3" and "mode".
        String[] paramsArr = params.split("\\*");
        for (int j = 0; j < paramsArr.length; j++) {
            // Only the first two dash-separated parts are used, so "a-b-c" maps "a" to "b". An
            // empty piece still gives a one-element array, so "" is stored as a key with value
            // "be_null". A piece made only of dashes gives an empty array and the check below
            // skips it.
            String[] param = paramsArr[j].split("-");
            if (param.length >= 1) {
                String property = param[0];
                String value = "be_null";
                if (param.length > 1) {
                    value = param[1];
                }
                // A repeated key overwrites the earlier one, so "x-1*x-2" sends x as "2".
                map.put(property, value);
            }
        }
        // All values reach the event as strings, so "level-3" is sent as "3" and not as the number
        // 3.
        AppLog.onEventV3(reportName, new JSONObject(map));
    }

    public static void onResume() {
        AppLog.onResume(AppActivity.app);
    }

    public static void onPause() {
        AppLog.onPause(AppActivity.app);
    }

    /**
     * Sends one purchase event built from fixed literal values, whatever the game state.
     */
    public static void sendReportTest() {
        GameReportHelper.onEventPurchase("gift", "flower", "008", 1,
                "wechat", "¥", true, 1);

    }

    public static void setUserUniqueId(String userUniqueId) {
        AppLog.setUserUniqueID(userUniqueId);
    }

    /**
     * level and stage are boxed Integers, so a null argument is put into the header map as a null
     * value.
     */
    public static void setUserRoleInfo(Integer level,Integer stage) {
        HashMap<String,Object> map=new HashMap<>();
        map.put("level",level);
        map.put("stage",stage);
        AppLog.setHeaderInfo(map);
    }

    public static void gameInitInfo(int parentType, String gid, int gtype, HashMap<String, String> hashMap) {
        WhalerGameHelper.gameInitInfo(parentType,gid,gtype,hashMap);
    }

    public static void startPlay(String gid, HashMap<String, String> hashMap) {
        WhalerGameHelper.startPlay(gid,hashMap);
    }

    public static void endPlay(String gid, WhalerGameHelper.Result result, int duration, HashMap<String, String> hashMap) {
        WhalerGameHelper.endPlay(gid,result,duration,hashMap);
    }

    public static void levelUp(int duration, int type, String gid, int glevel, HashMap<String, String> hashMap) {
        WhalerGameHelper.levelUp(duration,type,gid,glevel,hashMap);
    }

    public static void adShow(String adType, String adId, String fromPlace, HashMap<String, String> hashMap) {
        WhalerGameHelper.adShow(adType,adId,fromPlace,hashMap);
    }

    public static void adButtonClick(String adType, String adId, String fromPlace, HashMap<String, String> hashMap) {
        WhalerGameHelper.adButtonClick(adType,adId,fromPlace,hashMap);
    }

    public static void getCoins(String type, String method, int amount, HashMap<String, String> hashMap) {
        WhalerGameHelper.getCoins(type,method,amount,hashMap);
    }

    public static void costCoins(String type, String method, int amount, HashMap<String, String> hashMap) {
        WhalerGameHelper.costCoins(type,method,amount,hashMap);
    }

    public static void sendReportPurchase(String contentType, String contentName, String contentId, Integer contentNum, String paymentChannel, String currency, Boolean isSuccess, Integer currencyAmount) {
        GameReportHelper.onEventPurchase(contentType,contentName,contentId,contentNum,
                paymentChannel, currency, isSuccess, currencyAmount);
    }

    public static void sendReportRegister(String uid, boolean result) {
        Log.d(TAG, "rrrrrrrr" );
        GameReportHelper.onEventRegister(uid,result);
    }

    public static void adShowEnd(String parentType, String gtype, String adType, String fromPlace, HashMap<String, String> hashMap) {
        WhalerGameHelper.adShowEnd(parentType,gtype,adType,fromPlace,hashMap);
    }
}
