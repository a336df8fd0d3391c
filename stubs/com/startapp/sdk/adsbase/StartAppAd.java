/* Stand-in for the StartApp SDK (not served here): no ad is ever filled. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    /** No ad is loaded, so nothing shows. */
    public static void showAd(Context context) {
    }

    public static void disableSplash() {
    }
}
