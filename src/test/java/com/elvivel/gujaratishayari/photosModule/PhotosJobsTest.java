/*
 * Robolectric tests for the photo module: ImageActivity's paged image list with its ad row,
 * pull-to-refresh, the offline and server-failure panels and toasts, and CatDetailsActivity's
 * wallpaper and image sharing. The app talks over real HTTP to a local PhotoApiServer that serves
 * a temporary folder of PNGs, so every wait both idles the main looper and sleeps real time for
 * the network threads. Server and folder are static and shared between tests; tests that rename
 * the folder or stop the server restore it in finally, and ApiClient's cached Retrofit is cleared
 * before each test so it is rebuilt with the current base URL.
 */
package com.elvivel.gujaratishayari.photosModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvivel.gujaratishayari.AppConfig;
import com.elvivel.gujaratishayari.MainActivity;
import com.elvivel.gujaratishayari.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import photoapi.PhotoApiServer;

/**
 * The Wallpaper shadow replaces Robolectric's WallpaperManager shadow for every test in this
 * class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotosJobsTest.Wallpaper.class)
public class PhotosJobsTest {

    /**
     * Folder the server serves; renaming it away makes the server answer with an error status.
     */
    private static File dir;
    private static PhotoApiServer server;

    @Before
    public void startStandIn() throws Exception {
        // Built by the first test and reused by later ones; tests that stop it start it again on
        // the same port.
        if (server == null) {
            // The same PNG bytes are written for all fourteen files.
            byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJ"
                    + "AAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
            dir = Files.createTempDirectory("photos").toFile();
            // city 0-5 and nature 6-13: page 0 has 10 entries, page 1 the other 4
            for (int i = 0; i < 14; i++) {
                File cat = new File(dir, i < 6 ? "city" : "nature");
                cat.mkdirs();
                Files.write(new File(cat, i + ".png").toPath(), png);
            }
            // The server is given port 0 here; later restarts pass back the port it reports, so
            // the saved base URL stays valid.
            server = PhotoApiServer.start(dir, 0);
        }
        // Set before every test, because the API client built after the reset below reads it.
        AppConfig.apiBaseUrl = server.getBaseUrl();
        // ApiClient builds its Retrofit once (static); another test class may have built it already
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
    }

    @Test
    public void photosMenuListsFirstPageWithImagesAndAnAdRow() throws Exception {
        // The list is opened from MainActivity's menu to check the real route, and waitFor is
        // needed because the first page arrives over HTTP.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_photos);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());

        ImageActivity a = Robolectric.buildActivity(ImageActivity.class, next).setup().get();
        RecyclerView rv = list(a);
        waitFor(() -> count(rv) == 10);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // Titles come from the image's category folder with a leading #, so image 0, in city,
        // shows #city.
        assertEquals("#city", ((TextView) row.findViewById(R.id.videoTitle)).getText().toString());
        waitFor(() -> loaded(row.findViewById(R.id.recyclerview_item_image)));

        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(5, 0);
        // Position 5 has just been scrolled to the top; waitFor gives it time to be laid out
        // before its view holder is read.
        waitFor(() -> rv.findViewHolderForAdapterPosition(5) != null);
        View ad = rv.findViewHolderForAdapterPosition(5).itemView;
        assertNull(ad.findViewById(R.id.videoTitle));
        assertNotNull(ad.findViewById(R.id.fl_adplaceholder));
    }

    @Test
    public void scrollingNearTheEndAppendsEachPageOnce() throws Exception {
        ImageActivity a = openList();
        RecyclerView rv = list(a);
        View noData = a.findViewById(R.id.roulNoData);
        View pageLoading = a.findViewById(R.id.animation_view_bottom);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Height of one row, used to move exactly one row at a time.
        int h = rv.getChildAt(0).getHeight();
        rv.scrollBy(0, h); // row 2 passes the furthest row seen (1), but is far from the end
        idle(300);
        assertEquals(10, count(rv));

        // offline within five rows of the end: a toast; online, page 1 is asked for, not page 2
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        scrollTo(rv, 5);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        scrollTo(rv, 6);
        waitFor(() -> count(rv) == 14);

        // back up and down to the rows listed when page 1 was asked for: nothing is fetched
        rv.scrollBy(0, -h);
        // Row 9 was already listed when page 1 was requested, so reaching it again must not fetch,
        // and the page spinner stays hidden.
        scrollTo(rv, 9);
        assertEquals(View.GONE, pageLoading.getVisibility());

        // into page 1's rows: page 2 is past the end, and its answer {"success":0} leaves the
        // listed images without the no-data panel
        scrollTo(rv, 13);
        assertEquals(View.VISIBLE, pageLoading.getVisibility());
        // The spinner shows while page 2 is requested and hides once its empty answer arrives,
        // with the list still at 14.
        waitFor(() -> pageLoading.getVisibility() == View.GONE);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(14, count(rv));
    }

    @Test
    public void pullToRefreshReloadsFirstPageAndFabScrollsToTop() throws Exception {
        ImageActivity a = openList();
        RecyclerView rv = list(a);
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // page 1 is asked for, and its answer waits on the main looper: the refresh drops it
        scrollTo(rv, 5);
        // Real time lets the page-1 HTTP answer arrive and wait on the main looper, so the refresh
        // below runs before it is delivered.
        Thread.sleep(300);
        refresh(a);
        // The refresh empties the list at once, then the first page brings it back to 10; the
        // extra 300 ms checks that the dropped page-1 answer never adds rows.
        assertEquals(0, count(rv));
        waitFor(() -> count(rv) == 10);
        idle(300);
        assertEquals(10, count(rv));
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        TextView first = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoTitle);
        assertEquals("#city", first.getText().toString());

        scrollTo(rv, 5);
        waitFor(() -> count(rv) == 14);
        // The floating button must scroll back until row 0 is fully visible.
        a.findViewById(R.id.floating_home_recyclerview_up).performClick();
        waitFor(() -> lm.findFirstCompletelyVisibleItemPosition() == 0);
    }

    @Test
    public void aFailedRefreshEndsItsLoadingWithAToast() throws Exception {
        ImageActivity a = openList();
        View loading = a.findViewById(R.id.animation_view);
        File away = new File(dir.getPath() + "-away");
        assertTrue(dir.renameTo(away));
        try {
            refresh(a); // the stand-in answers 500
            // The loading animation shows as soon as the refresh starts and hides when the error
            // answer arrives.
            assertEquals(View.VISIBLE, loading.getVisibility());
            waitFor(() -> loading.getVisibility() == View.GONE);
            assertEquals("Something wrong please try again later", ShadowToast.getTextOfLatestToast());
        } finally {
            assertTrue(away.renameTo(dir));
        }
        // The port is kept so the restart in finally serves the same base URL already set on
        // AppConfig.
        int port = server.getPort();
        server.stop();
        try {
            refresh(a);
            // With nothing listening the call fails without any response, which gives a different
            // toast than an error status does.
            waitFor(() -> "Server Not Connected".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, loading.getVisibility());
        } finally {
            server = PhotoApiServer.start(dir, port);
        }
    }

    @Test
    public void standInDownShowsNoDataPanelToastAndRetry() throws Exception {
        int port = server.getPort();
        server.stop();
        try {
            // Built without the menu route; the failed first load must show the no-data panel and
            // a toast.
            ImageActivity a = Robolectric.buildActivity(ImageActivity.class).setup().get();
            View noData = a.findViewById(R.id.roulNoData);
            waitFor(() -> noData.getVisibility() == View.VISIBLE);
            assertEquals("Server Not Connected", ShadowToast.getTextOfLatestToast());
            // Retry starts ImageActivity again rather than reloading in place.
            a.findViewById(R.id.btn_retry).performClick();
            Intent again = shadowOf(a).getNextStartedActivity();
            assertEquals(ImageActivity.class.getName(), again.getComponent().getClassName());
        } finally {
            server = PhotoApiServer.start(dir, port);
        }
    }

    @Test
    public void errorStatusShowsNoDataPanelWithoutToast() throws Exception {
        File away = new File(dir.getPath() + "-away");
        assertTrue(dir.renameTo(away));
        try {
            ImageActivity a = Robolectric.buildActivity(ImageActivity.class).setup().get();
            View noData = a.findViewById(R.id.roulNoData);
            waitFor(() -> noData.getVisibility() == View.VISIBLE);
            // Unlike a connection failure, an error status shows the panel with no toast and
            // leaves the list empty.
            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals(0, count(list(a)));
        } finally {
            assertTrue(away.renameTo(dir));
        }
    }

    @Test
    public void photoTapOpensDetailsThatSetWallpaperAndSharePng() throws Exception {
        ImageActivity a = openList();
        RecyclerView rv = list(a);
        // Image URLs share the base URL with /api/ replaced by /images/<category>/, so image 0
        // becomes .../images/city/0.png.
        String images = server.getBaseUrl().replace("/api/", "/images/city/");
        // first tap (odd count): opened at once
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(CatDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(images + "0.png", open.getStringExtra("imagepath"));
        // second tap (even count): after 100 ms the interstitials fail and StartApp's adNotDisplayed opens it
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(200);
        assertEquals(images + "1.png", shadowOf(a).getNextStartedActivity().getStringExtra("imagepath"));

        // Details are built from the first tap's intent, so the image shown is city/0.png.
        CatDetailsActivity d = Robolectric.buildActivity(CatDetailsActivity.class, open).setup().get();
        waitFor(() -> loaded(d.findViewById(R.id.stickerimage)));
        // The shadow below captures the bitmap instead of setting a real wallpaper.
        d.findViewById(R.id.setwall).performClick();
        assertEquals("Wallpaper set!", ShadowToast.getTextOfLatestToast());
        assertNotNull(Wallpaper.bitmap);

        int[] buttons = {R.id.imgShareWhatsAppBootom, R.id.imgShareFacebookBootom,
                R.id.imgShareMessangerBootom, R.id.imgShareInstagramBootom, R.id.imgShareMoreBootom};
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.facebook.orca", "com.instagram.android", null};
        File pictures = d.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Each button writes the image as a file under the external Pictures folder and shares it
        // through the app's content provider URI; a null package marks the chooser button, whose
        // inner ACTION_SEND is unwrapped first, and the file's first four bytes must be the PNG
        // signature.
        for (int i = 0; i < buttons.length; i++) {
            d.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(d).getNextStartedActivity();
            if (apps[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/*", sent.getType());
            assertEquals(apps[i], sent.getPackage());
            Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://ibajclubgujaratishayari.provider/pictures/" + uri.getLastPathSegment(),
                    uri.toString());
            byte[] head = Files.readAllBytes(new File(pictures, uri.getLastPathSegment()).toPath());
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(head, 4));
        }
    }

    /** Robolectric 4.18.1's ShadowWallpaperManager names an SDK 36 class and cannot load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Last bitmap passed to setBitmap, kept static so the test can read it.
         */
        static Bitmap bitmap;

        @Implementation
        protected void setBitmap(Bitmap b) {
            bitmap = b;
        }
    }

    /**
     * Opens the list directly and waits until the first page's 10 rows are in.
     */
    private static ImageActivity openList() throws Exception {
        ImageActivity a = Robolectric.buildActivity(ImageActivity.class).setup().get();
        waitFor(() -> count(list(a)) == 10);
        return a;
    }

    /**
     * The layout's own listener: SwipeRefreshLayout 1.0.0 has no getter, and under Robolectric
     * its pull gesture stops at the spinner animation, which only ends when drawn.
     */
    private static void refresh(ImageActivity a) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.swipecontainer))).onRefresh();
    }

    /** Scrolls down a little at a time, as a finger does, until row {@code last} shows. */
    private static void scrollTo(RecyclerView rv, int last) {
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // 20-pixel steps let the scroll listener see each small move, and 1000 steps bound the
        // loop; the assertion then demands that scrolling stopped exactly at row last.
        for (int i = 0; i < 1000 && lm.findLastVisibleItemPosition() < last; i++) {
            rv.scrollBy(0, 20);
        }
        assertEquals(last, lm.findLastVisibleItemPosition());
    }

    private static RecyclerView list(ImageActivity a) {
        return a.findViewById(R.id.recyclerview_catimages);
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** Glide's result, not the placeholder or error drawable (both resources). */
    private static boolean loaded(ImageView view) {
        Drawable d = view.getDrawable();
        // A TransitionDrawable's layer 1 is the incoming image, so that layer is the one checked.
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        // A BitmapDrawable not made from a resource reports -1 from getCreatedFromResId, which
        // separates a downloaded image from the resource drawables.
        return d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() == -1;
    }

    /**
     * Idles the main looper in 20 ms slices and sleeps the same real time, so HTTP threads can
     * deliver results that the next slice runs.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long i = 0; i < millis; i += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Polls up to 250 times, about 5 seconds of 20 ms idles, then asserts the condition once more
     * so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
