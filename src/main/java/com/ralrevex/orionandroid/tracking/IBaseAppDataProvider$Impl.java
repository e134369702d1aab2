/*
 * Hands out the tracking data provider: get delegates to getOrionBaseAppDataProvider, which builds
 * a new OrionDataProvider from HorizonConfig.getInstance() on every call, so callers never share
 * one instance through this class.
 */
package com.ralrevex.orionandroid.tracking;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.tracking.impl.OrionDataProvider;

public final class IBaseAppDataProvider$Impl {

    public static IBaseAppDataProvider getOrionBaseAppDataProvider() {
        return new OrionDataProvider(HorizonConfig.getInstance());
    }

    public static IBaseAppDataProvider get() {
        return getOrionBaseAppDataProvider();
    }
}
