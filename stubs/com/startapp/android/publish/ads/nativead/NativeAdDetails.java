// Stand-in for the StartApp SDK: only ever received from a filled ad.
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public interface NativeAdDetails {

    Bitmap getImageBitmap();

    Bitmap getSecondaryImageBitmap();

    boolean isApp();

    String getTitle();

    String getInstalls();

    String getDescription();

    void registerViewForInteraction(View view, List<View> clickableViews);
}
