/*
 * Shows the app's about screen: the app name and installed version, rows for rating, sharing,
 * contacting support and opening the privacy policy, and an AdMob banner. onCreate wires all four
 * rows to the single onClick switch. The toolbar up arrow and the system back key both go through
 * onBackPressed. The rate and privacy rows and each back press raise a counter kept in
 * AdPreferences. On back, the parity of that counter decides whether the interstitial owned by App
 * is offered before the screen closes.
 */
package com.elvivel.gujaratishayari;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvivel.gujaratishayari.c.AdPreferences;

import java.util.List;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this screen in each onCreate and cleared when that screen is destroyed, so it refers
     * to the most recently created settings screen while it lives.
     */
    public static Activity currentActivity;

    TextView appNameView;
    TextView versionNameView;

    LinearLayout aboutRateLayout;
    LinearLayout aboutShareLayout;
    LinearLayout aboutContactLayout;
    LinearLayout aboutPrivacyLayout;

    private App app;

    /**
     * Wait in milliseconds between a qualifying back press and the interstitial check in
     * onBackPressed.
     */
    private final int delayMillis = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int upArrowResId;

        // The RTL direction is applied before setContentView. The mirrored arrow is picked here
        // and set on the action bar further down, once the bar exists.
        if (AppConfig.isRtl) {
            applyRtlLayout();
            upArrowResId = R.drawable.ic_arrow_back_rtl;
        } else {
            upArrowResId = R.drawable.ic_arrow_back;
        }

        setContentView(R.layout.activity_settings);

        currentActivity = this;

        // Customize action bar
        ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar is used without a null check, so the activity theme must provide an
        // action bar or onCreate throws.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(upArrowResId);

        setTitle(getResources().getString(R.string.title_activity_settings));
        app = (App) getApplication();

        // The interstitial is created before it is loaded. Both happen on each creation of this
        // screen, so onBackPressed can later ask App whether one is ready.
        app.createAdMobInterstitial();
        app.loadAdMobInterstitial();
        AdView adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);

        appNameView = findViewById(R.id.app_name);
        versionNameView = findViewById(R.id.version_name);

        appNameView.setText(getResources().getString(R.string.app_name));
        // If the package lookup fails, the stack trace is printed and the version view keeps
        // whatever text the layout gives it.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionNameView.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        aboutRateLayout = findViewById(R.id.about_rate);
        aboutShareLayout = findViewById(R.id.about_share);
        aboutContactLayout = findViewById(R.id.about_contact);
        aboutPrivacyLayout = findViewById(R.id.about_privacy);

        aboutRateLayout.setOnClickListener(this);
        aboutShareLayout.setOnClickListener(this);
        aboutContactLayout.setOnClickListener(this);
        aboutPrivacyLayout.setOnClickListener(this);

    }

    @TargetApi(17)
    private void applyRtlLayout() {
        // Layout direction exists only from API 17, so on older systems the screen stays left to
        // right. The annotation only tells lint that the guarded call is intended.
        if (Build.VERSION.SDK_INT >= 17) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        switch (id) {
            case R.id.about_rate:
                // Rating counts toward the interstitial counter, so it shifts the parity the next
                // back press sees. For example, a count of 2 becomes 3 here, and the next back
                // press then makes it 4 and offers the ad.
                AdPreferences.setAdInterstitialCount(getApplicationContext(),
                        (AdPreferences.getAdInterstitialCount(getApplicationContext()) + 1));

                // The market: scheme is tried first. When nothing handles it, the same details
                // page is opened as a web address instead.
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName()));
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
                break;

            case R.id.about_share:

                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                String message = getResources().getString(R.string.mssg_share);
                // The store link for this package is appended after the localized share message,
                // wrapped in spaces and newlines.
                String url = " \n https://play.google.com/store/apps/details?id=" + this.getPackageName() + " \n";
                message += url;

                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.subject));
                intent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                break;

            case R.id.about_contact:

                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.supportEmail});
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.improvement));
                intent.setType("text/plain");

                // Prefer a Gmail client when one is installed
                PackageManager pm = getPackageManager();
                List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
                ResolveInfo best = null;
                // Every match overwrites best, so the last matching entry returned by the query
                // wins. With no match the intent stays implicit and the system picks a handler.
                for (final ResolveInfo info : matches)
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                        best = info;
                if (best != null)
                    intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                startActivity(intent);
                break;

            case R.id.about_privacy:
                AdPreferences.setAdInterstitialCount(getApplicationContext(),
                        (AdPreferences.getAdInterstitialCount(getApplicationContext()) + 1));

                // When no app can open the policy URL, the exception is caught and ignored, so the
                // tap has no visible result.
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.privacyPolicyUrl));
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
         // Each back press raises the shared counter first, so the even test below sees the new
         // value: 5 becomes 6 and takes the ad path, while 6 becomes 7 and closes at once.
         AdPreferences.setAdInterstitialCount(getApplicationContext(),
                (AdPreferences.getAdInterstitialCount(getApplicationContext()) + 1));


        // Show the interstitial on every second back press
        if (AdPreferences.getAdInterstitialCount(getApplicationContext()) % 2 == 0)
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                    // When an interstitial is shown, finishing is deferred to the listener's
                    // onAdClosed callback rather than done here. With no loaded ad the screen closes right
                    // away.
                    if (app.isAdMobInterstitialLoaded()) {
                        app.showAdMobInterstitial();
                        app.adMobInterstitial.setAdListener(new AdListener() {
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
        else {
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();

        }
        // Returning true marks every menu item as handled, not only home.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only while it still points to this instance, so destroying an older
        // screen does not wipe the reference to a newer one.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

}
