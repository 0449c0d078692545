/*
 * Runs the bundled ad SDK end to end against a local HttpServer that plays the part of its config
 * server. Setting http.proxyHost and http.proxyPort routes the SDK's plain-HTTP request for its
 * own config host to this server. The server records each request in requests and replies with the
 * answer field. Each test resets the SDK's static singletons before getInstance and feeds a config
 * through init. It then drives loads and shows and checks three things: listener calls gathered by
 * record into events, scripts, and logs read through TestApp.
 */
package com.solritix.sdk.api;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import com.dravilio.sdk.ad.mzw.SolriTixManager;
import com.solritix.sdk.callback.FullVideoListener;
import com.solritix.sdk.callback.InitListener;
import com.solritix.sdk.callback.RewardVideoListener;
import com.solritix.sdk.constant.LocalConstant;
import com.solritix.sdk.constant.Status;
import com.solritix.sdk.utils.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The bundled SDK against this test's own config server, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkControllerTest {

    /**
     * The config body is left without its closing brace so tests can append keys such as
     * apkUpdatePath before closing it. Its ids are what the loaders log, e.g. byte_sv for the
     * first reward load and gdt_sv for the second.
     */
    private static final String CONFIG = "{\"code\":200,\"msg\":\"ok\",\"orientation\":1,\"firstShow\":\"TT\","
            + "\"showTeyp\":1,\"showSVTime\":1,\"gdtAPPID\":\"gdt_app\",\"gdtSVID1\":\"gdt_sv\",\"byteAPPID\":\"byte_app\","
            + "\"byteAppName\":\"Keguanelema\",\"byteFVID1\":\"byte_fv\",\"byteSVID1\":\"byte_sv\"";

    /**
     * The server's handler thread writes this list while the test thread reads it, hence the
     * copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Holds each listener call as name or name[args], in call order; tests clear it before the
     * calls they check.
     */
    private final List<String> events = new ArrayList<>();
    /** The config server's answer; null drops the connection unanswered. */
    private volatile String answer;
    private HttpServer server;
    private AppActivity activity;
    private AdSdkController controller;

    @Before
    public void start() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Joins the URI and the request body with '?', so a posted form body reads like a
            // query string. Because the request arrives through a proxy, the URI is the absolute
            // one for the SDK's own host.
            requests.add(exchange.getRequestURI() + "?" + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // With a null answer no headers are ever sent, so the client sees the connection close
            // with no reply.
            if (answer != null) {
                byte[] body = answer.getBytes(UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // These JVM-wide properties steer the default proxy choice to this server; stop clears
        // them so later tests are not routed here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        activity = TestApp.launch();
        // The SDK is a process-wide singleton that SolriTixManager initialises once.
        TestApp.field(AdSdkController.class, "adSdkController").set(null, null);
        TestApp.field(SolriTixManager.class, "sdkInitialized").set(null, false);
        // The two resets come after launch and before getInstance, so controller is a fresh
        // instance whatever start did to the statics.
        controller = AdSdkController.getInstance();
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void initPostsTheDeviceFillsStatusAndRewardVideosReachTheScript() {
        answer = CONFIG + "}";
        SolriTixManager.init("mzw", false);
        // Init replies from another thread; this waits until anything is logged under
        // LocalConstant.TAG, taken here as the sign that the reply was handled.
        TestApp.idleUntil(() -> !TestApp.logs(LocalConstant.TAG).isEmpty());
        String request = requests.get(0);
        assertTrue(request.startsWith("http://stat.adconfig.example/ad/game_ad.php?model="));
        for (String field : new String[] {"appkey=keguanelema_appkey", "channel=official", "versionname=1.0.10",
                "packagename=com.jaldara.keguanelema", "versioncode=10", "appname=Keguanelema", "sdkversion=10012"}) {
            // Padding both sides with '&' means each field must match a whole name=value pair, not
            // just the start of a longer value.
            assertTrue(field, (request + "&").contains("&" + field + "&"));
        }
        assertEquals("10012", controller.getSdkVersion());
        assertEquals("byte_sv", Status.getByteSVID1());

        // showTeyp 1 with showSVTime 1: one Toutiao video, then one GDT video.
        SolriTixManager.loadRewardVideoAd("pos", "close", "error", "load");
        TestApp.idle();
        assertTrue(TestApp.logs("TTAdStandIn").contains("loadRewardVideoAd byte_sv"));
        SolriTixManager.loadRewardVideoAd("pos", "close", "error", "load");
        TestApp.idle();
        assertTrue(TestApp.logs("GdtStandIn").contains("reward loadAD gdt_sv"));
        // The last three arguments of loadRewardVideoAd are script names sent back through the
        // bridge as name(); each load here sends load() and then close(), so two loads give four
        // scripts.
        assertEquals(Arrays.asList("load()", "close()", "load()", "close()"), TestApp.scripts());

        // With the byte id empty, the third load, which goes back to the byte loader, gets error
        // 20001. The error script receives the code and message as a JS array, with the inner
        // quotes escaped.
        Status.setByteSVID1("");
        SolriTixManager.loadRewardVideoAd("pos", "close", "error", "load");
        TestApp.idle();
        assertEquals("error([20001,'no ad for code id \\'\\''])", TestApp.scripts().get(4));
    }

    @Test
    public void initFailsOnAnotherCodeANonJsonAnswerAndAfterRetriesWhenUnanswered() {
        // A well-formed answer with code 404 fails init and logs the server's msg under the
        // request error tag.
        init("{\"code\":404,\"msg\":\"unknown appkey\"}");
        assertEquals(Arrays.asList("onFailed"), events);
        assertTrue(TestApp.logs("request错误").contains("onResponse---unknown appkey"));

        // An empty body parses to no config at all, an error page not at all.
        for (String page : new String[] {"", "<html><body>502 Bad Gateway</body></html>"}) {
            events.clear();
            init(page);
            assertEquals(Arrays.asList("onFailed"), events);
        }
        // Without a config a load is refused, not run on unset ids.
        events.clear();
        // Both loads fail at once with code 999, with no request and no looper idle, because no
        // config was accepted.
        controller.loadRewardVideoAd(activity, 640, 360, record(RewardVideoListener.class));
        controller.loadFullVideoAd(640, 360, record(FullVideoListener.class));
        assertEquals(Arrays.asList("onError[999, 请初始化SDK]", "onError[999, 请初始化SDK]"), events);

        events.clear();
        requests.clear();
        // A dropped connection is retried: four requests in all reach the server before onFailed
        // is called.
        init(null);
        assertEquals(Arrays.asList("onFailed"), events);
        assertEquals(4, requests.size());
    }

    @Test
    public void configWithAnUpdateShowsACoercedUpdateDialog() {
        // apkUpdatePath with coerceUpdata true still lets init succeed, and it also opens an
        // update dialog that shows the path and cannot be cancelled.
        init(CONFIG + ",\"apkUpdatePath\":\"http://apk.example/new.apk\",\"coerceUpdata\":true}");
        assertEquals(Arrays.asList("onSucceed"), events);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("http://apk.example/new.apk", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void fullVideoLoadsShowsOnceThenReportsNothingLoaded() {
        init(CONFIG + "}");
        events.clear();
        controller.loadFullVideoAd(640, 360, record(FullVideoListener.class));
        TestApp.idle();
        // The second show finds nothing loaded, because the first show used up the ad, so it
        // reports error 999 instead.
        controller.showFullVideoAd(activity);
        controller.showFullVideoAd(activity);
        TestApp.idle();
        assertTrue(TestApp.logs("TTAdStandIn").contains("loadFullScreenVideoAd byte_fv"));
        assertEquals(Arrays.asList("onADLoad", "onVideoCached", "onADShow", "onVideoComplete", "onADClose",
                "onError[999, TT ShowFullVideoAd 请先加载广告]"), events);
    }

    @Test
    public void gdtVideoIsRefusedAfterExpiryAndWhenShownTwice() {
        init(CONFIG + "}");
        events.clear();
        // showTeyp 0 keeps to firstShow alone, as the rotation test shows, so this load goes to
        // GDT with the id set next.
        Status.setShowTeyp(0);
        Status.setFirstShow("GDT");
        Status.setGdtSVID1("gdt_sv");
        String expired = "onError[999, GDT---激励视频广告已过期请重新请求]";
        controller.loadRewardVideoAd(activity, 640, 360, record(RewardVideoListener.class));
        TestApp.idle();
        // Moving the main looper's clock thirty minutes ahead makes the loaded video count as
        // expired by the time it is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        controller.showRewardVideoAD(activity);
        assertEquals(Arrays.asList("onADLoad", "onVideoCached", expired), events);

        events.clear();
        controller.loadRewardVideoAd(activity, 640, 360, record(RewardVideoListener.class));
        TestApp.idle();
        controller.showRewardVideoAD(activity);
        // The second show of a single load gets the expired error, since the first show used the
        // ad.
        controller.showRewardVideoAD(activity);
        assertEquals(Arrays.asList("onADLoad", "onVideoCached", "onADShow", "onReward", "onVideoComplete",
                "onADClose", expired), events);
    }

    @Test
    public void whatAdRotatesByShowTypeAndFirstShow() throws Exception {
        // With showSVTime 2 each network serves two loads before switching; whatAd is 0 for GDT
        // and 1 for TT. So firstShow GDT gives 0,0,1,1,0.
        assertEquals(Arrays.asList(0, 0, 1, 1, 0), rotation(1, "GDT", 5));
        assertEquals(Arrays.asList(1, 1, 0, 0, 1), rotation(1, "TT", 5));
        // showTeyp 0 never rotates: every pick is the firstShow network.
        assertEquals(Arrays.asList(0, 0, 0), rotation(0, "GDT", 3));
        assertEquals(Arrays.asList(1, 1, 1), rotation(0, "TT", 3));
    }

    @Test
    public void androidIdFallsBackToARandomIdThatIsKept() {
        // This is the value getAndroidID refuses, so it falls back to a generated 36-character id
        // and keeps it, and the second call returns the same id.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String id = LocalConstant.getAndroidID(activity);
        assertNotEquals("9774d56d682e549c", id);
        assertEquals(36, id.length());
        assertEquals(id, LocalConstant.getAndroidID(activity));
    }

    @Test
    public void deviceValuesAreFilledWhenTheManifestHasNoMetaData() throws Exception {
        // Without metaData, LocalConstant must take the app name and package from the package
        // manager.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = null;
        // Both statics are cleared so that getInstance rebuilds them from the changed package info
        // rather than the values already cached.
        TestApp.field(LocalConstant.class, "localConstant").set(null, null);
        TestApp.field(LocalConstant.class, "appname").set(null, null);
        LocalConstant.getInstance(activity);
        assertEquals("Keguanelema", LocalConstant.getAppname());
        assertEquals("com.jaldara.keguanelema", LocalConstant.getPackagename());
        // Reset, so that the next getInstance reads the app's own manifest again.
        TestApp.field(LocalConstant.class, "localConstant").set(null, null);
    }

    @Test
    public void preferencesAnswerInTheDefaultsType() {
        SharedPreferencesUtil.put(activity, "int", 7);
        SharedPreferencesUtil.put(activity, "bool", true);
        SharedPreferencesUtil.put(activity, "float", 1.5f);
        SharedPreferencesUtil.put(activity, "long", 8L);
        SharedPreferencesUtil.put(activity, "text", "t");
        // Each get answers in the type of its default, and the missing key "none" gives back its
        // default of 0.
        assertEquals(Arrays.asList(7, true, 1.5f, 8L, "t", 0), Arrays.asList(
                SharedPreferencesUtil.get(activity, "int", 0), SharedPreferencesUtil.get(activity, "bool", false),
                SharedPreferencesUtil.get(activity, "float", 0f), SharedPreferencesUtil.get(activity, "long", 0L),
                SharedPreferencesUtil.get(activity, "text", ""), SharedPreferencesUtil.get(activity, "none", 0)));
    }

    /**
     * Calls the private getWhatAd loads times and reads the private whatAd field after each call,
     * giving the sequence of picks. Preferences are cleared first so that state left by earlier
     * calls does not shift the sequence.
     */
    private List<Integer> rotation(int showType, String firstShow, int loads) throws Exception {
        Status.setShowTeyp(showType);
        Status.setFirstShow(firstShow);
        Status.setShowSVTime(2);
        SharedPreferencesUtil.clear(activity);
        Method getWhatAd = AdSdkController.class.getDeclaredMethod("getWhatAd", android.content.Context.class);
        getWhatAd.setAccessible(true);
        List<Integer> picks = new ArrayList<>();
        for (int i = 0; i < loads; i++) {
            getWhatAd.invoke(controller, activity);
            picks.add((Integer) TestApp.field(AdSdkController.class, "whatAd").get(controller));
        }
        return picks;
    }

    /** Inits the SDK against the server's answer and waits for the init listener. */
    private void init(String config) {
        // Set before sdkInit so the server thread sees it; the field is volatile for that handoff.
        answer = config;
        controller.sdkInit(activity, record(InitListener.class));
        // Returns on the first listener call, or after ten seconds with events still empty.
        TestApp.idleUntil(() -> !events.isEmpty());
    }

    /** A listener that notes each call with its arguments. */
    private <T> T record(Class<T> type) {
        // A dynamic proxy serves any listener interface. Every call is recorded and returns null,
        // which only suits methods that return void or an object.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }
}
