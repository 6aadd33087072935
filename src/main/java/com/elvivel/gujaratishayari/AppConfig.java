package com.elvivel.gujaratishayari;

public class AppConfig {

    /**
     * Read in the onCreate of Splash, TagsActivity and SettingsActivity to set the layout direction;
     * the latter two also pick the mirrored back arrow.
     */
    public static Boolean isRtl = false; // Enable/Disable RTL
    public static String publisherId = "pub-1234567890123456"; // Change with your AdMob publisher id
    public static String supportEmail = "support@example.com"; // Enter a valid email for support

    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111"; // Change with your AdMob Banner id
    public static String interstitialAdUnitId ="ca-app-pub-3940256099942544/1033173712"; // Change with your AdMob Interstitial id

    public static String apiBaseUrl = "https://backend.example/api/"; // Base address of the photo API

    public static String privacyPolicyUrl = "";
    public static int counterLimit = 5;
    public static int counter = 0;

}
