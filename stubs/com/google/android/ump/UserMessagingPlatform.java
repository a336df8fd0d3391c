/* Stand-in for the User Messaging Platform consent SDK (not served here): updates succeed, no form is ever available. */
package com.google.android.ump;

import android.content.Context;

/** The entry point. */
public class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    /** The consent information of this app. */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /** Loads the consent form; none is available, so the failure listener is told. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded,
            OnConsentFormLoadFailureListener onFailed) {
        // Fails at once; the real SDK can load one.
        onFailed.onConsentFormLoadFailure(new FormError());
    }
}
