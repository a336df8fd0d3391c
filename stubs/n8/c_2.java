/* Stand-in for the consent SDK (not served here), under the short names the app knows it by: updates succeed, no form is ever available. */
package n8;

import android.app.Activity;
import android.util.Log;

/** The consent information. */
public class c_2 {

    public interface b_2 {
        void a();
    }

    public interface a_2 {
        void a(e_2 formError);
    }

    /** Requests a consent update; it succeeds at once. */
    public void a(Activity activity, d_2 params, b_2 onSuccess, a_2 onFailure) {
        Log.i("ConsentInformation", "update requested");
        onSuccess.a();
    }

    /** Whether a consent form is available: never. */
    public boolean b() {
        return false;
    }
}
