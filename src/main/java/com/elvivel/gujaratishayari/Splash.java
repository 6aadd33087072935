/*
 * Shows a start screen with one button that leads to MainActivity, after an AdMob interstitial
 * when one is ready. onCreate creates and loads the interstitial through App and publishes this
 * instance in currentActivity. The button raises the shared AdPreferences counter. After
 * delayMillis it either shows the ad and moves on from the ad's onAdClosed callback, or moves on
 * at once.
 */
package com.elvivel.gujaratishayari;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.elvivel.gujaratishayari.c.AdPreferences;

public class Splash extends AppCompatActivity {

    /**
     * Refers to the latest splash instance, assigned in onCreate.
     */
    public static Activity currentActivity;
    Button startButton;
    private App app;

    private final int delayMillis = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Here the RTL direction is applied after setContentView, on the window's decor view.
        if (AppConfig.isRtl)
            applyRtlLayout();
        currentActivity = this;
        app = (App) getApplication();
        app.createAdMobInterstitial();
        app.loadAdMobInterstitial();
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the back handlers in the other screens, the click raises the counter
                // without testing its parity, so the interstitial is tried on every start tap. The
                // raise still shifts the parity that later back presses see.
                AdPreferences.setAdInterstitialCount(getApplicationContext(),
                        (AdPreferences.getAdInterstitialCount(getApplicationContext()) + 1));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // MainActivity is started from the listener's onAdClosed callback when an ad is
                        // shown, otherwise at once. finish removes the splash from the back stack
                        // either way.
                        if (app.isAdMobInterstitialLoaded()) {
                            app.showAdMobInterstitial();
                            app.adMobInterstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(Splash.this, MainActivity.class));
                                    finish();
                                }
                            });
                        } else {
                            startActivity(new Intent(Splash.this, MainActivity.class));
                            finish();
                        }
                    }
                }, delayMillis);
            }
        });
    }

    @TargetApi(17)
    private void applyRtlLayout() {
        // Below API 17, layout direction is unavailable and the splash stays left to right.
        if (Build.VERSION.SDK_INT >= 17) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

}
