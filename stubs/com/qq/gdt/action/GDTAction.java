// Stand-in for GDT's action tracker (not available here): logs each action with its fields.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {

    private static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String secretKey) {
        Log.d(TAG, "init " + userActionSetId);
    }

    /**
     * Only logs; no action reaches GDT.
     */
    public static void logAction(String type, JSONObject params) {
        Log.d(TAG, type + " " + params);
    }
}
