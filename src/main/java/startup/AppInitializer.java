package startup;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the Audience Network SDK before any of its ads load.
 */
public class AppInitializer {

    public static void init(Context context) {
        // Must run before the first Audience Network ad is created.
        AudienceNetworkAds.initialize(context);
    }
}
