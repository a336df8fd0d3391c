/* Stand-in for the FabOptions library (not served here): a bar of the buttons that the layout puts in it. */
package com.joaquimley.faboptions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

public class FabOptions extends LinearLayout {

    public FabOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours the button with the given id. */
    public void setButtonColor(int buttonId, int colorRes) {
        findViewById(buttonId).setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** The listener gets the clicks of every button in the bar. */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }
}
