// Stand-in for the union SDK (ads, sign-in, billing), which cannot be had here: written from its callers.
// No ad network is reached: a load succeeds when the device has a network connection, banners and
// feeds are plain coloured bars, interstitials and videos are dialogs. Callbacks run at once.
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNAd {

    private final Activity activity;
    private final IHNAdListener listener;
    private final HNAdType type;
    private boolean ready;
    private boolean visible = true;
    private View bar;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(String id) {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onAdFailed(new HNAdError("no network connection: " + type + " " + id + " not loaded"));
            return;
        }
        ready = true;
        listener.onAdReady();
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String id) {
        if (!ready) {
            loadAd(id);
            if (!ready) {
                return;
            }
        }
        if (type == HNAdType.BANNER || type == HNAdType.FEED) {
            if (bar == null) {
                bar = addBar(id);
            }
            setVisibility(visible);
        } else {
            ready = false;
            showDialog(id);
        }
        listener.onAdShow();
    }

    /**
     * Shows or hides the banner or feed bar. The wanted state is kept until the bar is on screen.
     */
    public void setVisibility(boolean show) {
        visible = show;
        if (bar != null) {
            bar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private View addBar(String id) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(type == HNAdType.BANNER ? 0xFF1565C0 : 0xFF2E7D32);
        TextView name = new TextView(activity);
        name.setText(type + " " + id);
        name.setTextColor(Color.WHITE);
        name.setPadding(24, 24, 24, 24);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(false);
                listener.onAdDismissed();
            }
        });
        layout.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(close);
        activity.addContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, type == HNAdType.BANNER ? Gravity.BOTTOM : Gravity.CENTER));
        return layout;
    }

    private void showDialog(String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(type + " " + id).setMessage("Stand-in ad");
        if (type == HNAdType.REWARDVIDEO) {
            builder.setPositiveButton("Watched", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onAdReward();
                }
            }).setNegativeButton("Skip", null);
        } else {
            builder.setPositiveButton("Close", null);
        }
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onAdDismissed();
            }
        }).show();
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Takes the banner or feed bar off the screen. */
    public void onDestroy() {
        if (bar != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
            bar = null;
        }
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
