/*
 * Shows the content rows of one category, read from the local database, on a screen that also sets
 * up banner, interstitial and rewarded ads. onCreate sets the layout direction and back arrow from
 * AppConfig.isRtl, asks App to preload its three interstitials, opens the database and fills the
 * RecyclerView through loadTags using the "id_cat" extra. Leaving the screen, by back press or the
 * up arrow, raises the stored interstitial count. When online it waits briefly and shows the first
 * ready ad in the order AdMob, Facebook, StartApp, finishing when that ad closes; offline it
 * finishes at once.
 */
package com.elvivel.gujaratishayari;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.elvivel.gujaratishayari.adapter.ShayariAdapter;
import com.elvivel.gujaratishayari.b.DatabaseHelper;
import com.elvivel.gujaratishayari.c.AdPreferences;
import com.elvivel.gujaratishayari.c.Content;
import com.elvivel.gujaratishayari.photosModule.ConnectivityChecker;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.List;

public class TagsActivity extends AppCompatActivity implements ShayariAdapter.OnItemClickListener {

    private RecyclerView tagsList;
    private List<Content> tags;
    private DatabaseHelper database;
    private ShayariAdapter adapter;
    private App app;
    private RewardedVideoAd rewardedAd;
    /**
     * Delay in milliseconds before the back handler checks which interstitial is ready.
     */
    private final int delayMillis = 100;
    /**
     * Built at field initialisation with this activity and used only as the last fallback in
     * onBackPressed.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    int categoryId;
    String tableName, title;
    /**
     * Static, so it outlives the instance and points at the most recently created TagsActivity
     * until another onCreate replaces it.
     */
    public static Activity currentActivity;

    /**
     * Requests a rewarded video for the ad unit held in a string resource, with the request tied
     * to one test device; called once from onCreate, before the listener is attached.
     */
    private void loadRewardedAd() {
        rewardedAd.loadAd(getResources().getString(R.string.admob_publisher_witreward_id), new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int upArrowResId;
        // One flag decides both the window's layout direction and which back arrow drawable the
        // action bar gets.
        if (AppConfig.isRtl){
            applyRtlLayout();
            upArrowResId = R.drawable.ic_arrow_back_rtl;
        }else{
            upArrowResId = R.drawable.ic_arrow_back;
        }
        setContentView(R.layout.activity_tags);
        currentActivity = this;
        // Setup action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(upArrowResId);
        // The same "title" extra is also stored in the title field further down.
        setTitle(this.getIntent().getStringExtra("title"));
        // Load Ads
        app = (App) getApplication();
        // Preloading here gives onBackPressed a chance to find one of the three interstitials
        // ready.
        app.loadAdMobInterstitial();
        app.loadFacebookInterstitial();
        app.loadStartAppAd();
        // Reward Ads
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedAd();
        // Every callback is empty, so load results, rewards and closing are not acted on by this
        // screen.
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                          @Override
                          public void onRewardedVideoAdLoaded() {
                          }

                          @Override
                          public void onRewardedVideoAdFailedToLoad(int errorCode) {
                          }

                          @Override
                          public void onRewarded(RewardItem rewardItem) {
                          }

                          @Override
                          public void onRewardedVideoAdOpened() {
                          }

                          @Override
                          public void onRewardedVideoStarted() {
                          }

                          @Override
                          public void onRewardedVideoAdClosed() {
                          }

                          @Override
                          public void onRewardedVideoAdLeftApplication() {
                          }

                          @Override
                          public void onRewardedVideoCompleted() {
                          }

                      }
        );
        // Reward Ads End
        //Add admob banner ad
        AdView adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible straight away, whatever the result of its load.
        adView.setVisibility(View.VISIBLE);

        database = new DatabaseHelper(this);
        // The database has to exist before loadTags calls getContents.
        database.createDatabaseIfMissing();

        tagsList = findViewById(R.id.tags);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        tagsList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        tagsList.setLayoutManager(layoutManager);

        // Falls back to category 1 when the extra is missing; table and title are kept in fields,
        // but only the id reaches loadTags.
        categoryId = this.getIntent().getIntExtra("id_cat", 1);
        tableName = this.getIntent().getStringExtra("table");
        title = this.getIntent().getStringExtra("title");
        loadTags(categoryId);
    }

    /**
     * Reads the category's contents and installs a new adapter each time, so a second call reloads
     * from the database.
     */
    public void loadTags(Integer id) {

        tags = database.getContents(id);
        adapter = new ShayariAdapter(this, tags, this);
        // The adapter gets this activity as listener through both the constructor and the setter;
        // onItemClick is empty, so taps on rows do nothing here.
        adapter.setItemClickListener(this);
        tagsList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(final View view, int position) {

    }

    @TargetApi(17)
    private void applyRtlLayout() {
        // setLayoutDirection exists only from API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    public void onBackPressed() {
        // The count rises on every back press, whether or not an ad ends up showing; for example a
        // stored 3 becomes 4.
        AdPreferences.setAdInterstitialCount(getApplicationContext(), AdPreferences.getAdInterstitialCount(getApplicationContext()) + 1);
        if (ConnectivityChecker.isConnected(getApplicationContext())) {
            Handler handler = new Handler();
            // After the delay only one network is tried, and finish is called from that ad's close
            // or error callback rather than here.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (app.isAdMobInterstitialLoaded()) {
                        app.showAdMobInterstitial();
                        // The listener is set after show and replaces any listener App attached,
                        // so finishing depends on onAdClosed firing.
                        app.adMobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                finish();
                            }
                        });
                    } else if (app.isFacebookInterstitialLoaded()) {
                        app.showFacebookInterstitial();
                        app.facebookInterstitial.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                finish();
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

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }
                        });
                    } else {
                        // StartApp finishes the screen when its ad is hidden or not displayed at
                        // all; display and click callbacks leave it open.
                        startAppAd.showAd(new AdDisplayListener() {
                            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                                finish();
                            }

                            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                            }

                            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                            }

                            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                                finish();
                            }
                        });
                    }
                }
            }, delayMillis);
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow takes the same path as back; true is returned for every item, so all menu
        // selections count as handled.
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return true;
    }

}
