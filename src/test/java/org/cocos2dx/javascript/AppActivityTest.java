/*
 * Launches AppActivity and checks what its start sets: the version values, the Constant fields,
 * the tracker init calls seen in the GDTAction and AppLog logs, and a device id that stays the
 * same across a second launch in the same test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.provider.Settings;

import com.dravilio.sdk.Constant;
import com.dravilio.sdk.DravilioSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startFillsConstantStartsTrackersAndKeepsDeviceIdAcrossStarts() {
        // The ANDROID_ID is written before launch so that start reads this value into Constant.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        TestApp.launch();
        assertEquals("1.0.10", DravilioSdk.appVersion());
        assertEquals(10, DravilioSdk.appBuild());
        assertEquals(Build.MODEL, Constant.deviceModel);
        assertEquals("Keguanelema", Constant.appName);
        assertTrue(Constant.SCREEN_WIDTH > 0 && Constant.SCREEN_HEIGHT > 0);
        assertEquals("a1b2c3", Constant.getAndroidId());
        assertEquals("[init 1110000000, START_APP {\"length_of_stay\":1}]", TestApp.logs("GDTAction").toString());
        assertTrue(TestApp.logs("AppLog").contains("init aid 100000 channel official"));
        String deviceId = Constant.getDeviceId();
        assertNotNull(deviceId);

        // A second launch must reuse the stored device id rather than make a new one.
        TestApp.launch();
        assertEquals(deviceId, Constant.getDeviceId());
    }
}
