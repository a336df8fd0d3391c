/* Stand-in for the FancyAlertDialog library (not served here): it builds and shows a real dialog. */
package com.shashank.sony.fancydialoglib;

import android.app.Dialog;

/** Runs when a dialog button is tapped, given the dialog. */
public interface FancyAlertDialogListener {
    void onClick(Dialog dialog);
}
