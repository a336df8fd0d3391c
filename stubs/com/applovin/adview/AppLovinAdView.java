/* Stand-in for the AppLovin SDK (not served here): no ad is ever filled. */
package com.applovin.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;

/** A banner slot. */
public class AppLovinAdView extends FrameLayout {
    private AppLovinAdLoadListener listener;

    public AppLovinAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.listener = listener;
    }

    /** No fill: the failure goes to the listener, if one is set. */
    public void loadNextAd() {
        if (listener != null) {
            listener.failedToReceiveAd(AppLovinAdService.NO_FILL);
        }
    }
}
