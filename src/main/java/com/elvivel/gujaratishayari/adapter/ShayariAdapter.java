/*
 * Fills a RecyclerView with shayari cards mixed with native ad rows. An ad row sits at every fifth
 * position after the first, and each card row maps back to its index in the shayari list. Card
 * rows show the category and message over a randomly drawn background, and their buttons copy the
 * text, share it through WhatsApp or a chooser, or open ShayariDetailsActivity; a detail tap that
 * makes a counter stored through AdPreferences even first tries an AdMob interstitial held by App.
 * Ad rows request an AdMob unified native ad, fall back to a Facebook native ad when that fails,
 * and fall back again to a StartApp native ad taken from one StartAppNativeAd shared by all ad
 * rows.
 */
package com.elvivel.gujaratishayari.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.elvivel.gujaratishayari.App;
import com.elvivel.gujaratishayari.R;
import com.elvivel.gujaratishayari.ShayariDetailsActivity;
import com.elvivel.gujaratishayari.c.AdPreferences;
import com.elvivel.gujaratishayari.c.Content;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Both row kinds use ShayariViewHolder, so getItemViewType, getItemCount, getItemId and
 * onBindViewHolder must agree on where ad rows fall; changing the spacing in one of them and not
 * the others shifts, repeats or drops shayari.
 */
