/*
 * Lists photos from a paged server API in a one-column grid and surrounds the list with banner and
 * interstitial ads. onCreate sets up the banners, toolbar and RecyclerView and starts
 * FetchImagesTask for page 0. PaginationScrollListener starts further tasks as the user nears the
 * end. Each task enqueues a Retrofit call whose LoadResponseCallback appends rows to imageItems,
 * the list the adapter shows. A swipe refresh cancels the pending page call, empties the list and
 * reloads page 0 through RefreshResponseCallback. Row taps and back presses go through an
 * interstitial waterfall of AdMob, then Facebook, then StartApp before opening the details screen
 * or finishing.
 */
package com.elvivel.gujaratishayari.photosModule;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.RequestManager;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elvivel.gujaratishayari.App;
import com.elvivel.gujaratishayari.R;
import com.elvivel.gujaratishayari.c.AdPreferences;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends AppCompatActivity {
    /**
     * Written on each scroll event by PaginationScrollListener from the layout manager.
     */
    private int lastVisiblePosition, firstVisiblePosition;
    RequestManager requestManager = null;
    private App app;
    private RecyclerView recyclerView;
    private LottieAnimationView loadingAnimation;
    private LottieAnimationView bottomLoadingAnimation;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Third interstitial in the waterfall, tried when neither the AdMob nor the Facebook
     * interstitial is loaded.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Zero-based page index sent with each request. The scroll listener advances it just before a
     * fetch, and a refresh resets it to 0. FetchImagesTask also picks its loading animation by
     * whether it is 0.
     */
    private int pageNumber = 0;
    /**
     * Together with previousLastPosition it forms the next-page gate described on onScrolled; it
     * is set true again after each pass through the gate's second step.
     */
    private boolean canLoadMore = true;
    /**
     * Highest list position the gate has recorded. It starts at 1 and returns to 1 on refresh, so
     * a row past position 1 must come into view before another page is asked for.
     */
    private int previousLastPosition = 1;
    /**
     * A page is requested once lastVisiblePosition is within this many rows of the list's end.
     */
    private int prefetchThreshold=5;
    /**
     * Rows handed to PhotoAdapter in onCreate; both response callbacks append here and then call
     * notifyDataSetChanged, and a refresh clears it.
     */
    private ArrayList<ImageEntry> imageItems = new ArrayList<>();
    /**
     * Scratch buffer for one response's items, cleared before each answer is copied into
     * imageItems.
     */
    private List<ImageItem> responseItems = new ArrayList<>();
    private PhotoAdapter imageAdapter;
    /**
     * The latest page request, cancelled by a swipe refresh so its answer can't join the new list.
     */
    private volatile Call<ImageResponse> pageCall;
    /**
     * Destroyed in onDestroy if it was ever created.
     */
    private com.facebook.ads.AdView facebookAdView;
    private FloatingActionButton scrollToTopButton;
    private Button retryButton;
    private RelativeLayout noDataLayout;
    /**
     * Delay in milliseconds before a row tap or back press tries an interstitial.
     */
    private final int delayMillis=100;


    /**
     * Called by the floating button; smoothScrollToPosition animates through the rows toward
     * position 0 instead of jumping there.
     */
    public void scrollToTop() {
        if (recyclerView!= null) {
            recyclerView.smoothScrollToPosition(0);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_imagedata);

        // The application object holds the interstitials; creating and loading them here gives
        // them time to be ready before a tap or back press asks for one.
        app = (App) getApplication();

        app.createAdMobInterstitial();
        app.loadAdMobInterstitial();
        app.loadFacebookInterstitial();

        RelativeLayout adGroup = findViewById(R.id.adgrp);
        adGroup.setVisibility(View.VISIBLE);


        // Banner chain: the AdMob banner shows first and the StartApp banner is hidden. The
        // listener below falls back to a Facebook banner and then to StartApp as each one fails.
        AdRequest adRequest = new AdRequest.Builder().build();
        final AdView adView = findViewById(R.id.adView1);
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);
        final Banner banner = findViewById(R.id.startAppBanner1);
        banner.hideBanner();
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                adView.setVisibility(View.GONE);
                // Created only once the AdMob banner has failed, and only once: that banner serves
                // every later failure.
                if (facebookAdView != null) {
                    return;
                }
                // Built with the application context and added to banner_container, which is made
                // visible to hold it.
                facebookAdView = new com.facebook.ads.AdView(getApplicationContext(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
                final LinearLayout adContainer = findViewById(R.id.banner_container);
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(facebookAdView);
                facebookAdView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Last fallback: hide the Facebook container and reveal the StartApp
                        // banner hidden at start-up.
                        adContainer.setVisibility(View.GONE);
                        banner.showBanner();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                });
                facebookAdView.loadAd();

            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Hindi Photos");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        }


        scrollToTopButton = findViewById(R.id.floating_home_recyclerview_up);
        scrollToTopButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));


        // Shown by the callbacks when a request yields nothing while no rows are listed.
        noDataLayout = findViewById(R.id.roulNoData);
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // refresh the activity
                Intent i = new Intent(getApplicationContext(), ImageActivity.class);
                // Starts ImageActivity again through an explicit intent; a new instance begins
                // with page 0 and an empty list.
                startActivity(i);


            }
        });

        /*recyclerview*/

        swipeRefreshLayout = findViewById(R.id.swipecontainer);

        loadingAnimation = findViewById(R.id.animation_view);
        bottomLoadingAnimation = findViewById(R.id.animation_view_bottom);

        recyclerView = findViewById(R.id.recyclerview_catimages);

        recyclerView.getItemAnimator().setChangeDuration(0L);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // First page request. Its answer comes through Retrofit's callback on the main thread,
        // which can only run after onCreate returns, so the adapter set below is attached by then.
        new FetchImagesTask().execute(new String[]{"ALL"});

        // One-column grid, so each row is full width; the scroll listener reads its positions from
        // this manager.
        layoutManager = new GridLayoutManager(getApplicationContext(), 1);

        recyclerView.setLayoutManager(layoutManager);

        imageAdapter = new PhotoAdapter( this,getApplicationContext(), imageItems, new ImageClickListener());
        Log.d("pagenumsamImageArray=","a="+imageItems);
        imageAdapter.setHasStableIds(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(imageAdapter);
        // Scrolling drives pagination, the swipe reloads from page 0, and the button scrolls to
        // the top.
        recyclerView.addOnScrollListener(new PaginationScrollListener());
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        scrollToTopButton.setOnClickListener(new ScrollToTopListener());

    }

    /*pagination example*/
    class PaginationScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Next-page gate. canLoadMore is cleared once lastVisiblePosition passes the highest
         * position recorded so far. A page is then fetched only if lastVisiblePosition is within
         * prefetchThreshold rows of the list's end, and the list's last position is recorded.
         * Example: 10 rows, recorded 4, last 5. Since 5 > 4, 5 is recorded, and since
         * 5 >= 10 - 5, the next page is fetched and 9 is recorded. Nothing more is fetched until
         * a row past 9, from that page, comes into view.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            Log.d("pagenum", "number=" + pageNumber);

            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            if (canLoadMore && lastVisiblePosition > previousLastPosition) {
                canLoadMore = false;
                previousLastPosition = lastVisiblePosition;
            }
            if (!canLoadMore && lastVisiblePosition >= layoutManager.getItemCount() - prefetchThreshold) {
                if (ConnectivityChecker.isConnected(ImageActivity.this)) {
                    // Advanced only when the page is asked for: offline, the next try asks for the
                    // same page.
                    pageNumber += 1;
                    previousLastPosition = layoutManager.getItemCount() - 1;
                    new FetchImagesTask().execute(new String[]{"ALL"});
                } else {
                    Toast.makeText(ImageActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();

                    loadingAnimation.setVisibility(View.GONE);

                }
                // The gate is re-armed whether or not a page was asked for, so an offline attempt
                // repeats once a row past the recorded position comes into view.
                canLoadMore = true;
            }

        }
    }

    /**
     * Runs fetchImages on a background thread only to enqueue the Retrofit call. Results reach
     * LoadResponseCallback, not onPostExecute, and the task returns null.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchImagesTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchImages((String[]) objects);
        }

        @Override
        protected void onPreExecute() {
            final LottieAnimationView animationView;
            loadingAnimation.setVisibility(View.VISIBLE);
            // Page 0 picks the centre animation, later pages the bottom one.
            if (pageNumber == 0) {
                animationView = loadingAnimation;
            } else {
                animationView = bottomLoadingAnimation;
            }

            animationView.setVisibility(View.VISIBLE);

            super.onPreExecute();
        }

        /**
         * The first string is sent as the filter value; both callers pass ALL. pageNumber is read
         * here on the worker thread, after onScrolled has already advanced it.
         */
        protected String fetchImages(String... filterString) {

            try {
                Log.d("filterstring", "a=" + filterString[0]);
            } catch (Exception e) {
                Log.d("filterstring", "a=" + e);
            }
            /*
             * calling retrofit api call
             * */


            ImageApi service = ApiClient.getClient(ImageActivity.this).create(ImageApi.class);
            Call<ImageResponse> call = service.getImages("YOUR_API_KEY", filterString[0], "13", pageNumber);
            // Kept so a swipe refresh can cancel it; each new page request replaces the one
            // before.
            pageCall = call;
            // enqueue returns at once and runs the request off this thread; on Android, Retrofit
            // delivers the callback on the main thread, where it may touch views.
            call.enqueue(new LoadResponseCallback());//calling a async task
            return null;
        }


        /**
         * Handles one page answer. With success 1 and items, it appends them to imageItems and
         * hides every loading indicator; otherwise it shows the no-data panel only while no rows
         * are listed.
         */
        class LoadResponseCallback implements Callback<ImageResponse> {

            @Override
            public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {

                if (response.isSuccessful()) {

                    // Example: a body with success 1 and three items adds three rows after those
                    // of earlier pages.
                    if (response.body().getThumbData() != null&&response.body().getSuccess()==1) {
                        int success = response.body().getSuccess();

                        if (responseItems != null) {
                            responseItems.clear();
                        }

                        if (success == 1) {
                            /*setLoading Invisible Here*/
                            noDataLayout.setVisibility(View.GONE);
                            loadingAnimation.setVisibility(View.GONE);
                            bottomLoadingAnimation.setVisibility(View.GONE);

                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            if (response.body().getThumbData() != null) {

                                // Each page is appended after earlier ones, so positions keep
                                // growing across pages; every row gets view type 1.
                                responseItems.addAll(response.body().getThumbData());

                                for (int i = 0; i < responseItems.size(); i++) {
                                    ImageEntry imageEntry = new ImageEntry();
                                    imageEntry.setImageLink(responseItems.get(i).getImageLink());
                                    imageEntry.setViewType(1);
                                    imageEntry.setCatName(responseItems.get(i).getCatName());
                                    imageEntry.setCatId(responseItems.get(i).getCatId());
                                    Log.d("pagenumsami", "imagesReaponses=" + responseItems.get(i).getCatName());
                                    imageItems.add(imageEntry);
                                }

                                Log.d("pagenumsamImageArray","imagesReaponsesImageArray="+String.valueOf(imageItems));
                                imageAdapter.notifyDataSetChanged();
                                // Returns early because the loading indicators were already hidden
                                // above.
                                return;

                            }


                        } else {
                            //no data found action

                            if (responseItems != null && responseItems.size() == 0) {

                                noDataLayout.setVisibility(View.VISIBLE);

                            }
                        }


                    } else {

                        // Shown only while no earlier page is listed.
                        noDataLayout.setVisibility(imageItems.isEmpty() ? View.VISIBLE : View.GONE);

                    }


                } else {


                    noDataLayout.setVisibility(imageItems.isEmpty() ? View.VISIBLE : View.GONE);


                }
                /*setLoading Invisible Here*/
                loadingAnimation.setVisibility(View.GONE);
                bottomLoadingAnimation.setVisibility(View.GONE);
            }


            @Override
            public void onFailure(Call<ImageResponse> call, Throwable t) {
                /*setLoading Invisible Here*/

                bottomLoadingAnimation.setVisibility(View.GONE);
                // A swipe refresh cancelled this page; the refresh's own answer ends its loading.
                if (call.isCanceled()) {
                    return;
                }
                loadingAnimation.setVisibility(View.GONE);
                // Network or parsing failure: a toast, and the no-data panel while no page is listed.
                noDataLayout.setVisibility(imageItems.isEmpty() ? View.VISIBLE : View.GONE);
                Log.d("pagenum", " =" + t.getMessage());
                Toast.makeText(ImageActivity.this, "Server Not Connected", Toast.LENGTH_LONG).show();
            }

        }


    }

    /**
     * Opens CatDetailsActivity with the row's image link under the key imagepath, showing an
     * interstitial first when the shared counter comes out even.
     */
    class ImageClickListener implements PhotoAdapter.ItemClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onItemClick(final ImageEntry imageEntry) {

            /*interstitional ad control*/
      AdPreferences.setAdInterstitialCount(getApplicationContext(), AdPreferences.getAdInterstitialCount(getApplicationContext()) + 1);
            if (ConnectivityChecker.isConnected(getApplicationContext())&&AdPreferences.getAdInterstitialCount(getApplicationContext()) % 2 == 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Waterfall: AdMob if loaded, else Facebook if loaded, else StartApp. Each
                        // branch opens the details screen from its callback, so the image appears
                        // after the ad.
                        if (app.isAdMobInterstitialLoaded()) {

                            app.showAdMobInterstitial();
                            app.adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent detailsIntent = new Intent(ImageActivity.this, CatDetailsActivity.class);
                                    detailsIntent.putExtra("imagepath", imageEntry.getImageLink());
                                    startActivity(detailsIntent);


                                }
                            });
                        } else if (app.isFacebookInterstitialLoaded()) {

                            app.showFacebookInterstitial();
                            app.facebookInterstitial.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDismissed(final Ad ad) {
                                    // Intent to next activity after fb interstitial
                                    Intent detailsIntent = new Intent(ImageActivity.this, CatDetailsActivity.class);
                                    detailsIntent.putExtra("imagepath", imageEntry.getImageLink());
                                    startActivity(detailsIntent);
                                }

                                // A Facebook error still opens the details screen, so the tap is
                                // not lost.
                                @Override
                                public void onError(final Ad ad, AdError error) {

                                    Intent detailsIntent = new Intent(ImageActivity.this, CatDetailsActivity.class);
                                    detailsIntent.putExtra("imagepath", imageEntry.getImageLink());
                                    startActivity(detailsIntent);

                                }

                                @Override
                                public void onAdLoaded(Ad ad) {

                                }

                                @Override
                                public void onAdClicked(Ad ad) {

                                }


                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {

                                }
                            });

                        } else {

                            // StartApp is shown without a loaded check; adNotDisplayed opens the
                            // details screen when nothing is shown.
                            startAppAd.showAd(new AdDisplayListener() {
                                @Override
                                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {


                                    Intent detailsIntent = new Intent(ImageActivity.this, CatDetailsActivity.class);
                                    detailsIntent.putExtra("imagepath", imageEntry.getImageLink());
                                    startActivity(detailsIntent);

                                }

                                @Override
                                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                                }

                                @Override
                                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                                }


                                @Override
                                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                                    Intent detailsIntent = new Intent(ImageActivity.this, CatDetailsActivity.class);
                                    detailsIntent.putExtra("imagepath", imageEntry.getImageLink());
                                    startActivity(detailsIntent);

                                }


                            });


                        }


                    }
                }, delayMillis);

            } else {

                // Offline or odd count: no ad, and the details screen opens at once.
                Intent detailsIntent = new Intent(ImageActivity.this, CatDetailsActivity.class);
                detailsIntent.putExtra("imagepath", imageEntry.getImageLink());
                startActivity(detailsIntent);


            }


        }
    }

    /**
     * Swipe-to-refresh: when online, it drops the current list and asks for page 0 again; offline,
     * it only stops the spinner and shows a toast.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * Called when a swipe gesture triggers a refresh.
         */
        @Override
        public void onRefresh() {
            if (ConnectivityChecker.isConnected(ImageActivity.this)) {
                // The swipe spinner stops at once; the centre loading animation stands in until
                // the answer arrives.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (responseItems != null) {
                    responseItems.clear();
                }
                // The cancelled call's onFailure sees isCanceled and skips its toast and panel.
                if (pageCall != null) {
                    pageCall.cancel();
                }

                // The scroll gate and page go back to their start values, as on a fresh screen.
                previousLastPosition = 1;
                imageItems.clear();
                imageAdapter.notifyDataSetChanged();
                loadingAnimation.setVisibility(View.VISIBLE);
                pageNumber = 0;

                ImageApi service = ApiClient.getClient(ImageActivity.this).create(ImageApi.class);
                // Same request as FetchImagesTask makes for page 0, but it is sent from the main
                // thread, since enqueue does not block, and answered by RefreshResponseCallback.
                Call<ImageResponse> call = service.getImages("YOUR_API_KEY", "ALL", "13", pageNumber);
                call.enqueue(new RefreshListener.RefreshResponseCallback());//calling a async task

            } else {
                swipeRefreshLayout.setRefreshing(false);

                Toast.makeText(ImageActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();

            }

        }

        /**
         * Fills the emptied list from a page-0 answer. Unlike LoadResponseCallback, it never shows
         * the no-data panel and reports a failed answer with a toast.
         */
        class RefreshResponseCallback implements Callback<ImageResponse> {
            @Override
            public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {

                // An HTTP error status has no body and counts as a failed answer.
                int success = response.isSuccessful() ? response.body().getSuccess() : 0;

                if (responseItems != null) {
                    responseItems.clear();
                }

                if (success == 1) {

                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // A missing or empty item list leaves the screen empty; only the loading
                    // animation is hidden.
                    if (response.body().getThumbData() != null && response.body().getThumbData().size() > 0) {


                        responseItems.addAll(response.body().getThumbData());
                        for (int i = 0; i < responseItems.size(); i++) {
                            ImageEntry imageEntry = new ImageEntry();
                            imageEntry.setImageLink(responseItems.get(i).getImageLink());
                            imageEntry.setCatName(responseItems.get(i).getCatName());
                            imageEntry.setViewType(1);
                            imageEntry.setCatId(responseItems.get(i).getCatId());
                            // onRefresh cleared imageItems, so these rows start again at position
                            // 0.
                            imageItems.add(imageEntry);
                        }

                        Log.d("pagenumsamImageArray2","imagesReaponsesImageArray="+String.valueOf(imageItems));
                        imageAdapter.notifyDataSetChanged();

                    }

                    loadingAnimation.setVisibility(View.GONE);


                } else {

                    loadingAnimation.setVisibility(View.GONE);

                    Toast.makeText(ImageActivity.this, "Something wrong please try again later", Toast.LENGTH_LONG).show();

                }


            }

            @Override
            public void onFailure(Call<ImageResponse> call, Throwable t) {

                loadingAnimation.setVisibility(View.GONE);
                Toast.makeText(ImageActivity.this, "Server Not Connected", Toast.LENGTH_LONG).show();

            }


        }


    }

    class ScrollToTopListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            scrollToTop();
        }
    }

    /**
     * Leaves the screen, trying an interstitial first whenever online. The counter is raised but
     * not tested here, so every online back press tries an ad.
     */
    @Override
    public void onBackPressed() {

  /* interstitional ad control
  */

        AdPreferences.setAdInterstitialCount(getApplicationContext(), AdPreferences.getAdInterstitialCount(getApplicationContext()) + 1);

        if (ConnectivityChecker.isConnected(getApplicationContext())) {


            // After delayMillis, runs the same AdMob, Facebook, StartApp waterfall as a row tap,
            // with finish in place of opening the details screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (app.isAdMobInterstitialLoaded()) {

                        app.showAdMobInterstitial();
                        app.adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                finish();
                            }
                        });


                    } else if (app.isFacebookInterstitialLoaded()) {

                        app.showFacebookInterstitial();
                        app.facebookInterstitial.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDismissed(final Ad ad) {

                                finish();


                            }

                            @Override
                            public void onError(final Ad ad, AdError error) {

                                // A Facebook error still finishes, so the back press is not lost.
                                finish();


                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }


                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                        });


                    } else {

                        startAppAd.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {

                                finish();

                            }

                            @Override
                            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                            }

                            @Override
                            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                            }


                            @Override
                            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                                // Finishes when StartApp shows nothing.
                                finish();


                            }


                        });

                    }


                }
            }, delayMillis);

        } else {

            // Offline: finish without an ad.
            finish();


        }

    }



    /**
     * The toolbar's up arrow goes through onBackPressed, so it gets the same interstitial handling
     * as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;


            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The fallback banner's listener holds this screen.
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        super.onDestroy();
    }



}
