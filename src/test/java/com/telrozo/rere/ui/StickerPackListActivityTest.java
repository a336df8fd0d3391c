/*
 * Robolectric tests of StickerPackListActivity. The tests set static AppConfig fields before
 * launch to steer the screen, then drive it through views, menus, dialogs and back presses.
 * Results are read from Robolectric shadows: started intents, permission requests, dialogs,
 * toasts, the vibrator and the process. setUp resets config and logs so one test's values cannot
 * leak into the next. find and withText locate dialog views by type or text, because the tests
 * reach them through the dialog window's view tree.
 */
package com.telrozo.rere.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.AppConfig;
import app.menu.MenuFragment;

import com.keysoft.psgamingmax.R;
import com.telrozo.rere.TestSupport;

import java.util.Collections;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickerPackListActivityTest {
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    /**
     * The exact share text and the address that the rate actions fall back to. It is compared
     * whole, so it has to match character for character.
     */
    private static final String STORE = "https://play.app.goo.gl/?link=http://play.google.com/store/apps/details?id=com.keysoft.psgamingmax";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        ShadowLog.clear();
    }

    private static StickerPackListActivity launch() {
        // setup() takes the activity through create, start and resume, so the dialogs, permission
        // requests and preloaded ads it triggers already exist.
        return Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
    }

    private static Intent next(StickerPackListActivity activity) {
        // Each call takes the oldest queued started intent and returns null when none is left, so
        // tests read one intent per click, in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first view under root that matches. */
    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        // Depth-first, pre-order search. The instanceof check sits in the loop condition, so leaf
        // views skip the loop and the method falls through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        // Compares the exact text, case and spacing included, so a changed label string makes the
        // lookup return null.
        return find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    @Test
    public void showsTheMenuTabAndTheDescriptionAndPreloadsTheInterstitials() {
        AppConfig.hpk = "Pick one";
        AppConfig.tab1Title = "Games";
        StickerPackListActivity activity = launch();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Games", pager.getAdapter().getPageTitle(0));
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(tab instanceof MenuFragment);
        // The single tab is a MenuFragment whose arguments carry tab_id 1.
        assertEquals(1, tab.getArguments().getInt("tab_id"));
        assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());
        assertEquals("Pick one", ((TextView) activity.findViewById(R.id.txthpk)).getText().toString());
        // These interstitial holders are static fields, so they outlive the activity that set
        // them.
        assertNotNull(StickerPackListActivity.adMobInterstitial);
        assertNotNull(StickerPackListActivity.facebookInterstitial);
        assertNotNull(StickerPackListActivity.appLovinInterstitialDialog);
        assertFalse(ShadowLog.getLogsForTag("ConsentInformation").isEmpty());
    }

    @Test
    public void theAdSlotFollowsTheAdSettingAndItsFailure() {
        // The shared ad-slot checks from TestSupport run with this class's launch as the way to
        // build the screen.
        TestSupport.assertAdSlots(StickerPackListActivityTest::launch);
    }

    @Test
    public void promptsAnUpdateOnlyForANewerVersionAndItsButtonOpensTheUpdateAddress() {
        // A served version equal to the current one shows no dialog; only the version one higher
        // below brings up the update prompt.
        AppConfig.jsonVersion = AppConfig.currentVersionCode;
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        AppConfig.jsonVersion = AppConfig.currentVersionCode + 1;
        AppConfig.updateDescription = "Version 2 is out";
        AppConfig.redirectLink = "https://updates.example/app";
        StickerPackListActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 2 is out", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click so that the started intent is queued before it is
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals(Uri.parse("https://updates.example/app"), next(activity).getData());
    }

    @Test
    public void asksForStorageUnlessGranted() {
        StickerPackListActivity activity = launch();
        // Request code 1002 asks for write and read storage, in that order.
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE, READ}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        // A fresh launch, taken after the grant, makes no request at all.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void theRationaleAsksAgainOnOkAndFinishesOnCancel() {
        // With the rationale flag set, the screen shows an explanation dialog first instead of
        // requesting right away.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        StickerPackListActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(activity.isFinishing());

        // The rationale flag is still set, so this second launch shows the dialog again and Cancel
        // is tested on it.
        activity = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOptionsMenuSharesRatesAndOpensThePrivacyPolicyForMenuTypes0And1() {
        AppConfig.privacyPolicyUrl = "https://policy.example/";
        // Menu types "0" and "1" must behave alike: three items, each starting one intent that is
        // read right after its click.
        for (String type : new String[]{"0", "1"}) {
            AppConfig.menuType = type;
            StickerPackListActivity activity = launch();
            // A MenuBuilder gives a real menu to inflate into without an action bar.
            Menu menu = new MenuBuilder(activity);
            assertTrue(activity.onCreateOptionsMenu(menu));
            assertEquals(3, menu.size());

            assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.menu_share)));
            Intent share = next(activity);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Try this app: https://play.google.com/"));
            activity.onOptionsItemSelected(menu.findItem(R.id.menu_rate));
            assertEquals("play.google.com", next(activity).getData().getHost());
            activity.onOptionsItemSelected(menu.findItem(R.id.menu_privacy));
            assertEquals(Uri.parse("https://policy.example/"), next(activity).getData());
        }
        // With type "2" the menu stays empty, yet onCreateOptionsMenu still returns true.
        AppConfig.menuType = "2";
        Menu menu = new MenuBuilder(RuntimeEnvironment.getApplication());
        assertTrue(launch().onCreateOptionsMenu(menu));
        assertEquals(0, menu.size());
    }

    @Test
    public void theWarningButtonShowsTheDialogWhoseButtonsToastAndClose() {
        StickerPackListActivity activity = launch();
        // The dialog opens twice and is closed once by each button. The checks after the loop only
        // show that "THANKS!" was toasted at some point and that the last toast was a single
        // space.
        for (String button : new String[]{"OK", "Cancel"}) {
            activity.findViewById(R.id.fabwarning).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View content = dialog.getWindow().getDecorView();
            assertTrue(dialog.isShowing());
            assertNotNull(withText(content, "FOR BETTER EXPERIENCE"));
            assertNotNull(withText(content, "We recomend you to use HIGH END ANDROID PHONE"));
            assertNotNull(((ImageView) find(content, view -> view instanceof ImageView)).getDrawable());
            withText(content, button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertTrue(ShadowToast.showedToast("THANKS!"));
        assertEquals(" ", ShadowToast.getTextOfLatestToast());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The click on the warning button vibrates for 5 ms.
        assertEquals(5, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void theEmailShareAndRateButtonsOpenTheirIntents() {
        StickerPackListActivity activity = launch();
        activity.findViewById(R.id.fabemail).performClick();
        // The started intent wraps the send intent under EXTRA_INTENT. Its mailto: selector limits
        // the choice to mail apps.
        Intent email = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"contact@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Uri.parse("mailto:"), email.getSelector().getData());

        activity.findViewById(R.id.fabshare).performClick();
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.fabfavourite).performClick();
        // Without activity checks, the first attempt opens the market scheme.
        assertEquals("market", next(activity).getData().getScheme());

        // Without a store app the web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.findViewById(R.id.fabfavourite).performClick();
        assertEquals(Uri.parse(STORE), next(activity).getData());
    }

    @Test
    public void theKeyboardCardAndThemeButtonOpenTheSettingsUnlessThisInputMethodIsEnabled() {
        // Granting storage first keeps the permission flow from starting anything before the
        // clicks below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        StickerPackListActivity activity = launch();
        for (int id : new int[]{R.id.cdkey, R.id.bttheme}) {
            activity.findViewById(id).performClick();
            // Both the keyboard card and the theme button start the input-method settings for a
            // result.
            assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Once an enabled input method carries this app's package name, the card click starts
        // nothing.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(activity.getPackageName(), "Keyboard", "Keyboard", null)));
        activity.findViewById(R.id.cdkey).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void backAsksToRateOrExit() {
        StickerPackListActivity activity = launch();
        // Back does not finish the activity; it opens a confirmation dialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertNotNull(withText(content, "ARE YOU SURE TO EXIT?"));
        ((Button) withText(content, "RATE")).performClick();
        assertEquals(Uri.parse(STORE), next(activity).getData());
        // RATE opens the store address and leaves the screen running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Exit :'(").performClick();
        // The exit button kills the app's own process rather than finishing the activity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
