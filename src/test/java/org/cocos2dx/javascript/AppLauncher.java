/*
 * Makes no assertions, so it passes unless the launch throws; its use is running the app and
 * printing what it logs.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app: Robolectric plays Android's part, launching AppActivity through create, start
 * and resume, and the app's log goes to the console. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).create().start().resume();
        // Runs the startup work the activity posted, which would not run otherwise, since nothing
        // idles the looper after the test returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
