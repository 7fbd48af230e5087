/*
 * Static bridge that turns calls from the game side into Android Message objects and posts them to
 * one shared JniHandler, plus direct helpers for the network type and the clipboard. init must run
 * first, because every sender dereferences the stored handler and throws NullPointerException
 * while it is unset. Each sender sets msg.what to one TAG_ constant and, when it has arguments,
 * attaches a Bundle whose keys the handler's matching case reads back. sendMessage only queues the
 * message, so the caller returns before the handler thread acts on it. getNetworkState queries
 * ConnectivityManager directly, and copyToClipboard posts its work to the activity's UI thread
 * instead of the handler.
 */
package com.tools.jnihelper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.cocos2dx.javascript.AppActivity;

public class JniHelper {
    /**
     * Codes for msg.what, grouped by range: 0x100x account actions, 0x101x play state, 0x102x
     * payment, 0x103x rewarded ads, 0x110x and 0x1200 logs, 0x130x progress logs, 0x140x apk
     * update. Any codes used as cases in JniHandler's switch must stay distinct, or that switch
     * will not compile.
     */
    public static final int TAG_LOGIN = 0x1000;
    public static final int TAG_LOGOUT = 0x1001;
    public static final int TAG_SWITCHACCOUNT = 0x1002;
    public static final int TAG_EXIT = 0x1003;
    public static final int TAG_BIND = 0x1004;
    public static final int TAG_NEXTSTAY = 0x1005;
    public static final int TAG_REALNAME = 0x1006;

    public static final int TAG_GAMING = 0x1010;
    public static final int TAG_CHECKADDICT = 0x1011;

    public static final int TAG_PAY = 0x1020;
    public static final int TAG_PAYSIGN = 0x1021;
    public static final int TAG_PAYOVER = 0x1022;

    public static final int TAG_REWARDAD = 0x1030;

    public static final int TAG_LOG = 0x1100;
    public static final int TAG_LOG_ADSHOW = 0x1101;
    public static final int TAG_LOG_ADCLICK = 0x1102;
    public static final int TAG_LOG_ADREWARD = 0x1103;
    public static final int TAG_LOG_ADREADY = 0x1104;
    
    public static final int TAG_LOG_GUIDE = 0x1300;
    public static final int TAG_LOG_MONEY = 0x1301; // 货币日志上报
    public static final int TAG_LOG_ITEM = 0x1302; // 道具日志上报

    public static final int TAG_LOG_LEVELUP = 0x1303; // 升级日志上报
    public static final int TAG_LOG_AD = 0x1200;

    /**
     * 0x1199 (4505) lies between the 0x110x group and 0x1200 rather than inside either.
     */
    public static final int TAG_LOG_LOADING_STATUS = 0x1199;

    public static final int TAG_HIDELOADING = 0x1040;

    public static final int TAG_LOG_GOTODOWNLOADAPK = 0x1401;
    public static final int TAG_LOG_GETPROGRESS = 0x1402;
    public static final int TAG_LOG_GOTOINSTALL = 0x1403;

    /**
     * Shared by all the static senders and set only by init, so calling init again redirects every
     * later message.
     */
    private static JniHandler mHandler;
    /**
     * Used only by copyToClipboard, both as the Context for the clipboard service and as the
     * activity whose UI thread runs the copy.
     */
    private static AppActivity showActivity;

    /**
     * Every member is static, so an instance carries no state.
     */
    public JniHelper() {

    }

    /**
     * Must be called before any other method here. The exceptions are getNetworkState and
     * isNetWifi, which reach the system through AppActivity.getContext() instead of these fields.
     */
    public static void init(AppActivity act, JniHandler handler) {
        showActivity = act;
        mHandler = handler;
    }
    
