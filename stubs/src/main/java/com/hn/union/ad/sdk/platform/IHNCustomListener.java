// Stand-in for the union SDK (ads, sign-in, billing), which cannot be had here: written from its callers.
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {

    void onSuccess(String data);

    void onFail(String errMsg);
}
