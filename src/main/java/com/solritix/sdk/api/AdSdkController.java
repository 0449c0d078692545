/*
 * Implements the ad facade as a lazily created singleton. Init posts device and app details to a
 * config server, copies the answer into the static Status holder, may start an app update check,
 * and then builds the TT ad loader. Each reward load picks GDT or TT through getWhatAd, which can
 * rotate between them using a counter kept in shared preferences; the choice is kept for the next
 * show. Listeners are static and replaced on every load, and each loaded ad is cleared after one
 * show.
 */
package com.solritix.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solritix.sdk.adtt.TTAdManagerHolder;
import com.solritix.sdk.been.Data;
import com.solritix.sdk.callback.FullVideoListener;
import com.solritix.sdk.callback.InitListener;
import com.solritix.sdk.callback.RewardVideoListener;
import com.solritix.sdk.constant.LocalConstant;
import com.solritix.sdk.constant.Status;
import com.solritix.sdk.http.Call;
import com.solritix.sdk.http.Callback;
import com.solritix.sdk.http.HttpClient;
import com.solritix.sdk.http.Request;
import com.solritix.sdk.http.RequestBody;
import com.solritix.sdk.http.Response;
import com.solritix.sdk.utils.LogUtil;
import com.solritix.sdk.utils.SharedPreferencesUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.update.core.UpdateManager;

import java.util.Locale;

public class AdSdkController implements AdSdkApi {
    private static final String TAG = "AdSdkController";
    /**
     * Set true by the GDT load callback and reset before every GDT load; gdtShowRewardVideoAD
     * refuses to show while it is false.
     */
    private boolean adLoaded;
    /**
     * Set true on the GDT cached event and reset together with adLoaded before each GDT load.
     */
    private boolean videoCached;
    /**
     * Built anew on every sdkInit, with a retry count of 3.
     */
    private HttpClient client;
    /**
     * 判断即将要请求哪种广告（0为GDT，其余为TT）
     */
    private int whatAd;

    /**
     * sdk初始化，先从服务器拿配置后加载SDK
     *
     * @param activity 用于APP更新流程
     */
    @Override
    public void sdkInit(Activity activity, final InitListener listener) {
        // Kept because the config callback passes it to the update manager; the config request
        // itself uses only the application context.
        this.activity = activity;
        requestInitConfig(activity.getApplicationContext(), listener);
    }

    @Override
    public void loadRewardVideoAd(final Context context, int mBannerWidth, int mBannerHeight, RewardVideoListener rewardVideoListener) {
        // The listener is static and replaced on every load, so events from any earlier reward ad
        // still in flight go to this newest listener.
        AdSdkController.rewardVideoListener = rewardVideoListener;
        if (AdSdkController.rewardVideoListener == null) {
            Log.e("错误", "rewardVideoListener---@param---RewardVideoListener == null");
        }
        // Before the config has come (or after it failed) neither Status nor the SDKs are set.
        if (mTTAdNative == null) {
            // 999 is this class's own code, used for every failure it detects locally rather than
            // one reported by an ad backend.
            rewardVideoListener.onError(999, "请初始化SDK");
            return;
        }
        // Picks the backend and starts the load; the outcome arrives later through
        // rewardVideoListener, not through a return value.
        initRewardVideoAd(context, mBannerWidth, mBannerHeight);
    }

