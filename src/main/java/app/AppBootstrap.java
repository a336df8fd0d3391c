package app;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * Starts the AppLovin SDK before any of its ads load.
 */
public class AppBootstrap {

    public static void init(Context context) {
        // Must run before the first AppLovin ad is requested.
        AppLovinSdk.initializeSdk(context);
    }
}
