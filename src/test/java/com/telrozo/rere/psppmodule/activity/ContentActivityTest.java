/*
 * Robolectric tests of ContentActivity, opened with a position of 2, a page address and a title as
 * extras. They cover how it shows and loads the page, what the WebView client and download
 * listener send out of the app, the offline page, the ad slots and its dialogs. Each test resets
 * AppConfig first, since the ad setting decides which slots show.
 */
package com.telrozo.rere.psppmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.AppConfig;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.keysoft.psgamingmax.R;
import com.telrozo.rere.TestSupport;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
    /**
     * The tests call the WebView client's callbacks themselves, so the page's own loading never
     * decides what happens.
     */
    private static final String PAGE = "http://127.0.0.1:9/page.html";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static ContentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("posisi", 2).putExtra("url_content", PAGE).putExtra("judul", "Racing");
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    private static Uri opened(ContentActivity activity) {
        // Takes the intent the screen started and returns its address. Each call consumes one
        // intent, so the next call sees the one after it.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void showsTheTitleLoadsThePageAndGoesBack() {
        ContentActivity activity = open();
        assertEquals(2, activity.position);
        assertEquals("Racing", ((TextView) activity.findViewById(R.id.txtJudulNya)).getText().toString());
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        // The progress bar stays visible from the load until onPageFinished, which turns it
        // invisible.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, PAGE);
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());

        activity.findViewById(R.id.ivTombolBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheOfflinePageWithoutANetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen load the bundled nointernet.html asset instead of
        // the page. The read checks that the asset exists and has content.
        shadowOf(cm).setActiveNetworkInfo(null);
        ContentActivity activity = open();
        String offline = shadowOf(activity.webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/nointernet.html", offline);
        assertTrue(RuntimeEnvironment.getApplication().getAssets().open("nointernet.html").read() > 0);
        // The offline page stays in the WebView rather than going to a Custom Tab.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, offline, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linksLeaveTheAppAndAPageErrorShowsADialog() {
        ContentActivity activity = open();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Each of these addresses is taken from the WebView and opened as an intent with that
        // address. The page's own address stays in the WebView and starts nothing.
        for (String link : new String[]{"market://details?id=x", "mailto:a@mail.example", "https://play.google.com/x", "tel:123", "vid:7"}) {
            assertTrue(link, client.shouldOverrideUrlLoading(activity.webView, link));
            assertEquals(Uri.parse(link), opened(activity));
        }
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, PAGE));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A download leaves the app the same way, by opening its address.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(PAGE + ".zip", "", "", "application/zip", 10);
        assertEquals(Uri.parse(PAGE + ".zip"), opened(activity));

        // A load error shows an alert dialog.
        client.onReceivedError(activity.webView, -2, "unreachable", PAGE);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Starting to load the ordinary page opens it in a Custom Tab, with the app's own package
        // as an android-app referrer, and closes this screen.
        client.onPageStarted(activity.webView, PAGE, null);
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(PAGE), tab.getData());
        assertEquals("android-app://com.keysoft.psgamingmax", tab.getStringExtra("android.intent.extra.REFERRER_NAME"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAdSlotFollowsTheAdSettingAndTheNativeBannerIsAddedOnceOnLoad() throws Exception {
        // assertAdSlots covers all five settings. Then, with setting "2", a loaded native banner
        // that isn't the screen's own adds nothing. The screen's own banner, read from its private
        // field and loaded twice, adds exactly one view.
        TestSupport.assertAdSlots(ContentActivityTest::open);
        AppConfig.adSetting = "2";
        ContentActivity activity = open();
        NativeAdLayout container = activity.findViewById(R.id.native_banner_ad_container);
        Field field = ContentActivity.class.getDeclaredField("nativeBannerAd");
        field.setAccessible(true);
        activity.onAdLoaded(new NativeBannerAd(activity, "other"));
        assertEquals(0, container.getChildCount());
        activity.onAdLoaded((NativeBannerAd) field.get(activity));
        activity.onAdLoaded((NativeBannerAd) field.get(activity));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void dialog0IsTheDownloadProgress() {
        ContentActivity activity = open();
        // Dialog id 0 is a download progress dialog that is already showing and counts to 100, and
        // id 1 gives null.
        ProgressDialog progress = (ProgressDialog) activity.onCreateDialog(0);
        assertTrue(progress.isShowing());
        assertEquals(100, progress.getMax());
        assertNull(activity.onCreateDialog(1));
    }
}
