/*
 * Static helpers with no state of their own; every looper helper and log reader acts on
 * Robolectric's main looper and ShadowLog.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: starting the app as Android does, running the main looper until what was
 * posted has run, and reading the scripts that reached the engine's bridge.
 */
public final class TestApp {

    private TestApp() {
    }

    public static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
    }

    /** Runs the main looper until done holds, waiting up to ten seconds for other threads. */
    public static void idleUntil(BooleanSupplier done) {
        // The deadline is wall-clock time, because other threads, such as an HTTP reply, run in
        // real time while the looper waits.
        long end = System.currentTimeMillis() + 10000;
        do {
            // The looper is idled at least once even if done already holds; between tries the loop
            // sleeps 20 ms and stops early on interrupt.
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end && sleep());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            return false;
        }
        return true;
    }

    /** A private field of the app's code, opened for a test that reads or resets static state. */
    public static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // Each script the app evaluated is logged under the bridge tag, so tests compare them as
        // strings such as load().
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    public static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }
}
