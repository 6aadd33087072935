/*
 * Displays one shayari passed in through Intent extras (message, title and a background number)
 * over a pair of background images, with buttons that share the text to specific apps or through a
 * chooser. Ads are layered. An AdMob banner is requested first; if it fails, a single Facebook
 * Audience Network banner replaces it, and if that errors too, a StartApp banner hidden at start
 * is shown. A rewarded video is loaded in onCreate. onBackPressed uses the same AdPreferences
 * counter as the other screens: on an even count it shows the rewarded video if it is loaded,
 * otherwise the App-owned interstitial after a short delay, and then closes.
 */
package com.elvivel.gujaratishayari;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.elvivel.gujaratishayari.c.AdPreferences;
import com.startapp.android.publish.ads.banner.Banner;

public class ShayariDetailsActivity extends AppCompatActivity {
    private int pageIndex = 0;
    private boolean isFirstLoad = true;
    private App app;
    private RewardedVideoAd rewardedAd;
    private com.facebook.ads.AdView facebookAdView;

    /**
     * Milliseconds between a qualifying back press and the interstitial check.
     */
    private final int delayMillis = 100;
    /**
     * Background number used when the launching intent carries no bg extra; 1 selects the bg1 and
     * s1 drawables.
     */
    private int defaultBackground = 1;
    private int backgroundCount = 6;

