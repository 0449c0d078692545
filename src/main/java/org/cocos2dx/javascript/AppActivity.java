/*
 * Cocos2d-x entry activity that sets up the SDK's shared state before the game runs. The order
 * matters: the context holder first, then Constant, then the trackers.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.dravilio.sdk.Constant;
import com.dravilio.sdk.DravilioSdk;
import com.dravilio.sdk.ad.gdt.GdtTracker;
import com.dravilio.sdk.ad.toutiao.TTTracker;
import com.jaldara.keguanelema.AppContextHolder;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    // The trackers' ids: placeholders, to be replaced by the app's own.
    static final String GDT_ACTION_SET_ID = "1110000000";
    static final String GDT_SECRET_KEY = "gdt_secret_key";
    static final String TT_KEY = "tt_key";
    static final int TT_APP_ID = 100000;
    static final boolean TT_LOG_ENABLE = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, because DravilioSdk.getChannel, called below for
        // TTTracker.init, falls back to "default" while no context is held.
        AppContextHolder.setContext(getApplicationContext());
        Constant.init(this);
        GdtTracker.init(this, GDT_ACTION_SET_ID, GDT_SECRET_KEY);
        // appStart is sent only after init has configured the tracker.
        GdtTracker.appStart();
        TTTracker.init(this, TT_KEY, DravilioSdk.getChannel(), TT_APP_ID, TT_LOG_ENABLE);
    }
}
