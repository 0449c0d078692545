/*
 * Checks that the GDT and Toutiao trackers turn their arguments into the exact log lines the test
 * SDKs write, field order included.
 */
package com.dravilio.sdk.ad;

import static org.junit.Assert.assertEquals;

import com.dravilio.sdk.ad.gdt.GdtTracker;
import com.dravilio.sdk.ad.toutiao.TTTracker;

import org.cocos2dx.javascript.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

    @Test
    public void gdtTrackerLogsEachActionWithItsFields() {
        TestApp.launch();
        GdtTracker.setRegister("wechat", true);
        GdtTracker.setPurchase("vip", "crown", "c1", 2, "wxpay", "CNY", 600, false);
        // Entries 0 and 1 are logged before these calls, so the two actions under test sit at
        // indexes 2 and 3; the amount key is currency_amount as written.
        assertEquals(Arrays.asList("REGISTER {\"method\":\"wechat\",\"isSuccess\":true}",
                "PURCHASE {\"contentType\":\"vip\",\"contentName\":\"crown\",\"contentID\":\"c1\",\"contentNumber\":2,"
                        + "\"paymentChannel\":\"wxpay\",\"currency\":\"CNY\",\"currency_amount\":600,\"isSuccess\":false}"),
                TestApp.logs("GDTAction").subList(2, 4));
    }

    @Test
    public void ttTrackerHandsItsValuesToTheReportHelper() {
        TestApp.launch();
        // Counting first skips whatever the launch has already logged under AppLog, however many
        // lines that is.
        int start = TestApp.logs("AppLog").size();
        TTTracker.setRegister("wechat", false);
        TTTracker.setPurchase("vip", "crown", "6", 2, "wxpay", "CNY", 1, true);
        TTTracker.setUpdateLevel(7);
        TTTracker.setUserUniqueID("open-1");
        // The purchase line lists currencyAmount last, after isSuccess, unlike the order of the
        // arguments.
        assertEquals(Arrays.asList("register method=wechat isSuccess=false",
                "purchase contentType=vip contentName=crown contentId=6 contentNumber=2 paymentChannel=wxpay"
                        + " currency=CNY isSuccess=true currencyAmount=1",
                "update_level level=7", "setUserUniqueID open-1"),
                TestApp.logs("AppLog").subList(start, start + 4));
    }
}
