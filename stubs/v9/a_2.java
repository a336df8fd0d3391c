/* Stand-in for a dialog library (not served here), under the short names the app knows it by: it builds and shows a real dialog. */
package v9;

/** How the dialog appears. */
public enum a_2 {
    /** Grows from the centre. */
    POP
}
