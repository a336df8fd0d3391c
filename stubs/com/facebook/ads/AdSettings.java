/* Stand-in for the Audience Network SDK (not served here): no ad is ever filled. */
package com.facebook.ads;

public class AdSettings {

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }

    /**
     * Ignored here; the real setting requests test ads.
     */
    public static void setTestMode(boolean testMode) {
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
