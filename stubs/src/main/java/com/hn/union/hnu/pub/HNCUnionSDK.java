// Stand-in for the union SDK (ads, sign-in, billing), which cannot be had here: written from its callers.
// Remote settings come from files/custom_data.json, sign-in is a guest, billing answers unpaid, and
// analytics go to the log. Callbacks run at once.
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class HNCUnionSDK {

    private static final String TAG = HNCUnionSDK.class.getSimpleName();

    public static void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "union SDK stand-in started");
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        String data;
        try {
            data = new String(Files.readAllBytes(new File(activity.getFilesDir(), "custom_data.json").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            listener.onFail("no custom data: " + e);
            return;
        }
        listener.onSuccess(data);
    }

    public static void login(Activity activity, IHNELoginResultListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("hn_union", Context.MODE_PRIVATE);
        String userId = sp.getString("guest_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            sp.edit().putString("guest_id", userId).apply();
        }
        listener.onSuccess(new UserInfo(userId, "Guest"));
    }

    public static void pay(Activity activity, PayInfo payInfo, IHNEPayResultListener listener) {
        listener.onFailure("billing stand-in: not paid, order " + payInfo.getCpOrderId() + ", pay code " + payInfo.getPayCode());
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        listener.onFailure("billing stand-in: no missing orders");
    }

    public static void querySubscriptionStatus(Activity activity, IHNQuerySubsResultListener listener) {
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    public static void querySubscriptionRecords(Activity activity, IHNQuerySubsResultListener listener) {
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    public static void onEvent(Activity activity, String key) {
        Log.i(TAG, "onEvent " + key);
    }

    public static void onEventObject(Activity activity, String key, Map<String, String> map) {
        Log.i(TAG, "onEventObject " + key + " " + map);
    }

    public static void onEventValue(Activity activity, String key, Map<String, String> map, int value) {
        Log.i(TAG, "onEventValue " + key + " " + map + " " + value);
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> extras) {
        Log.i(TAG, "reportUserGameInfoData " + extras);
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea asked for");
    }

    public static void quit(Activity activity, final IHNQuitResultListener listener) {
        new AlertDialog.Builder(activity).setMessage("Quit the game?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                }).show();
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
