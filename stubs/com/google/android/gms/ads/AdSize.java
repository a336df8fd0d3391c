/* Stand-in for Google Mobile Ads (not served here): no ad is ever filled. */
package com.google.android.gms.ads;

/** A banner size. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
