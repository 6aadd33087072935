/*
 * Reports whether the Wi-Fi or the mobile network is connected, using the per-type NetworkInfo
 * lookup; a missing ConnectivityManager gives false.
 */
package com.elvivel.gujaratishayari.photosModule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {

    public static boolean isConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = null;
        if (cm != null) {
            wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        NetworkInfo mobile = null;
        if (cm != null) {
            mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        }
        // Either network alone is enough; a network type the device lacks gives null and counts as
        // not connected.
        if ((wifi != null && wifi.isConnected()) ||

                (mobile != null && mobile.isConnected())) {

            return true;

        } else {

            return false;
        }

    }
}
