/* Stand-in for the AppLovin SDK (not served here): no ad is ever filled. */
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
