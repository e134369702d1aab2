/*
 * Reports the device's network state through the platform ConnectivityManager: the kind of the
 * active network, whether it is connected, and whether a given network type is available. When the
 * system service is missing or there is no network info, each method returns a negative answer
 * (TYPE_NONE or false) instead of failing.
 */
package com.ralrevex.m4w.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

public class NetworkTypeUtils {
    /**
     * Sentinel returned by getType whenever no mobile or Wi-Fi network is active.
     */
    public static final int TYPE_NONE = -1;

	protected NetworkTypeUtils() {
	}

    @SuppressWarnings("unused")
    public static int getType(@NonNull final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            int type = TYPE_NONE;
            if (activeNetworkInfo != null) {
                type = activeNetworkInfo.getType();
                // Only mobile and Wi-Fi pass through; any other active type, such as Ethernet or
                // Bluetooth, is reported as TYPE_NONE.
                switch (type) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_WIFI:
                    return type;

                default:
                    return TYPE_NONE;
                }
            }
        }

        return TYPE_NONE;
    }

    /**
     * @param context context with services
     * @return true if there is available network connection
     */
    public static boolean isConnected(Context context) {
        // Unlike the other two methods, this one accepts a null context and answers false.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * @param context context with services    
     * @param type the network type to query for availability
     * @return true if input network type is available or false otherwise
     */
    public static boolean isAvailable(@NonNull final Context context, final int type) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // Checks the requested type rather than the active network, so it can be true for a
            // type that is not currently in use.
            final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(type);
            return networkInfo != null && networkInfo.isAvailable();
        } else {
            return false;
        }
    }

}
