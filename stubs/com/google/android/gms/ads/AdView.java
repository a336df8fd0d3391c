/* Stand-in for Google Mobile Ads (not served here): no ad is ever filled. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner view; it is never loaded. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }
}
