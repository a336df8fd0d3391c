package app;

/**
 * The app's settings. SplashActivity overwrites most of them from the remote settings file; until
 * it arrives the defaults below let every screen run with no ads and no update prompt.
 */
public class AppConfig {
    /** Where SplashActivity fetches the remote settings from. */
    public static String settingsUrl = "https://config.example/settings.json";

    /** The ad network: "1" AdMob, "2" Audience Network, "3" StartApp, "4" AppLovin. */
    public static String adSetting = "0";
    /** Menu clicks between two interstitials. */
    public static int interstitialInterval = 3;
    /** Clicks counted towards the next interstitial, shared by every menu tab. */
    public static int clickCount = 0;
    public static boolean testMode = false;

    public static String tab1Title = "Menu";
    /** Address of the menu JSON of tab 1. */
    public static String tab1Json = "";
    /**
     * Column count of the tab 1 menu grid; it becomes the GridLayoutManager span.
     */
    public static int tab1Column = 2;

    /**
     * These ad unit ids stay empty until the remote settings supply them.
     */
    public static String admobInterstitialId = "";
    public static String admobNativeId = "";
    public static String fanInterstitialId = "";
    public static String fanNativeBannerId = "";
    public static String startAppId = "";

    /**
     * The tests restore every public static field here to its value at class load. A new setting
     * must be public static to be reset between tests.
     */
    public static String status = "";
    public static String moreApp = "";
    /** Description shown on the main screen. */
    public static String hpk = "";

    /** The version code that the manifest gives this app. */
    public static int currentVersionCode = 1;
    /** Newest version code named by the settings; above currentVersionCode it prompts an update. */
    public static int jsonVersion = 0;
    public static String updateDescription = "";
    public static String redirectLink = "";

    /** "0" or "1" picks the options menu; any other value shows none. */
    public static String menuType = "0";
    public static String privacyPolicyUrl = "https://config.example/privacy.html";
}
