// Stand-in for the Facebook Audience Network SDK.
package com.facebook.ads;

public class AdError {

    /** The only error the stand-ins report. */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
