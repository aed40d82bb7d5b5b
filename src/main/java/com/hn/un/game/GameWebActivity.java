package com.hn.un.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

import org.json.JSONArray;

/**
 * Hosts the web game in a WebView. The page reaches the activity's public methods through
 * GameNative.call(method, argsJson) and hears back through its onRewarded(r) function.
 */
public class GameWebActivity extends Activity {

    /**
     * Bridge calls arrive on a WebView background thread, so each one is moved to the UI thread
     * before any invoked method touches views.
     */
    private static final String TAG = GameWebActivity.class.getSimpleName();
    private WebView mWebView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void call(final String method, final String args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invoke(method, args);
                    }
                });
            }
        }, "GameNative");
        setContentView(mWebView);
        mWebView.loadUrl(GameMainActivity.getMetaDataFromApplication(this, "game_url", "file:///android_asset/index.html"));
    }

    /**
     * Runs the public method of that name whose parameter count matches the JSON array, as a
     * native game engine reaches static methods by name.
     */
    private void invoke(String method, String args) {
        try {
            // A null or empty args string counts as a call with no arguments.
            JSONArray array = new JSONArray(TextUtils.isEmpty(args) ? "[]" : args);
            for (Method m : getClass().getMethods()) {
                // Only the name and the argument count are matched, and the first such method
                // wins. A value of the wrong type makes invoke throw, which is logged below.
                if (m.getName().equals(method) && m.getParameterTypes().length == array.length()) {
                    Object[] values = new Object[array.length()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = array.get(i);
                    }
                    Log.i(TAG, "page calls " + method + args);
                    m.invoke(this, values);
                    return;
                }
            }
            Log.i(TAG, "page called unknown method " + method + " with " + array.length() + " args");
        } catch (Exception e) {
            // Parse and invocation failures are only logged, and the page gets no answer.
            Log.i(TAG, "page call " + method + " failed: " + e);
        }
    }

    /**
     * A screen of the web game opened (inGame true) or closed.
     */
    public void onHandleInGame(String str, boolean inGame) {
        Log.i(TAG, "screen " + str + (inGame ? " opened" : " closed"));
    }

    /**
     * Hands the reward video's result to the page.
     */
    public void onRewarded(final boolean isReward) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript has to run on the UI thread. The page must define a global
                // onRewarded function.
                mWebView.evaluateJavascript("onRewarded(" + isReward + ")", null);
            }
        });
    }
}
