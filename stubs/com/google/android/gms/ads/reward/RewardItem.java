// Stand-in for the Google Mobile Ads SDK (AdMob): only ever received from a filled ad.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
