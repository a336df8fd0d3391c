/* Stand-in for Google Mobile Ads (not served here), under the short name the app knows it by. */
package d6;

import android.content.Context;
import android.view.View;

/** A banner view; it is never loaded. */
public class h_2 extends View {

    public h_2(Context context) {
        super(context);
    }

    public void setAdSize(f_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
    }
}
