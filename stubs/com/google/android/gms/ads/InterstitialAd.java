/* Stand-in for Google Mobile Ads (not served here): no ad is ever filled. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No fill: the ad stays unloaded. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here, unlike the real SDK.
        return false;
    }

    /** Nothing is loaded, so nothing shows. */
    public void show() {
    }
}
