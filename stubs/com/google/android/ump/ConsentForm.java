/* Stand-in for the User Messaging Platform consent SDK (not served here): updates succeed, no form is ever available. */
package com.google.android.ump;

/** A consent form. */
public class ConsentForm {
}
