/* Stand-in for a dialog library (not served here), under the short names the app knows it by: it builds and shows a real dialog. */
package v9;

import android.app.Dialog;

/** Runs when a dialog button is tapped, given the dialog. */
public interface c_2 {
    void a(Dialog dialog);
}