    @Override
    public void onBackPressed() {
        // The counter is raised before it is tested, so a count of 1 becomes 2 and reaches the ad
        // branch, while 2 becomes 3 and finishes immediately.
        AdPreferences.setAdInterstitialCount(getApplicationContext(),
                (AdPreferences.getAdInterstitialCount(getApplicationContext()) + 1));


        // Show an ad on every second back press
        if (AdPreferences.getAdInterstitialCount(getApplicationContext()) % 2 == 0) {

            // When rewardedAd.isLoaded() holds, show() is called and the screen finishes immediately without
            // waiting on any listener. Only otherwise is the interstitial tried.
            if (rewardedAd.isLoaded()) {

                rewardedAd.show();
                finish();

            } else {
                // The interstitial path is reached only when no rewarded video is ready, and it
                // runs on the main thread after delayMillis.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        // As in the settings screen, a shown interstitial finishes the activity
                        // from its onAdClosed callback. Without a loaded one it finishes at once.
                        if (app.isAdMobInterstitialLoaded()) {
                            app.showAdMobInterstitial();
                            app.adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    finish();
                                }
                            });
                        } else {
                            finish();
                        }
                    }
                }, delayMillis);
            }
        } else {
            finish();
        }

    }

    /**
     * Requests a rewarded video for the unit id held in resources, using a request that registers
     * one test device. The outcome reaches only the listener set in onCreate, whose callbacks are
     * empty, so readiness is learned only by polling isLoaded in onBackPressed.
     */
    private void loadRewardedAd() {

        rewardedAd.loadAd(getResources().getString(R.string.admob_publisher_witreward_id),
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // The message extra is captured as final because every share listener below reads it.
        final Intent intent = getIntent();
        final String message = intent.getStringExtra("message");
        String title = intent.getStringExtra("title");


        // getSupportActionBar is used without a null check, so the theme must provide an action
        // bar.
        ActionBar actionBar = getSupportActionBar();

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(title);
        app = (App) getApplication();

        // The interstitial is created and loaded here so onBackPressed can query App for it later.
        app.createAdMobInterstitial();
        app.loadAdMobInterstitial();

        // Use an activity context to get the rewarded video instance.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        // Loading starts before the listener is attached. Because every listener callback is
        // empty, this order has no visible effect.
        loadRewardedAd();

        // All eight callbacks are left empty, so the screen does not react to load, failure,
        // start, reward, completion or close events.
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {


            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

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
            public void onRewarded(RewardItem rewardItem) {
            }

            @Override
            public void onRewardedVideoCompleted() {

            }


        });


        // The ad group is made visible and the AdMob banner request starts. The StartApp banner is
        // hidden so it appears only as the last fallback.
        RelativeLayout adGroup = findViewById(R.id.adgrp);
        adGroup.setVisibility(View.VISIBLE);
        final AdView adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);
        final Banner startAppBanner = findViewById(R.id.startAppBanner1);
        startAppBanner.hideBanner();
        // Failure handling forms the fallback chain: when AdMob fails, its view is hidden and the
        // Facebook banner is tried; if that errors, the StartApp banner is shown.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                 @Override
                                 public void onAdFailedToLoad(int errorCode) {
                                     // Code to be executed when an ad request fails.
                                     adView.setVisibility(View.GONE);
                                     // One Facebook banner serves every later AdMob failure.
                                     if (facebookAdView != null) {
                                         return;
                                     }

                                     // The banner is built with the application context, a
                                     // placement id from resources and the 50 dp tall banner size.
                                     // It is kept in facebookAdView so onDestroy can release it.
                                     facebookAdView = new com.facebook.ads.AdView(getApplicationContext(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

                                     // Find the Ad Container
                                     final LinearLayout adContainer = findViewById(R.id.banner_container);
                                     // The Facebook banner is added to the container on the first
                                     // AdMob failure callback.
                                     adContainer.setVisibility(View.VISIBLE);
                                     // Add the ad view to your activity layout
                                     adContainer.addView(facebookAdView);

                                     // Only onError acts: it hides the Facebook container and
                                     // reveals the StartApp banner. The other callbacks do
                                     // nothing.
                                     facebookAdView.setAdListener(new AdListener() {
                                         @Override
                                         public void onAdClicked(Ad ad) {

                                         }

                                         @Override
                                         public void onError(Ad ad, AdError adError) {
                                             // Ad error callback
                                             adContainer.setVisibility(View.GONE);
                                             startAppBanner.showBanner();

                                         }

                                         @Override
                                         public void onAdLoaded(Ad ad) {
                                             // Ad loaded callback
                                         }

                                         @Override
                                         public void onLoggingImpression(Ad ad) {
                                             // Ad impression logged callback
                                         }
                                     });

                                     // Request an ad
                                     facebookAdView.loadAd();

                                 }
                             }
        );
        // Falls back to defaultBackground when the extra is absent. Values outside 1 to 6 match
        // none of the checks at the end of onCreate and leave the layout's own images.
        int bg = intent.getIntExtra("bg", defaultBackground);


        TextView messageTextView = findViewById(R.id.messageTextView);
        ImageView backImageView = findViewById(R.id.backImageView);
        ImageView backImageView2 = findViewById(R.id.backImageView2);

        messageTextView.setText(message);
        final ImageView imgShareMore = findViewById(R.id.imgShareMoreBootom);
        final ImageView imgShareWhatsApp = findViewById(R.id.imgShareWhatsAppBootom);
        final ImageView imgShareFacebook = findViewById(R.id.imgShareFacebookBootom);
        final ImageView imgShareMessanger = findViewById(R.id.imgShareMessangerBootom);
        ImageView imgShareInstagram = findViewById(R.id.imgShareInstagramBootom);


        // Each targeted share button builds the same plain-text send intent, the message followed
        // by a store link for this package, and pins it to one app with setPackage. If that app is
        // absent, startActivity throws ActivityNotFoundException and a toast is shown instead.
        imgShareWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, message + " \n\n Share Via.Download free app \n \ud83d\udc49\ud83c\udffd https://play.google.com/store/apps/details?id=" + getPackageName());
                share.setPackage("com.whatsapp");
                try {
                    startActivity(share);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Builds the same text as the other share buttons, restricted to the package named below.
        imgShareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, message + " \n\n Share Via.Download free app \n \ud83d\udc49\ud83c\udffd https://play.google.com/store/apps/details?id=" + getPackageName());
                share.setPackage("com.facebook.katana");
                try {
                    startActivity(share);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "Facebook have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });

        imgShareMessanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, message + " \n\n Share Via.Download free app \n \ud83d\udc49\ud83c\udffd https://play.google.com/store/apps/details?id=" + getPackageName());
                share.setPackage("com.facebook.orca");
                try {
                    startActivity(share);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "Messanger have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });

        imgShareInstagram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, message + " \n\n Share Via.Download free app \n \ud83d\udc49\ud83c\udffd https://play.google.com/store/apps/details?id=" + getPackageName());
                share.setPackage("com.instagram.android");
                try {
                    startActivity(share);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "instagram have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Unlike the targeted buttons, this one sets no package and wraps the intent in a chooser,
        // so the user picks any app that accepts plain text.
        imgShareMore.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent share = new Intent(Intent.ACTION_SEND);
                                                share.setType("text/plain");
                                                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                                share.putExtra(Intent.EXTRA_TEXT, message + " \n\n Share Via.Download free app \n \ud83d\udc49\ud83c\udffd https://play.google.com/store/apps/details?id=" + getPackageName());
                                                try {
                                                    startActivity(Intent.createChooser(share, "Share Jokes"));
                                                } catch (android.content.ActivityNotFoundException anfe) {
                                                    Toast.makeText(getApplicationContext(), "instagram have not been installed.", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }

        );
        // These are independent if checks rather than else branches, but since bg holds one value,
        // at most one pair of drawables is set; for example, bg 3 sets bg3 and s3.
        if (bg == 1) {
            backImageView.setImageResource(R.drawable.bg1);
            backImageView2.setImageResource(R.drawable.s1);

        }
        if (bg == 2) {
            backImageView.setImageResource(R.drawable.bg2);
            backImageView2.setImageResource(R.drawable.s2);

        }
        if (bg == 3) {
            backImageView.setImageResource(R.drawable.bg3);
            backImageView2.setImageResource(R.drawable.s3);
        }
        if (bg == 4) {
            backImageView.setImageResource(R.drawable.bg4);
            backImageView2.setImageResource(R.drawable.s4);
        }
        if (bg == 5) {
            backImageView.setImageResource(R.drawable.bg5);
            backImageView2.setImageResource(R.drawable.s5);
        }
        if (bg == 6) {
            backImageView.setImageResource(R.drawable.bg6);
            backImageView2.setImageResource(R.drawable.s6);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow takes the same ad-and-finish path as the back key, and true is
        // returned for every item.
        if (id == android.R.id.home) {
            onBackPressed();

        }
        return true;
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
