/*
 * Robolectric tests of SplashActivity. Each launch serves a settings body from a local HTTP
 * server, points AppConfig.settingsUrl at it, builds the activity, and waits until the loading
 * dialog closes. The tests then check five things: that the SDKs start, which stored option is
 * read, how the last served entry is copied into AppConfig, what happens with missing keys or a
 * body that is not JSON, and when the screen hands over to StickerPackListActivity. The tests
 * share static state, AppConfig and SplashActivity.selectedOption, which is why every test begins
 * with TestSupport.reset.
 */
package com.telrozo.rere.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.ProgressBar;

import app.AppConfig;

import com.keysoft.psgamingmax.R;
import com.sun.net.httpserver.HttpServer;
import com.telrozo.rere.TestSupport;

import drawable.SpinnerDrawable;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * One complete settings entry. Tests make variants by plain string replacement, which works
     * because the quoted "2" of pengaturan_iklan is the only quoted "2" and "tab1json" is a unique
     * key.
     */
    private static final String ENTRY = "{\"pengaturan_iklan\":\"2\",\"interval_intertitial\":5,\"testunity\":true,"
            + "\"tab1title\":\"Games\",\"tab1json\":\"http://127.0.0.1:9/menu.json\",\"tab1column\":4,"
            + "\"intertitial_admob\":\"ai\",\"native_admob\":\"an\",\"status\":\"on\",\"link_redirect\":\"http://127.0.0.1:9/new\","
            + "\"deskripsi_update\":\"New!\",\"version_json\":7,\"startappid\":\"sa\",\"fan_inter\":\"fi\","
            + "\"fan_banner_native\":\"fb\",\"more_app\":\"more\",\"hpk\":\"Hello\"}";

    /**
     * Holds the server from the most recent launch so that tearDown can stop it.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Tests assign AppConfig fields before launching, so those assignments must come after
        // this reset.
        TestSupport.reset();
        // Clearing the log means the log-tag asserts see only what this test produced.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts the splash against served settings and waits until their answer has arrived. */
    private SplashActivity launch(String settings) throws Exception {
        server = TestSupport.serve(Map.of("/settings.json", settings));
        AppConfig.settingsUrl = TestSupport.url(server, "/settings.json");
        // setup() runs create, start and resume, so the settings request and the loading dialog
        // exist once this returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog is captured right away, because the wait below uses its hiding as the sign
        // that the answer has been handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing());
        return splash;
    }

    @Test
    public void startsTheSdksReadsTheOptionAndOpensTheMainScreenAfterTwoSeconds() throws Exception {
        // commit() writes the value synchronously, so it is stored before the activity reads it
        // during create.
        RuntimeEnvironment.getApplication().getSharedPreferences("pilihan", 0).edit().putInt("pilih", 4).commit();
        // Taken before launch so that the two-second window is measured from the start.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = launch("{\"Iklan\":[]}");

        assertFalse(ShadowLog.getLogsForTag("AudienceNetworkAds").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("AppLovinSdk").isEmpty());
        assertEquals(4, SplashActivity.selectedOption);
        assertFalse(splash.getToolbar().isShowing());
        ProgressBar progress = splash.findViewById(R.id.entry_activity_progress);
        assertTrue(progress.getIndeterminateDrawable() instanceof SpinnerDrawable);

        // Showing the screen runs its first animation frames, which moves the clock on.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(start + 1990 - SystemClock.uptimeMillis()));
        // The idle length is whatever is left of 1990 ms after start. If launching and the first
        // frames took 300 ms, it idles 1690 ms, which leaves the clock 10 ms short of the
        // two-second handoff.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // One more second passes the 2000 ms mark, so the delayed start must have run by now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StickerPackListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appliesTheLastServedEntryToAppConfig() throws Exception {
        // Two entries are served: the first has "4" and the last has "2". The "2" asserted below
        // shows that the last entry wins.
        launch("{\"Iklan\":[" + ENTRY.replace("\"2\"", "\"4\"") + "," + ENTRY + "]}");

        assertEquals("2", AppConfig.adSetting);
        assertEquals(5, AppConfig.interstitialInterval);
        assertEquals("Games", AppConfig.tab1Title);
        assertEquals("http://127.0.0.1:9/menu.json", AppConfig.tab1Json);
        assertEquals(4, AppConfig.tab1Column);
        assertEquals("ai", AppConfig.admobInterstitialId);
        assertEquals("an", AppConfig.admobNativeId);
        assertEquals("on", AppConfig.status);
        assertEquals("http://127.0.0.1:9/new", AppConfig.redirectLink);
        assertEquals("New!", AppConfig.updateDescription);
        assertEquals(7, AppConfig.jsonVersion);
        assertEquals("sa", AppConfig.startAppId);
        assertEquals("fi", AppConfig.fanInterstitialId);
        assertEquals("fb", AppConfig.fanNativeBannerId);
        assertEquals("more", AppConfig.moreApp);
        assertEquals("Hello", AppConfig.hpk);
    }

    @Test
    public void aMissingKeyLeavesTheLaterFieldsAndSettingsThatAreNotJsonChangeNothing() throws Exception {
        // The entry lacks tab1json. Fields read before it still apply ("2", "Games"), while
        // tab1Json and the fields read after it keep their defaults ("", 2, "").
        launch("{\"Iklan\":[" + ENTRY.replace("\"tab1json\"", "\"other\"") + "]}");
        assertEquals("2", AppConfig.adSetting);
        assertEquals("Games", AppConfig.tab1Title);
        assertEquals("", AppConfig.tab1Json);
        assertEquals(2, AppConfig.tab1Column);
        assertEquals("", AppConfig.hpk);
        // Stopped here because the next launch overwrites the server field, and tearDown would
        // then miss this server.
        server.stop(0);

        // Restores the defaults so the next asserts can show that a non-JSON body changes nothing.
        TestSupport.reset();
        launch("<html>not settings</html>");
        assertEquals("0", AppConfig.adSetting);
        assertEquals("Menu", AppConfig.tab1Title);
    }

    @Test
    public void aSlowAnswerLeavesNoLoadingDialogOnTheFinishedScreen() throws Exception {
        // A listening socket that accepts but never answers, so the settings request hangs.
        // Try-with-resources closes it at the end.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConfig.settingsUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/settings.json";
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            // Three seconds passes the two-second handoff even though no answer has arrived.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(splash.get().isFinishing());
            // Only after destroy does the test require the captured loading dialog to be gone.
            splash.destroy();
            assertFalse(loading.isShowing());
        }
    }

    @Test
    public void startsStartAppOnlyWhenTheAdSettingIs3() throws Exception {
        // The empty Iklan list overrides nothing, so the values set here are the ones the splash
        // sees.
        AppConfig.adSetting = "1";
        launch("{\"Iklan\":[]}");
        assertTrue(ShadowLog.getLogsForTag("StartAppSDK").isEmpty());

        AppConfig.adSetting = "3";
        AppConfig.startAppId = "app-7";
        launch("{\"Iklan\":[]}");
        // The log message carries the configured startAppId, which ties the start to AppConfig.
        assertEquals("initialized app-7", ShadowLog.getLogsForTag("StartAppSDK").get(0).msg);
    }
}