    @Override
    public void showRewardVideoAD(final Activity activity) {
        // Showing is posted to the UI thread; whatAd from the last load decides whether the GDT or
        // the TT ad is shown.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRewardVideo(activity);
            }
        });
    }

    @Override
    public void loadFullVideoAd(final int mBannerWidth, final int mBannerHeight, FullVideoListener fullVideoListener) {
        // Same static replacement as the reward listener: the newest full-screen load's listener
        // receives all later full-screen events.
        AdSdkController.fullVideoListener = fullVideoListener;
        if (AdSdkController.fullVideoListener == null) {
            Log.e("错误", "loadFullVideoAd---@param---FullVideoListener == null");
        }
        if (mTTAdNative == null) {
            fullVideoListener.onError(999, "请初始化SDK");
            return;
        }
        // Full-screen video always loads from TT, whatever whatAd holds.
        ttFullScreenVideoAd(mBannerWidth, mBannerHeight);
    }

    @Override
    public void showFullVideoAd(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ttShowFullVideoAd(activity);
            }
        });
    }

    /**
     * 当前sdk版本
     *
     * @return String
     */
    @Override
    public String getSdkVersion() {
        return LocalConstant.getSdkversion();
    }

    /**
     * Double-checked locking; because adSdkController is volatile, a thread that sees it non-null
     * also sees the fully constructed object.
     */
    public static AdSdkController getInstance() {
        if (adSdkController == null) {
            synchronized (AdSdkController.class) {
                if (adSdkController == null) {
                    adSdkController = new AdSdkController();
                }
            }
        }
        return adSdkController;
    }

    /**
     * 初始化 - 从服务器请求配置参数
     */
    private void requestInitConfig(final Context context, final InitListener listener) {
        client = new HttpClient.Builder().setRetryTimes(3).build();
        // Preferences kept by SharedPreferencesUtil are cleared on every init; getWhatAd's
        // show_times counter is stored there, so backend rotation restarts after each init.
        SharedPreferencesUtil.clear(context);
        // LocalConstant must be set up with the context before its getters supply the request
        // fields below.
        LocalConstant.getInstance(context);
        RequestBody body = new RequestBody()
                .add("model", LocalConstant.getModel())
                .add("brand", LocalConstant.getBrand())
                .add("uniqueid", LocalConstant.getUniqueid())
                .add("fingerprint", LocalConstant.getFingerprint())
                .add("packagename", LocalConstant.getPackagename())
                .add("versioncode", LocalConstant.getVersioncode())
                .add("sdkversion", LocalConstant.getSdkversion())
                .add("GDTVersion", LocalConstant.getGDTVersion())
                .add("TTVersion", LocalConstant.getTTVersion())
                .add("systemversion", LocalConstant.getSystemversion())
                .add("channel", LocalConstant.getMzw_ad_channel())
                .add("appkey", LocalConstant.getMzw_ad_appkey())
                .add("density", LocalConstant.getDensity())
                .add("width", LocalConstant.getWidth())
                .add("height", LocalConstant.getHeight())
                .add("appname", LocalConstant.getAppname())
                .add("versionname", LocalConstant.getVersionname());
        Request request = new Request.Builder().setHttpUrl("http://stat.adconfig.example/ad/game_ad.php").post(body).build();
        // The request runs asynchronously; each callback below reports to the InitListener, with
        // either onSucceed or onFailed.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable e) {
                // A network failure leaves Status and the SDKs untouched, so later loads still
                // find mTTAdNative null and fail with 999.
                listener.onFailed();
                Log.e("request错误", "onFailure---初始化请求异常");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtil.getInstance().e("返回数据---" + response.getBody());
                Data data;
                try {
                    // Gson returns null for an empty body, and the check below treats that as a
                    // failure, just like a parse error.
                    data = new Gson().fromJson(response.getBody(), Data.class);
                } catch (JsonParseException e) {
                    // An answer that is no config, such as an error page, fails the init.
                    data = null;
                }
                // Only code 200 counts as success; any other code fails the init and logs the
                // server's msg.
                if (data != null && data.getCode() == 200) {
                    // Status is filled first because every later ad slot and getWhatAd read their
                    // ids, orientation and rotation settings from it.
                    statusSet(data);
                    if (data.getApkUpdatePath() != null) {
                        UpdateManager updateManager = UpdateManager.getInstance();
                        // Uses the activity stored by sdkInit, passing the server's download path
                        // and its getCoerceUpdata value.
                        updateManager.checkUpdate(activity, data.getApkUpdatePath(), data.getCoerceUpdata());
                    }
                    // onSucceed fires only after mTTAdNative exists, so a load started from that
                    // callback passes the init check.
                    ttInit(context);
                    gdtInit();
                    listener.onSucceed();
                } else {
                    listener.onFailed();
                    Log.e("request错误", "onResponse---" + (data == null ? "" : data.getMsg()));
                }

            }
        });
    }

    /**
     * 将请求到的配置内容写入Status
     *
     * @param data 服务器返回的配置
     */
    private void statusSet(Data data) {
        // Copies each config field one to one; a field absent from the JSON reaches Status with
        // whatever default Gson left in Data.
        Status.setOrientation(data.getOrientation());
        Status.setFirstShow(data.getFirstShow());
        Status.setShowTeyp(data.getShowTeyp());
        Status.setShowFVTime(data.getShowFVTime());
        Status.setShowSVTime(data.getShowSVTime());
        Status.setGdtPackageName(data.getGdtPackageName());
        Status.setGdtAppName(data.getGdtAppName());
        Status.setGdtAppVersionName(data.getGdtAppVersionName());
        Status.setGdtAppVersionCode(data.getGdtAppVersionCode());
        Status.setGdtAppSigner(data.getGdtAppSigner());
        Status.setGdtAPPID(data.getGdtAPPID());
        Status.setGdtFVID1(data.getGdtFVID1());
        Status.setGdtSVID1(data.getGdtSVID1());
        Status.setBytePackageName(data.getBytePackageName());
        Status.setByteAppName(data.getByteAppName());
        Status.setByteAppVersionName(data.getByteAppVersionName());
        Status.setByteAppVersionCode(data.getByteAppVersionCode());
        Status.setByteAppSigner(data.getByteAppSigner());
        Status.setByteAPPID(data.getByteAPPID());
        Status.setByteFVID1(data.getByteFVID1());
        Status.setByteSVID1(data.getByteSVID1());
    }


    /**
     * Recomputes whatAd on every reward load; showRewardVideo reads it later, so a show uses the
     * backend of the most recent load.
     */
    private void initRewardVideoAd(Context context, int mBannerWidth, int mBannerHeight) {
        getWhatAd(context);
        if (whatAd == 0) {
            initGDTRewardVideoAd(context);
        } else {
            initTTRewardVideoAd(mBannerWidth, mBannerHeight);
        }
    }

    /**
     * With ShowTeyp 1, the backends alternate in blocks of ShowSVTime loads counted by show_times.
     * For ShowSVTime 3 and FirstShow GDT, counts 0 to 2 give GDT, counts 3 to 5 give TT, and the
     * count then wraps to 0. With ShowTeyp 0, FirstShow alone decides; any other ShowTeyp picks
     * TT.
     */
    private void getWhatAd(Context context) {
        if (Status.getShowTeyp() == 1) {
            // Read with a default of 0; the cast expects an int, which is what the puts below
            // store.
            int oShowTimes = (int) SharedPreferencesUtil.get(context, "show_times", 0);
            if (oShowTimes < Status.getShowSVTime() && Status.getFirstShow().equals("GDT")) {
                whatAd = 0;
            } else if (oShowTimes < Status.getShowSVTime() && Status.getFirstShow().equals("TT")) {
                whatAd = 1;
            } else if (oShowTimes < Status.getShowSVTime() * 2) {
                if (Status.getFirstShow().equals("GDT")) {
                    whatAd = 1;
                } else {
                    whatAd = 0;
                }
            } else {
                // Reached only when the stored count is already at or past twice ShowSVTime; TT is
                // used and the count is reset to 0 below.
                whatAd = 1;
            }
            // Counts this load; reaching twice ShowSVTime wraps the count to 0 so the next load
            // starts a new FirstShow block. With ShowSVTime 0, every test above fails, TT is
            // always chosen, and the count returns to 0 each time.
            oShowTimes++;
            if (oShowTimes < Status.getShowSVTime() * 2) {
                SharedPreferencesUtil.put(context, "show_times", oShowTimes);
            } else {
                oShowTimes = 0;
                SharedPreferencesUtil.put(context, "show_times", oShowTimes);
            }
        } else if (Status.getShowTeyp() == 0 && Status.getFirstShow().equals("GDT")) {
            whatAd = 0;
        } else if (Status.getShowTeyp() == 0 && Status.getFirstShow().equals("TT")) {
            whatAd = 1;
        } else {
            whatAd = 1;
        }

    }

    private void showRewardVideo(Activity activity) {
        if (whatAd == 0) {
            gdtShowRewardVideoAD();
        } else {
            ttShowRewardVideoAD(activity);
        }
    }


    private static volatile AdSdkController adSdkController;
    private static FullVideoListener fullVideoListener;
    private static RewardVideoListener rewardVideoListener;
    /**
     * Set by sdkInit; in this class it is read only by the config callback for the update check.
     */
    private Activity activity;


    /**
     * A non-null mTTAdNative after this runs is what the load methods treat as an initialized SDK.
     */
    private void ttInit(Context context) {
        TTAdManagerHolder.init(context);
        //获取TTAdManager
        ttAdManager = TTAdManagerHolder.get();
        //穿山甲权限处理
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        //创建广告加载对象
        mTTAdNative = ttAdManager.createAdNative(context.getApplicationContext());

    }

    private void gdtInit() {
    }

    /**
     * A new GDT ad object is built from the Status ids on every load, replacing the earlier one.
     * Its listener forwards each event to whichever rewardVideoListener is current when the event
     * fires.
     */
    private void initGDTRewardVideoAd(Context mContext) {
        rewardVideoAD = new RewardVideoAD(mContext, Status.getGdtAPPID(), Status.getGdtSVID1(), new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                adLoaded = true;
                LogUtil.getInstance().e("GDT onADLoad---RewardVideoAd");
                rewardVideoListener.onADLoad();
            }

            @Override
            public void onVideoCached() {
                videoCached = true;
                LogUtil.getInstance().e("GDT onVideoCached---RewardVideoAd");
                rewardVideoListener.onVideoCached();
            }

            @Override
            public void onADShow() {
                LogUtil.getInstance().e("GDT onADShow---RewardVideoAd");
                rewardVideoListener.onADShow();
            }

            @Override
            public void onADExpose() {
                LogUtil.getInstance().e("GDT onADExpose---RewardVideoAd");

            }

            @Override
            public void onReward() {
                LogUtil.getInstance().e("GDT onReward---RewardVideoAd");
                rewardVideoListener.onReward();
            }

            @Override
            public void onADClick() {
                // The click url is read from the ad's extras for logging only.
                String clickUrl = (String) rewardVideoAD.getExts().get("clickUrl");
                LogUtil.getInstance().e("GDT onADClick---RewardVideoAd" + clickUrl);
            }

            @Override
            public void onVideoComplete() {
                LogUtil.getInstance().e("GDT onVideoComplete---RewardVideoAd");
                rewardVideoListener.onVideoComplete();
            }

            @Override
            public void onADClose() {
                LogUtil.getInstance().e("GDT onADClose---RewardVideoAd");
                rewardVideoListener.onADClose();
            }

            @Override
            public void onError(AdError adError) {
                String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg());
                LogUtil.getInstance().e("GDT onError---" + msg);
                // The backend's error code passes through unchanged, and the message gains a
                // GDT--- prefix; TT errors are forwarded without one.
                rewardVideoListener.onError(adError.getErrorCode(), "GDT---" + adError.getErrorMsg());
            }

        });
        // The flags are reset after the listener is attached and just before loadAD, so a show
        // requested before onADLoad is refused.
        adLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();
    }

    private RewardVideoAD rewardVideoAD;

    private void gdtShowRewardVideoAD() {
        // The same 999 error covers not loaded, already shown and too close to expiry, so in each
        // case the caller must load again.
        if (!adLoaded || rewardVideoAD == null) {
            LogUtil.getInstance().e("GDTShow 此条广告已经展示过，请再次请求广告后进行广告展示！---RewardVideoAd");
            rewardVideoListener.onError(999, "GDT---激励视频广告已过期请重新请求");
            return;
        }
        // Expiry example: with getExpireTimestamp at 50000, the ad shows only while
        // elapsedRealtime is below 49000.
        if (!rewardVideoAD.hasShown()) {
            //未展示过且距过期时间超过1秒时才展示
            if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - 1000) {
                rewardVideoAD.showAD();
            } else {
                LogUtil.getInstance().e("GDTShow 此条广告已经展示过，请再次请求广告后进行广告展示！---RewardVideoAd");
                rewardVideoListener.onError(999, "GDT---激励视频广告已过期请重新请求");
            }
        } else {
            LogUtil.getInstance().e("GDTShow 此条广告已经展示过，请再次请求广告后进行广告展示！---RewardVideoAd");
            rewardVideoListener.onError(999, "GDT---激励视频广告已过期请重新请求");
        }

    }

    private TTAdNative mTTAdNative;
    private TTAdManager ttAdManager;
    /**
     * Holds the last loaded TT reward ad until one show consumes it.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Requests one TT reward ad with reward amount 1, the caller's image size and the orientation
     * from Status; the ad is stored only when onRewardVideoAdLoad arrives.
     */
    private void initTTRewardVideoAd(final int mBannerWidth, final int mBannerHeight) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Status.getByteSVID1()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mBannerWidth, mBannerHeight)
                .setRewardName("") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("") //用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(Status.getOrientation())
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.getInstance().e("TT RewardVideoAd_onError---" + message);
                rewardVideoListener.onError(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.getInstance().e("TT onRewardVideoAdLoad---RewardVideoAd");
                rewardVideoListener.onADLoad();
                // A later load that completes replaces an ad that was never shown.
                mttRewardVideoAd = ad;
                // Playback events go to the static rewardVideoListener as it stands when each
                // event fires.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtil.getInstance().e("TT rewardVideoAd show---RewardVideoAd");
                        rewardVideoListener.onADShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.getInstance().e("TT rewardVideoAd bar click---RewardVideoAd");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.getInstance().e("TT rewardVideoAd close---RewardVideoAd");
                        rewardVideoListener.onADClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.getInstance().e("TT rewardVideoAd complete---RewardVideoAd");
                        rewardVideoListener.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.getInstance().e("TT rewardVideoAd error---RewardVideoAd");
                        // Playback failure carries no code from the SDK here, so the local 999 is
                        // used.
                        rewardVideoListener.onError(999, "TT rewardVideoAd error");
                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skip on a reward ad is only logged, while the full-screen flow
                        // forwards it to its listener.
                        LogUtil.getInstance().e("TT onSkippedVideo ---RewardVideoAd");
                    }
                });
            }


            @Override
            public void onRewardVideoCached() {
                LogUtil.getInstance().e("TT onRewardVideoCached---RewardVideoAd");
                rewardVideoListener.onVideoCached();
            }
        });
    }

    private void ttShowRewardVideoAD(Activity activity) {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(activity);
            // Cleared after showing, so each loaded ad plays once; a second show without a new
            // load reports 999.
            mttRewardVideoAd = null;
        } else {
            LogUtil.getInstance().e("TT mttRewardVideoAd == null ---RewardVideoAd");
            // Checked because show can be called before any load has set a listener.
            if (rewardVideoListener != null) {
                rewardVideoListener.onError(999, "TT请初始化SDK");
            }
        }


    }

    /**
     * Last loaded TT full-screen ad, cleared once shown.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    private void ttFullScreenVideoAd(int mBannerWidth, int mBannerHeight) {
        // Unlike the reward slot, this sets no reward or user fields, only the full-screen id,
        // image size and orientation.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Status.getByteFVID1()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mBannerWidth, mBannerHeight)
                .setOrientation(Status.getOrientation())
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.getInstance().e("TT FullVideoAd_onError---" + message);
                fullVideoListener.onError(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtil.getInstance().e("TT onFullScreenVideoAdLoad---FullVideoAd");
                fullVideoListener.onADLoad();
                // A later completed load replaces an unshown full-screen ad.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtil.getInstance().e("TT onAdShow---FullVideoAd");
                        fullVideoListener.onADShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.getInstance().e("TT onAdVideoBarClick---FullVideoAd");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.getInstance().e("TT onAdClose---FullVideoAd");
                        fullVideoListener.onADClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.getInstance().e("TT onVideoComplete---FullVideoAd");
                        fullVideoListener.onVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.getInstance().e("TT onSkippedVideo---FullVideoAd");
                        // Forwarded here, whereas reward ads do not pass skips on.
                        fullVideoListener.onSkippedVideo();
                    }


                });
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtil.getInstance().e("TT onFullScreenVideoCached---FullVideoAd");
                fullVideoListener.onVideoCached();
            }
        });
    }

    private void ttShowFullVideoAd(Activity activity) {
        if (mttFullVideoAd != null) {
            // Shown under the GAME_GIFT_BONUS scene constant.
            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // Cleared so each loaded full-screen ad is shown once; showing again requires a new
            // load.
            mttFullVideoAd = null;
        } else {
            LogUtil.getInstance().e("TT ShowFullVideoAd 请先加载广告---FullVideoAd");
            if (fullVideoListener != null) {
                fullVideoListener.onError(999, "TT ShowFullVideoAd 请先加载广告");
            }
        }
    }

}
