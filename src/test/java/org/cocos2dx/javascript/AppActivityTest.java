package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dravilio.sdk.Constant;
import com.dravilio.sdk.DravilioSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startLeavesManifestVersionAndKeepsDeviceIdAcrossStarts() {
        TestApp.launch();
        assertEquals("1.0.10", DravilioSdk.appVersion());
        assertEquals(10, DravilioSdk.appBuild());
        String deviceId = Constant.getDeviceId();
        assertNotNull(deviceId);

        TestApp.launch();
        assertEquals(deviceId, Constant.getDeviceId());
    }
}
