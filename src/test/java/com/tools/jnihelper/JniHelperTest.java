/*
 * Checks JniHelper, the bridge the game script calls. Most calls only post a Message to the static
 * JniHandler, with a TAG_ constant as what and their arguments in a Bundle, and the handler runs
 * it later on the UI thread. Each test reads the queued Bundle while the main looper is paused,
 * then idles the looper and checks that the handler took the message. getNetworkState and
 * isNetWifi answer directly from ConnectivityManager. copyToClipboard returns a status at once,
 * and the clip appears only after the looper runs.
 */
package com.tools.jnihelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JniHelperTest {
    private AppActivity activity;
    private JniHandler handler;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // JniHelper keeps its handler in the private static mHandler, which AppActivity's onCreate
        // filled with a handler bound to this activity.
        handler = ReflectionHelpers.getStaticField(JniHelper.class, "mHandler");
    }

    /** The Bundle of the first queued message with that tag, read before the handler runs. */
    private Bundle sent(int what) {
        // This fails at once when nothing with that tag is queued, so the walk below never runs
        // off the end of the list.
        assertTrue(handler.hasMessages(what));
        // mMessages is the head of MessageQueue's private linked list, and next follows it in
        // delivery order, so the first message with the tag is found.
        Message message = ReflectionHelpers.getField(getMainLooper().getQueue(), "mMessages");
        while (message.what != what) {
            message = ReflectionHelpers.getField(message, "next");
        }
        // peekData returns the Bundle without creating one, so a message sent with no arguments
        // gives null, which the tests assert.
        return message.peekData();
    }

    /** Runs the UI thread's queue and checks that the handler took every one of those tags. */
    private void consumed(int... whats) {
        // On the paused main looper, queued messages wait until idle runs every one that is due.
        shadowOf(getMainLooper()).idle();
        for (int what : whats) {
            assertFalse(handler.hasMessages(what));
        }
    }

    @Test
    public void accountRequests() {
        JniHelper.login();
        // login with no argument sends type -1.
        assertEquals(-1, sent(JniHelper.TAG_LOGIN).getInt("type"));
        // The first login is consumed here; otherwise sent would find that older message and read
        // -1 again instead of 2.
        consumed(JniHelper.TAG_LOGIN);
        JniHelper.login(2);
        assertEquals(2, sent(JniHelper.TAG_LOGIN).getInt("type"));
        JniHelper.logout();
        JniHelper.switchAccount();
        JniHelper.exitGame();
        JniHelper.bindAccount();
        JniHelper.nextDayStay();
        JniHelper.realName();
        int[] tagOnly = {JniHelper.TAG_LOGOUT, JniHelper.TAG_SWITCHACCOUNT, JniHelper.TAG_EXIT,
                JniHelper.TAG_BIND, JniHelper.TAG_NEXTSTAY, JniHelper.TAG_REALNAME};
        for (int what : tagOnly) {
            assertNull(sent(what));
        }
        consumed(tagOnly);
        // The login(2) message was also taken by the idle above, because idle drains the whole
        // queue and not only the listed tags.
        assertFalse(handler.hasMessages(JniHelper.TAG_LOGIN));
    }

    @Test
    public void antiAddictionRequests() {
        JniHelper.setIsGaming(true);
        JniHelper.checkAddict();
        // setIsGaming posts its flag under isGaming; checkAddict posts no arguments.
        assertTrue(sent(JniHelper.TAG_GAMING).getBoolean("isGaming"));
        assertNull(sent(JniHelper.TAG_CHECKADDICT));
        consumed(JniHelper.TAG_GAMING, JniHelper.TAG_CHECKADDICT);
    }

    @Test
    public void payRequests() {
        JniHelper.startPay("order-7", true);
        JniHelper.setPaySign("sig-7");
        JniHelper.onPayOver();
        // startPay puts the order under pay_info and the flag under isItem; the sign travels in a
        // separate message.
        assertEquals("order-7", sent(JniHelper.TAG_PAY).getString("pay_info"));
        assertTrue(sent(JniHelper.TAG_PAY).getBoolean("isItem"));
        assertEquals("sig-7", sent(JniHelper.TAG_PAYSIGN).getString("pay_sign"));
        assertNull(sent(JniHelper.TAG_PAYOVER));
        consumed(JniHelper.TAG_PAY, JniHelper.TAG_PAYSIGN, JniHelper.TAG_PAYOVER);
    }

    @Test
    public void adRequests() {
        JniHelper.playRewardedVideo(11);
        JniHelper.hideAdLoading();
        // The ad id goes under adId and the step under step, both as ints.
        JniHelper.sendReportAd(21, 3);
        assertEquals(11, sent(JniHelper.TAG_REWARDAD).getInt("id"));
        assertNull(sent(JniHelper.TAG_HIDELOADING));
        assertEquals(21, sent(JniHelper.TAG_LOG_AD).getInt("adId"));
        assertEquals(3, sent(JniHelper.TAG_LOG_AD).getInt("step"));
        consumed(JniHelper.TAG_REWARDAD, JniHelper.TAG_HIDELOADING, JniHelper.TAG_LOG_AD);
    }

    @Test
    public void eventLogRequests() {
        JniHelper.sendLogEvent("open_shop", "from_menu");
        JniHelper.sendReportAdBtnShow("btn_double");
        JniHelper.adReady(5, "only-5", 9);
        JniHelper.setLoadingStep(true, "assets");
        JniHelper.sendReportGuide(4);
        // The seven ints go under keys in argument order, so the values 1 to 7 expose any swapped
        // pair; the next call is checked the same way with 11 to 18.
        JniHelper.sendReportMoney(1, 2, 3, 4, 5, 6, 7);
        JniHelper.sendReportItem(11, 12, 13, 14, 15, 16, 17, 18);
        JniHelper.sendReportLevelup(30);

        Bundle log = sent(JniHelper.TAG_LOG);
        assertEquals("open_shop", log.getString("name"));
        assertEquals("from_menu", log.getString("data"));
        assertEquals("btn_double", sent(JniHelper.TAG_LOG_ADSHOW).getString("data"));
        Bundle ready = sent(JniHelper.TAG_LOG_ADREADY);
        assertEquals(5, ready.getInt("id"));
        assertEquals("only-5", ready.getString("only"));
        assertEquals(9, ready.getInt("level"));
        Bundle loading = sent(JniHelper.TAG_LOG_LOADING_STATUS);
        assertTrue(loading.getBoolean("able"));
        assertEquals("assets", loading.getString("param"));
        assertEquals(4, sent(JniHelper.TAG_LOG_GUIDE).getInt("id"));
        Bundle money = sent(JniHelper.TAG_LOG_MONEY);
        String[] moneyKeys = {"level", "type", "money", "change", "changePay", "isAdd", "reason"};
        for (int i = 0; i < moneyKeys.length; i++) {
            assertEquals(moneyKeys[i], i + 1, money.getInt(moneyKeys[i]));
        }
        Bundle item = sent(JniHelper.TAG_LOG_ITEM);
        String[] itemKeys = {"level", "itemId", "money", "change", "isAdd", "reason", "moneyType", "moneyCost"};
        for (int i = 0; i < itemKeys.length; i++) {
            assertEquals(itemKeys[i], i + 11, item.getInt(itemKeys[i]));
        }
        assertEquals(30, sent(JniHelper.TAG_LOG_LEVELUP).getInt("level"));
        consumed(JniHelper.TAG_LOG, JniHelper.TAG_LOG_ADSHOW, JniHelper.TAG_LOG_ADREADY,
                JniHelper.TAG_LOG_LOADING_STATUS, JniHelper.TAG_LOG_GUIDE, JniHelper.TAG_LOG_MONEY,
                JniHelper.TAG_LOG_ITEM, JniHelper.TAG_LOG_LEVELUP);
    }

    @Test
    public void apkUpdateRequests() {
        JniHelper.getProgress();
        JniHelper.gotoDownLoadApk();
        JniHelper.gotoInstall();
        assertNull(sent(JniHelper.TAG_LOG_GETPROGRESS));
        assertNull(sent(JniHelper.TAG_LOG_GOTODOWNLOADAPK));
        assertNull(sent(JniHelper.TAG_LOG_GOTOINSTALL));
        consumed(JniHelper.TAG_LOG_GETPROGRESS, JniHelper.TAG_LOG_GOTODOWNLOADAPK,
                JniHelper.TAG_LOG_GOTOINSTALL);
    }

    private static NetworkInfo network(int type, int subtype, NetworkInfo.State state) {
        // The detailed state follows state so that the info reads as connected or disconnected;
        // the fourth argument marks the network as available.
        return ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true, state);
    }

    /** getNetworkState with that active network and those Wi-Fi and mobile radios. */
    private int networkState(NetworkInfo active, NetworkInfo wifi, NetworkInfo mobile) {
        // The active network and the per-type infos are set on the shadow, and getNetworkState
        // reads them back through the same ConnectivityManager.
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setActiveNetworkInfo(active);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        return JniHelper.getNetworkState();
    }

    @Test
    public void networkState() {
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, 0, NetworkInfo.State.CONNECTED);
        NetworkInfo wifiOff = network(ConnectivityManager.TYPE_WIFI, 0, NetworkInfo.State.DISCONNECTED);
        NetworkInfo lte = network(ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, NetworkInfo.State.CONNECTED);
        // With Wi-Fi active the answer is NETWORK_WIFI and isNetWifi agrees; with LTE active and
        // Wi-Fi down it is NETWORK_4G.
        assertEquals(JniHelper.NETWORK_WIFI, networkState(wifi, wifi, lte));
        assertTrue(JniHelper.isNetWifi());
        assertEquals(JniHelper.NETWORK_4G, networkState(lte, wifiOff, lte));
        assertFalse(JniHelper.isNetWifi());

        NetworkInfo named = network(ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA, NetworkInfo.State.CONNECTED);
        // setSubtype changes both the subtype number and its name on the same NetworkInfo, so one
        // object serves both cases below.
        named.setSubtype(TelephonyManager.NETWORK_TYPE_TD_SCDMA, "td-scdma");
        assertEquals(JniHelper.NETWORK_3G, networkState(named, wifiOff, named));
        named.setSubtype(TelephonyManager.NETWORK_TYPE_NR, "NR");
        // A connected NR subtype gets NETWORK_MOBILE, as the assertion requires, not a value of
        // its own.
        assertEquals(JniHelper.NETWORK_MOBILE, networkState(named, wifiOff, named));

        // With no active network the answer is NETWORK_NONE, even though both radios report
        // connected: only the active network counts.
        assertEquals(JniHelper.NETWORK_NONE, networkState(null, wifi, lte));
    }

    @Test
    public void copyToClipboard() {
        // The return value 0 comes before the clip exists; the clip is written by a task that runs
        // on the UI thread when the looper idles.
        assertEquals(0, JniHelper.copyToClipboard("invite-123"));
        shadowOf(getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        assertEquals("invite-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // After init with null, copyToClipboard returns -1 instead of throwing. The next test's
        // launch runs init again, so this static change does not leak.
        JniHelper.init(null, null);
        assertEquals(-1, JniHelper.copyToClipboard("invite-123"));
    }
}