    public static void sendReportAd(int adId, int step) {
        Log.e("111", "sendReportAd:" + step);
        // Each call allocates a fresh Message. Once it is passed to sendMessage it belongs to the
        // queue and must not be reused.
        Message message = new Message();
        message.what = JniHelper.TAG_LOG_AD;

        Bundle bundle = new Bundle();
        bundle.putInt("adId", adId);
        bundle.putInt("step", step);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    public static void hideAdLoading() {
	    Log.e("111", "hideAdLoading");
	
        Message message = new Message();
        // No Bundle is attached; the tag alone carries the request.
        message.what = JniHelper.TAG_HIDELOADING;

        mHandler.sendMessage(message);
    }

    public static void sendReportAdBtnShow(String only) {
        Log.e("111", "sendReportAdBtnShow:" + only);
        Message message = new Message();
        message.what = JniHelper.TAG_LOG_ADSHOW;

        Bundle bundle = new Bundle();
        // The argument goes under the key data, which is the key JniHandler's TAG_LOG_ADSHOW case
        // reads.
        bundle.putString("data", only);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    public static void sendLogEvent(String eventName, String eventKey) {
        Log.e("111", "sendLogEvent:" + eventName + ", " + eventKey);
        Message message = new Message();
        message.what = JniHelper.TAG_LOG;

        Bundle bundle = new Bundle();
        bundle.putString("name", eventName);
        bundle.putString("data", eventKey);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    public static void adReady(int adId, String only, int platId) {
        Log.e("111", "adReady:" + adId + ", " + only);

        Message message = new Message();
        message.what = JniHelper.TAG_LOG_ADREADY;
        Bundle bundle = new Bundle();
        bundle.putInt("id", adId);
        bundle.putString("only", only);
        // platId is stored under level, and the handler reads it back by that name.
        bundle.putInt("level", platId);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    public static void setLoadingStep(boolean flag, String params) {
        Log.e("111", "lllssss:" + flag + params);
        Message message = new Message();
        message.what = JniHelper.TAG_LOG_LOADING_STATUS;

        Bundle bundle = new Bundle();
        bundle.putString("param", params);
        bundle.putBoolean("able", flag);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * Each argument is put under a key of the same name, and the handler reads by name, so the
     * order of the puts is irrelevant. Unlike most senders here, this one writes no log line.
     */
    public static void sendReportItem(int level, int itemId, int money, int change, int isAdd, int reason, int moneyType, int moneyCost) {
        Message message = new Message();
        message.what = JniHelper.TAG_LOG_ITEM;

        Bundle bundle = new Bundle();
        bundle.putInt("itemId", itemId);
        bundle.putInt("level", level);
        bundle.putInt("isAdd", isAdd);
        bundle.putInt("reason", reason);
        bundle.putInt("change", change);
        bundle.putInt("money", money);
        bundle.putInt("moneyType", moneyType);
        bundle.putInt("moneyCost", moneyCost);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    public static void sendReportLevelup(int level) {
        Log.e("111", "sendReportLevelup:" + level);
        Message message = new Message();
        message.what = JniHelper.TAG_LOG_LEVELUP;

        Bundle bundle = new Bundle();
        bundle.putInt("level", level);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * No bundle; TAG_CHECKADDICT alone signals the request.
     */
    public static void checkAddict() {
        Message message = new Message();
        message.what = JniHelper.TAG_CHECKADDICT;
        mHandler.sendMessage(message);
    }

    public static void setIsGaming(boolean flag) {
        Message message = new Message();
        message.what = JniHelper.TAG_GAMING;
        
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGaming", flag);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }
    
    /**
     * The parameter order (changePay before isAdd) differs from the order of the puts; only the
     * key names tie the values to the handler's reads.
     */
    public static void sendReportMoney(int level, int type, int money, int change, int changePay, int isAdd, int reason) {
        Message message = new Message();
        message.what = JniHelper.TAG_LOG_MONEY;

        Bundle bundle = new Bundle();
        bundle.putInt("level", level);
        bundle.putInt("type", type);
        bundle.putInt("money", money);
        bundle.putInt("change", change);
        bundle.putInt("isAdd", isAdd);
        bundle.putInt("reason", reason);
        bundle.putInt("changePay", changePay);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }


    public static void sendReportGuide(int id) {
        Log.e("111", "sendReportGuide:" + id);
        Message message = new Message();
        message.what = JniHelper.TAG_LOG_GUIDE;

        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * isItem goes in as a primitive boolean, and the handler reads it back with getBoolean under
     * the same key.
     */
    public static void startPay(String payInfo, boolean isItem) {
        Log.e("111", "payInfo = " + payInfo);
        Message message = new Message();
        message.what = JniHelper.TAG_PAY;
        
        Bundle bundle = new Bundle();
        bundle.putString("pay_info", payInfo);
        bundle.putBoolean("isItem", isItem);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }
    
    public static void setPaySign(String paySign) {
        Log.e("111", "setPaySign = " + paySign);
        Message message = new Message();
        message.what = JniHelper.TAG_PAYSIGN;
        
        Bundle bundle = new Bundle();
        bundle.putString("pay_sign", paySign);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * Tag-only message with no payload.
     */
    public static void onPayOver() {
        Message message = new Message();
        message.what = JniHelper.TAG_PAYOVER;
        mHandler.sendMessage(message);        
    }
    
    /**
     * productId travels under the key id, which the TAG_REWARDAD case reads into rewardId.
     */
    public static void playRewardedVideo(int productId) {
        Log.e("111", "showRewardAd");
        Message message = new Message();
        message.what = JniHelper.TAG_REWARDAD;

        Bundle bundle = new Bundle();
        bundle.putInt("id", productId);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    public static void realName() {
        Message message = new Message();
        message.what = JniHelper.TAG_REALNAME;
        mHandler.sendMessage(message);
    }

    /**
     * True only when getNetworkState returns NETWORK_WIFI, which includes a Wi-Fi link that is
     * still connecting. Any mobile or no-network result gives false.
     */
    public static boolean isNetWifi() {
	    System.out.println("java-isNetWifi");
        return getNetworkState() == NETWORK_WIFI;
    }

    /**
     * The network state to none
     */
    public static final int NETWORK_NONE = 0;
    /**
     * The network state to Wi-Fi
     */
    public static final int NETWORK_WIFI = 1;
    /**
     * The network state to 2G
     */
    public static final int NETWORK_2G = 2;
    /**
     * The network state to 3G
     */
    public static final int NETWORK_3G = 3;
    /**
     * The network state to 4G
     */
    public static final int NETWORK_4G = 4;
    /**
     * The network state to default
     */
    public static final int NETWORK_MOBILE = 5;

    /**
     * Returns the current network state as one of the NETWORK_* values.
     */
    public static int getNetworkState() {
        // The service is obtained through AppActivity's static context and not through
        // showActivity, so this path does not depend on init.
        ConnectivityManager cm = (ConnectivityManager) AppActivity.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORK_NONE;
        }
        final NetworkInfo network = cm.getActiveNetworkInfo();
        // Without an active, available network the result is NETWORK_NONE, whatever the per-type
        // states are.
        if (network != null && network.isAvailable()) {
            // Wi-Fi is checked before mobile, so a device with both up reports NETWORK_WIFI.
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                NetworkInfo.State state = wifiInfo.getState();
                if (state != null) {
                    // CONNECTING counts the same as CONNECTED, so a Wi-Fi link that is still
                    // negotiating already yields NETWORK_WIFI.
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return NETWORK_WIFI;
                    }
                }
            }
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null) {
                NetworkInfo.State state = mobileInfo.getState();
                // Read here but consulted only in the default branch below.
                String strSubTypeName = mobileInfo.getSubtypeName();
                if (state != null) {
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        // The switch reads the subtype of the active network, not of mobileInfo.
                        // For example, an active LTE connection returns NETWORK_4G (4), and a GPRS
                        // one returns NETWORK_2G (2).
                        switch (network.getSubtype()) {
                            // 4G
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                return NETWORK_4G;
                            // 3G
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                                return NETWORK_3G;
                            // 3G
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                // Both case groups yield NETWORK_3G; only the comments above them
                                // set them apart.
                                return NETWORK_3G;
                            // 2G
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                return NETWORK_2G;
                            // Subtypes not listed above fall back to a case-insensitive match on
                            // the subtype name. Any other name gives NETWORK_MOBILE.
                            default:
                                if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                        || strSubTypeName.equalsIgnoreCase("WCDMA")
                                        || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                    // 3G
                                    return NETWORK_3G;
                                } else {
                                    return NETWORK_MOBILE;
                                }
                        }
                    }
                }
            }
        }
        // Reached when no network is active, or when neither Wi-Fi nor mobile is connected or
        // connecting.
        return NETWORK_NONE;
    }

    public static void exitGame() {
        Message msg = new Message();
        msg.what = JniHelper.TAG_EXIT;
        mHandler.sendMessage(msg);
    }

    public static void nextDayStay() {
        Message message = new Message();
        message.what = JniHelper.TAG_NEXTSTAY;
        mHandler.sendMessage(message);
    }

    // Copies text to the system clipboard on the UI thread
    public static int copyToClipboard(final String text)
    {
        // Captured as final so the Runnable can use it. Because it is read now, a later init does
        // not change the context this call uses.
        final Context context = showActivity;
        try
        {
            Log.d("cocos2dx", "" +  ((char)8730) + " " +text);
            // The clipboard is touched only inside this Runnable, which runs on the UI thread.
            Runnable r = new Runnable() {
                public void run() {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // HONEYCOMB is API 11; earlier releases offer only the older setText call.
                    // "Label" is the clip's description label.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    {
                        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text));
                    }else{
                        clipboard.setText(text);
                    }
                }
            };

            // If showActivity is null, this throws NullPointerException, and the catch turns it
            // into a return value of -1.
            showActivity.runOnUiThread(r);

        }
        catch (Exception e)
        {
            Log.d("cocos2dx", "copyToClipboard error");
            e.printStackTrace();
            return -1;
        }
        // 0 means the copy was posted, not that it finished. A failure inside run() happens later
        // on the UI thread and is not reported through this return value.
        return 0;
    }

    public static void switchAccount() {
        Message message = new Message();
        message.what = JniHelper.TAG_SWITCHACCOUNT;
        mHandler.sendMessage(message);
    }

    public static void bindAccount() {
        Message message = new Message();
        message.what = JniHelper.TAG_BIND;
        mHandler.sendMessage(message);
    }

    public static void logout() {
        Message message = new Message();
        message.what = JniHelper.TAG_LOGOUT;
        mHandler.sendMessage(message);
    }
    
    public static void login() {
        // Sends the same message as login(int) with type -1, which is the value the handler sees
        // for a call without a type.
        Log.d("111", "login -1");
        Message message = new Message();
        message.what = JniHelper.TAG_LOGIN;
        
        Bundle bundle = new Bundle();
        bundle.putInt("type", -1);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    public static void login(int type) {
        Log.d("111", "login int " + type);
        Message message = new Message();
        message.what = JniHelper.TAG_LOGIN;

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * This and the two methods below send tag-only messages and log under the checkUpdateState
     * tag.
     */
    public static void getProgress() {
        Log.d("checkUpdateState", "checkUpdateState:getProgress");
        Message message = new Message();
        message.what = JniHelper.TAG_LOG_GETPROGRESS;
        mHandler.sendMessage(message);
    }

    public static void gotoDownLoadApk() {
        Log.d("checkUpdateState", "checkUpdateState:gotoDownLoadApk");
        Message message = new Message();
        message.what = JniHelper.TAG_LOG_GOTODOWNLOADAPK;
        mHandler.sendMessage(message);
    }

    public static void gotoInstall() {
        Log.d("checkUpdateState", "checkUpdateState:gotoInstall");
        Message message = new Message();
        message.what = JniHelper.TAG_LOG_GOTOINSTALL;
        mHandler.sendMessage(message);
    }
}
