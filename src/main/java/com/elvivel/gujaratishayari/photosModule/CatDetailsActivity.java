/*
 * Shows one image from a URL passed in the launching intent and lets the user set it as wallpaper
 * or share it. Each action first snapshots the ImageView into a bitmap with captureView; sharing
 * then writes that bitmap to a PNG through saveBitmapToUri and sends its content URI in an
 * ACTION_SEND intent. The banner area tries AdMob, then a Facebook banner, then a StartApp banner,
 * each shown only after the one before fails. Leaving the screen, by back or the up arrow, goes
 * through onBackPressed, which may show an interstitial from the shared App object before
 * finishing.
 */
package com.elvivel.gujaratishayari.photosModule;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvivel.gujaratishayari.App;
import com.elvivel.gujaratishayari.R;
import com.elvivel.gujaratishayari.c.AdPreferences;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CatDetailsActivity extends AppCompatActivity
{
    /**
     * Pause, in milliseconds, before onBackPressed checks which interstitial is ready.
     */
    private final int delayMillis = 100;
    RequestManager requestManager = null;
    private App app;
    /**
     * Stays null until the AdMob banner fails; that null test both guards creating it and decides
     * whether onDestroy has one to destroy.
     */
    private com.facebook.ads.AdView facebookAdView;
    /**
     * Built with this activity at construction time and used only as the last interstitial choice
     * in onBackPressed.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jclubimagedetail);
        final Intent intent = getIntent();
        // The image URL comes from the "imagepath" extra; when it is absent no load starts.
        String url = intent.getStringExtra("imagepath");

        app = (App) getApplication();
        // Interstitials are requested when the screen opens, so they have had time to load by the
        // time onBackPressed asks whether each is ready.
        app.createAdMobInterstitial();
        app.loadAdMobInterstitial();
        app.loadFacebookInterstitial();

        final ImageView imageView = findViewById(R.id.stickerimage);
        if (url != null) {
            // Surrounding whitespace is trimmed from the URL; a placeholder shows while loading
            // and an error image on failure, and both Glide's disk and memory caches stay on.
            Glide.with(getApplicationContext()).load(url.trim()).apply(new RequestOptions().placeholder(R.drawable.ic_imageloading).error(R.drawable.ic_imageload_error).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        }
        findViewById(R.id.adgrp).setVisibility(View.VISIBLE);
        final AdView admobAdView = findViewById(R.id.admobAd1);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobAdView.loadAd(adRequest);
        admobAdView.setVisibility(View.VISIBLE);
        final Banner startAppBanner = findViewById(R.id.startAppBanner1);
        // The StartApp banner starts hidden and is shown only when the Facebook banner also fails.
        startAppBanner.hideBanner();

        // Fall back to a Facebook banner, then to the StartApp banner, when AdMob fails
        admobAdView.setAdListener(
                new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // GONE frees the space the failed AdMob view took.
                        admobAdView.setVisibility(View.GONE);

                        // A Facebook banner is created only after AdMob first fails. It is added
                        // to fbad1, which is made visible first.
                        if (facebookAdView != null) {
                            // A later AdMob failure returns here, so fbad1 never gets a second
                            // Facebook view.
                            return;
                        }
                        // The placement id comes from the fb_banner string resource, at the fixed
                        // 50-dp banner height.
                        facebookAdView = new com.facebook.ads.AdView(getApplicationContext(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
                        final LinearLayout adContainer = findViewById(R.id.fbad1);
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.addView(facebookAdView);
                        facebookAdView.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError error) {

                                // Last step of the chain: the Facebook container is hidden and the
                                // StartApp banner hidden earlier is shown.
                                adContainer.setVisibility(View.GONE);
                                startAppBanner.showBanner();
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

                        // Load errors arrive in onError above.
                        facebookAdView.loadAd();
                    }
                }
        );

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Hindi Photos");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The up arrow reaches onOptionsItemSelected, which routes it through onBackPressed.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }
        Button wallpaperButton = findViewById(R.id.setwall);
        ImageView shareMore = findViewById(R.id.imgShareMoreBootom);
        ImageView shareWhatsapp = findViewById(R.id.imgShareWhatsAppBootom);
        ImageView shareFb = findViewById(R.id.imgShareFacebookBootom);
        ImageView shareMessenger = findViewById(R.id.imgShareMessangerBootom);
        ImageView shareInsta = findViewById(R.id.imgShareInstagramBootom);

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallpaper is the view's on-screen pixels, not the source image: if the load
                // has not finished, the placeholder or error image is what gets set.
                final Bitmap bitmap = captureView(imageView);

                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // setBitmap throws IOException when the wallpaper cannot be stored; the user
                    // then sees an error toast.
                    myWallpaperManager.setBitmap(bitmap);
                    Toast.makeText(getApplicationContext(), "Wallpaper set!", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share tap snapshots the view again and writes a new PNG; uri is null if
                // that write failed.
                final Bitmap bitmap = captureView(imageView);
                Intent i = new Intent(Intent.ACTION_SEND);
                Uri uri = saveBitmapToUri(bitmap, CatDetailsActivity.this);
                i.setType("image/*");

                String shareText  = "Share Via.Download free app \uD83D\uDC49\uD83C\uDFFD" +
                        " https://play.google.com/store/apps/details?id="+getPackageName();
                // The subject carries the app name; the text carries a store link built from this
                // package's name.
                i.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT,shareText);
                // Lets the receiving app read the FileProvider content URI.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.putExtra(Intent.EXTRA_STREAM, uri);

                // setPackage limits the intent to WhatsApp; without it installed, startActivity
                // throws ActivityNotFoundException, caught below.
                i.setPackage("com.whatsapp");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bitmap bitmap = captureView(imageView);
                Intent i = new Intent(Intent.ACTION_SEND);
                Uri uri = saveBitmapToUri(bitmap, CatDetailsActivity.this);

                i.setType("image/*");

                String shareText  = "Share Via.Download free app \uD83D\uDC49\uD83C\uDFFD" +
                        " https://play.google.com/store/apps/details?id="+getPackageName();
                i.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT,shareText);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.putExtra(Intent.EXTRA_STREAM, uri);
                // Same intent as the WhatsApp share, limited to the Facebook app.
                i.setPackage("com.facebook.katana");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Facebook have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });
        shareMessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bitmap bitmap = captureView(imageView);
                Uri uri = saveBitmapToUri(bitmap, CatDetailsActivity.this);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/*");

                String shareText  = "Share Via.Download free app \uD83D\uDC49\uD83C\uDFFD" +
                        " https://play.google.com/store/apps/details?id="+getPackageName();
                i.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT,shareText);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.putExtra(Intent.EXTRA_STREAM, uri);
                // Limited to the Messenger app.
                i.setPackage("com.facebook.orca");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Messenger have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });
        shareInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bitmap bitmap = captureView(imageView);
                Uri uri = saveBitmapToUri(bitmap, CatDetailsActivity.this);

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/*");

                String shareText  = "Share Via.Download free app \uD83D\uDC49\uD83C\uDFFD" +
                        " https://play.google.com/store/apps/details?id="+getPackageName();

                i.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT,shareText);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.putExtra(Intent.EXTRA_STREAM, uri);
                // Limited to the Instagram app.
                i.setPackage("com.instagram.android");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "instagram have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });

        shareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bitmap bitmap = captureView(imageView);
                Uri uri = saveBitmapToUri(bitmap, CatDetailsActivity.this);

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/*");

                String shareText  = "Share Via.Download free app \uD83D\uDC49\uD83C\uDFFD" +
                        " https://play.google.com/store/apps/details?id="+getPackageName();

                i.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT,shareText);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.putExtra(Intent.EXTRA_STREAM, uri);
                try {
                    startActivity(Intent.createChooser(i, "Share StickerwscModel"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "app have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Copies what the view currently draws into a new bitmap the size of the view. The view must
     * be laid out with a nonzero size for its drawing cache to hold a bitmap, and the copy lets
     * the result outlive the cache released right after.
     */
    public static Bitmap captureView(View view) {
        // Enable caching on the view to get a drawing cache
        view.setDrawingCacheEnabled(true);

        // Create a bitmap from the drawing cache
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());

        // Disable caching after getting bitmap
        view.setDrawingCacheEnabled(false);

        return bmp;
    }
    /**
     * Writes the bitmap as a PNG into the app's external pictures folder, under a name stamped
     * with the current time in milliseconds, and returns a FileProvider content URI for it, or
     * null if writing failed.
     */
    public static Uri saveBitmapToUri(Bitmap bitmap, Context context) {
        Uri photoURI = null;
        try {
            // Create a file in the app-specific external pictures directory
            File imageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png");

            // Write bitmap to file
            FileOutputStream fos = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            // The stream is closed before the URI is built, so the file is complete when another
            // app opens it. The authority passed to getUriForFile must match a FileProvider
            // declared for the app, or that call throws IllegalArgumentException.
            fos.close();

            // Get Uri using FileProvider
            photoURI = FileProvider.getUriForFile(context,
                    "ibajclubgujaratishayari.provider",
                    imageFile);

        } catch (IOException e) {
            e.printStackTrace();
            // The share still goes out, with its text alone.
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
        }
        return photoURI;
    }
    @Override
    public void onBackPressed() {
        // Every back press, online or offline, adds one to the stored interstitial counter before
        // any ad is chosen.
        AdPreferences.setAdInterstitialCount(getApplicationContext(), AdPreferences.getAdInterstitialCount(getApplicationContext()) + 1);


        // Offline, the screen closes at once. Online, after delayMillis it tries AdMob, then Facebook,
        // then StartApp. The screen then closes only from an ad callback, so it stays open until
        // that callback fires.
        if (ConnectivityChecker.isConnected(getApplicationContext())) {
            // The Handler is bound to the main thread's looper, so the ad check and finish both
            // run on the UI thread 100 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Priority is AdMob, then Facebook, then StartApp; only the first ready
                    // interstitial is shown.
                    if (app.isAdMobInterstitialLoaded()) {
                        app.showAdMobInterstitial();
                        // Closing the AdMob ad finishes the screen.
                        app.adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                finish();
                            }
                        });
                    } else if (app.isFacebookInterstitialLoaded()) {
                        app.showFacebookInterstitial();

                        // Both dismissal and an error finish the screen; the other callbacks do
                        // nothing.
                        app.facebookInterstitial.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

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
                        });
                    } else {
                        // adNotDisplayed also finishes, so the screen closes even when StartApp
                        // has no ad to show.
                        startAppAd.showAd(new AdDisplayListener() {
                            /*
                                Will be called when ad is displayed.
                             */
                            @Override
                            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                            }
                            /*
                                Will be called if ad has not been displayed.
                             */
                            @Override
                            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                                finish();
                            }
                            /*
                              Will be called after ad has been hidden.
                             */
                            @Override
                            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                                finish();
                            }
                            /*
                              Click on the Ad.
                             */
                            @Override
                            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow takes the same path as back, ad and counter included.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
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
