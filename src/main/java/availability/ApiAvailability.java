package availability;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * The app's copy of Play services' availability check (one instance, also its lock): the error
 * code for a minimum version and the intent that resolves it, handed on to GoogleApiAvailability.
 */
public final class ApiAvailability {
    public static final ApiAvailability instance = new ApiAvailability();
    public static final ApiAvailability lock = instance;

    public int getErrorCode(Context context, int minVersion) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, minVersion);
    }

    public android.content.Intent getErrorResolutionIntent(Context context, int errorCode, String trackingSource) {
        return GoogleApiAvailability.getInstance().getErrorResolutionIntent(context, errorCode, trackingSource);
    }
}
