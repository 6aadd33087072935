/*
 * Robolectric tests for behaviour that spans screens: how back and the up arrow finish the
 * details, list and settings screens depending on the persisted interstitial counter, which
 * intents the settings rows start, and the right-to-left layout switch. Screens are opened the way
 * the app opens them, through the intent it starts, and the counter in AdPreferences is read after
 * each back press. Its parity decides whether a screen finishes at once or only after main-looper
 * time passes. AppConfig.isRtl is static, so the one test that sets it is undone after every test.
 */
package com.elvivel.gujaratishayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elvivel.gujaratishayari.c.AdPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackSettingsRtlTest {

    /**
     * Web store address; the share text must contain it, and the rate row falls back to it when no
     * store app handles market links.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.elvivel.gujaratishayari";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetRtl() {
        AppConfig.isRtl = false;
    }

    /**
     * Advances the paused main looper's clock so delayed posts, such as a finish that waits on the
     * ad attempt, get to run.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private int count() {
        return AdPreferences.getAdInterstitialCount(app);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so layouts and menus
     * exist before the test touches them.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The settings screen as the user opens it: MainActivity's options menu. */
    private SettingsActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Asserting the started component proves the menu item really leads to settings before
        // that intent is used to build it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        return open(SettingsActivity.class, next);
    }

    /**
     * Title and catname both carry the category name, and bg picks the second background.
     */
    private ShayariDetailsActivity openDetails() {
        return open(ShayariDetailsActivity.class, new Intent(app, ShayariDetailsActivity.class)
                .putExtra("title", "પ્રેમ શાયરી").putExtra("catname", "પ્રેમ શાયરી")
                .putExtra("message", "shayari").putExtra("bg", 2));
    }

    private TagsActivity openList() {
        return open(TagsActivity.class, new Intent(app, TagsActivity.class)
                .putExtra("id_cat", 1).putExtra("title", "પ્રેમ શાયરી"));
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Each pass resets the counter to 0, so the first back press makes it 1 (odd) and must finish
     * at once, and the second makes it 2 (even) and must finish only after 100 ms of looper time;
     * pass 0 checks settings and pass 1 details.
     */
    @Test
    public void backOnSettingsAndDetailsFinishesAtOnceOnOddCountAfterTheAdDelayOnEven() {
        for (int screen = 0; screen < 2; screen++) {
            AdPreferences.setAdInterstitialCount(app, 0);
            Activity odd = screen == 0 ? openSettings() : openDetails();
            odd.onBackPressed();
            assertEquals(1, count());
            assertTrue(odd.isFinishing());

            Activity even = screen == 0 ? openSettings() : openDetails();
            even.onBackPressed();
            assertEquals(2, count());
            assertFalse(even.isFinishing());
            idle(100);
            assertTrue(even.isFinishing());
        }
    }

    @Test
    public void upArrowTakesTheBackPathOnDetailsListAndSettings() {
        // The counter is never reset here and starts at 0 in the fresh test application, so the
        // three up presses take it to 1, 2 and 3; 200 ms of looper time covers the delayed finish
        // for either parity.
        Activity[] screens = {openDetails(), openList(), openSettings()};
        for (int i = 0; i < screens.length; i++) {
            assertTrue(shadowOf(screens[i]).clickMenuItem(android.R.id.home));
            assertEquals(i + 1, count());
            idle(200);
            assertTrue(screens[i].isFinishing());
        }
    }

    @Test
    public void backOnListTriesTheAdChainOnlineAndFinishesAtOnceOffline() {
        TagsActivity online = openList();
        online.onBackPressed();
        assertEquals(1, count());
        // an odd count does not finish the list at once: AdMob, Facebook, StartApp come first
        assertFalse(online.isFinishing());
        idle(100);
        assertTrue(online.isFinishing());

        // Wifi and mobile are both set disconnected; offline, the list must finish at once even
        // though the counter reaches an even 2.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        TagsActivity offline = openList();
        offline.onBackPressed();
        assertEquals(2, count());
        assertTrue(offline.isFinishing());
    }

    /**
     * Each row's click is checked through the next started intent, so clicks and reads must stay
     * in the same order.
     */
    @Test
    public void settingsShowsNameAndVersionAndItsRowsStartTheirIntents() {
        SettingsActivity settings = openSettings();
        assertEquals(app.getString(R.string.app_name),
                ((TextView) settings.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Version 1.0",
                ((TextView) settings.findViewById(R.id.version_name)).getText().toString());

        settings.findViewById(R.id.about_rate).performClick();
        Intent rate = next(settings);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.elvivel.gujaratishayari"), rate.getData());

        settings.findViewById(R.id.about_share).performClick();
        Intent chooser = next(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Passing the text as the assertion message shows the actual share text when the check
        // fails.
        assertTrue(text, text.startsWith(app.getString(R.string.mssg_share)) && text.contains(STORE));
        assertEquals(app.getString(R.string.subject), share.getStringExtra(Intent.EXTRA_SUBJECT));

        settings.findViewById(R.id.about_contact).performClick();
        Intent mail = next(settings);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(AppConfig.supportEmail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(app.getString(R.string.improvement), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        settings.findViewById(R.id.about_privacy).performClick();
        Intent privacy = next(settings);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(AppConfig.privacyPolicyUrl), privacy.getData());
    }

    /**
     * checkActivities(true) makes startActivity fail for intents that nothing resolves, and only
     * an https viewer is registered, so the market link cannot start and the rate row must send
     * the web store address instead; the privacy click must leave the screen running either way.
     */
    @Test
    public void settingsRateFallsBackToTheWebStoreAndPrivacySurvivesWithoutAViewer() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);

        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.about_rate).performClick();
        assertEquals(Uri.parse(STORE), next(settings).getData());

        settings.findViewById(R.id.about_privacy).performClick();
        assertFalse(settings.isFinishing());
    }

    /**
     * Returns the drawable resource the action bar's navigation icon was created from, so the
     * plain and mirrored arrows can be told apart.
     */
    private static int upIcon(Activity activity) {
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        return shadowOf(bar.getNavigationIcon()).getCreatedFromResId();
    }

    private static int direction(Activity activity) {
        return activity.getWindow().getDecorView().getLayoutDirection();
    }

    @Test
    public void rtlMirrorsSplashListAndSettingsAndTheirBackArrow() {
        assertEquals(R.drawable.ic_arrow_back, upIcon(openList()));

        // Set before the screens are built, so each one sees the flag as it is created; the
        // assertion above, made before this line, checks the plain arrow.
        AppConfig.isRtl = true;
        assertEquals(View.LAYOUT_DIRECTION_RTL,
                direction(Robolectric.buildActivity(Splash.class).setup().get()));
        Activity[] screens = {openList(), openSettings()};
        for (Activity screen : screens) {
            assertEquals(View.LAYOUT_DIRECTION_RTL, direction(screen));
            assertEquals(R.drawable.ic_arrow_back_rtl, upIcon(screen));
        }
    }
}
