/*
 * Reports app start, registration and purchase events to the GDT action-tracking library. init
 * passes the app id and secret key to GDTAction.init. Each of the other methods builds a
 * JSONObject of parameters and logs it with GDTAction.logAction under a fixed action name. If
 * building the object throws a JSONException, the stack trace is printed and that event is not
 * logged.
 */
package com.dravilio.sdk.ad.gdt;

import android.content.Context;

import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtTracker {

    public static void init(Context context, String appId, String secretKey) {
        GDTAction.init(context, appId, secretKey);
    }

    public static void appStart() {

        try {
            JSONObject actionParam = new JSONObject();
            // Every start is logged with length_of_stay fixed at 1.
            actionParam.put("length_of_stay", 1);
            GDTAction.logAction("START_APP", actionParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setRegister(String method, boolean isSuccess) {
        try {
            JSONObject registerParam = new JSONObject();
            registerParam.put("method", method);
            registerParam.put("isSuccess", isSuccess);
            GDTAction.logAction("REGISTER", registerParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setPurchase(String contentType, String contentName,
                                   String contentId, int contentNumber, String paymentChannel,
                                   String currency, int currencyAmount, boolean isSuccess) {

        try {
            JSONObject purchaseParam = new JSONObject();
            purchaseParam.put("contentType", contentType);
            purchaseParam.put("contentName", contentName);
            // Keys are sent exactly as spelled here, including contentID and currency_amount,
            // which differ in case and style from the other keys.
            purchaseParam.put("contentID", contentId);
            purchaseParam.put("contentNumber", contentNumber);
            purchaseParam.put("paymentChannel", paymentChannel);
            purchaseParam.put("currency", currency);
            purchaseParam.put("currency_amount", currencyAmount);
            purchaseParam.put("isSuccess", isSuccess);
            GDTAction.logAction("PURCHASE", purchaseParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
