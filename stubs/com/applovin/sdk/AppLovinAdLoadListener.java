/* Stand-in for the AppLovin SDK (not served here): no ad is ever filled. */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
