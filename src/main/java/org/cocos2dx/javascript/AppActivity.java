/*
 * Starts the game's native side: onCreate stores this activity and the channel in static fields,
 * joins the script bridge through a JniHandler bound to this activity, then starts analytics.
 * Resume and pause are forwarded to LogSDKMgr.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.logSDK.LogSDKMgr;
import com.tools.jnihelper.JniHandler;
import com.tools.jnihelper.JniHelper;

/**
 * The launcher activity. It joins the script bridge (JniHelper and JniHandler) and starts the
 * analytics reports (LogSDKMgr).
 */
public class AppActivity extends Activity {
    /** The Context that LogSDKMgr hands to the analytics SDK. */
    public static AppActivity app;
    /** The distribution channel that the analytics SDK is started with. */
    public static String channel;

    public static Context getContext() {
        return app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both statics are set before initLogSdk, which reads them; the launch test expects the
        // init event to carry this activity's class and this channel.
        app = this;
        channel = "default";
        JniHandler handler = new JniHandler(this);
        JniHelper.init(this, handler);
        LogSDKMgr.initLogSdk();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogSDKMgr.onResume();
    }

    @Override
    protected void onPause() {
        LogSDKMgr.onPause();
        super.onPause();
    }
}
