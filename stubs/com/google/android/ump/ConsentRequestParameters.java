/* Stand-in for the User Messaging Platform consent SDK (not served here): updates succeed, no form is ever available. */
package com.google.android.ump;

/** The parameters of a consent update. */
public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
