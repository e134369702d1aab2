// Stands in for the app's reader of the Play Services advertising id (ad host; play-services-ads-identifier is not on the class path).
package com.ralrevex.orionandroid.horizonconfig.advertisement;

import android.content.Context;

/** No advertising service here: the id is null, as when the device has none. */
public class AdvertisingIdProvider {

    public AdvertisingIdProvider(Context context) {
    }

    public String getAdvertisingId() {
        return null;
    }
}
