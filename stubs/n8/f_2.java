/* Stand-in for the consent SDK (not served here), under the short names the app knows it by: updates succeed, no form is ever available. */
package n8;

import android.content.Context;

/** The entry point. */
public class f_2 {

    public interface b_2 {
        void a(n8.b_2 consentForm);
    }

    public interface a_2 {
        void b(e_2 formError);
    }

    /** The consent information of this app. */
    public static c_2 a(Context context) {
        return new c_2();
    }

    /** Loads the consent form; none is available, so the failure listener is told. */
    public static void b(Context context, b_2 onLoaded, a_2 onFailed) {
        onFailed.b(new e_2());
    }
}