public class ShayariAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by index both at bind time and again inside click handlers, so a click sees the list as
     * it is when tapped, not as it was when the row was bound.
     */
    private List<Content> shayariList;
    /**
     * Used to start activities, read resources and strings, reach the clipboard and build every ad
     * request; the separate activity supplies the App instance and the inflater for AdMob ad
     * views.
     */
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    /**
     * Owns the AdMob interstitial; the constructor creates and loads it, and card taps check, show
     * and listen to it.
     */
    public App app;
    /**
     * Milliseconds passed to Handler.postDelayed before an even-count tap checks whether the
     * interstitial is ready.
     */
    private final int adDelay = 100;
    private Activity activity;
    /**
     * One StartApp loader for the whole adapter; every StartApp fallback loads into it and then
     * reads the first ad from its list.
     */
    StartAppNativeAd startAppNativeAd;

    /**
     * Codes returned by getItemViewType and tested in onCreateViewHolder and onBindViewHolder; the
     * two values must stay different.
     */
    private int viewTypeAd = 0;
    private int viewTypeItem = 1;

    /**
     * Holds the Facebook ad layout most recently inflated by any ad row; onAdLoaded assigns it and
     * reads it back within the same callback.
     */
    private LinearLayout facebookAdLayout;
    /**
     * Listener of the latest StartApp fallback; each Facebook error replaces it before starting a
     * new StartApp load.
     */
    AdEventListener adEventListener;

    /**
     * Starts loading the interstitial at construction so it may be ready by the first tap that
     * wants it; the activity's application must be an App, or the cast throws ClassCastException.
     */
    public ShayariAdapter(Context context, List<Content> shayariList,Activity activity) {
        this.context = context;
        this.shayariList = shayariList;
        this.activity = activity;
        inflater = LayoutInflater.from(context);

        this.app = ((App)activity.getApplication());

        app.createAdMobInterstitial();
        app.loadAdMobInterstitial();
        startAppNativeAd = new StartAppNativeAd(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both layouts are wrapped in the same holder, and findViewById gives null for ids a
        // layout lacks, so when binding only the fields that belong to the row's type may be used.
        View view;
        if(viewType == viewTypeAd){
            // Inflated against the parent for its layout parameters but not attached, since
            // RecyclerView attaches item views itself.
            view =  LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_native_ad, viewGroup, false);

        }else {
            view =  LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.cards_layout, viewGroup, false);
        }
        return new ShayariViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int adapterPosition) {
        // Card and ad rows are told apart only by position, through the same rule getItemViewType
        // applies.
        if(getItemViewType(adapterPosition) == viewTypeItem) {
            // The shayari's index in shayariList: one ad row stands before it for every five rows.
            final int position = adapterPosition - adapterPosition / 5;
            ShayariViewHolder holder = (ShayariViewHolder) viewHolder;

            // Every Content must carry a non-null category name and message, because trim is
            // called on them here and in each click handler; the same name fills both the title
            // and the tag.
            holder.categoryName.setText(shayariList.get(position).getCategoryName().trim());
            holder.categoryTag.setText(shayariList.get(position).getCategoryName().trim());
            holder.messageText.setText(shayariList.get(position).getMessage().trim());
            // Reads position when clicked and copies that entry's trimmed message to the system
            // clipboard, then confirms with a long toast.
            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("hashtags", shayariList.get(position).getMessage().trim());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, context.getResources().getString(R.string.hashtags_copied), Toast.LENGTH_LONG).show();
                }
            });
            // A new number is drawn on every bind, so a row scrolled away and back may show a
            // different background; the same number is sent to the details screen as "bg".
            final Random random = new Random();
            // nextInt(6) yields 0 to 5, so adding one gives 1 to 6, one value per drawable pair
            // below; for example a draw of 0 becomes 1 and selects bg1 with s1.
            int backgroundIndex = random.nextInt(6) + 1;

            // The six checks exclude each other, so exactly one background and style pair is
            // applied for any value from 1 to 6.
            if (backgroundIndex == 1){

                holder.backgroundImage.setImageResource(R.drawable.bg1);
                holder.styleImage.setImageResource(R.drawable.s1);



            }
            if (backgroundIndex == 2){
                holder.backgroundImage.setImageResource(R.drawable.bg2);
                holder.styleImage.setImageResource(R.drawable.s2);

            }
            if (backgroundIndex == 3){

                holder.backgroundImage.setImageResource(R.drawable.bg3);
                holder.styleImage.setImageResource(R.drawable.s3);

            }
            if (backgroundIndex == 4){

                holder.backgroundImage.setImageResource(R.drawable.bg4);
                holder.styleImage.setImageResource(R.drawable.s4);

            }
            if (backgroundIndex == 5){

                holder.backgroundImage.setImageResource(R.drawable.bg5);
                holder.styleImage.setImageResource(R.drawable.s5);

            }
            if (backgroundIndex == 6){

                holder.backgroundImage.setImageResource(R.drawable.bg6);
                holder.styleImage.setImageResource(R.drawable.s6);

            }
            // Increments the stored counter, then reads it back: if the new value is even, say 3
            // becoming 4, the interstitial path runs after adDelay; if odd, say 4 becoming 5, the
            // details screen opens at once.
            holder.textBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdPreferences.setAdInterstitialCount(context, AdPreferences.getAdInterstitialCount(context) + 1);

                    if (AdPreferences.getAdInterstitialCount(context) % 2 == 0) {
                        // The Handler is created on the thread handling the click, so run executes
                        // on that same main thread roughly adDelay milliseconds later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // When the interstitial is not loaded, the details screen opens
                                // straight away with the same extras and no ad.
                                if (app.isAdMobInterstitialLoaded()) {
                                    app.showAdMobInterstitial();
                                    // The new listener replaces any earlier one on the shared
                                    // interstitial, so closing this ad opens the shayari from this
                                    // tap; the details open on close, not when the ad is shown.
                                    app.adMobInterstitial.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            // The extras match the other two launch paths: title
                                            // and catname both carry the trimmed category name,
                                            // message carries the trimmed text, and bg the drawn
                                            // background number.
                                            Intent intent = new Intent(context, ShayariDetailsActivity.class);
                                            intent.putExtra("title", shayariList.get(position).getCategoryName().trim());
                                            intent.putExtra("catname", shayariList.get(position).getCategoryName().trim());
                                            intent.putExtra("message", shayariList.get(position).getMessage().trim());
                                            intent.putExtra("bg",backgroundIndex);
                                            context.startActivity(intent);
                                        }
                                    });
                                } else {
                                    Intent intent = new Intent(context, ShayariDetailsActivity.class);
                                    intent.putExtra("title", shayariList.get(position).getCategoryName().trim());
                                    intent.putExtra("catname", shayariList.get(position).getCategoryName().trim());
                                    intent.putExtra("message", shayariList.get(position).getMessage().trim());
                                    intent.putExtra("bg",backgroundIndex);

                                    context.startActivity(intent);
                                }
                            }
                        }, adDelay);
                    } else {
                        Intent intent = new Intent(context, ShayariDetailsActivity.class);
                        intent.putExtra("title", shayariList.get(position).getCategoryName().trim());
                        intent.putExtra("catname", shayariList.get(position).getCategoryName().trim());
                        intent.putExtra("message", shayariList.get(position).getMessage().trim());
                        intent.putExtra("bg",backgroundIndex);

                        context.startActivity(intent);
                    }
                }
            });



            // WhatsApp taps raise the shared counter too but never show an ad, so they change
            // which later card tap lands on an even count: after one WhatsApp share, a card tap
            // that would have made the count odd makes it even instead.
            holder.whatsAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    AdPreferences.setAdInterstitialCount(context, AdPreferences.getAdInterstitialCount(context) + 1);


                    final Intent shareIntent = new  Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                    // The shared text is the trimmed message, a blank line, a promotional line and
                    // a Play Store link built from this app's own package name, so the link
                    // follows whatever package id the app is installed under.
                    shareIntent.putExtra(Intent.EXTRA_TEXT,shayariList.get(position).getMessage().trim() + " \n\n" +" Share Via.Download free app \uD83D\uDC49\uD83C\uDFFD "+"https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    // Limiting the intent to the WhatsApp package skips any chooser; if that
                    // package is absent, startActivity throws ActivityNotFoundException and the
                    // catch below shows a toast instead.
                    shareIntent.setPackage("com.whatsapp");

                    // Verify it resolves
                    try {
                        context.startActivity(shareIntent);
                    }catch (ActivityNotFoundException ex){
                        Toast.makeText(context,"Whatsapp have not been installed.",Toast.LENGTH_LONG).show();
                    }


                }
            });
            // Sends the same text as the WhatsApp button but through a system chooser, and leaves
            // the interstitial counter unchanged.
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/html");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT,shayariList.get(position).getMessage().trim() + " \n\n" +" Share Via.Download free app \uD83D\uDC49\uD83C\uDFFD "+"https://play.google.com/store/apps/details?id=" + context.getPackageName());

                    Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                    context.startActivity(shareIntent);
                }
            });
        }else{
            // Each bind of an ad row starts a new AdMob request, so a recycled or rebound ad row
            // fetches a fresh ad instead of keeping its old one.
            final ShayariViewHolder holder = (ShayariViewHolder) viewHolder;
            // Initialization runs again on every ad-row bind, with the app id read from resources.
            MobileAds.initialize(context, context.getResources().getString(R.string.admob_app_id));
            AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.admob_native_ad));

            // Runs asynchronously once the AdMob ad arrives and fills the holder captured at bind
            // time, which may by then have been rebound to another ad row.
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                    // Inflated without a parent because it is added to adPlaceholder below, after
                    // that placeholder's old content is removed.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.native_ad_unified, null);
                    holder.adMobContainer.setVisibility(View.VISIBLE);

                    // Set the media view.
                    adView.setMediaView(adView.findViewById(R.id.ad_media));

                    // Set other ad assets.
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    // Each asset view is registered on the UnifiedNativeAdView before its content
                    // is set, so the SDK knows which view shows which asset; the headline is set
                    // without a null check.
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                    ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

                    // Hide the views of assets the ad does not have.
                    if (unifiedNativeAd.getBody() == null) {
                        // Missing body, call to action, price, store, rating or advertiser are set
                        // INVISIBLE, which keeps their space in the layout; only a missing icon
                        // uses GONE, which collapses it.
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                    }

                    if (unifiedNativeAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                    }

                    if (unifiedNativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(
                                unifiedNativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (unifiedNativeAd.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                    }

                    if (unifiedNativeAd.getStore() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                    }

                    if (unifiedNativeAd.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView())
                                .setRating(unifiedNativeAd.getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (unifiedNativeAd.getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // Called after every asset is bound, tying the ad to this view for impression
                    // and click handling.
                    adView.setNativeAd(unifiedNativeAd);
                    unifiedNativeAd.getVideoController();

                    // Old content is removed so a rebound ad row holds only this ad view, and the
                    // ad it showed is destroyed.
                    if (holder.unifiedNativeAd != null) {
                        holder.unifiedNativeAd.destroy();
                    }
                    // Keeps the ad now shown so the next ad loaded into this holder can destroy
                    // it.
                    holder.unifiedNativeAd = unifiedNativeAd;
                    holder.adPlaceholder.removeAllViews();
                    holder.adPlaceholder.addView(adView);
                }
            });

            // On AdMob failure the row switches to the Facebook area: the AdMob container is
            // hidden so it takes no space, and the Facebook scroll view is shown before that ad
            // even loads.
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    holder.adMobContainer.setVisibility(View.GONE);

                    holder.nativeScrollView.setVisibility(View.VISIBLE);


                    // Facebook native ad as fallback
                    AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

                            // Each ad row keeps its own ad, so another row's request can't replace it.
                            final NativeAd facebookNativeAd = new NativeAd(context, context.getString(R.string.fb_native));
                            // Callbacks arrive asynchronously and act on the holder captured at
                            // bind time.
                            facebookNativeAd.setAdListener(new NativeAdListener() {
                                @Override
                                public void onMediaDownloaded(Ad ad) {
                                    // Native ad finished downloading all assets
                                    Log.e("Adapterwatch", "Native ad finished downloading all assets.");
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Native ad failed to load, fall back to a StartApp native ad
                                    adEventListener = new AdEventListener() {
                                        @Override
                                        public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
                                            // Native Ad received

                                            holder.nativeScrollView.setVisibility(View.GONE);
                                            holder.nativeAdContainer.setVisibility(View.GONE);
                                            holder.nativeBannerContainer.setVisibility(View.VISIBLE);  // Show native ad container

                                            // Get native ads list
                                            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();

                                            NativeAdDetails thisAd;
                                            // An empty list leaves thisAd null, which ends the
                                            // callback before any layout is inflated.
                                            if (ads.size() > 0)
                                            {
                                                // Get the first ad
                                                thisAd = ads.get(0);
                                            }
                                            else
                                            {
                                                thisAd = null;
                                            }
                                            if (thisAd == null)
                                            {
                                                return;
                                            }

                                            LayoutInflater layoutInflater = LayoutInflater.from(context);

                                            // Inflate the custom layout with the native ad information.
                                            LinearLayout adLayout = (LinearLayout) layoutInflater.inflate(
                                                    R.layout.native_startappbanner_ad_layout, holder.nativeBannerContainer, false);
                                            // Clears older banner content so a rebound row holds
                                            // only one StartApp layout.
                                            holder.nativeBannerContainer.removeAllViews();
                                            holder.nativeBannerContainer.addView(adLayout);


                                            // Views are looked up inside the freshly inflated
                                            // layout; the bitmaps set below come with the ad
                                            // because the request enables automatic bitmap
                                            // download.
                                            TextView titleView = adLayout.findViewById(R.id.native_ad_title);
                                            TextView socialContextView = adLayout.findViewById(R.id.native_ad_social_context);
                                            TextView sponsoredLabelView = adLayout.findViewById(R.id.native_ad_sponsored_label);
                                            TextView bodyView = adLayout.findViewById(R.id.native_ad_body);
                                            ImageView imageViewIcon=adLayout.findViewById(R.id.native_icon_view);
                                            ImageView imageViewMedia=adLayout.findViewById(R.id.native_ad_media);
                                            Button button=adLayout.findViewById(R.id.native_ad_call_to_action);


                                            // Show native ad default image
                                            imageViewIcon.setImageBitmap(thisAd.getImageBitmap());
                                            // Show native ad default secondary image
                                            imageViewMedia.setImageBitmap(thisAd.getSecondaryImageBitmap());
                                            imageViewMedia.setVisibility(View.VISIBLE);

                                            // Show native ad call to action text
                                            button.setText(thisAd.isApp() ? "INSTALL" : "VISIT");
                                            // The button is visible only for app ads; other ads
                                            // get the VISIT label but the button stays hidden.
                                            button.setVisibility(thisAd.isApp() ? View.VISIBLE : View.GONE);
                                            // Show native ad title
                                            titleView.setText(thisAd.getTitle());
                                            // Show native ad installs
                                            bodyView.setText("Downloads: "+thisAd.getInstalls());
                                            // Show native ad description
                                            socialContextView.setText(thisAd.getDescription());
                                            //Show native ad Sponsored
                                            sponsoredLabelView.setText("Sponsored");

                                            // Title, button, media, icon, body and description are
                                            // registered against the banner container, so StartApp
                                            // handles taps on each of them.
                                            List<View> clickableViews = new ArrayList<>();
                                            clickableViews.add(titleView);
                                            clickableViews.add(button);
                                            clickableViews.add(imageViewMedia);
                                            clickableViews.add(imageViewIcon);
                                            clickableViews.add(bodyView);
                                            clickableViews.add(socialContextView);
                                            // Register the clickable views.
                                            thisAd.registerViewForInteraction(holder.nativeBannerContainer, clickableViews);


                                            holder.nativeBannerContainer.setVisibility(View.VISIBLE);
                                        }


                                        @Override
                                        public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
                                            // When StartApp also fails, only the banner container
                                            // is hidden; the Facebook scroll view made visible
                                            // earlier stays shown.
                                            holder.nativeBannerContainer.setVisibility(View.GONE);
                                            // Native Ad failed to receive
                                        }
                                    };
                                    // Requests a single ad with bitmaps; the listener is passed
                                    // directly, so the field assigned above only keeps a reference
                                    // to it.
                                    startAppNativeAd.loadAd(new NativeAdPreferences()
                                            .setAdsNumber(1)                // Load 1 Native Ad
                                            .setAutoBitmapDownload(true)    // Retrieve Images bitmap
                                            .setPrimaryImageSize(2), adEventListener);
                                    // Logged after the StartApp request is started, so it records
                                    // the Facebook error, not the StartApp result.
                                    Log.e("Adapterwatch", "Native ad failed to load: " + adError.getErrorMessage());
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Ignore ads other than the current one
                                    if (facebookNativeAd == null || facebookNativeAd != ad) {
                                        return;
                                    }
                                    // Inflate Native Ad into Container
                                    holder.nativeAdContainer.setVisibility(View.VISIBLE);
                                    
                                    // Clears any earlier view registration of this ad before a new
                                    // layout is registered below.
                                    facebookNativeAd.unregisterView();
                                    LayoutInflater layoutInflater = LayoutInflater.from(context);

                                    // Inflate the custom layout with the native ad information.
                                    holder.nativeAdContainer.removeAllViews();
                                    // Inflated against the container for its layout parameters but
                                    // not attached, then added once the old views are gone, so a
                                    // rebound row holds a single Facebook layout.
                                    facebookAdLayout = (LinearLayout) layoutInflater.inflate(
                                                 R.layout.native_banner_big_ad_layout2,
                                             holder.nativeAdContainer, false);
                                    holder.nativeAdContainer.addView(facebookAdLayout);

                                    // Create native UI using the ad metadata.
                                    LinearLayout adChoicesContainer = facebookAdLayout.findViewById(R.id.adChoicesContainer);
                                    AdIconView nativeAdIcon = facebookAdLayout.findViewById(R.id.adIconView);
                                    TextView nativeAdTitle = facebookAdLayout.findViewById(R.id.tvAdTitle);
                                    com.facebook.ads.MediaView nativeAdMedia = facebookAdLayout.findViewById(R.id.mediaView);
                                    TextView nativeAdSocialContext = facebookAdLayout.findViewById(R.id.native_ad_social_context);
                                    TextView nativeAdBody = facebookAdLayout.findViewById(R.id.tvAdBody);
                                    TextView sponsoredLabel = facebookAdLayout.findViewById(R.id.sponsored_label);
                                    Button nativeAdCallToAction = facebookAdLayout.findViewById(R.id.btnCTA);

                                    // Set the Text.
                                    nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
                                    nativeAdBody.setText(facebookNativeAd.getAdBodyText());
                                    nativeAdCallToAction.setVisibility(View.VISIBLE);
                                    nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());
                                    sponsoredLabel.setText(facebookNativeAd.getSponsoredTranslation());
                                    nativeAdSocialContext.setText(facebookNativeAd.getAdSocialContext());

                                    // Add the AdChoices icon
                                    adChoicesContainer.removeAllViews();
                                    // Added to a container cleared just before, so a rebound row
                                    // does not stack AdChoices icons.
                                    AdChoicesView adChoicesView = new AdChoicesView(context, facebookNativeAd, true);
                                    adChoicesContainer.addView(adChoicesView);

                                    // Register the CTA button and media view to listen for clicks.
                                    List<View> clickableViews = new ArrayList<>();
                                    clickableViews.add(nativeAdCallToAction);
                                    clickableViews.add(nativeAdMedia);
                                    clickableViews.add(nativeAdMedia);
                                    // Registers the whole layout as the ad view, with the media
                                    // and icon views, and makes the call-to-action and media views
                                    // respond to clicks.
                                    facebookNativeAd.registerViewForInteraction(facebookAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);

                                    Log.d("Adapterwatch", "Native ad is loaded and ready to be displayed!");

                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    // Native ad clicked
                                    Log.d("Adapterwatch", "Native ad clicked!");
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // Native ad impression
                                    Log.d("Adapterwatch", "Native ad impression logged!");
                                }
                            });

                            // Request an ad
                            facebookNativeAd.loadAd(NativeAdBase.MediaCacheFlag.NONE);
                }
            });

            // Starts the AdMob request; the listeners above run only when it completes, so until
            // then the row keeps whatever its views already showed.
            builder.build().loadAd(new AdRequest.Builder().build());

        }


    }

    /**
     * Ids come from Content.getId; with n shayari the last position, getItemCount minus one, still
     * maps below n, e.g. n of 12 gives last position 13 and index 13 - 2 = 11.
     */
    @Override
    public long getItemId(final int position) {
        // For an ad row, this returns the id of the shayari in the row before it.
        return shayariList.get(position - position / 5).getId();
    }

    // Every fifth position, except the first, shows an ad
    @Override
    public int getItemViewType(int position) {
        // Positions 5, 10, 15 and so on become ad rows, and position 0 never does. getItemCount
        // adds the ad rows, so every shayari is shown: 12 items take 14 rows, with ads at 5 and 10.
        if(position != 0 && position % 5 == 0){
            return viewTypeAd;
        }
        return viewTypeItem;
    }

    /**
     * Worked counts: 6 shayari give 6 + 4/4 = 7 rows with one after the ad at 5; 5 give 5 + 3/4 =
     * 5 with no ad row; 0 or 1 give 0 or 1, since Math.max keeps the extra term from going
     * negative.
     */
    @Override
    public int getItemCount() {
        // Five shayari before the first ad row, then four between ad rows; none ends the list.
        return shayariList.size() + Math.max(0, shayariList.size() - 2) / 4;
    }

    /**
     * Stores the callback used by ShayariViewHolder.onClick; passing null stops notifications.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped view and its adapter position, which counts ad rows; to reach a shayari
     * index, subtract position / 5 as onBindViewHolder does.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Inner class so onClick can reach the adapter's itemClickListener; one holder type carries
     * the views of both card and ad rows.
     */
    public class ShayariViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView categoryName,categoryTag;
        public TextView messageText;
        ImageView copyButton,whatsAppButton,shareButton,styleImage,backgroundImage;
        RelativeLayout textBackground;
        NativeAdLayout nativeAdContainer;
        FrameLayout adPlaceholder;
        RelativeLayout adMobContainer;
        RelativeLayout nativeBannerContainer;
        ScrollView nativeScrollView;
        /**
         * Last AdMob ad shown in this holder, kept so it can be destroyed when a newer one
         * replaces it.
         */
        UnifiedNativeAd unifiedNativeAd;

        public ShayariViewHolder(View itemView) {
            super(itemView);

            categoryName = itemView.findViewById(R.id.catNametext);
            categoryTag = itemView.findViewById(R.id.catNameTag);
            messageText = itemView.findViewById(R.id.messageText);
            copyButton = itemView.findViewById(R.id.copyMessageButton2);
            whatsAppButton = itemView.findViewById(R.id.whatsMessageButton2);
            shareButton = itemView.findViewById(R.id.shareMessageButton2);
            styleImage = itemView.findViewById(R.id.backImageView2);
            backgroundImage=itemView.findViewById(R.id.backImageView);
            textBackground = itemView.findViewById(R.id.textViewBackGoundRelative);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
            adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
            adMobContainer = itemView.findViewById(R.id.glnativead);
            nativeBannerContainer = itemView.findViewById(R.id.native_banner_ad_container);
            nativeScrollView = itemView.findViewById(R.id.scrollfbnativescroll);


            // The whole row reports taps to the adapter's listener; child views with their own
            // click listeners, such as the buttons, consume their own taps.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION while the row is being
            // removed or laid out, and the value is passed on unchecked.
            if(itemClickListener != null){
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

}
