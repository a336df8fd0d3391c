/* Stand-in for Google Mobile Ads (not served here): no ad is ever filled. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** The SDK start: it completes at once. */
public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes synchronously here; the real SDK calls back later.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
