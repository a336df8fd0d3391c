/* Stand-in for the FancyAlertDialog library (not served here): it builds and shows a real dialog. */
package com.shashank.sony.fancydialoglib;

/** How the dialog appears. */
public enum Animation {
    /** Grows from the centre. */
    POP
}
