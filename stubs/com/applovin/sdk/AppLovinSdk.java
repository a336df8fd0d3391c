/* Stand-in for the AppLovin SDK (not served here): no ad is ever filled. */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinAdService adService = new AppLovinAdService();

    /** The SDK start: it completes at once. */
    public static void initializeSdk(Context context) {
        // Only logs, where the real SDK starts up.
        Log.i("AppLovinSdk", "initialized");
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
