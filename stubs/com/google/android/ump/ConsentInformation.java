/* Stand-in for the User Messaging Platform consent SDK (not served here): updates succeed, no form is ever available. */
package com.google.android.ump;

import android.app.Activity;
import android.util.Log;

/** The consent information. */
public class ConsentInformation {

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /** Requests a consent update; it succeeds at once. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        Log.i("ConsentInformation", "update requested");
        // Succeeds synchronously here; the real call is asynchronous.
        onSuccess.onConsentInfoUpdateSuccess();
    }

    /** Whether a consent form is available: never. */
    public boolean isConsentFormAvailable() {
        return false;
    }
}
