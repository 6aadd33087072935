// Stand-in for the Facebook Audience Network SDK.
package com.facebook.ads;

public class AdSettings {

    /**
     * Ignored here; the SDK registers the hash as a test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
