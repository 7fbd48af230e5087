/*
 * Stand-in for the AppLog analytics SDK, which no registry serves: the game's purchase and
 * register reports, each built from its arguments and recorded through AppLog.onEventV3.
 */
package com.bytedance.applog;

import org.json.JSONObject;

public class GameReportHelper {

    public static void onEventPurchase(String contentType, String contentName, String contentId,
            int contentNum, String paymentChannel, String currency, boolean isSuccess,
            int currencyAmount) {
        AppLog.onEventV3("purchase", AppLog.put(new JSONObject(),
                "content_type", contentType, "content_name", contentName,
                "content_id", contentId, "content_num", contentNum,
                "payment_channel", paymentChannel, "currency", currency,
                "is_success", isSuccess, "currency_amount", currencyAmount));
    }

    public static void onEventRegister(String uid, boolean isSuccess) {
        AppLog.onEventV3("register", AppLog.put(new JSONObject(),
                "uid", uid, "is_success", isSuccess));
    }
}
