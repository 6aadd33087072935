/*
 * Robolectric tests for the shayari path: the category list on MainActivity, the per-category list
 * in TagsActivity with its ad rows, and ShayariDetailsActivity with its share buttons and banner.
 * Screens are reached through the intents the app starts, and expected verses come straight from
 * the database file the app copies, read in content_id order, so the assertions follow the bundled
 * data rather than fixed strings. The RecyclerView is measured and laid out by hand before view
 * holders are looked up, and a share target counts as installed once an activity for its package
 * is registered with the package manager.
 */
package com.elvivel.gujaratishayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvivel.gujaratishayari.c.CircleBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShayariJobsTest {

    /**
     * Name of the first bundled category, whose verses bundledMessages reads with cate_id 1.
     */
    private static final String LOVE = "પ્રેમ શાયરી";
    /**
     * The bg extra runs from 1 upward, so BG[bg - 1] and S[bg - 1] give the two images a card or
     * details screen must show; bg 2 means bg2 and s2.
     */
    private static final int[] BG = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
            R.drawable.bg4, R.drawable.bg5, R.drawable.bg6};
    private static final int[] S = {R.drawable.s1, R.drawable.s2, R.drawable.s3,
            R.drawable.s4, R.drawable.s5, R.drawable.s6};

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void categoriesAreListedAndATapOpensTheCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.categoryList);
        assertEquals(4, list.getAdapter().getCount());
        // Child 1 is the second row; it is already laid out because setup() made the activity
        // visible.
        View row = list.getChildAt(1);
        TextView name = row.findViewById(R.id.CatName);
        assertEquals("દોસ્તી શાયરી", name.getText().toString());
        assertEquals("fonts/shruti.ttf",
                shadowOf(name.getTypeface()).getFontDescription().getFamilyName());
        assertTrue(((ImageView) row.findViewById(R.id.imgCat)).getDrawable()
                instanceof CircleBitmapDrawable);

        // Clicking row 1 must send id 2 and that row's name, the values MainActivity copies from
        // its Category.
        list.performItemClick(row, 1, list.getAdapter().getItemId(1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TagsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id_cat", -1));
        assertEquals("દોસ્તી શાયરી", next.getStringExtra("title"));
    }

    @Test
    public void anExistingDatabaseFileIsKept() {
        // Robolectric gives each test a fresh file system, so this file exists only in this test,
        // and MainActivity must keep it instead of copying the bundled database over it.
        File file = app.getDatabasePath("guj_shayari.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE tbl_category (id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("INSERT INTO tbl_category VALUES (7, 'kept')");
        db.close();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.categoryList);
        // A single row proves the one-row table was read, not the four bundled categories.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("kept", ((TextView) list.getChildAt(0).findViewById(R.id.CatName)).getText().toString());
    }

    @Test
    public void theListShowsTheCategorysShayariWithAdRows() {
        TagsActivity tags = openLoveList();
        assertEquals(LOVE, tags.getTitle().toString());
        List<String> messages = bundledMessages();
        RecyclerView rv = tags.findViewById(R.id.tags);
        // 14 shayari and an ad row at 5, 10 and 15: none of the shayari is hidden by an ad
        assertEquals(14, messages.size());
        assertEquals(17, rv.getAdapter().getItemCount());
        // Layout, then idle so work posted while binding runs, then layout again so the rows
        // reflect it.
        layOutAll(rv);
        shadowOf(Looper.getMainLooper()).idle();
        layOutAll(rv);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 17; i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // With 14 verses and ad rows at 5, 10 and 15, the verses sit at 0-4, 6-9, 11-14 and 16
            // in order: 5 + 4 + 4 + 1 = 14.
            if (i == 5 || i == 10 || i == 15) {
                // All three ad containers must be hidden, and the row must lack messageText, which
                // shows it uses the ad layout.
                assertEquals(View.GONE, row.findViewById(R.id.glnativead).getVisibility());
                assertEquals(View.GONE, row.findViewById(R.id.native_banner_ad_container).getVisibility());
                assertEquals(View.GONE, row.findViewById(R.id.native_ad_container).getVisibility());
                assertNull(row.findViewById(R.id.messageText));
            } else {
                shown.add(text(row, R.id.messageText));
                assertEquals(LOVE, text(row, R.id.catNametext));
            }
        }
        assertEquals(messages, shown);
    }

    @Test
    public void copyPutsTheShayariOnTheClipboard() {
        View row = row(openLoveList(), 0);
        row.findViewById(R.id.copyMessageButton2).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(bundledMessages().get(0), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.hashtags_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareFromTheListGoesToWhatsAppOrAChooser() throws Exception {
        TagsActivity tags = openLoveList();
        View row = row(tags, 0);
        String message = bundledMessages().get(0);

        row.findViewById(R.id.shareMessageButton2).performClick();
        // The generic share button needs no installed app: it wraps an ACTION_SEND in a chooser,
        // whose text begins with the verse.
        Intent chooser = shadowOf(tags).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(message));

        // From here unresolvable intents fail, so the targeted button must toast and start nothing
        // until install registers the package's send handler.
        shadowOf(app).checkActivities(true);
        row.findViewById(R.id.whatsMessageButton2).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tags).getNextStartedActivity());

        install("com.whatsapp");
        row.findViewById(R.id.whatsMessageButton2).performClick();
        assertSend(shadowOf(tags).getNextStartedActivity(), "com.whatsapp", message);
    }

    @Test
    public void aTapOnACardOpensItsDetails() {
        TagsActivity tags = openLoveList();
        View card = row(tags, 0);
        // First counted tap (odd count) opens at once; the second (even) after the 100 ms delay.
        card.findViewById(R.id.textViewBackGoundRelative).performClick();
        assertDetailsIntent(shadowOf(tags).getNextStartedActivity(), card);
        card.findViewById(R.id.textViewBackGoundRelative).performClick();
        assertNull(shadowOf(tags).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent intent = shadowOf(tags).getNextStartedActivity();
        assertDetailsIntent(intent, card);

        ShayariDetailsActivity details =
                Robolectric.buildActivity(ShayariDetailsActivity.class, intent).setup().get();
        // The bg extra chosen for the card must also pick the details screen's two images, and the
        // screen title must be the category name.
        int bg = intent.getIntExtra("bg", 0);
        assertEquals(bundledMessages().get(0), text(details.getWindow().getDecorView(), R.id.messageTextView));
        assertEquals(LOVE, details.getTitle().toString());
        assertEquals(BG[bg - 1], resId(details.findViewById(R.id.backImageView)));
        assertEquals(S[bg - 1], resId(details.findViewById(R.id.backImageView2)));
    }

    @Test
    public void detailsShareToTheFourAppsAndTheChooser() throws Exception {
        ShayariDetailsActivity details = openDetails();
        String message = bundledMessages().get(0);

        details.findViewById(R.id.imgShareMoreBootom).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(message));

        // Each of the four buttons is pressed twice: first with its package missing, expecting the
        // toast built from missing[i] and no started intent, then after install, expecting an
        // ACTION_SEND aimed at that package.
        shadowOf(app).checkActivities(true);
        int[] buttons = {R.id.imgShareWhatsAppBootom, R.id.imgShareFacebookBootom,
                R.id.imgShareMessangerBootom, R.id.imgShareInstagramBootom};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.facebook.orca",
                "com.instagram.android"};
        String[] missing = {"Whatsapp", "Facebook", "Messanger", "instagram"};
        for (int i = 0; i < 4; i++) {
            View button = details.findViewById(buttons[i]);
            button.performClick();
            assertEquals(missing[i] + " have not been installed.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(details).getNextStartedActivity());
            install(packages[i]);
            button.performClick();
            assertSend(shadowOf(details).getNextStartedActivity(), packages[i], message);
        }
    }

    @Test
    public void detailsBannerFallsBackToStartApp() {
        ShayariDetailsActivity details = openDetails();
        // Idling lets work posted during setup, ad load results included, run before the
        // visibilities are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected end of the fallback: the AdMob view and the Facebook container, which holds
        // exactly one Facebook AdView, are hidden, and only the StartApp banner shows.
        assertEquals(View.GONE, details.findViewById(R.id.adView1).getVisibility());
        LinearLayout container = details.findViewById(R.id.banner_container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, details.findViewById(R.id.startAppBanner1).getVisibility());
    }

    /**
     * Goes through the first row of MainActivity's list, so the intent carries the extras the app
     * itself builds for the love category.
     */
    private TagsActivity openLoveList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.categoryList);
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(TagsActivity.class, intent).setup().get();
    }

    /**
     * In a fresh test this tap is the first counted one, an odd count, so the details intent is
     * started at once and can be read right away.
     */
    private ShayariDetailsActivity openDetails() {
        TagsActivity tags = openLoveList();
        row(tags, 0).findViewById(R.id.textViewBackGoundRelative).performClick();
        Intent intent = shadowOf(tags).getNextStartedActivity();
        return Robolectric.buildActivity(ShayariDetailsActivity.class, intent).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so the list is
     * laid out first.
     */
    private static View row(TagsActivity tags, int position) {
        RecyclerView rv = tags.findViewById(R.id.tags);
        layOutAll(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * An exact size of 480 by 50000 pixels is tall enough to bind every row, ad rows included, so
     * any position can be looked up.
     */
    private static void layOutAll(RecyclerView rv) {
        rv.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(50000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 50000);
    }

    /**
     * Reads the verses of category 1 from the database the app copied, in content_id order;
     * trimming matches the text the screens show and the intents carry.
     */
    private List<String> bundledMessages() {
        List<String> messages = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("guj_shayari.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT content FROM tbl_content WHERE cate_id = 1 ORDER BY content_id", null);
        while (c.moveToNext()) {
            messages.add(c.getString(0).trim());
        }
        c.close();
        db.close();
        return messages;
    }

    /**
     * Registers an activity in pkg with a default-category ACTION_SEND filter for text/plain, so
     * an intent aimed at that package resolves once checkActivities is on.
     */
    private void install(String pkg) throws Exception {
        ComponentName share = new ComponentName(pkg, pkg + ".Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    private void assertDetailsIntent(Intent intent, View card) {
        assertEquals(ShayariDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(LOVE, intent.getStringExtra("title"));
        assertEquals(LOVE, intent.getStringExtra("catname"));
        assertEquals(bundledMessages().get(0), intent.getStringExtra("message"));
        int bg = intent.getIntExtra("bg", 0);
        // The card's two images must be the ones the bg extra picks, so the list and the details
        // screen agree.
        assertEquals(BG[bg - 1], resId(card.findViewById(R.id.backImageView)));
        assertEquals(S[bg - 1], resId(card.findViewById(R.id.backImageView2)));
    }

    private static void assertSend(Intent intent, String pkg, String message) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(pkg, intent.getPackage());
        // Only the start of the shared text is checked, so anything appended after the verse does
        // not fail it.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith(message));
    }

    /**
     * Resource id the ImageView's drawable was created from, read through the Robolectric shadow.
     */
    private static int resId(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
