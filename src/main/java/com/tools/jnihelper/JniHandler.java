/*
 * Receives the messages that JniHelper's static senders queue and switches on msg.what, with one
 * case per TAG_ constant that reads the Bundle keys the matching sender wrote. A Handler runs
 * handleMessage on the thread of the Looper it is attached to, so calls that arrive on another
 * thread are handed over to that thread here. Tags with no case, such as TAG_EXIT or
 * TAG_HIDELOADING, match nothing in the switch and go straight to the base Handler.
 */
package com.tools.jnihelper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.javascript.AppActivity;

public class JniHandler extends Handler {

    /**
     * Package-private reference to the activity handed to the constructor; nothing in this class
     * replaces it afterwards.
     */
    AppActivity showActivity;
    public JniHandler(AppActivity main){
        this.showActivity = main;
    }

    @Override
    public void handleMessage(Message msg){
		System.out.println("handleMessage");
        Bundle messageBundle;
        switch(msg.what){
            case JniHelper.TAG_LOGIN: // 4096
                messageBundle = msg.getData();
                if(messageBundle != null){
                    // type is -1 when the no-argument JniHelper.login() sent the message, or the
                    // caller's value when login(int) sent it.
                    int type = messageBundle.getInt("type");
                    
                }
                break;
            case JniHelper.TAG_LOG_MONEY: // 4865
                messageBundle = msg.getData();
                if(messageBundle != null){
                    int level = messageBundle.getInt("level");
                    int type = messageBundle.getInt("type");
                    int money = messageBundle.getInt("money");
                    int change = messageBundle.getInt("change");
                    int isAdd = messageBundle.getInt("isAdd");
                    int reason = messageBundle.getInt("reason");
                    // The keys match sendReportMoney. Bundle lookups go by name, so the order in
                    // which the sender put them does not matter.
                    int changePay = messageBundle.getInt("changePay");
                    
                }
                break;
            case JniHelper.TAG_LOG_LEVELUP: // 4867
                messageBundle = msg.getData();
                if(messageBundle != null){
                    int level = messageBundle.getInt("level");
                    
                }
                break;
            case JniHelper.TAG_LOG_ITEM: // 4866
                messageBundle = msg.getData();
                if(messageBundle != null){
                    // Same key set as sendReportItem, including moneyType and moneyCost, which the
                    // money report does not carry.
                    int level = messageBundle.getInt("level");
                    int itemId = messageBundle.getInt("itemId");
                    int money = messageBundle.getInt("money");
                    int change = messageBundle.getInt("change");
                    int isAdd = messageBundle.getInt("isAdd");
                    int reason = messageBundle.getInt("reason");
                    int moneyType = messageBundle.getInt("moneyType");
                    int moneyCost = messageBundle.getInt("moneyCost");
                    
                }
                break;
            case JniHelper.TAG_LOG_GUIDE: // 4864
                messageBundle = msg.getData();
                if(messageBundle != null){
                    int id = messageBundle.getInt("id");
                    
                }
                break;
            case JniHelper.TAG_GAMING: // 4112
                messageBundle = msg.getData();
                if(messageBundle != null){
                    // Carries the flag from setIsGaming; if the key is missing, getBoolean gives
                    // false.
                    boolean isGaming = messageBundle.getBoolean("isGaming");
                    
                }
                break;
            case JniHelper.TAG_PAY: // 4128
                messageBundle = msg.getData();
                String payInfo = null;
                // Boxed so it stays null when no bundle is read; the primitive that getBoolean
                // returns is autoboxed into it.
                Boolean isItem = null;
                if (messageBundle != null) {
                    payInfo = messageBundle.getString("pay_info");
                    System.out.println("sdk pay: payInfo = " + payInfo);
                    isItem = messageBundle.getBoolean("isItem");
                }
                break;

            case JniHelper.TAG_PAYSIGN: // 4129
                messageBundle = msg.getData();
                String sign = null;
                if (messageBundle != null) {
                    sign = messageBundle.getString("pay_sign");
                    System.out.println("sdk pay: pay_sign = " + sign);
                }
                break;

                case JniHelper.TAG_REWARDAD:
                    messageBundle = msg.getData();
                    // -1 stands for no id read yet; playRewardedVideo puts its productId under the
                    // key id.
                    int rewardId = -1;
                    if (messageBundle != null) {
                        rewardId = messageBundle.getInt("id");
                        System.out.println("reward ad id = " + rewardId);
                    }
                    break;

                case JniHelper.TAG_LOG_AD:
                    messageBundle = msg.getData();
                    if (messageBundle != null) {
                        // step and adId come from sendReportAd, which puts them in the opposite
                        // order; the names alone link them.
                        int step = messageBundle.getInt("step");
                        int adId = messageBundle.getInt("adId");
                    }
                    break;
                case JniHelper.TAG_LOG: // 4352
                    messageBundle = msg.getData();
                    if(messageBundle != null){
                        // name and data are the event name and key passed to sendLogEvent.
                        String name = messageBundle.getString("name");
                        String data = messageBundle.getString("data");

                    }
                    break;
                case JniHelper.TAG_LOG_ADSHOW: // 4353
                    messageBundle = msg.getData();
                    if(messageBundle != null){
                        // sendReportAdBtnShow stores its argument, called only there, under the
                        // key data, which is why this case reads data and not only.
                        String data = messageBundle.getString("data");
                    }
                    break;

            case JniHelper.TAG_LOG_ADREADY:
                messageBundle = msg.getData();
                if (messageBundle != null) {
                    // The keys come from adReady, where level holds the platId argument.
                    String only = messageBundle.getString("only");
                    int id = messageBundle.getInt("id");
                    int level = messageBundle.getInt("level");
                }
                break;


                case JniHelper.TAG_LOG_LOADING_STATUS: // 4505
                messageBundle = msg.getData();
                if(messageBundle != null){
                    // param and able are the params string and the flag passed to setLoadingStep.
                    String param = messageBundle.getString("param");
                    boolean able = messageBundle.getBoolean("able");
                }
                break;


        }
        // Runs for every message after the switch, whether or not a case matched; the base Handler
        // implementation is empty.
        super.handleMessage(msg);
    }

}
