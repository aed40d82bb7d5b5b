// Stand-in for the union SDK (ads, sign-in, billing), which cannot be had here: written from its callers.
package com.hn.union.ad.sdk;

import android.util.Log;

public class Ut {

    public static void logD(String msg) {
        Log.d("Ut", msg);
    }
}
