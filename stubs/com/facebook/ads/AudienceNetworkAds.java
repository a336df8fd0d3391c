/* Stand-in for the Audience Network SDK (not served here): no ad is ever filled. */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** The SDK start: it completes at once. */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
        // Only logs; the real SDK starts up.
        Log.i("AudienceNetworkAds", "initialized");
    }
}
