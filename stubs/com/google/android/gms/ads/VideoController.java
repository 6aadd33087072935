// Stand-in for the Google Mobile Ads SDK (AdMob): only ever obtained from a filled ad.
package com.google.android.gms.ads;

public abstract class VideoController {
}
