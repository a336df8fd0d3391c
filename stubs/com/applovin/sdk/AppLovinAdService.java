/* Stand-in for the AppLovin SDK (not served here): no ad is ever filled. */
package com.applovin.sdk;

public class AppLovinAdService {
    /** The error code of a request that got no ad. */
    public static final int NO_FILL = 204;

    /** No fill: the failure goes to the listener. */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        listener.failedToReceiveAd(NO_FILL);
    }
}
