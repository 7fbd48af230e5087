/*
 * Checks launch wiring. setup runs onCreate, onStart and onResume, so logcat already holds init
 * and resume events with app id, channel and activity class, but no pause until
 * controller.pause(). It then checks that the handler in JniHelper's static field holds this
 * activity as showActivity, and that a bridge call stays queued on it until the main looper idles.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static com.bytedance.logSDK.LogSDKMgrTest.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tools.jnihelper.JniHandler;
import com.tools.jnihelper.JniHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchStartsAnalyticsAndJoinsTheBridge() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        // event comes from LogSDKMgrTest and returns the last logged event of that name, or null
        // if there is none.
        JSONObject init = event("init");
        assertEquals("225099", init.getString("app_id"));
        assertEquals(AppActivity.channel, init.getString("channel"));
        assertEquals(AppActivity.class.getName(), init.getString("context"));
        assertEquals(AppActivity.class.getName(), event("resume").getString("context"));
        assertNull(event("pause"));
        controller.pause();
        assertEquals("225099", event("pause").getString("app_id"));

        JniHandler handler = ReflectionHelpers.getStaticField(JniHelper.class, "mHandler");
        assertSame(activity, ReflectionHelpers.getField(handler, "showActivity"));
        JniHelper.sendReportLevelup(8);
        assertTrue(handler.hasMessages(JniHelper.TAG_LOG_LEVELUP));
        shadowOf(getMainLooper()).idle();
        assertFalse(handler.hasMessages(JniHelper.TAG_LOG_LEVELUP));
    }
}
