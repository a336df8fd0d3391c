/* Stand-in for the Audience Network SDK (not served here): no ad is ever filled. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {

    public enum Orientation {
        HORIZONTAL
    }

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout, Orientation orientation, int iconSizeDp) {
        super(context);
    }
}
