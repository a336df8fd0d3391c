/*
 * Shows a titled web page passed in by the launching intent and places ads around it according to
 * the remote ad setting. onCreate reads the intent extras and configures the WebView and its
 * client. It loads the URL only when a network is connected, then starts interstitial loads from
 * three ad libraries into static fields and picks one inline ad placement from
 * AppConfig.adSetting. For setting "2", loadNativeBannerAd builds the banner view and starts a
 * load; the result arrives in onAdLoaded, which attaches the view once and fills it. The back
 * button shows a StartApp ad before finishing.
 */
package com.telrozo.rere.psppmodule.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import app.AppConfig;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.keysoft.psgamingmax.R;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class ContentActivity extends Activity implements NativeAdListener {
    /**
     * Being static, these interstitials stay reachable after this activity finishes; each onCreate
     * replaces them with new instances and new load requests.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public static InterstitialAd fbInterstitial;
    public static AppLovinInterstitialAdDialog appLovinInterstitial;
    /**
     * Set by the load callback in onCreate; it stays null until an ad arrives and afterwards holds
     * the most recently received one.
     */
    public static AppLovinAd appLovinAd;
    int position;
    private String contentUrl, contentTitle;
    WebView webView;
    ProgressBar progressBar;
    private ProgressDialog progressDialog;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeBannerView;
    private NativeAdLayout nativeBannerContainer;
    private FrameLayout adChoicesContainer;
    /**
     * Guards the single addView of nativeBannerView into nativeBannerContainer, because adding a
     * view that already has a parent throws IllegalStateException on a repeated load.
     */
    private boolean bannerAdAdded;
    private RelativeLayout nativeAdLayout, mainLayout;
    /**
     * Must run before the first loadUrl so the first page already gets JavaScript and DOM and
     * database storage.
     */
    private void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }
    /**
     * Returns true only when an active network exists and is both connected and available.
     * Otherwise it loads the bundled offline page into webView as a side effect, so webView must
     * be assigned before this is called. onPageStarted skips file: URLs, so that page stays in
     * this activity.
     */
    private boolean checkInternet() {
        boolean available = false;
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();

        if (!isConnected) {
            webView.loadUrl("file:///android_asset/nointernet.html");
        } else {
            available = true;
        }
        return available;
    }
    /**
     * Two listeners split the work: the native-ad callback fills the TemplateView with a default
     * style, while the AdListener shows or hides nativeAdLayout. That field must be set before the
     * load completes, and onCreate assigns it first.
     */
    private void loadNativeAdTemplate() {
        AdLoader adLoader = new AdLoader.Builder(this,AppConfig.admobNativeId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        nativeAdLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        nativeAdLayout.setVisibility(View.GONE);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Only the call-to-action button is registered as clickable, and the icon is drawn in the
     * MediaView while the plain ImageView is hidden. Registration uses nativeBannerContainer, so
     * that field must already be set. loadNativeBannerAd calls this before the load, and
     * onAdLoaded calls it again after each load.
     */
    private void populateNativeBannerAd(NativeBannerAd nativeBannerAd, View nativeBannerAdViewContainer) {
        TextView nativeAdTitle = nativeBannerAdViewContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext =
                nativeBannerAdViewContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel =
                nativeBannerAdViewContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction =
                nativeBannerAdViewContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);

        // Register the CTA button to listen for clicks.
        MediaView nativeIconView = nativeBannerAdViewContainer.findViewById(R.id.native_icon_view);
        ImageView nativeIconViewAlt =
                nativeBannerAdViewContainer.findViewById(R.id.image_view_icon_view);
        nativeIconView.setVisibility(View.VISIBLE);
        nativeIconViewAlt.setVisibility(View.GONE);
        nativeBannerAd.registerViewForInteraction(
                nativeBannerContainer, nativeIconView, clickableViews);

        sponsoredLabel.setText(R.string.sponsored);
    }

    /**
     * The unit is inflated with attachToRoot false, so nothing shows until onAdLoaded adds it.
     * Storing the ad in the field lets onAdLoaded tell its own ad apart from others.
     */
    public void loadNativeBannerAd() {
        nativeBannerContainer = findViewById(R.id.native_banner_ad_container);
        nativeBannerView =
                (LinearLayout)
                        LayoutInflater.from(this).inflate(R.layout.native_banner_ad_unit, nativeBannerContainer, false);
        adChoicesContainer = nativeBannerView.findViewById(R.id.ad_choices_container);

        // Create the native banner ad.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this,AppConfig.fanNativeBannerId);

        populateNativeBannerAd(nativeBannerAd, nativeBannerView);

        this.nativeBannerAd = nativeBannerAd;

        // Load the native banner ad.
        nativeBannerAd.loadAd(
                nativeBannerAd
                        .buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(ContentActivity.this)
                        .build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the current one, for example an older ad after a
        // later call replaced the field.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }

        if (!bannerAdAdded) {
            bannerAdAdded = true;
            nativeBannerContainer.addView(nativeBannerView);
        }

        // Unregister last ad
        this.nativeBannerAd.unregisterView();

        // If the ad is not loaded or has been invalidated, the view stays attached but is neither
        // refilled nor given an options view.
        if (!this.nativeBannerAd.isAdLoaded() || this.nativeBannerAd.isAdInvalidated()) {
            return;
        }
        AdOptionsView adOptionsView =
                new AdOptionsView(this, this.nativeBannerAd, nativeBannerContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
        // Clearing first keeps repeated loads from stacking several options views in the
        // container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);
        populateNativeBannerAd(nativeBannerAd, nativeBannerView);
    }

    /**
     * Load errors are ignored; because the view is added only in onAdLoaded, a failed load leaves
     * the container empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        mainLayout = findViewById(R.id.mainLayout);
        nativeAdLayout = findViewById(R.id.iklannative);
        Intent intent = getIntent();
        // position falls back to 0 when the extra is missing, while the two string extras come
        // back null.
        position = intent.getIntExtra("posisi", 0);
        contentUrl = intent.getStringExtra("url_content");
        contentTitle = intent.getStringExtra("judul");
        progressBar = findViewById(R.id.progressBar3);

        ImageView imageView = findViewById(R.id.ivTombolBack);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The ad is requested before finish(), so it appears as this screen closes.
                StartAppAd.showAd(ContentActivity.this);
                finish();
            }
        });
        ((TextView) findViewById(R.id.txtJudulNya)).setText(contentTitle);
        webView = findViewById(R.id.webKonten);
        configureWebView();
        progressBar.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // The spinner made visible before loading is hidden once any page finishes,
                // including the offline page.
                super.onPageFinished(webView, url);
                progressBar.setVisibility(View.INVISIBLE);
            }

            // Each page start, except the bundled offline page, opens the URL in a red Custom Tab
            // and finishes this activity.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.startsWith("file:")) return;
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#FF0000"));
                CustomTabsIntent customTabsIntent = builder.build();
                // Tells the opened page that the navigation came from this app, by giving its
                // package name in the android-app scheme.
                customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER_NAME, "android-app://" + getPackageName());
                customTabsIntent.launchUrl(ContentActivity.this, Uri.parse(url));
                finish();
            }

            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The error text is only shown in a dialog with an OK button; the WebView keeps
                // whatever it displays.
                new AlertDialog.Builder(ContentActivity.this).setMessage(description).setPositiveButton(android.R.string.ok, null).show();
            }

            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.contains("market://") || url.contains("mailto:") || url.contains("play.google") || url.contains("tel:") || url.contains("vid:")) {
                    webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }
        });
        if (checkInternet()) {
            // When offline, checkInternet has already put the offline page in the WebView, so
            // nothing else is loaded here.
            webView.loadUrl(this.contentUrl);
        }
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down and up the WebView requests focus if it lacks it. Returning false
                // still passes the event to the WebView's own handling, so scrolling and taps keep
                // working.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // A download is handed to whatever app handles ACTION_VIEW for its URL; the user
                // agent, disposition, type and length are not used.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setData(Uri.parse(url));
                startActivity(viewIntent);
            }
        });


        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(AppConfig.admobInterstitialId);

        AdRequest adRequest = new AdRequest.Builder().build();

        adMobInterstitial.loadAd(adRequest);
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, AppConfig.fanInterstitialId);
        fbInterstitial.loadAd();
        // The received ad is kept in the static appLovinAd, and failures are ignored, so the field
        // keeps its previous value.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {

            public void adReceived(final AppLovinAd ad ) {appLovinAd = ad;}
            public void failedToReceiveAd(final int errorCode ) { }
        } );
        appLovinInterstitial = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );
        final LinearLayout bannerLayout = findViewById( R.id.banner_programmatic_layout );
        final AppLovinAdView adView = findViewById( R.id.ad_view );
        // This listener shows bannerLayout on success and hides it on failure. It fires only when
        // setting "4" calls loadNextAd.
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd appLovinAd) {
                bannerLayout.setVisibility( View.VISIBLE );
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
                bannerLayout.setVisibility( View.GONE );
            }
        });
        // Setting "1" uses the AdMob native template, "2" the native banner, "3" shows mainLayout,
        // and "4" the AppLovin banner. bannerLayout is hidden for "1" to "3", and mainLayout is
        // hidden for "1" and "4". Any other value leaves every layout as inflated and loads no
        // inline ad.
        if(AppConfig.adSetting.equals("1"))
        {
            loadNativeAdTemplate();
            mainLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility( View.GONE );
        }
        else if (AppConfig.adSetting.equals("2"))
        {
            loadNativeBannerAd();
            bannerLayout.setVisibility( View.GONE );
        }
        else if(AppConfig.adSetting.equals("3"))
        {
            mainLayout.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility( View.GONE );
        }
        else if(AppConfig.adSetting.equals("4"))
        {
            adView.loadNextAd();
            mainLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog id 0 is a horizontal progress dialog with a range of 0 to 100. Any other id
        // produces no dialog.
        switch (id) {
            case 0:
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setMessage("Downloading file. Please Wait");
                this.progressDialog.setIndeterminate(false);
                this.progressDialog.setMax(100);
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The user can dismiss the dialog with back; the field keeps the reference after
                // that.
                this.progressDialog.setCancelable(true);
                this.progressDialog.show();
                return this.progressDialog;
            default:
                return null;
        }
    }
}
