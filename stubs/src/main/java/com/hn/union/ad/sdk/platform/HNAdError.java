// Stand-in for the union SDK (ads, sign-in, billing), which cannot be had here: written from its callers.
package com.hn.union.ad.sdk.platform;

public class HNAdError {

    private final String message;

    public HNAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
