/*
 * Extends GameWebActivity and wraps the game in ad placements and union SDK calls. onCreate stores
 * the instance in the static mGameMainActivity, asks the SDK for custom data that overwrites the
 * AD_* tuning numbers, builds eleven HNAd objects in initAd, logs in and requests the third feed
 * ad. Afterwards, screen events arriving in onHandleInGame toggle banners and feed ads and use
 * randomSuccessRate rolls to decide whether an interstitial or full-screen video is shown. The
 * reward and exit video paths throttle repeated calls, and their results end in onRewarded or in
 * the SDK quit flow. Every static helper reaches the ads through mGameMainActivity, so none may
 * run before onCreate has assigned it; the lifecycle overrides at the end forward each callback to
 * the SDK and to the ads.
 */
package com.hn.un.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameMainActivity extends GameWebActivity {

    /**
     * Keys read from each element of the "customEvents" array in the custom-data JSON: the event
     * id picks which AD_* value to change, the switch decides whether to apply it, and the value
     * is the new number as a string.
     */
    private static final String EVENT_ID = "eventId";
    private static final String EVENT_SWITCH = "eventSwitch";
    private static final String EVENT_VALUE = "eventValue";
    /**
     * Message code for the self-repeating handler below; only messages carrying this what value
     * are re-posted.
     */
    private static final int INT3_FLAG = 1000;
    /**
     * Static handle to the live activity. Assigned first thing in onCreate, and every static
     * helper dereferences it without a null check.
     */
    public static GameMainActivity mGameMainActivity;
    private static final String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Time in milliseconds of the last reward-video request that got past the 3000 ms throttle; 0
     * means none yet, which lets the first call through.
     */
    private static long mRewardVideoTime = 0L;
    /**
     * Same throttle timestamp as above, kept separately for the exit reward video so the two paths
     * do not block each other.
     */
    private static long mRewardVideoTimeExit = 0L;
    /**
     * Throttle timestamp for showFullVideoAd, with the same 0-means-never rule.
     */
    private static long mFullVideoTime = 0L;
    /**
     * Tuning values that static methods read are static; the others are instance fields. All of
     * them start with the defaults shown and may be replaced once the custom-data callback runs.
     * AD_5_VALUE is in seconds, and AD_7, AD_8 and AD_12 are seconds that get multiplied by 1000
     * into delays (0.3 gives 300 ms).
     */
    private static int AD_5_VALUE = 90;
    public static int AD_6_VALUE = 10;
    private static float AD_7_VALUE = 0.3f;
    private static float AD_8_VALUE = 0.3f;
    private static double AD_12_VALUE = 0.3D;
    /**
     * SharedPreferences file name and boolean key used to tell the first launch apart from later
     * ones.
     */
    private static final String SP_NAME = "cia";
    private static final String NODE_NAME = "fbi";

    // 按 AD_5_VALUE 秒的间隔循环重发消息
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == INT3_FLAG) {
                // AD_5_VALUE is read again on each re-post, so a value that the custom-data
                // callback changes takes effect from the next cycle. With the default of 90, the
                // message comes back every 90000 ms.
                mHandler.sendEmptyMessageDelayed(INT3_FLAG, AD_5_VALUE * 1000);
            }
        }
    };

    private final String AD_1 = "AD_1";
    /**
     * Percent chances passed to randomSuccessRate: AD_1 chooses full video over interstitial on
     * the "fh" screen, AD_2 the main-screen interstitial, AD_3 the second interstitial on dialog
     * screens, and AD_4 the launch interstitial. AD_9, AD_10 and AD_11 gate the first feed, the
     * second feed and the exit video.
     */
    private int AD_1_VALUE = 30;
    private final String AD_2 = "AD_2";
    private int AD_2_VALUE = 30;
    private final String AD_3 = "AD_3";
    private int AD_3_VALUE = 20;
    private final String AD_4 = "AD_4";
    private int AD_4_VALUE = 35;
    private final String AD_5 = "AD_5";
    private final String AD_6 = "AD_6";
    private final String AD_7 = "AD_7";
    private final String AD_8 = "AD_8";
    private final String AD_9 = "AD_9";
    private int AD_9_VALUE = 35;
    private final String AD_10 = "AD_10";
    private int AD_10_VALUE = 35;
    private final String AD_11 = "AD_11";
    private int AD_11_VALUE = 5;
    private final String AD_12 = "AD_12";
    /**
     * Scratch holder for the raw string of the event being parsed; it is overwritten by each
     * switched-on event.
     */
    private String mSerValue;
    /**
     * Shared by all three interstitials: set in their onAdShow and cleared on failure or
     * dismissal. The show methods return early while it is true.
     */
    private boolean isShowInter;
    private boolean mBannerIsShow1;
    private boolean mBannerIsShow2;
    private boolean mFeedIsShow;
    private boolean mFeedIsShow2;
    private boolean mFeedIsShow3;
    private boolean showInterOrFullVideo;
    private static boolean isInGame;

    /**
     * Reads one <meta-data> entry from the app manifest. It returns "" when the context is null,
     * when the key is empty or when the lookup throws. It returns defaultValue when the key is
     * absent or holds an empty string. Any other value goes through String.valueOf, so an integer
     * entry such as 5 comes back as "5".
     */
    public static String getMetaDataFromApplication(Context appContext, String metaKey, String defaultValue) {
        String result = "";
        if (appContext != null && !TextUtils.isEmpty(metaKey)) {
            try {
                // GET_META_DATA fills ai.metaData.
                ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    Object obj = ai.metaData != null ? ai.metaData.get(metaKey) : null;
                    // A non-String value such as an Integer or Boolean is never treated as empty;
                    // only an empty String falls back to the default.
                    result = obj != null && (!(obj instanceof String) || !((String)obj).isEmpty()) ? String.valueOf(obj) : defaultValue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns true with a probability of successRate percent. num is a uniform integer from 1 to
     * 100, because Math.random() lies in [0,1), times 100 plus 1 lies in [1,101), and the cast
     * truncates. With a rate of 30, only num 1 to 30 pass, which is 30 of 100 outcomes. A rate of
     * 100 always passes, while 0, negative numbers and anything above 100 always fail.
     */
    static boolean randomSuccessRate(int successRate) {
        if (successRate > 0 && successRate <= 100) {
            int num = (int) (Math.random() * 100.0D + 1.0D);
            Ut.logD("传入的成功概率是：" + successRate + ", 算是的结果为：" + num);
            return successRate >= num;
        }
        return false;
    }

    /**
     * Thin pass-through to the SDK's custom-data request; the listener gets the raw JSON string or
     * an error message.
     */
    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        HNCUnionSDK.requestCustomData(activity, listener);
    }

    // ***************************** 初始化 ***********************************//

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The static reference comes first because login, setFeedShow3 and the
        // show helpers all go through mGameMainActivity. initAd runs before setFeedShow3 so that
        // feedAd3 exists when it is toggled.
        super.onCreate(savedInstanceState);

        mGameMainActivity = this;

        // 联运初始化
        HNCUnionSDK.onMainActivityCreate(this);

        //获取事件
        requestCustomData(this, new IHNCustomListener() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "custom data str : " + data);

                // An empty or unparsable payload leaves every AD_* value at its default; the outer
                // catch swallows JSON errors.
                if (!TextUtils.isEmpty(data)) {

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray array = jsonObject.optJSONArray("customEvents");
                        // Without a customEvents array nothing is changed.
                        if (array == null) return;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);

                            // optBoolean yields false when eventSwitch is missing, so an event
                            // must turn its switch on explicitly to have any effect. optString
                            // yields "" for a missing id, and "" matches no case.
                            boolean switchOn = item.optBoolean(EVENT_SWITCH);
                            String id = item.optString(EVENT_ID);
                            // The per-item try means a bad value (for example "abc" for an integer
                            // key) only skips that event, and the remaining items are still
                            // applied.
                            try {
                                switch (id) {
                                    case "AD_1":
                                        if (switchOn) {
                                            // The default passed to optString is only used when
                                            // eventValue is missing; in that case the current
                                            // value is parsed back unchanged.
                                            mSerValue = item.optString(EVENT_VALUE, String.valueOf(AD_1_VALUE));
                                            AD_1_VALUE = Integer.parseInt(mSerValue);
                                        }
                                        break;
                                    case "AD_2":
                                        if (switchOn) {
                                            mSerValue = item.optString(EVENT_VALUE, String.valueOf(AD_2_VALUE));
                                            AD_2_VALUE = Integer.parseInt(mSerValue);
                                        }
                                        break;
                                    case "AD_3":
                                        if (switchOn) {
                                            mSerValue = item.optString(EVENT_VALUE, String.valueOf(AD_3_VALUE));
                                            AD_3_VALUE = Integer.parseInt(mSerValue);
                                        }
                                        break;
                                    case "AD_4":
                                        if (switchOn) {
                                            mSerValue = item.optString(EVENT_VALUE, String.valueOf(AD_4_VALUE));
                                            AD_4_VALUE = Integer.parseInt(mSerValue);
                                        }
                                        break;
                                    case "AD_5":
                                        if (switchOn) {
                                            mSerValue = item.optString(EVENT_VALUE, String.valueOf(AD_5_VALUE));
                                            AD_5_VALUE = Integer.parseInt(mSerValue);
                                        }
                                        // This guard runs whether or not the switch is on and
                                        // keeps the handler interval positive: a server value of 0
                                        // or -5 becomes 90 seconds.
                                        if (AD_5_VALUE <= 0) AD_5_VALUE = 90;
                                        break;
                                    case "AD_6":
                                        if (switchOn) {
                                            mSerValue = item.optString(EVENT_VALUE, String.valueOf(AD_6_VALUE));
                                            AD_6_VALUE = Integer.parseInt(mSerValue);
                                        }
                                        break;
                                    case "AD_7":
                                        if (switchOn) {
                                            mSerValue = item.optString(EVENT_VALUE, String.valueOf(AD_7_VALUE));
                                            AD_7_VALUE = Float.parseFloat(mSerValue);
                                        }
                                        break;
                                    case "AD_8":
                                        if (switchOn) {
                                            mSerValue = item.optString(EVENT_VALUE, String.valueOf(AD_8_VALUE));
                                            AD_8_VALUE = Float.parseFloat(mSerValue);
                                        }
                                        break;
                                    case "AD_9":
                                        if (switchOn) {
                                            mSerValue = item.optString(EVENT_VALUE, String.valueOf(AD_9_VALUE));
                                            AD_9_VALUE = Integer.parseInt(mSerValue);
                                        }
                                        break;
                                    case "AD_10":
                                        if (switchOn) {
                                            mSerValue = item.optString(EVENT_VALUE, String.valueOf(AD_10_VALUE));
                                            AD_10_VALUE = Integer.parseInt(mSerValue);
                                        }
                                        break;
                                    case "AD_11":
                                        if (switchOn) {
                                            mSerValue = item.optString(EVENT_VALUE, String.valueOf(AD_11_VALUE));
                                            AD_11_VALUE = Integer.parseInt(mSerValue);
                                        }
                                        break;
                                    case "AD_12":
                                        if (switchOn) {
                                            mSerValue = item.optString(EVENT_VALUE, String.valueOf(AD_12_VALUE));
                                            // Parsed as a float and widened to double; a value of
                                            // "0.5" delays the reward video show by 500 ms.
                                            AD_12_VALUE = Float.parseFloat(mSerValue);
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {

                Log.i(TAG, errMsg);

            }
        });

        // Creates the ads and starts preloading interstitial, reward, exit and full-screen slots;
        // banners and feeds are only requested when first shown.
        initAd();

        // 自动登录
        login();

        // Marks the third feed as wanted. If it is not ready, this starts the request, and its
        // onAdReady shows it because mFeedIsShow3 is already true.
        setFeedShow3(true);

        // Starts the repeating handler cycle using whatever AD_5_VALUE holds at this moment, which
        // is normally still the default.
        mHandler.sendEmptyMessageDelayed(INT3_FLAG, AD_5_VALUE * 1000);

        // The preference defaults to true, so a fresh install counts as the first start.
        boolean firstStart = getSharedPreferences(SP_NAME, MODE_PRIVATE).getBoolean(NODE_NAME, true);
        // The launch interstitial is never offered on the first start. On later starts it fires
        // with AD_4_VALUE percent chance, and when the ad is not loaded yet the call only requests
        // a load.
        if (!firstStart && randomSuccessRate(AD_4_VALUE)) {
            showInterstitialAd3();
        }

        if (firstStart) {
            // Cleared after the first start so that every later launch takes the interstitial roll
            // above.
            getSharedPreferences(SP_NAME, MODE_PRIVATE).edit().putBoolean(NODE_NAME, false).apply();
        }

    }

    //**************************** 广告 ***************************************//

    public void initAd() {

        // Each ad is created only while its field is still null, so calling initAd again does not
        // replace ads or listeners that already exist.
        if (bannerAd1 == null) {
            bannerAd1 = new HNAd(this, new IHNAdListener() {

                // Retry count kept by this listener instance. It is never reset, so at most six
                // failure retries happen over the life of this banner object, each 15 seconds
                // after a failure.
                private int reload;

                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "banner onAdFailed: " + hnAdError.toString());
                    if (reload < 6) {
                        reload++;
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A retry goes through setBannerShow1, which shows the banner if
                                // it has become ready and otherwise requests it again.
                                setBannerShow1(true);
                            }
                        }, 15000L);
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Shows the banner as soon as a load completes, regardless of the state last
                    // passed to setBannerShow1.
                    setBannerShow1(true);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");

                    final Handler handler = new Handler(Looper.getMainLooper());
                    // After a click, the banner is asked to show again after 15 seconds.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBannerShow1(true);
                        }
                    }, 15000L);
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    // The flag is cleared, then the same 15-second re-show is queued, so a
                    // dismissed banner comes back unless something hides it after that.
                    mBannerIsShow1 = false;
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBannerShow1(true);
                        }
                    }, 15000L);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }

        // Same retry, click and dismiss scheme as bannerAd1, routed through setBannerShow2 and its
        // own reload counter.
        if (bannerAd2 == null) {
            bannerAd2 = new HNAd(this, new IHNAdListener() {

                private int reload;

                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "banner onAdFailed: " + hnAdError.toString());
                    if (reload < 6) {
                        reload++;
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setBannerShow2(true);
                            }
                        }, 15000L);
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    setBannerShow2(true);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");

                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBannerShow2(true);
                        }
                    }, 15000L);
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    mBannerIsShow2 = false;
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBannerShow2(true);
                        }
                    }, 15000L);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }

        if (interstitialAd == null) {
            interstitialAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                    // Raising the shared flag here blocks all three show methods until this ad
                    // fails or is dismissed.
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial onAdFailed: " + hnAdError.toString());
                    // Cleared on failure as well, so a failed show does not lock out later
                    // interstitials.
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    // 可在此回调中进行调用展示广告
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    // The flag is cleared and the same slot is reloaded at once, so the next show
                    // request can usually find the ad ready.
                    isShowInter = false;
                    if (interstitialAd != null) {
                        interstitialAd.loadAd("1000003407");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);

            // Preloads the first interstitial right away instead of waiting for the first show
            // request.
            interstitialAd.loadAd("1000003407");
        }

        // Same flag and reload-on-dismiss pattern as the first interstitial, using its own slot id
        // string for both load and show.
        if (interstitialAd2 == null) {
            interstitialAd2 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial2 onAdShow");
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial2 onAdFailed: " + hnAdError.toString());
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    // 可在此回调中进行调用展示广告
                    Log.i(TAG, "interstitial2 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial2 onAdDismissed");
                    isShowInter = false;
                    if (interstitialAd2 != null) {
                        interstitialAd2.loadAd("1000003713");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial2 onAdReward");
                }
            }, HNAdType.INTERSTITIAL);

            interstitialAd2.loadAd("1000003713");
        }

        // Same pattern again for the third interstitial, which is the one rolled on launch in
        // onCreate.
        if (interstitialAd3 == null) {
            interstitialAd3 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial3 onAdShow");
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial3 onAdFailed: " + hnAdError.toString());
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    // 可在此回调中进行调用展示广告
                    Log.i(TAG, "interstitial3 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial3 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial3 onAdDismissed");
                    isShowInter = false;
                    if (interstitialAd3 != null) {
                        interstitialAd3.loadAd("1000003714");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial3 onAdReward");
                }
            }, HNAdType.INTERSTITIAL);

            interstitialAd3.loadAd("1000003714");
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new HNAd(this, new IHNAdListener() {

                // Records whether the reward callback fired during the current view, because
                // dismissal is the point where the result is reported.
                private boolean isReward;

                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + hnAdError.toString());

                    // A failure reports no reward to onRewarded, which is inherited from
                    // GameWebActivity, so the caller is not left waiting.
                    onRewarded(false);
                }

                @Override
                public void onAdReady() {
                    // 可在此回调中进行调用展示广告
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // The next reward video is reloaded before the result is reported.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd("1000003406");
                    }
                    // Reports true only if onAdReward came before dismissal; closing the video
                    // early reports false.
                    onRewarded(isReward);
                    // Reset so the next view starts out unrewarded.
                    isReward = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    isReward = true;
                }

            }, HNAdType.REWARDVIDEO);

            loadRewardVideoAd();
        }

        // The exit video has no reward handling. Dismissing it, after a full or partial view, goes
        // on to the SDK quit flow.
        if (rewardVideoAdExit == null) {
            rewardVideoAdExit = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    // 可在此回调中进行调用展示广告
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");

                    // Goes through exitGame rather than finishing directly, so the SDK's quit
                    // dialog can still cancel the exit.
                    exitGame(mGameMainActivity);
                    if (rewardVideoAdExit != null) {
                        rewardVideoAdExit.loadAd("1000003613");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }

            }, HNAdType.REWARDVIDEO);

            loadRewardVideoAdExit();
        }

        // Full-screen video is preloaded here and reloaded after each dismissal; its shows come
        // only from the "fh" screen roll.
        if (fullVideoAd == null) {
            fullVideoAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "fullVideo onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    // 可在此回调中进行调用展示广告
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd("1000003401");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, HNAdType.FULLVIDEO);

            fullVideoAd.loadAd("1000003401");
        }

        // Feed ads have no preload; setFeedShow requests one the first time it is asked to show.
        if (feedAd == null) {
            feedAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    // 可在此回调中进行调用展示广告
                    Log.i(TAG, "feed onAdReady");
                    // Re-applies the state last requested through setFeedShow. A show requested
                    // while loading appears now, and a hide requested in the meantime keeps it
                    // hidden.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    // Dismissal records the feed as not wanted, so a later onAdReady keeps it
                    // hidden.
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }

        // Same ready and dismiss handling as the first feed, driven through setFeedShow2 and
        // mFeedIsShow2.
        if (feedAd2 == null) {
            feedAd2 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed2 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed2 onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    // 可在此回调中进行调用展示广告
                    Log.i(TAG, "feed2 onAdReady");
                    setFeedShow2(mFeedIsShow2);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed2 onAdDismissed");
                    mFeedIsShow2 = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed2 onAdReward");
                }
            }, HNAdType.FEED);
        }

        // Third feed, shown from onCreate and not tied to any screen event.
        if (feedAd3 == null) {
            feedAd3 = new HNAd(this, new IHNAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed3 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed3 onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    // 可在此回调中进行调用展示广告
                    Log.i(TAG, "feed3 onAdReady");
                    setFeedShow3(mFeedIsShow3);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed3 onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed3 onAdDismissed");
                    mFeedIsShow3 = false;
                    // Unlike the other feeds, a dismissed third feed is requested again after 45
                    // seconds.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setFeedShow3(true);
                        }
                    }, 45000L);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed3 onAdReward");
                }

            }, HNAdType.FEED);
        }
    }

    /**
     * 根据游戏内界面的打开/关闭控制广告展示
     *
     * @param inGame 界面是否打开
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void onHandleInGame(String str, boolean inGame) {
        // str names the game screen that opened or closed and inGame tells which. Unmatched names
        // change no ads here, and chances are rolled afresh on every open.
        super.onHandleInGame(str, inGame);

        // Main screen: interstitial one on open with AD_2_VALUE percent chance. Closing it does
        // nothing.
        if ("toMainDlg".equals(str)) {   //主界面
            if (inGame && randomSuccessRate(AD_2_VALUE)) {
                showInterstitialAd();
            }

        } else if ("GreenBoxGifDialog".equals(str)) {  //礼包界面
            // Gift screen: it may show interstitial two (AD_3_VALUE) and the first feed
            // (AD_9_VALUE), and it always hides both banners. Closing it hides the feed.
            if (inGame) {
                if (randomSuccessRate(AD_3_VALUE)) {
                    showInterstitialAd2();
                }
                if (randomSuccessRate(AD_9_VALUE)) {
                    setFeedShow(true);
                }
                // The banners are hidden whether or not the feed roll succeeded.
                setBannerShow1(false);
                setBannerShow2(false);
            } else {
                setFeedShow(false);
            }


        } else if ("OpenGreenBoxGifDialog".equals(str)) { //打开礼包
            // Opening the gift hides the first feed; the close event leaves it untouched.
            if (inGame) {
                setFeedShow(false);
            }

        } else if ("LotteryDialog".equals(str)) {  //抽奖界面
            if (inGame && randomSuccessRate(AD_3_VALUE)) {
                showInterstitialAd2();
            }

        } else if ("TrySkinDialog".equals(str)) { //试用界面
            if (inGame) {
                if (randomSuccessRate(AD_3_VALUE)) {
                    showInterstitialAd2();
                }
                // The try screen shows the second banner on open, and the close event does not
                // hide it.
                setBannerShow2(true);
            }

        } else if ("LevelRewardDialog".equals(str)) { //关卡奖励界面
            if (inGame) {
                setBannerShow1(true);
                if (randomSuccessRate(AD_3_VALUE)) {
                    showInterstitialAd2();
                }
            } else {
                setBannerShow1(false);
            }

        } else if ("fh".equals(str)) { //复活界面
            // Revival screen: shows banner one and always tries a full-screen ad. With AD_1_VALUE
            // 30, 30 percent of opens try the full video and the other 70 percent try interstitial
            // one. Either may only trigger a load if nothing is ready, and the interstitial is
            // skipped while another is showing.
            if (inGame) {
                setBannerShow1(true);
                if (randomSuccessRate(AD_1_VALUE)) {
                    showFullVideoAd();
                } else {
                    showInterstitialAd();
                }
            } else {
                setBannerShow1(false);
            }

        } else if ("loadingAi".equals(str)) { //游戏中广告
            // In-game loading: the first feed is shown on open with AD_9_VALUE percent chance and
            // hidden on close.
            if (inGame) {
                if (randomSuccessRate(AD_9_VALUE)) {
                    setFeedShow(true);
                }
            } else {
                setFeedShow(false);
            }

        } else if ("ConfirmDialog".equals(str)) { //确认界面
            // Confirm screen: the second feed, with AD_10_VALUE percent chance on open, hidden on
            // close.
            if (inGame) {
                if (randomSuccessRate(AD_10_VALUE)) {
                    setFeedShow2(true);
                }
            } else {
                setFeedShow2(false);
            }

        } else if ("SettingDialog".equals(str)) { //设置界面
            // The settings and buff screens tie banner one directly to open and close, with no
            // roll.
            if (inGame) {
                setBannerShow1(true);
            } else {
                setBannerShow1(false);
            }

        } else if ("buff".equals(str)) { //Buff界面
            if (inGame) {
                setBannerShow1(true);
            } else {
                setBannerShow1(false);
            }
        } else if ("showsettle".equals(str)) { //结算界面
            if (inGame) {
                setBannerShow2(true);
            } else {
                setBannerShow2(false);
            }

        } else if ("Canvas<GameScene>".equals(str)) { //游戏场景
            if (inGame) {
                setBannerShow2(true);
            } else {
                setBannerShow2(false);
            }
        }

    }

    /**
     * Despite the name, this calls showAd. The request is made through show, and visibility is set
     * later in onAdReady through setFeedShow.
     */
    public static void loadFeedAd() {
        Log.i(TAG, "加载feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd("1000003402");
        }
    }

    public static void loadFeedAd2() {
        Log.i(TAG, "加载feed广告2---->");
        if (mGameMainActivity.feedAd2 != null) {
            mGameMainActivity.feedAd2.showAd("1000003715");
        }
    }

    public static void loadFeedAd3() {
        Log.i(TAG, "加载feed广告3---->");
        if (mGameMainActivity.feedAd3 != null) {
            mGameMainActivity.feedAd3.showAd("1000003716");
        }
    }

    public static void setFeedShow(boolean isShow) {

        // The desired state is stored before anything else so that onAdReady can apply it when a
        // pending load completes.
        mGameMainActivity.mFeedIsShow = isShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            // A show on an ad that is not ready only requests it; the ad appears once onAdReady
            // re-applies mFeedIsShow.
            if (isShow) {
                if (mGameMainActivity.feedAd.isReady()) {
                    mGameMainActivity.feedAd.setVisibility(true);
                } else {
                    loadFeedAd();
                }
            } else {
                mGameMainActivity.feedAd.setVisibility(false);
            }
        }
    }

    /**
     * Same request-or-show logic as setFeedShow, for the second feed slot.
     */
    public static void setFeedShow2(boolean isShow) {

        mGameMainActivity.mFeedIsShow2 = isShow;
        if (mGameMainActivity.feedAd2 != null) {
            Log.i(TAG, "设置feed广告2Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd2.isReady()) {
                    mGameMainActivity.feedAd2.setVisibility(true);
                } else {
                    loadFeedAd2();
                }
            } else {
                mGameMainActivity.feedAd2.setVisibility(false);
            }
        }
    }

    /**
     * Same logic for the third feed; its onAdDismissed re-calls this with true after 45 seconds.
     */
    public static void setFeedShow3(boolean isShow) {

        mGameMainActivity.mFeedIsShow3 = isShow;
        if (mGameMainActivity.feedAd3 != null) {
            Log.i(TAG, "设置feed广告3Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd3.isReady()) {
                    mGameMainActivity.feedAd3.setVisibility(true);
                } else {
                    loadFeedAd3();
                }
            } else {
                mGameMainActivity.feedAd3.setVisibility(false);
            }
        }
    }

    /**
     * Plain reload of the full-screen slot.
     */
    public static void loadFullVideoAd() {
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("1000003401");
        }
    }

    public static void showFullVideoAd() {
        long currentTime = System.currentTimeMillis();
        // Calls within 3000 ms of the last accepted one are dropped. With accepted calls at t=0, a
        // call at 2500 ms is ignored and one at 3001 ms passes. The zero check lets the very first
        // call through.
        boolean actionTooFast = mFullVideoTime != 0L && currentTime - mFullVideoTime <= 3000L;
        if (!actionTooFast) {
            // The timestamp is set before the readiness check, so even a call that only triggers a
            // load starts a new 3-second window.
            mFullVideoTime = currentTime;
            if (mGameMainActivity.fullVideoAd != null) {  // 全屏视频广告
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd("1000003401");
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    mGameMainActivity.fullVideoAd.loadAd("1000003401");
                }
            }
        }
    }

    /**
     * Reload of the reward slot; initAd uses it for the initial preload.
     */
    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("1000003406");
        }
    }

    /**
     * Returns true only when a show was scheduled. Every false path except a null ad also reports
     * onRewarded(false), so the game gets an answer either way.
     */
    public static boolean showRewardVideoAd() {
        boolean isReady = false;
        long currentTime = System.currentTimeMillis();
        // A throttled call is not ignored silently: the else branch at the end reports no reward.
        boolean actionTooFast = mRewardVideoTime != 0L && currentTime - mRewardVideoTime <= 3000L;
        if (!actionTooFast) {
            // 两次调用间隔不超过3000毫秒时不继续向下进行
            mRewardVideoTime = currentTime;
            if (mGameMainActivity.rewardVideoAd != null) {  // 激励广告
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    // The show is delayed by AD_12_VALUE seconds; the default of 0.3 becomes
                    // (long)(0.3 * 1000) = 300 ms.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGameMainActivity.rewardVideoAd.showAd("1000003406");
                        }
                    }, (long) (AD_12_VALUE * 1000L));
                    // True means scheduled rather than shown; the actual outcome comes later
                    // through the listener's onRewarded call.
                    isReady = true;
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    // Starts a load so that a retry after the throttle window can succeed.
                    mGameMainActivity.rewardVideoAd.loadAd("1000003406");
                    mGameMainActivity.onRewarded(false);
                    // The toast is posted to the main looper, so it is created on the UI thread
                    // whichever thread called this method.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mGameMainActivity, "暂无广告，请稍等。", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } else {
            // A call inside the 3000 ms window reports no reward immediately.
            mGameMainActivity.onRewarded(false);
        }
        return isReady;
    }

    /**
     * Reload of the exit reward slot, also used for its initial preload in initAd.
     */
    public static void loadRewardVideoAdExit() {
        if (mGameMainActivity.rewardVideoAdExit != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAdExit.loadAd("1000003613");
        }
    }

    /**
     * Same 3000 ms throttle as the reward video, but with no delay before the show and no
     * onRewarded call. When the ad is not ready, the only effect is a load request and the method
     * returns false.
     */
    public static boolean showRewardVideoAdExit() {
        boolean isReady = false;
        long currentTime = System.currentTimeMillis();
        boolean actionTooFast = mRewardVideoTimeExit != 0L && currentTime - mRewardVideoTimeExit <= 3000L;
        if (!actionTooFast) {
            // 两次调用间隔不超过3000毫秒时不继续向下进行
            mRewardVideoTimeExit = currentTime;
            if (mGameMainActivity.rewardVideoAdExit != null) {  // 激励广告
                if (mGameMainActivity.rewardVideoAdExit.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mGameMainActivity.rewardVideoAdExit.showAd("1000003613");
                    // The game only exits later, from this ad's onAdDismissed.
                    isReady = true;
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    mGameMainActivity.rewardVideoAdExit.loadAd("1000003613");
                }
            }
        }
        return isReady;
    }

    /**
     * Skips entirely while any interstitial is showing. The shared flag is only raised in
     * onAdShow, not when the delayed show below is scheduled.
     */
    public static void showInterstitialAd() {
        if (mGameMainActivity.isShowInter) {
            return;
        }
        if (mGameMainActivity.interstitialAd != null) {
            if (mGameMainActivity.interstitialAd.isReady()) {
                Log.i(TAG, "展示插屏---->");
                // The show is delayed by AD_7_VALUE seconds, 300 ms with the default of 0.3.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGameMainActivity.interstitialAd.showAd("1000003407");
                    }
                }, (long) (AD_7_VALUE * 1000));
            } else {
                Log.i(TAG, "加载插屏---->");
                mGameMainActivity.interstitialAd.loadAd("1000003407");
            }
        }
    }

    /**
     * Same as showInterstitialAd, for the second slot, with its delay taken from AD_8_VALUE.
     */
    public static void showInterstitialAd2() {
        if (mGameMainActivity.isShowInter) {
            return;
        }
        if (mGameMainActivity.interstitialAd2 != null) {
            if (mGameMainActivity.interstitialAd2.isReady()) {
                Log.i(TAG, "展示插屏2---->");
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGameMainActivity.interstitialAd2.showAd("1000003713");
                    }
                }, (long) (AD_8_VALUE * 1000));
            } else {
                Log.i(TAG, "加载插屏2---->");
                mGameMainActivity.interstitialAd2.loadAd("1000003713");
            }
        }
    }

    /**
     * Same guard and load fallback as the other interstitials, but the show is immediate, with no
     * delay.
     */
    public static void showInterstitialAd3() {
        if (mGameMainActivity.isShowInter) {
            return;
        }
        if (mGameMainActivity.interstitialAd3 != null) {
            if (mGameMainActivity.interstitialAd3.isReady()) {
                Log.i(TAG, "展示插屏3---->");
                mGameMainActivity.interstitialAd3.showAd("1000003714");
            } else {
                Log.i(TAG, "加载插屏3---->");
                mGameMainActivity.interstitialAd3.loadAd("1000003714");
            }
        }
    }

    /**
     * Requests the banner through showAd; the listener's onAdReady then makes it visible.
     */
    public static void loadBanner1() {
        if (mGameMainActivity.bannerAd1 != null) {   // Banner广告1
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd1.showAd("1000003717");
        }
    }

    /**
     * Stores the requested state and then either shows a ready banner, requests one, or hides it.
     * A null bannerAd1 leaves only the flag updated.
     */
    public static void setBannerShow1(boolean isShow) {
        mGameMainActivity.mBannerIsShow1 = isShow;
        if (mGameMainActivity.bannerAd1 != null) {   // Banner广告1
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.bannerAd1.isReady()) {
                    mGameMainActivity.bannerAd1.setVisibility(true);
                } else {
                    loadBanner1();
                }
            } else {
                mGameMainActivity.bannerAd1.setVisibility(false);
            }
        }
    }

    /**
     * Counterpart of loadBanner1 for the second banner slot.
     */
    public static void loadBanner2() {
        if (mGameMainActivity.bannerAd2 != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd2.showAd("1000003403");
        }
    }

    /**
     * Same show, request or hide logic as setBannerShow1, for banner two.
     */
    public static void setBannerShow2(boolean isShow) {
        mGameMainActivity.mBannerIsShow2 = isShow;
        if (mGameMainActivity.bannerAd2 != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.bannerAd2.isReady()) {
                    mGameMainActivity.bannerAd2.setVisibility(true);
                } else {
                    loadBanner2();
                }
            } else {
                mGameMainActivity.bannerAd2.setVisibility(false);
            }
        }
    }

    /**
     * 生成订单并支付
     */
    public static void pay() {

        // The order id is unique per call through getOrderIdByTime; the results are only logged.
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1");    //设置订单的计费点代码

        HNCUnionSDK.pay(mGameMainActivity, payInfo, new IHNEPayResultListener() {

            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "pay onSuccess " + paymentResultInfo.toString());

            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }

            @Override
            public void onCancel() {}
        });

    }

    /**
     * 获取唯一订单号
     */
    public static String getOrderIdByTime() {
        // Builds a 22-character id from a 17-digit timestamp and a 5-digit random suffix. hh is
        // the 12-hour field (01–12).
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        // The remainder keeps the sign of nextInt, so r lies in -99999..99999; negating it cannot
        // overflow.
        int r = new SecureRandom().nextInt() % 100000;
        if (r < 0) {
            r = -r;
        }
        // %05d pads the suffix: r = -42 becomes 42 and is written as "00042".
        return String.format("%s%05d", format.format(new Date()), r);
    }


    /* 漏单检查
     */
    public static void checkMissingOrders() {
        // Asks the SDK for purchases that were not delivered; each recovered one arrives in
        // onSuccess and is only logged here.
        HNCUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + paymentResultInfo.toString());

            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * 登录
     */
    public static void login() {

        // Called automatically from onCreate. Success and failure are logged, and no user data is
        // kept in this class.
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }

        });
    }

    /**
     * 特定地区跳转
     */
    public static void jumpSpecialArea() {
        // Forwards to the SDK with the stored activity.
        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);

    }

    /**
     * 上报用户信息数据
     */
    public static void reportUserGameInfoData() {
        // Sends the fixed set of role and progress keys that the SDK report takes, each with the
        // value placed here.
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("roleId", "");//角色id
        extras.put("roleName", ""); //角色名称
        extras.put("roleLevel", ""); //角色等级
        extras.put("areaId", ""); //区服id
        extras.put("areaName", ""); //区服名称
        extras.put("chapter", ""); //关卡/副本等
        extras.put("combatValue", "");//角色战力
        extras.put("pointValue", "");//所获积分
        HNCUnionSDK.reportUserGameInfoData(mGameMainActivity, extras);

    }

    /**
     * 游戏事件数据上报
     */
    public static void onEvent(String key) {
        //用作次数统计
        HNCUnionSDK.onEvent(mGameMainActivity, key);
    }

    /**
     * 游戏事件数据上报（次数统计）
     */
    public static void onEventObject(String key) {
        // The same fixed one-entry map goes with every key.
        Map<String, String> map = new HashMap<>();
        map.put("ss", "1");
        HNCUnionSDK.onEventObject(mGameMainActivity, key, map);
    }

    /**
     * 游戏事件数据上报(次数统计，带上值以便分析)
     */
    public static void onEventValue(String key, int value) {
        // Sends the key with an empty attribute map together with the numeric value.
        HashMap<String, String> map = new HashMap<String, String>();
        HNCUnionSDK.onEventValue(mGameMainActivity, key, map, value);
    }

    /* 订阅状态查询
     */
    public static void querySubscriptionStatus() {
        // Queries the current state of subscriptions; the values read in onSuccess are not stored,
        // and failures are logged.
        HNCUnionSDK.querySubscriptionStatus(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        EPSubscriptionInfo subscriptionInfo = list.get(i);
                        subscriptionInfo.getPayCode();
                        subscriptionInfo.isSubsValid();
                        subscriptionInfo.getPurchaseTime();
                        subscriptionInfo.getExpirationDate();
                    }
                }

            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);

            }
        });

    }

    /* 订阅记录查询
     */
    public static void querySubscriptionRecords() {
        // Queries past subscription records in the same way as querySubscriptionStatus.
        HNCUnionSDK.querySubscriptionRecords(mGameMainActivity, new IHNQuerySubsResultListener() {

            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        EPSubscriptionInfo subscriptionInfo = list.get(i);
                        subscriptionInfo.getPayCode();
                        subscriptionInfo.getPurchaseTime();
                        subscriptionInfo.getExpirationDate();
                    }
                }

            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);

            }
        });
    }


    //******************************** 退出游戏 *********************************//
    /**
     * 此方法是用于客户端拦截用户的返回按键进行退出
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only BACK ACTION_DOWN is intercepted; the matching ACTION_UP and every other key still
        // go to the superclass.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With AD_11_VALUE 5, 5 percent of back presses try the exit video and the rest go
            // straight to the quit dialog. The return value is not used, so when the exit video is
            // not ready that press only starts a load and the game stays open.
            if (randomSuccessRate(AD_11_VALUE)) {
                showRewardVideoAdExit();
            } else {
                exitGame(this);
            }
            // Consumed, so the default back handling never finishes the activity.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Hands the exit decision to the SDK. Only onQuit ends the game, while onCancel keeps it
     * running.
     */
    private static void exitGame(final Activity activity) {
        Log.i(TAG, "调用退出接口---->");

        //此处为调用联运SDK的退出方法
        HNCUnionSDK.quit(activity, new IHNQuitResultListener() {

            @Override
            public void onQuit() {
                // Finishes the activity and then kills the process and exits the VM, so no further
                // lifecycle code of this app runs.
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    //************************* 生命周期/回调方法 ***********************//

    private HNAd bannerAd1;
    private HNAd bannerAd2;
    /**
     * Ad objects are created in initAd and are null before it runs; every lifecycle forwarder
     * below checks each one for null.
     */
    private HNAd interstitialAd;
    private HNAd interstitialAd2;
    private HNAd interstitialAd3;
    private HNAd rewardVideoAd;
    private HNAd rewardVideoAdExit;
    private HNAd fullVideoAd;
    private HNAd feedAd;
    private HNAd feedAd2;
    private HNAd feedAd3;

    @Override
    protected void onStart() {
        // Each lifecycle method calls super first, then the SDK, then the ads that are not null.
        super.onStart();

        HNCUnionSDK.onStart(this);

        if (bannerAd1 != null) {
            bannerAd1.onStart();
        }

        if (interstitialAd != null) {
            interstitialAd.onStart();
        }

        if (interstitialAd2 != null) {
            interstitialAd2.onStart();
        }

        if (interstitialAd3 != null) {
            interstitialAd3.onStart();
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }

        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }

        if (feedAd != null) {
            feedAd.onStart();
        }

        if (feedAd2 != null) {
            feedAd2.onStart();
        }

        if (feedAd3 != null) {
            feedAd3.onStart();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        HNCUnionSDK.onRestart(this);

        if (bannerAd1 != null) {
            bannerAd1.onRestart();
        }

        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }

        if (interstitialAd2 != null) {
            interstitialAd2.onRestart();
        }

        if (interstitialAd3 != null) {
            interstitialAd3.onRestart();
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }

        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }

        if (feedAd != null) {
            feedAd.onRestart();
        }

        if (feedAd2 != null) {
            feedAd2.onRestart();
        }

        if (feedAd3 != null) {
            feedAd3.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        HNCUnionSDK.onResume(this);

        if (bannerAd1 != null) {
            bannerAd1.onResume();
        }

        if (interstitialAd != null) {
            interstitialAd.onResume();
        }

        if (interstitialAd2 != null) {
            interstitialAd2.onResume();
        }

        if (interstitialAd3 != null) {
            interstitialAd3.onResume();
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }

        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }

        if (feedAd != null) {
            feedAd.onResume();
        }

        if (feedAd2 != null) {
            feedAd2.onResume();
        }

        if (feedAd3 != null) {
            feedAd3.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        HNCUnionSDK.onPause(this);

        if (bannerAd1 != null) {
            bannerAd1.onPause();
        }

        if (interstitialAd != null) {
            interstitialAd.onPause();
        }

        if (interstitialAd2 != null) {
            interstitialAd2.onPause();
        }

        if (interstitialAd3 != null) {
            interstitialAd3.onPause();
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }

        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }

        if (feedAd != null) {
            feedAd.onPause();
        }

        if (feedAd2 != null) {
            feedAd2.onPause();
        }

        if (feedAd3 != null) {
            feedAd3.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        HNCUnionSDK.onStop(this);

        if (bannerAd1 != null) {
            bannerAd1.onStop();
        }

        if (interstitialAd != null) {
            interstitialAd.onStop();
        }

        if (interstitialAd2 != null) {
            interstitialAd2.onStop();
        }

        if (interstitialAd3 != null) {
            interstitialAd3.onStop();
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }

        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }

        if (feedAd != null) {
            feedAd.onStop();
        }

        if (feedAd2 != null) {
            feedAd2.onStop();
        }

        if (feedAd3 != null) {
            feedAd3.onStop();
        }
    }

    @Override
    protected void onDestroy() {

        // The SDK and every ad, the banners and exit video included, are destroyed before
        // super.onDestroy.
        HNCUnionSDK.onDestroy(this);

        if (bannerAd1 != null) {
            bannerAd1.onDestroy();
        }

        if (bannerAd2 != null) {
            bannerAd2.onDestroy();
        }

        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }

        if (interstitialAd2 != null) {
            interstitialAd2.onDestroy();
        }

        if (interstitialAd3 != null) {
            interstitialAd3.onDestroy();
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }

        if (rewardVideoAdExit != null) {
            rewardVideoAdExit.onDestroy();
        }

        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }

        if (feedAd != null) {
            feedAd.onDestroy();
        }

        if (feedAd2 != null) {
            feedAd2.onDestroy();
        }

        if (feedAd3 != null) {
            feedAd3.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * Forwards the new intent to the SDK and to the ads so that flows started elsewhere can
     * complete.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        HNCUnionSDK.onNewIntent(this, intent);

        if (bannerAd1 != null) {
            bannerAd1.onNewIntent(intent);
        }

        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }

        if (interstitialAd2 != null) {
            interstitialAd2.onNewIntent(intent);
        }

        if (interstitialAd3 != null) {
            interstitialAd3.onNewIntent(intent);
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }

        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }

        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }

        if (feedAd2 != null) {
            feedAd2.onNewIntent(intent);
        }

        if (feedAd3 != null) {
            feedAd3.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets each ad store its own state in the same bundle that the activity saves.
        super.onSaveInstanceState(outState);

        if (bannerAd1 != null) {
            bannerAd1.onSaveInstanceState(outState);
        }

        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }

        if (interstitialAd2 != null) {
            interstitialAd2.onSaveInstanceState(outState);
        }

        if (interstitialAd3 != null) {
            interstitialAd3.onSaveInstanceState(outState);
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }

        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }

        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }

        if (feedAd2 != null) {
            feedAd2.onSaveInstanceState(outState);
        }

        if (feedAd3 != null) {
            feedAd3.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes are passed on to the SDK and to the ads so they can adapt.
        super.onConfigurationChanged(newConfig);

        HNCUnionSDK.onConfigurationChanged(this, newConfig);

        if (bannerAd1 != null) {
            bannerAd1.onConfigurationChanged(newConfig);
        }

        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }

        if (interstitialAd2 != null) {
            interstitialAd2.onConfigurationChanged(newConfig);
        }

        if (interstitialAd3 != null) {
            interstitialAd3.onConfigurationChanged(newConfig);
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }

        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }

        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }

        if (feedAd2 != null) {
            feedAd2.onConfigurationChanged(newConfig);
        }

        if (feedAd3 != null) {
            feedAd3.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results of activities that the SDK started come back through here.
        HNCUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to the SDK after the superclass has handled them.
        HNCUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
