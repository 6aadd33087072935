/*
 * Shows a list of image entries in a RecyclerView and puts a native ad row in the slot of every
 * fifth entry. getItemViewType picks the row kind, and buildViewHolder inflates one of two layouts
 * into the single PhotoViewHolder type. bindItem then either loads the image with Glide and wires
 * the click callback, or starts an ad request. Each ad row tries AdMob first, falls back to a
 * Facebook native ad if that fails, and falls back again to a StartApp native ad, with each stage
 * showing its own container inside the holder. The fbNativeAd, fbAdLayout, adEventListener and
 * startAppNativeAd fields are shared by all ad rows, so a newer request replaces the state of an
 * older one.
 */
package com.elvivel.gujaratishayari.photosModule;

import android.app.Activity;
import android.content.Context;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.MobileAds;
import com.elvivel.gujaratishayari.R;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    /**
     * These are the row kinds returned by getItemViewType and compared in buildViewHolder and
     * bindItem: 0 marks an ad row and 1 marks an image row.
     */
    private  int viewTypeAd = 0;
    private int viewTypeItem = 1;

    private List<ImageEntry> images;
    private ItemClickListener listener;
    private Context context;
    /**
     * Created once in the constructor and reused by every ad row that falls back to StartApp, so
     * all such rows load through the same object.
     */
    StartAppNativeAd startAppNativeAd ;
    AdEventListener adEventListener ;
    /**
     * Holds only the most recent Facebook ad request. onAdLoaded compares its result against this
     * field to drop results from requests that a later ad row has replaced.
     */
    private NativeAd fbNativeAd;
    private LinearLayout fbAdLayout;
    private Activity activity;



    /**
     * activity is kept only for inflating the AdMob view; context is used for the other layouts,
     * Glide and the ad SDKs. images is stored as passed, without a copy, so later changes to the
     * caller's list show up once the caller notifies the adapter.
     */
    public PhotoAdapter(Activity activity , Context context, List<ImageEntry> images, ItemClickListener listener) {
        this.context = context;
        this.activity = activity;
        this.images = images;
        this.listener = listener;
        startAppNativeAd = new StartAppNativeAd(context);

    }


    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return buildViewHolder(parent,viewType);
    }

    public  PhotoViewHolder buildViewHolder(ViewGroup parent, int viewType) {


        View itemView;
        LayoutInflater inflater;
        // Ad rows get the native ad layout, which holds all three ad containers; every other view
        // type gets the image layout.
        if (viewType == viewTypeAd) {

            inflater = LayoutInflater.from(parent.getContext());
            itemView = inflater.inflate(R.layout.layout_native_ad, parent, false);
        } else
        {
            inflater = LayoutInflater.from(parent.getContext());
            itemView = inflater.inflate(R.layout.item_view_imagedata, parent, false);
        }

        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoAdapter.PhotoViewHolder holder, int position) {

        bindItem(holder,position);

    }


    @Override
    public int getItemCount() {
        // Ad rows take a slot inside the image list rather than being added to it, so the row
        // count is exactly images.size().
        return images.size();
    }

    @Override
    public long getItemId(int position) {

        // The id is the adapter position, so it follows the slot rather than the image shown in
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is handled first because 0 % 5 is 0; after that, every multiple of five is an
        // ad row. With 12 images, positions 5 and 10 show ads, and the images at those indices are
        // not displayed.
        if (position == 0) {
            return viewTypeItem;
        } else if (position!=0 && position % 5 == 0) {
            return viewTypeAd;
        } else {
            return viewTypeItem;
        }
    }


    /**
     * Called for every bind, including when a recycled holder is rebound while scrolling, so an ad
     * row starts a new AdMob request each time it returns to the screen.
     */
    public void bindItem(final PhotoViewHolder holder, int position) {

        if (getItemViewType(position) == viewTypeItem)
        {
            Log.d("photoimg","ImageModels="+images.get(position));
            final ImageEntry image = images.get(position);

            // Sets the row click to report this entry; the listener set a few lines below replaces
            // it with one that reports the same entry.
            holder.bindClickListener(images.get(position), listener);

            // The title is the entry's category name with a leading #.
            holder.titleView.setText("#"+image.getCatName());

            final String imageUrl = image.getImageLink();
            Log.d("photoimg","url="+image.getImageLink());

            // An empty listener still makes the title clickable, so taps on the title are consumed
            // there and never reach the row's click listener.
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onItemClick(image);
                }
            });

            // Shows a loading drawable until the image arrives and an error drawable if the load
            // fails. It caches both the original and the transformed image on disk, keeps memory
            // caching on, and cross-fades the result into the row.
            Glide.with(context)
                    .load("" + imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_imageloading)
                            .error(R.drawable.ic_imageload_error)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.imageView);

        }
        else
            {


            // Initialises AdMob with the app id on every ad bind, then builds a loader for the
            // native ad unit. The success and failure callbacks registered on this builder decide
            // which of the three ad containers ends up shown.
            MobileAds.initialize(context, context.getResources().getString(R.string.admob_app_id));
            com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(context, context.getResources().getString(R.string.admob_native_ad));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded (UnifiedNativeAd unifiedNativeAd) {
                    // Inflated with the activity's inflater and no parent, so the view only gets
                    // layout params when it is added to adPlaceholder below.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.native_ad_unified, null);
                    // The AdMob container becomes visible only once an ad has actually arrived.
                    holder.adMobContainer.setVisibility(View.VISIBLE);
                    populateUnifiedNativeAdView(unifiedNativeAd, adView);
                    // Clearing the placeholder first stops a rebound holder from stacking an older
                    // AdMob view under the new one.
                    holder.adPlaceholder.removeAllViews();
                    holder.adPlaceholder.addView(adView);
                }

            });

            // Registered on the same builder. The chain ends in build().loadAd with a default
            // request, which starts the AdMob load for this row; this callback runs only if that
            // load fails.
            builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad (int errorCode) {

                    // AdMob failed, so its container is hidden and the Facebook area is shown
                    // before the Facebook request starts.
                    holder.adMobContainer.setVisibility(View.GONE);
                    holder.fbScrollView.setVisibility(View.VISIBLE);

                    AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

                    // Overwrites the shared field, so a Facebook request still pending for another
                    // row will be dropped by the check in onAdLoaded.
                    fbNativeAd = new NativeAd(context, context.getString(R.string.fb_native));

                    fbNativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {
                            // Native ad finished downloading all assets
                            Log.e("Adapterwatch", "Native ad finished downloading all assets.");
                        }

                        // The Facebook ad failed, so a single StartApp native ad is requested. Its
                        // listener is stored in the shared adEventListener field and handles both
                        // outcomes of that request.
                        @Override
                        public void onError(Ad ad, AdError adError) {

                            // Fall back to a StartApp native ad

                            adEventListener = new AdEventListener() {
                                // On success, both Facebook views are hidden and the StartApp
                                // container is shown before the ad is read.
                                @Override
                                public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
                                    // Called when ad is received and ready to be displayed


                                    holder.fbScrollView.setVisibility(View.GONE);
                                    holder.fbAdContainer.setVisibility(View.GONE);
                                    holder.bannerAdContainer.setVisibility(View.VISIBLE);

                                    //startapp ad
                                    List<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
                                    NativeAdDetails ad = null;
                                    // Only the first returned ad is used. With an empty list, ad
                                    // stays null and the method returns with the container visible
                                    // but nothing added to it.
                                    if(ads.size() > 0)
                                        ad = ads.get(0);  // Native Ad 1

                                    if (ad == null) {
                                        return;
                                    }


                                    // Inflated against bannerAdContainer to get its layout params,
                                    // but attached explicitly on the next line, where it is added
                                    // after whatever the container already holds.
                                    LinearLayout nativeAdLayout = (LinearLayout) LayoutInflater.from(context)
                                            .inflate(R.layout.native_startappbanner_ad_layout, holder.bannerAdContainer, false);

                                    holder.bannerAdContainer.addView(nativeAdLayout);

                                    TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
                                    TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
                                    TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
                                    TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
                                    ImageView nativeAdIconView = nativeAdLayout.findViewById(R.id.native_icon_view);
                                    ImageView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
                                    Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

                                    // Setting the Text


                                    nativeAdIconView.setImageBitmap(ad.getImageBitmap());
                                    nativeAdMedia.setImageBitmap(ad.getSecondaryImageBitmap());
                                    nativeAdMedia.setVisibility(View.VISIBLE);
                                    // For app ads the button reads INSTALL and is shown; for other
                                    // ads the text is set to VISIT but the button is hidden.
                                    nativeAdCallToAction.setText(ad.isApp() ? "INSTALL" : "VISIT");
                                    nativeAdCallToAction.setVisibility(ad.isApp() ? View.VISIBLE : View.GONE);




                                    nativeAdTitle.setText(ad.getTitle());
                                    // The body view shows the install count, while the description
                                    // goes into the social context view below.
                                    nativeAdBody.setText("Downloads: "+ad.getInstalls());
                                    nativeAdSocialContext.setText(ad.getDescription());   // social context
                                    sponsoredLabel.setText("Sponsored");

                                    // Register the clickable views of the native ad

                                    List<View> clickableHolders = new ArrayList<View>();

                                    clickableHolders.add(nativeAdTitle);
                                    clickableHolders.add(nativeAdCallToAction);
                                    clickableHolders.add(nativeAdMedia);
                                    clickableHolders.add(nativeAdIconView);
                                    clickableHolders.add(nativeAdBody);
                                    clickableHolders.add(nativeAdSocialContext);
                                    // Registers the container together with these six views, so
                                    // taps on any of them are handled by the StartApp ad.
                                    ad.registerViewForInteraction(holder.bannerAdContainer, clickableHolders);



                                    holder.bannerAdContainer.setVisibility(View.VISIBLE);



                                }

                                // Hides only the StartApp container; the Facebook views keep the
                                // visibility they were given earlier in the chain.
                                @Override
                                public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
                                    // Called when ad failed to receive
                                    holder.bannerAdContainer.setVisibility(View.GONE);
                                }
                            };

                            // Asks for one ad, with bitmaps downloaded automatically and the given
                            // primary image size; the result arrives in adEventListener.
                            startAppNativeAd.loadAd(new NativeAdPreferences()
                                    .setAdsNumber(1)                // Load 1 Native Ad
                                    .setAutoBitmapDownload(true)
                                    .setPrimaryImageSize(2), adEventListener);





                            // Native ad failed to load
                            Log.e("Adapterwatch", "Native ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Native ad is loaded and ready to be displayed
                            // Ignore callbacks for an ad other than the current one

                            if (fbNativeAd == null || fbNativeAd != ad)
                            {
                                return;
                            }

                            // Only the Facebook container is shown here, because the AdMob
                            // container was already hidden when AdMob failed.
                            holder.fbAdContainer.setVisibility(View.VISIBLE);

                            // Clears any earlier view registration before the ad is bound to the
                            // freshly inflated layout.
                            fbNativeAd.unregisterView();

                            // Add the Ad view into the ad container.
                            LayoutInflater inflater = LayoutInflater.from(context);
                            // Removing the old children first stops a rebound holder from showing
                            // two ad layouts.
                            holder.fbAdContainer.removeAllViews();
                            // Inflate the Ad view.
                            fbAdLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_big_ad_layout2, holder.fbAdContainer, false);
                            holder.fbAdContainer.addView(fbAdLayout);

                            // Add the AdChoices icon
                            LinearLayout adChoicesContainer = fbAdLayout.findViewById(R.id.adChoicesContainer);
                            AdIconView adIconView = fbAdLayout.findViewById(R.id.adIconView);
                            TextView nativeAdTitle = fbAdLayout.findViewById(R.id.tvAdTitle);
                            com.facebook.ads.MediaView nativeAdMedia = fbAdLayout.findViewById(R.id.mediaView);
                            TextView nativeAdSocialContext = fbAdLayout.findViewById(R.id.native_ad_social_context);
                            TextView nativeAdBody = fbAdLayout.findViewById(R.id.tvAdBody);
                            TextView sponsoredLabel = fbAdLayout.findViewById(R.id.sponsored_label);
                            Button nativeAdCallToAction = fbAdLayout.findViewById(R.id.btnCTA);

                            nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
                            nativeAdBody.setText(fbNativeAd.getAdBodyText());
                            // The call-to-action is always shown for Facebook ads, unlike the
                            // StartApp branch, where it depends on isApp.
                            nativeAdCallToAction.setVisibility(View.VISIBLE);
                            nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
                            sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());
                            nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());

                            // The AdChoices view replaces whatever the container held, so
                            // rebinding does not stack icons.
                            AdChoicesView adChoicesView = new AdChoicesView(context, fbNativeAd, true);
                            adChoicesContainer.removeAllViews();
                            adChoicesContainer.addView(adChoicesView);

                            List<View> clickableHolders = new ArrayList<View>();

                            // Views that respond to clicks on the ad
                            clickableHolders.add(nativeAdCallToAction);
                            clickableHolders.add(nativeAdMedia);
                            clickableHolders.add(nativeAdMedia);

                            // Binds the ad to the whole layout, with nativeAdMedia as the media
                            // view and adIconView as the icon; only the views in the list respond
                            // to clicks.
                            fbNativeAd.registerViewForInteraction(fbAdLayout, nativeAdMedia,adIconView, clickableHolders);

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
                    fbNativeAd.loadAd(NativeAdBase.MediaCacheFlag.NONE);

                }
            }).build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        }      
    }

    /**
     * Fills a freshly inflated AdMob layout from a loaded ad. It first registers each asset view
     * with the ad view, then always sets the headline. For each optional asset, it either fills
     * and shows the view or hides it when the ad has no value.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Optional assets are hidden when they are missing.
        if (nativeAd.getBody() == null) {
            // A missing text asset is made INVISIBLE, so its space stays reserved and the layout
            // does not shift.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // A missing icon uses GONE instead, so the icon's space collapses.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating is a Double and is converted to float for the RatingBar.
        if ((nativeAd.getStarRating() != null)) {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        } else {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attach the ad to its populated view.
        adView.setNativeAd(nativeAd);

        nativeAd.getVideoController();
    }


    /**
     * One holder class serves both row kinds. The image fields come from the item layout and the
     * ad containers from the native ad layout.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {


        ImageView imageView;
        TextView titleView;
        NativeAdLayout fbAdContainer;
        FrameLayout adPlaceholder;
        RelativeLayout adMobContainer;
        RelativeLayout bannerAdContainer;
        ScrollView fbScrollView;

        /**
         * findViewById returns null for ids missing from the inflated layout, so each holder has
         * only the fields of its own row kind set.
         */
        PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.recyclerview_item_image);
            titleView = itemView.findViewById(R.id.videoTitle);
            fbAdContainer = itemView.findViewById(R.id.native_ad_container);
            adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
            adMobContainer = itemView.findViewById(R.id.glnativead);
            bannerAdContainer = itemView.findViewById(R.id.native_banner_ad_container);
            fbScrollView = itemView.findViewById(R.id.scrollfbnativescroll);
        }

        /**
         * Reports the bound entry to the listener and replaces any click listener already on
         * itemView. The parameters are final so the anonymous listener can capture them.
         */
        void bindClickListener(final ImageEntry image, final ItemClickListener listener) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(image);
                }
            });
        }
    }

    /**
     * Implemented by the adapter's owner to react to taps on image rows; ad rows never call it.
     */
    public interface ItemClickListener {
        void onItemClick(ImageEntry image);
    }
}
