/*
 * Runs the script's calls in one sequence, with no assertions, so their logcat and printed output
 * can be read in order.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;

import com.bytedance.applog.WhalerGameHelper;
import com.bytedance.logSDK.LogSDKMgr;
import com.tools.jnihelper.JniHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/**
 * The example: launches AppActivity as Android does, then makes the calls that the game's script
 * makes through the engine, and prints logcat and the handler's output. Surefire's default run
 * leaves it out; start it with -Dtest=ScriptExample.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptExample {

    @Test
    public void run() {
        // Set before launch so that the init and resume events logged during setup print too.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        JniHelper.login();
        JniHelper.startPay("order-1001", true);
        JniHelper.sendReportLevelup(3);
        System.out.println("network state = " + JniHelper.getNetworkState());
        JniHelper.copyToClipboard("invite-1001");

        // Set before the reports below so that each of them carries this user id and the level and
        // stage in its header.
        LogSDKMgr.setUserUniqueId("player-1001");
        LogSDKMgr.setUserRoleInfo(3, 1);
        LogSDKMgr.sendReport("level_end", "lv-3*mode");
        HashMap<String, String> extra = new HashMap<>();
        extra.put("scene", "forest");
        LogSDKMgr.startPlay("stage-3", extra);
        LogSDKMgr.endPlay("stage-3", WhalerGameHelper.Result.SUCCESS, 95, extra);
        LogSDKMgr.getCoins("gold", "stage_clear", 50, extra);

        // The bridge messages and the clipboard write run only now; reading the clip before this
        // would find none, and getPrimaryClip would be null.
        shadowOf(getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("clipboard = " + clipboard.getPrimaryClip().getItemAt(0).getText());
    }
}
