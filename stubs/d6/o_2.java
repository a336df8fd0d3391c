/* Stand-in for Google Mobile Ads (not served here), under the short name the app knows it by. */
package d6;

import android.content.Context;

/** The SDK start: it completes at once. */
public class o_2 {

    public static void a(Context context, h6.c_2 listener) {
        listener.a(new h6.b_2());
    }
}
