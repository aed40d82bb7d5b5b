/*
 * Drives GameMainActivity under Robolectric from the web page's side: it calls the WebView's
 * GameNative bridge as the page would and reads back the last script the activity evaluated. It
 * checks the results through the ad dialogs, the ad bars added to the content frame, toasts and
 * log lines. start() sets controller, activity and startedAt, which every view and timing helper
 * reads, so it must run before them. Remote settings are written with tuning() before start().
 * Delays are driven by idling the paused main looper, except the video throttles, which need a
 * real sleep.
 */
package com.hn.un.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {

    /**
     * Bar labels are the ad type name, a space, then the id. They must match exactly, because
     * bar(String) compares with equals.
     */
    private static final String FEED_3 = "FEED 1000003716";
    private static final String BANNER_1 = "BANNER 1000003717";
    private static final String BANNER_2 = "BANNER 1000003403";

    private ActivityController<GameMainActivity> controller;
    private GameMainActivity activity;
    /**
     * Main-looper uptime taken just before launch, so loopDelay() measures from the start of the
     * activity rather than from the clock's origin.
     */
    private long startedAt;

    /**
     * setup() takes the activity through create, start and resume. Calling start() twice, as
     * secondStartShowsInterstitial3WithAd4At100 does, builds a second activity on the same
     * application, files and shared preferences, so it sees what the first one wrote.
     */
    private GameMainActivity start() {
        startedAt = SystemClock.uptimeMillis();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(GameMainActivity.class, launcher).setup();
        activity = controller.get();
        return activity;
    }

    /** Writes the remote settings that the union SDK hands to the app at start. */
    private static void tuning(String json) throws IOException {
        // Overwrites any earlier file. Tests write it before start() so that the launch reads the
        // new settings.
        try (FileWriter writer = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "custom_data.json"))) {
            writer.write(json);
        }
    }

    /**
     * item("AD_5", true, "0") gives {"eventId":"AD_5","eventSwitch":true,"eventValue":"0"}. The
     * value is always quoted, so a bad number such as "abc" still arrives as text.
     */
    private static String item(String id, boolean on, String value) {
        return "{\"eventId\":\"" + id + "\",\"eventSwitch\":" + on + ",\"eventValue\":\"" + value + "\"}";
    }

    /**
     * customEvents(a, b) gives {"customEvents":[a,b]}. With no items the array is empty.
     */
    private static String customEvents(String... items) {
        return "{\"customEvents\":[" + String.join(",", items) + "]}";
    }

    /** The video throttles count real time: waits them out so that no earlier call blocks the next. */
    private static void waitOutThrottle() throws InterruptedException {
        // 3100 ms of wall time. Tests that expect a full or reward video call this before start(),
        // so that a video from an earlier test does not hold the next one back.
        Thread.sleep(3100);
    }

    private WebView webView() {
        // The WebView is the content frame's first child. Ad bars are added after it, which is why
        // bars() starts at index 1.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** What the page does: GameNative.call(method, JSON array of the arguments). */
    private void page(String method, Object... args) throws Exception {
        // The bridge object's class is anonymous, so call is found by reflection. The arguments
        // become a JSON array: page("onEventValue", "level", 3) sends ["level",3], and no
        // arguments send []. Tests run on the main thread, where runOnUiThread runs at once, so
        // each page call has taken effect when this returns.
        Object bridge = shadowOf(webView()).getJavascriptInterface("GameNative");
        bridge.getClass().getMethod("call", String.class, String.class)
                .invoke(bridge, method, new JSONArray(Arrays.asList(args)).toString());
    }

    private String evaluated() {
        // Only the last string passed to evaluateJavascript is kept. A test therefore has to
        // evaluate something else in between to tell two equal answers apart.
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task due by then.
        // idle(0) runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Milliseconds from the start to the next delayed task on the main looper: the AD_5 loop. */
    private long loopDelay() {
        // Example: a task due at startedAt + 90000 gives 90000, the value the first test expects.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - startedAt;
    }

    /** The stand-in's ad bars, each a text naming its type and id and a close mark, over the WebView. */
    private List<ViewGroup> bars() {
        List<ViewGroup> bars = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Bars come back in the order they were added. A bar taken off the screen drops out of
        // this list, which is why the list is empty after destroy.
        for (int i = 1; i < content.getChildCount(); i++) {
            bars.add((ViewGroup) content.getChildAt(i));
        }
        return bars;
    }

    private static String label(ViewGroup bar) {
        // Child 0 is the label, whose click counts as an ad click. Child 1 is the close mark.
        return ((TextView) bar.getChildAt(0)).getText().toString();
    }

    /** The bar of that ad type and id, or null when it was never shown. */
    private ViewGroup bar(String text) {
        for (ViewGroup bar : bars()) {
            if (text.equals(label(bar))) {
                return bar;
            }
        }
        // Null also when the load failed, as for FEED_3 with no network.
        return null;
    }

    private boolean shows(String text) {
        View bar = bar(text);
        // False both for a bar that was never added and for one set to GONE.
        return bar != null && bar.getVisibility() == View.VISIBLE;
    }

    private List<String> barStates() {
        List<String> states = new ArrayList<>();
        for (ViewGroup bar : bars()) {
            // The visibility is appended as its int value: 0 for VISIBLE, 8 for GONE.
            states.add(label(bar) + " " + bar.getVisibility());
        }
        return states;
    }

    /** The title of the dialog on screen, or null when none is. */
    private static String dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that has been dismissed reads as null, so after a press the next dialog() call
        // tells whether a new dialog opened.
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getTitle()) : null;
    }

    private static void press(int button) {
        // Clicks a button on the newest dialog, then idles at zero to run whatever the click
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    /** How many of that tag's log lines match the pattern. */
    private static int logged(String tag, String pattern) {
        int count = 0;
        // String.matches needs the whole message to match, so each pattern spans the full line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.matches(pattern)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void startLoadsThePageShowsFeed3AndWritesTheFirstStartFlag() {
        start();
        // The URL comes from the manifest meta-data, as metaDataGivesTheManifestValueOrTheDefault
        // also checks.
        assertEquals("file:///android_asset/index.html", shadowOf(webView()).getLastLoadedUrl());
        assertNotNull(shadowOf(webView()).getJavascriptInterface("GameNative"));
        assertEquals(View.VISIBLE, bar(FEED_3).getVisibility());
        // Reads the flag with a default of true, so false proves that the first launch wrote it.
        assertFalse(activity.getSharedPreferences("cia", Context.MODE_PRIVATE).getBoolean("fbi", true));
        assertEquals(90000, loopDelay());
    }

    @Test
    public void secondStartShowsInterstitial3WithAd4At100() throws IOException {
        tuning(customEvents(item("AD_4", true, "100")));
        start();
        // The first launch shows no interstitial. The second launch, which sees the stored flag,
        // does.
        assertNull(dialog());
        start();
        assertEquals("INTERSTITIAL 1000003714", dialog());
    }

    @Test
    public void tuningAppliesSwitchedOnItemsAndSkipsBadValues() throws Exception {
        // AD_7 carries a non-number and AD_5 carries 0. The loop delay staying at 90000 shows both
        // were passed over. AD_2 appears twice, and its second, switched-off entry must not undo
        // the first.
        tuning(customEvents(item("AD_7", true, "abc"), item("AD_5", true, "0"),
                item("AD_2", true, "100"), item("AD_2", false, "0")));
        start();
        assertEquals(90000, loopDelay());
        page("onHandleInGame", "toMainDlg", true);
        // At 250 ms after the screen opens there is still no dialog, and at 300 ms there is, so
        // the interstitial waits between those two times.
        idle(250);
        assertNull(dialog());
        idle(50);
        assertEquals("INTERSTITIAL 1000003407", dialog());
    }

    @Test
    public void tuningWithoutCustomEventsKeepsTheDefaults() throws IOException {
        // Items outside a "customEvents" array are not read, so the loop keeps its default delay.
        tuning("{\"events\":[" + item("AD_5", true, "30") + "]}");
        start();
        assertEquals(90000, loopDelay());
    }

    @Test
    public void screensApplyTheirAdRules() throws Exception {
        waitOutThrottle();
        tuning(customEvents(item("AD_1", true, "100"), item("AD_3", true, "0"), item("AD_9", true, "0")));
        start();
        // With these settings, opening fh shows banner 1 and the full video together. Closing fh
        // hides the banner again.
        page("onHandleInGame", "fh", true);
        assertTrue(shows(BANNER_1));
        assertEquals("FULLVIDEO 1000003401", dialog());
        press(AlertDialog.BUTTON_POSITIVE);
        page("onHandleInGame", "fh", false);
        assertFalse(shows(BANNER_1));

        page("onHandleInGame", "Canvas<GameScene>", true);
        assertTrue(shows(BANNER_2));
        page("onHandleInGame", "Canvas<GameScene>", false);
        assertFalse(shows(BANNER_2));

        // SettingDialog and GreenBoxGifDialog are open at the same time as the game canvas, and
        // with them open neither banner shows.
        page("onHandleInGame", "SettingDialog", true);
        page("onHandleInGame", "Canvas<GameScene>", true);
        page("onHandleInGame", "GreenBoxGifDialog", true);
        assertFalse(shows(BANNER_1));
        assertFalse(shows(BANNER_2));

        // Comparing the whole list of bar states catches any bar that an unknown screen adds or
        // toggles.
        List<String> before = barStates();
        page("onHandleInGame", "NoSuchScreen", true);
        idle(1000);
        assertEquals(before, barStates());
        assertNull(dialog());
    }

    @Test
    public void rewardVideoAnswersThePage() throws Exception {
        waitOutThrottle();
        start();
        page("showRewardVideoAd");
        // The reward video opens 300 ms after the request: not at 299 ms, but at 300 ms.
        idle(299);
        assertNull(dialog());
        idle(1);
        assertEquals("REWARDVIDEO 1000003406", dialog());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("onRewarded(false)", evaluated());

        waitOutThrottle();
        page("showRewardVideoAd");
        idle(300);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("onRewarded(true)", evaluated());

        // Asked again without waiting out the throttle, the video is refused at once with false,
        // and no dialog follows.
        page("showRewardVideoAd");
        assertEquals("onRewarded(false)", evaluated());
        idle(1000);
        assertNull(dialog());
    }

    @Test
    public void withNoNetworkVideosAnswerFalseAndBanner1IsTriedSixTimesMore() throws Exception {
        waitOutThrottle();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        start();
        // With no network, the launch itself already answers false.
        assertEquals("onRewarded(false)", evaluated());
        assertNull(bar(FEED_3));

        webView().evaluateJavascript("", null); // so that the next answer is seen
        page("showRewardVideoAd");
        idle(0);
        assertEquals("onRewarded(false)", evaluated());
        // The refusal also shows this toast text.
        assertEquals("暂无广告，请稍等。", ShadowToast.getTextOfLatestToast());

        page("setBannerShow1", true);
        String failed = "banner onAdFailed: no network connection: BANNER 1000003717 not loaded";
        // Banner 1 fails once on the request. The retries come 15000 ms apart: one at 15 s, then
        // the rest up to 90 s. That makes six retries and seven failures in all, even though the
        // extra 150 s would have left room for ten more.
        assertEquals(1, logged("GameMainActivity", failed));
        idle(14999);
        assertEquals(1, logged("GameMainActivity", failed));
        idle(1);
        assertEquals(2, logged("GameMainActivity", failed));
        idle(15000 * 10);
        assertEquals(7, logged("GameMainActivity", failed));
    }

    @Test
    public void oneInterstitialAtATimeFullVideoThrottledAndFeedKeepsTheWantedState() throws Exception {
        waitOutThrottle();
        start();
        // The first interstitial appears 300 ms after the request.
        page("showInterstitialAd");
        idle(300);
        assertEquals("INTERSTITIAL 1000003407", dialog());
        // A second interstitial asked for while the first is open is not shown, even after 1000
        // ms.
        page("showInterstitialAd2");
        idle(1000);
        assertEquals("INTERSTITIAL 1000003407", dialog());
        press(AlertDialog.BUTTON_POSITIVE);
        page("showInterstitialAd2");
        idle(300);
        assertEquals("INTERSTITIAL 1000003713", dialog());
        press(AlertDialog.BUTTON_POSITIVE);
        page("showInterstitialAd");
        idle(300);
        assertEquals("INTERSTITIAL 1000003407", dialog());
        press(AlertDialog.BUTTON_POSITIVE);

        // The full video opens with no delay. A second request straight after is held back by the
        // throttle, because no wait comes between them.
        page("showFullVideoAd");
        assertEquals("FULLVIDEO 1000003401", dialog());
        press(AlertDialog.BUTTON_POSITIVE);
        page("showFullVideoAd");
        assertNull(dialog());

        // The hidden state set before the load is kept, so the feed bar is added but GONE until
        // the page asks for it again.
        page("setFeedShow2", false);
        page("loadFeedAd2");
        assertNotNull(bar("FEED 1000003715"));
        assertFalse(shows("FEED 1000003715"));
        page("setFeedShow2", true);
        assertTrue(shows("FEED 1000003715"));
    }

    @Test
    public void adsComeBackAfterClickOrDismissal() throws Exception {
        start();
        // After the close mark is pressed, feed 3 stays hidden at 44999 ms and returns at 45000
        // ms.
        bar(FEED_3).getChildAt(1).performClick();
        assertFalse(shows(FEED_3));
        idle(44999);
        assertFalse(shows(FEED_3));
        idle(1);
        assertTrue(shows(FEED_3));

        page("setBannerShow1", true);
        // An ad click followed by a hide request still brings banner 1 back 15000 ms later.
        bar(BANNER_1).getChildAt(0).performClick();
        page("setBannerShow1", false);
        idle(14999);
        assertFalse(shows(BANNER_1));
        idle(1);
        assertTrue(shows(BANNER_1));

        bar(BANNER_1).getChildAt(1).performClick();
        assertFalse(shows(BANNER_1));
        idle(15000);
        assertTrue(shows(BANNER_1));
    }

    @Test
    public void backKeyOpensTheQuitDialogAndCancelKeepsTheGame() throws IOException {
        tuning(customEvents(item("AD_11", true, "0")));
        start();
        // True means the back key was consumed. With AD_11 at 0, the quit dialog opens straight
        // away.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("Quit the game?", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyShowsTheExitVideoFirstWithAd11At100() throws IOException {
        tuning(customEvents(item("AD_11", true, "100")));
        start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With AD_11 at 100, the exit video comes first, and skipping it leads on to the quit
        // dialog.
        assertEquals("REWARDVIDEO 1000003613", dialog());
        press(AlertDialog.BUTTON_NEGATIVE);
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(quit.isShowing());
        assertEquals("Quit the game?", String.valueOf(shadowOf(quit).getMessage()));
    }

    @Test
    public void payAsksBillingWithATimeOrderIdAndIsAnsweredUnpaid() throws Exception {
        start();
        page("pay");
        // The order id must be exactly 22 digits, and the pay code must be test1.
        assertEquals(1, logged("GameMainActivity", "pay onFailure errMsg=billing stand-in: not paid, order \\d{22}, pay code test1"));
    }

    @Test
    public void ordersSignInSubscriptionsEventsAndSpecialAreaReachTheSdk() throws Exception {
        start();
        page("checkMissingOrders");
        page("login");
        page("querySubscriptionStatus");
        page("querySubscriptionRecords");
        page("onEvent", "level");
        page("onEventObject", "level");
        page("onEventValue", "level", 3);
        page("reportUserGameInfoData");
        page("jumpSpecialArea");
        assertEquals(1, logged("GameMainActivity", "checkMissingOrders onFailure errMsg=billing stand-in: no missing orders"));
        // Two lines containing the guest UserInfo are expected across these calls.
        assertEquals(2, logged("GameMainActivity", "UserInfo\\{userId=.+, userName=Guest\\}"));
        assertEquals(1, logged("HNCUnionSDK", "onEvent level"));
        assertEquals(1, logged("HNCUnionSDK", "onEventObject level \\{ss=1\\}"));
        assertEquals(1, logged("HNCUnionSDK", "onEventValue level \\{\\} 3"));
        // Eight keys, each with an empty value.
        assertEquals(1, logged("HNCUnionSDK", "reportUserGameInfoData \\{(\\w+=, ){7}\\w+=\\}"));
        assertEquals(1, logged("HNCUnionSDK", "jumpSpecialArea asked for"));
        // No bridge call threw, so every name and argument count matched a public method.
        assertEquals(0, logged("GameWebActivity", "page call .* failed.*"));
    }

    @Test
    public void pageCallWithUnknownNameOrWrongCountIsLoggedAndIgnored() throws Exception {
        start();
        // A name with no public method and a known name with the wrong argument count both fall
        // through to the same unknown-method line.
        page("noSuchMethod", 1);
        page("onEvent");
        assertEquals(1, logged("GameWebActivity", "page called unknown method noSuchMethod with 1 args"));
        assertEquals(1, logged("GameWebActivity", "page called unknown method onEvent with 0 args"));
        // The zero-argument onEvent call never reached the union SDK.
        assertEquals(0, logged("HNCUnionSDK", "onEvent.*"));
    }

    @Test
    public void lifecycleRunsThroughTheActivityWithAllAdsMade() throws Exception {
        start();
        page("setBannerShow1", true);
        page("setBannerShow2", true);
        controller.pause().stop().restart().start().resume();
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        controller.saveInstanceState(new Bundle());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The same instance after the orientation change shows that the activity was not
        // recreated.
        assertSame(activity, controller.get());
        activity.onActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
        // Destroy takes every ad bar off the screen.
        assertEquals(new ArrayList<String>(), barStates());
    }

    @Test
    public void metaDataGivesTheManifestValueOrTheDefault() {
        start();
        assertEquals("file:///android_asset/index.html", GameMainActivity.getMetaDataFromApplication(activity, "game_url", "x"));
        // A key missing from the meta-data gives back the caller's default.
        assertEquals("x", GameMainActivity.getMetaDataFromApplication(activity, "no_such_key", "x"));
    }
}
