// Stand-in for the Google Mobile Ads SDK (AdMob): a request carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {

    /** The SDK's "no fill" error code, the only error the stand-ins report. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        /**
         * Ignores the ID; the SDK records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
