/* Stand-in for the AppLovin SDK (not served here): no ad is ever filled. */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {

    /** No ad is ever received, so nothing shows. */
    public void showAndRender(AppLovinAd ad) {
    }
}
