// Stand-in for the union SDK (ads, sign-in, billing), which cannot be had here: written from its callers.
package com.hn.union.ad.sdk.api;

public enum HNAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED
}
