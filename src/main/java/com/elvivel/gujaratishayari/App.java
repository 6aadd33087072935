/*
 * Keeps one lazily created interstitial per ad network on the Application, so every activity that
 * reaches it through getApplication() loads and shows the same instance. Each load method creates
 * its ad on the first call and then requests a fresh ad. The AdMob and Facebook check and show
 * methods read their field with no null check, so a load (or createAdMobInterstitial) must come
 * first.
 */
package com.elvivel.gujaratishayari;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Holds the interstitials that every screen shares: AdMob's, Facebook's and StartApp's.
 */
public class App extends Application {

    public InterstitialAd adMobInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    private StartAppAd startAppAd;

    /**
     * Replaces any existing AdMob interstitial with a new one bound to the application context and
     * the configured unit id.
     */
    public void createAdMobInterstitial() {
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(AppConfig.interstitialAdUnitId);
    }

    /**
     * Creates the interstitial first when no screen has done so yet.
     */
    public void loadAdMobInterstitial() {
        if (adMobInterstitial == null) {
            createAdMobInterstitial();
        }
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public boolean isAdMobInterstitialLoaded() {
        return adMobInterstitial.isLoaded();
    }

    public void showAdMobInterstitial() {
        adMobInterstitial.show();
    }

    public void loadFacebookInterstitial() {
        if (facebookInterstitial == null) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial));
        }
        facebookInterstitial.loadAd();
    }

    public boolean isFacebookInterstitialLoaded() {
        return facebookInterstitial.isAdLoaded();
    }

    public void showFacebookInterstitial() {
        facebookInterstitial.show();
    }

    public void loadStartAppAd() {
        if (startAppAd == null) {
            startAppAd = new StartAppAd(this);
        }
        startAppAd.loadAd();
    }
}
