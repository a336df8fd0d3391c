/* Stand-in for Google Mobile Ads (not served here): no ad is ever filled. */
package com.google.android.gms.ads.initialization;

/** Told when the SDK start is done. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
