/* Stand-in for the Audience Network SDK (not served here): no ad is ever filled. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    /** No fill: the ad stays unloaded. */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing shows. */
    public boolean show() {
        return false;
    }
}
