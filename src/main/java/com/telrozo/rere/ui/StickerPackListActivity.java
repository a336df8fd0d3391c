/*
 * Builds the main screen. It fills a ViewPager with one menu page and shows one ad placement
 * picked by configuration strings. It also requests storage permission and consent information,
 * and wires buttons that open the keyboard picker or input settings, an email composer, the store
 * page and a share sheet. onCreate drives all of it. The ad loaders and listeners it starts report
 * back later, and only then change the visibility of their container layouts. Interstitials of
 * three networks are preloaded into public static fields, where code outside this instance can
 * reach them. The native banner path depends on fields that loadNativeBannerAd sets before its
 * onAdLoaded callback fires.
 */
package com.telrozo.rere.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.joaquimley.faboptions.FabOptions;
import com.keysoft.psgamingmax.R;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;

import adapter.ViewPagerAdapter;
import app.AppConfig;
import app.BaseActivity;
import app.menu.MenuFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen. It hosts a single tab, an ad slot chosen by AppConfig.adSetting, the keyboard setup
 * shortcuts and a floating action menu. It implements NativeAdListener so that Facebook native
 * banner callbacks arrive here.
 */
public class StickerPackListActivity extends BaseActivity  implements NativeAdListener{
    private Button themeButton;

    /**
     * Public and static, so the preloaded AdMob interstitial can be reached without a reference to
     * this activity. Each onCreate replaces it with a new instance that starts loading at once.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private Button clearButton;
    private CardView keyboardCard;
    private CardView clearCard;
    /**
     * Static Facebook interstitial. It is created and told to load in every onCreate, which
     * replaces the instance from an earlier creation.
     */
    public static InterstitialAd facebookInterstitial;
    /**
     * Set only by the AppLovin interstitial load callback in onCreate. It stays null until an ad
     * arrives, and a failed load leaves whatever value it held before.
     */
    public static AppLovinAd loadedAppLovinAd;
    /**
     * Created once per onCreate with this activity as its context, and kept static next to
     * loadedAppLovinAd.
     */
    public static AppLovinInterstitialAdDialog appLovinInterstitialDialog;
    private String rewardedVideoTag = "rewardedVideo";
    /**
     * Filled by the success callback in loadConsentForm. It remains null when no form is available
     * or the load fails.
     */
    private ConsentForm consentForm;
    /**
     * Kept as a field because the asynchronous success callback reads isConsentFormAvailable from
     * it after requestConsentInfoUpdate finishes.
     */
    private ConsentInformation consentInformation;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Vibrator vibrator;
    /**
     * Banner row inflated by loadNativeBannerAd. It is attached to nativeAdContainer only when the
     * first matching onAdLoaded arrives.
     */
    private LinearLayout nativeBannerLayout;
    private FrameLayout adChoicesContainer;
    private NativeAdLayout nativeAdContainer;
    /**
     * Stops onAdLoaded from adding nativeBannerLayout a second time. A view can have only one
     * parent, so adding it twice would throw.
     */
    private boolean nativeAdAdded;
    private RelativeLayout mainLayout;
    public static boolean adsEnabled = true;
    /**
     * Wraps the AdMob native template. The AdLoader listener shows it on load and hides it on
     * failure.
     */
    private RelativeLayout nativeAdRoot;
    /**
     * Kept as a field so onAdLoaded can compare the callback's Ad with the current banner by
     * identity.
     */
    private NativeBannerAd nativeBannerAd;

