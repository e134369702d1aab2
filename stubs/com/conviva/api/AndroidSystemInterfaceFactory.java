// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
package com.conviva.api;

import android.content.Context;

import com.conviva.api.system.SystemInterface;

public final class AndroidSystemInterfaceFactory {
    private AndroidSystemInterfaceFactory() {
    }

    public static SystemInterface buildSecure(Context context) {
        return new SystemInterface(context != null);
    }

    public static SystemInterface build(Context context) {
        return buildSecure(context);
    }
}
