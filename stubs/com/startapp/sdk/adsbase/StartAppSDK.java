/* Stand-in for the StartApp SDK (not served here): no ad is ever filled. */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    /** The SDK start: it completes at once. */
    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "initialized " + appId);
    }
}