    /**
     * onCreate calls this only when AppConfig.currentVersionCode is below AppConfig.jsonVersion.
     * The message body comes from AppConfig.updateDescription.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setTitle("Update App");
        alertDialog.setMessage(AppConfig.updateDescription);
        alertDialog.setInverseBackgroundForced(true);
        alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No negative button is set. AlertDialog closes itself after a positive click, so
                // the user comes back to this screen with the dialog gone once the link has
                // opened.
                openUrl(AppConfig.redirectLink);
            }
        });
        alertDialog.create().show();
    }

    /**
     * Does nothing when both storage permissions are already granted. If the system says a
     * rationale is due for either permission, an explanation dialog comes first: OK requests both
     * and Cancel finishes the activity. Without a rationale, it requests both directly, but only
     * on API 23 and above. Below that there are no runtime requests.
     */
    private void checkStoragePermission() {
        if (!hasStoragePermission()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                new AlertDialog.Builder(this).setTitle("Permission needed").setMessage("Storage permission is needed to read WhatsApp Media").setCancelable(false).setPositiveButton("OK", (dialog, which) -> requestStoragePermission(dialog, which)).setNegativeButton("Cancel", (dialog, which) -> dismissAndFinish(dialog, which)).create().show();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 1002 matches the one used in requestStoragePermission, so both
                // paths report their result under the same code.
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1002);
            }
        }
    }

    private boolean hasStoragePermission() {
        // Both permissions must be granted; one alone is not enough.
        return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission(DialogInterface dialog, int which) {
        // Activity.requestPermissions exists only from API 23, hence the version check. The dialog
        // and which parameters only match the listener's lambda signature.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1002);


        }
    }

    /**
     * Cancel on the rationale dialog dismisses it and closes the activity, so this screen is left
     * without the permission being asked.
     */
    private void dismissAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Opens the store listing through a web link built from the running package name. The dialog
     * parameter exists so the exit dialog's RATE lambda can call this.
     */
    private void openPlayStore(Dialog dialog) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.app.goo.gl/?link=http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
        startActivity(intent);

    }





    /**
     * Registers exactly one page: a MenuFragment with tab_id 1, titled AppConfig.tab1Title. It
     * then hides the TabLayout, so only the page content shows. The parameter shadows the
     * viewPager field, and onCreate passes that field in.
     */
    private void setupViewPager(ViewPager viewPager) {
        tabLayout = findViewById(R.id.tab_layout);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());


        Fragment menuFragment = new MenuFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("tab_id", 1);
        // setArguments hands over the bundle that MenuFragment reads for its tab_id.
        menuFragment.setArguments(arguments);
        adapter.addFragment(menuFragment, AppConfig.tab1Title);
        tabLayout.setVisibility(View.GONE);
        viewPager.setAdapter(adapter);
    }


    /**
     * Returns true when any enabled input method's id contains this app's package name. Input
     * method ids have the form package/service class. So a system-enabled keyboard service from
     * this package turns the flag on, and the loop keeps scanning after the first match.
     */
    public boolean isInputMethodEnabled() {

        InputMethodManager imm =

                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();

        int N = mInputMethodProperties.size();

        boolean enabled = false;

        for (int i = 0; i < N; i++) {

            InputMethodInfo imi = mInputMethodProperties.get(i);

            // Writes one debug line per enabled input method on every call. The keyboard click
            // handlers call this on each tap.
            Log.d("INPUT ID", String.valueOf(imi.getId()));

            if (imi.getId().contains(getPackageName())) {

                enabled = true;

            }

        }

        return enabled;

    }

    public void initAds() {
    }
    /**
     * Inflates the banner row with attachToRoot false, so it stays detached. It binds the row,
     * then starts the load with this activity as the listener. It must run before onAdLoaded does
     * anything, because it assigns nativeAdContainer, nativeBannerLayout, adChoicesContainer and
     * nativeBannerAd, all of which that callback reads.
     */
    public void loadNativeBannerAd() {

        LayoutInflater inflater = LayoutInflater.from(this);

        nativeAdContainer = findViewById(R.id.native_banner_ad_container);

        nativeBannerLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdContainer, false);

        adChoicesContainer = nativeBannerLayout.findViewById(R.id.ad_choices_container);
        nativeBannerAd = new NativeBannerAd(StickerPackListActivity.this, AppConfig.fanNativeBannerId);

        // Binds before any ad data exists, which registers the views early. onAdLoaded unregisters
        // them and binds again with the loaded metadata.
        bindNativeBannerAd(nativeBannerAd, nativeBannerLayout);

        // MediaCacheFlag.ALL asks the SDK to cache the ad's media before it reports the load. The
        // listener passed here is this activity, so the NativeAdListener methods below receive the
        // results.
        nativeBannerAd.loadAd(
                nativeBannerAd
                        .buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(this)
                        .build());

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Drops callbacks whose Ad is not the current banner instance, for example a late callback
        // from an older NativeBannerAd. It also drops callbacks when no banner has been created
        // yet.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }

        // The row is attached before the validity check below. So the container shows the row,
        // bound once before the load, even when the loaded ad turns out invalid.
        if (!nativeAdAdded) {
            nativeAdAdded = true;
            nativeAdContainer.addView(nativeBannerLayout);
        }

        // Clears the registration from the earlier bind so registerViewForInteraction can run
        // again without stacking a second registration.
        nativeBannerAd.unregisterView();

        // Do not show an ad that is not loaded or has been invalidated.
        if (!nativeBannerAd.isAdLoaded() || nativeBannerAd.isAdInvalidated()) {
            return;
        }

        // Add adChoices icon
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
        // removeAllViews keeps exactly one AdChoices view in the container when onAdLoaded runs
        // more than once.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);

        // Create native UI using the ad metadata.
        bindNativeBannerAd(nativeBannerAd, nativeBannerLayout);
    }

    /**
     * Load errors are ignored. The row stays unattached unless an earlier load already added it.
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

    /**
     * Copies the ad's call to action, advertiser name and social context into the row. When there
     * is no call to action, the button becomes INVISIBLE rather than GONE, so it still takes up
     * its space. Only the button is registered as clickable. The SDK MediaView replaces the
     * placeholder ImageView for the icon. Registration targets nativeAdContainer, not the adView
     * argument.
     */
    private void bindNativeBannerAd(NativeBannerAd nativeBannerAd, View adView) {
        TextView adTitle = adView.findViewById(R.id.native_ad_title);

        TextView adSocialContext = adView.findViewById(R.id.native_ad_social_context);

        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);

        Button adCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        adCallToAction.setText(nativeBannerAd.getAdCallToAction());

        adCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        adTitle.setText(nativeBannerAd.getAdvertiserName());

        adSocialContext.setText(nativeBannerAd.getAdSocialContext());

        List<View> clickableViews = new ArrayList<>();

        clickableViews.add(adCallToAction);

        MediaView nativeIconView = adView.findViewById(R.id.native_icon_view);

        ImageView sampleNativeIconView = adView.findViewById(R.id.image_view_icon_view);

        nativeIconView.setVisibility(View.VISIBLE);

        sampleNativeIconView.setVisibility(View.GONE);

        // Registers the container field, so nativeAdContainer must be set before this runs.
        // loadNativeBannerAd sets it before its first call.
        nativeBannerAd.registerViewForInteraction(

                nativeAdContainer, nativeIconView, clickableViews);

        sponsoredLabel.setText(R.string.sponsored);

    }

    /**
     * Two callbacks work together. The unified-ad listener fills the TemplateView with default
     * styles, and the AdListener shows or hides nativeAdRoot. Both reach their views when the
     * callback fires, so nativeAdRoot must be assigned first. onCreate assigns it before choosing
     * this path.
     */
    private void loadNativeTemplateAd() {
        AdLoader adLoader = new AdLoader.Builder(this, AppConfig.admobNativeId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                       @Override
                       public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                           NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                           TemplateView template = findViewById(R.id.my_template);
                           template.setStyles(styles);
                           template.setNativeAd(nativeAd);
                       }
                   }
                )
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        nativeAdRoot.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The error code is ignored. The wrapper is hidden so an empty template
                        // takes no space.
                        nativeAdRoot.setVisibility(View.GONE);
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Called only after a consent info update succeeds and reports a form as available. On success
     * the form is stored in consentForm. Failure is ignored and leaves the field as it was.
     */
    public void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(StickerPackListActivity.this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        StickerPackListActivity.this.consentForm = consentForm;
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }

                }
        );
    }


    /**
     * Replaces the default back behaviour and never calls super, so back alone never finishes the
     * activity. RATE opens the store page, Exit ends the process. Because the dialog is
     * cancellable, dismissing it returns to the screen.
     */
    @Override
    public void onBackPressed() {
        FancyAlertDialog.Builder.with(StickerPackListActivity.this)
                .setTitle("ARE YOU SURE TO EXIT?")
                .setBackgroundColorRes(R.color.colorPrimary)
                .setMessage("We will apreciate if you want to rate this app :)")
                .setNegativeBtnText("Exit :'(")
                .setNegativeBtnBackgroundRes(R.color.colorPrimaryDark)
                .setPositiveBtnText("RATE")
                .setPositiveBtnBackgroundRes(R.color.colorAccent)
                .setAnimation(Animation.POP)
                .isCancellable(true)
                .setIcon(R.drawable.warning, View.VISIBLE)
                .onPositiveClicked(dialog -> {
                    openPlayStore(dialog);
                }).onNegativeClicked(dialog -> {
            exitApp(dialog);
        })
                .build()
                .show();
    }

    /**
     * Kills this app's own process at once, so the activity does not finish normally and no
     * further lifecycle callbacks run. It is static because it reads no instance state.
     */
    private static void exitApp(Dialog dialog) {
        int id = android.os.Process.myPid();
        android.os.Process.killProcess(id);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_sticker_pack_list);
        initAds();

        AdView mAdView = new AdView(this);

        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        // MobileAds.initialize runs here and again further down with empty callbacks, so the second call
        // does nothing beyond what the first one already does.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {



            }
        });
        // setupViewPager runs before the ad and button wiring; it only needs the view_pager and
        // tab_layout views from the layout set above.
        viewPager = findViewById(R.id.view_pager);
        setupViewPager(viewPager);

        // init toolbar
        setupToolbar();
        mainLayout = findViewById(R.id.mainLayout);
        // Assigned before the ad branch below, because the AdMob listener dereferences it when a
        // load finishes or fails.
        nativeAdRoot = findViewById(R.id.iklannative);
        // The FAB handler reads this. Each action vibrates for its own length in milliseconds:
        // warning 5, share 10, email 15, rate 20.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The update dialog cannot be cancelled by back or an outside tap. Its only button opens
        // AppConfig.redirectLink and does not close the screen.
        if (AppConfig.currentVersionCode < AppConfig.jsonVersion) {
            showUpdateDialog();
        }
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });



        // Sets all four option buttons to white. The click listener below tells them apart by view
        // id.
        FabOptions fabOptions = findViewById(R.id.fab_options);
        fabOptions.setButtonColor(R.id.fabwarning, R.color.white);
        fabOptions.setButtonColor(R.id.fabemail, R.color.white);
        fabOptions.setButtonColor(R.id.fabshare, R.color.white);
        fabOptions.setButtonColor(R.id.fabfavourite, R.color.white);

        fabOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {

                    case R.id.fabwarning:
                        vibrator.vibrate(5);
                        // Both buttons only show a short toast, positive a thanks and negative a
                        // single space, so the dialog has no other effect.
                        FancyAlertDialog.Builder.with(StickerPackListActivity.this)
                                .setTitle("FOR BETTER EXPERIENCE")
                                .setBackgroundColorRes(R.color.colorPrimary)
                                .setMessage("We recomend you to use HIGH END ANDROID PHONE")
                                .setNegativeBtnText("Cancel")
                                .setNegativeBtnBackgroundRes(R.color.colorPrimaryDark)
                                .setPositiveBtnText("OK")
                                .setPositiveBtnBackgroundRes(R.color.colorAccent)
                                .setAnimation(Animation.POP)
                                .isCancellable(true)
                                .setIcon(R.drawable.warning, View.VISIBLE)
                                .onPositiveClicked(dialog -> {
                                    showThanksToast(dialog);
                                }).onNegativeClicked(dialog -> {
                            showBlankToast(dialog);
                        })
                                .build()
                                .show();

                        break;



                    case R.id.fabemail:
                        vibrator.vibrate(15);
                        // The ACTION_SENDTO intent with a mailto URI is used as a selector. This
                        // limits the chooser to apps that handle mailto, while the ACTION_SEND
                        // intent carries the recipient, subject and body extras.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.setData(Uri.parse("mailto:"));

                        Intent selectorIntent = new Intent(Intent.ACTION_SEND);
                        selectorIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                        // The subject is the app name from resources, so it follows the installed
                        // locale.
                        selectorIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        selectorIntent.putExtra(Intent.EXTRA_TEXT, "HELLO, ...");

                        selectorIntent.setSelector(emailIntent);

                        startActivity(Intent.createChooser(selectorIntent, "Send email..."));
                        break;


                    case R.id.fabfavourite:
                        vibrator.vibrate(20);
                        // The market scheme needs an installed store app. Without one,
                        // ActivityNotFoundException is caught and the web link opens instead.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.app.goo.gl/?link=http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                        }
                        break;

                    case R.id.fabshare:
                        vibrator.vibrate(10);
                        // Plain-text share of the store web link, shown through a chooser titled
                        // "Share Using".
                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setType("text/plain");
                        String message = "https://play.app.goo.gl/?link=http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                        share.putExtra(Intent.EXTRA_SUBJECT, "SHARE TO YOUR FRIEND");
                        share.putExtra(Intent.EXTRA_TEXT, message);
                        startActivity(Intent.createChooser(share, "Share Using"));
                        break;
                }
            }

            private void showThanksToast(Dialog dialog) {

                Toast.makeText(StickerPackListActivity.this, "THANKS!", Toast.LENGTH_SHORT).show();
            }

            private void showBlankToast(Dialog dialog) {


                Toast.makeText(StickerPackListActivity.this, " ", Toast.LENGTH_SHORT).show();
            }



        });


        // The consent update runs asynchronously. Only its success path with an available form
        // goes on to loadConsentForm. The ad loads further down do not wait for it.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(StickerPackListActivity.this);
        consentInformation.requestConsentInfoUpdate(
                StickerPackListActivity.this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        if (consentInformation.isConsentFormAvailable()) {
                            loadConsentForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                }
        );

        TextView descrip = findViewById(R.id.txthpk);
        descrip.setText(AppConfig.hpk);

        // Both are final because the AppLovin listener below captures them.
        final LinearLayout bannerProgrammaticLayout = findViewById(R.id.banner_programmatic_layout);
        final AppLovinAdView adView = findViewById(R.id.ad_view);
        // The listener is attached before any load, so a banner requested in the "4" branch
        // reports through it. A received ad shows the layout, and a failure hides it.
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                bannerProgrammaticLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                bannerProgrammaticLayout.setVisibility(View.GONE);
            }
        });

        // adSetting selects the ad slot. "1" is the AdMob native template, "2" the Facebook native
        // banner, "3" only shows mainLayout, and "4" is the AppLovin banner. Any other value
        // leaves every layout in its XML default visibility.
        if (AppConfig.adSetting.equals("1")) {
            loadNativeTemplateAd();
            mainLayout.setVisibility(View.GONE);
            // The AdMob path hides the AppLovin layout and mainLayout. Only nativeAdRoot can
            // appear, once its load succeeds.
            bannerProgrammaticLayout.setVisibility(View.GONE);
        } else if (AppConfig.adSetting.equals("2")) {
            loadNativeBannerAd();
            // The Facebook path leaves mainLayout at its XML default and hides only the AppLovin
            // layout.
            bannerProgrammaticLayout.setVisibility(View.GONE);
        } else if (AppConfig.adSetting.equals("3")) {
            mainLayout.setVisibility(View.VISIBLE);
            bannerProgrammaticLayout.setVisibility(View.GONE);
        } else if (AppConfig.adSetting.equals("4")) {
            // The AppLovin banner loads into the ad_view from the layout; the listener set above
            // then toggles bannerProgrammaticLayout.
            adView.loadNextAd();
            mainLayout.setVisibility(View.GONE);
        }

        // Runs in every onCreate, including recreation after a configuration change, so missing
        // storage permissions are requested again each time.
        checkStoragePermission();
        clearCard = findViewById(R.id.cdclear);
        clearButton = findViewById(R.id.btclear);
        keyboardCard = findViewById(R.id.cdkey);
        themeButton = findViewById(R.id.bttheme);
        // If this app's keyboard is already enabled, the system input method picker opens so the
        // user can switch to it. Otherwise the input method settings open so it can be enabled
        // first.
        keyboardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInputMethodEnabled()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputMethodManager.showInputMethodPicker();
                } else {
                    Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            }
        });

        // Same two-way branch as the keyboard card. Both controls lead to the same picker or
        // settings screen.
        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInputMethodEnabled()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showInputMethodPicker();
                } else {
                    Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Interstitials for all three networks are preloaded on every creation, whatever adSetting
        // selects for the on-screen slot.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(AppConfig.admobInterstitialId);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        facebookInterstitial = new InterstitialAd(this, AppConfig.fanInterstitialId);
        facebookInterstitial.loadAd();

        // The loaded interstitial is stored in loadedAppLovinAd, which sits beside
        // appLovinInterstitialDialog for later display.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAppLovinAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

        appLovinInterstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
    }


    /**
     * menuType "1" inflates menu_main4 and "0" inflates menu_main. Any other value inflates
     * nothing, so no items appear even though true is returned.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (AppConfig.menuType.equals("1")) {
            getMenuInflater().inflate(R.menu.menu_main4, menu);
        } else if (AppConfig.menuType.equals("0")) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();
        // Both menuType branches handle share, rate and privacy the same way. Other ids, and any
        // other menuType, fall through to super.
        if (AppConfig.menuType.equals("1")) {
            if (id == R.id.menu_share) {
                // ACTION_SEND without a chooser, so the system default or its resolver picks the
                // target app. The text joins the shareit string with the store link.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String text = getResources().getString(R.string.shareit) + " https://play.google.com/store/apps/details?id=com.keysoft.psgamingmax";
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;
            } else if (id == R.id.menu_rate) {
                // Opens the web store URL directly, unlike the FAB rate action, which tries the
                // market scheme first.
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.keysoft.psgamingmax"));
                startActivity(myAppLinkToMarket);
                return true;
            } else if (id == R.id.menu_privacy) {
                //buka link privasi policy
                Intent mybrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.privacyPolicyUrl));
                startActivity(mybrowser);
                return true;
            }

        } else if (AppConfig.menuType.equals("0")) {
            if (id == R.id.menu_share) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String text = getResources().getString(R.string.shareit) + " https://play.google.com/store/apps/details?id=com.keysoft.psgamingmax";
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;
            } else if (id == R.id.menu_rate) {
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.keysoft.psgamingmax"));
                startActivity(myAppLinkToMarket);
                return true;
            } else if (id == R.id.menu_privacy) {
                Intent mybrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.privacyPolicyUrl));
                startActivity(mybrowser);
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Setup the toolbar
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Used by the update dialog's button. It opens any URL with ACTION_VIEW and lets the system
     * choose the handler.
     */
    void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
