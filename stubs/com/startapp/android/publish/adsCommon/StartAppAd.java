// Stand-in for the StartApp SDK: the interstitial is never displayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    private final Context context;

    /** Only stores the context, as it is created before the activity's onCreate. */
    public StartAppAd(Context context) {
        this.context = context;
    }

    /**
     * Empty here, whereas the StartApp SDK starts fetching an interstitial ad.
     */
    public void loadAd() {
    }

    /** Reports adNotDisplayed later on the main thread. */
    public boolean showAd(final AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adNotDisplayed(StartAppAd.this);
                }
            }
        });
        return false;
    }
}
