/*
 * Looks up the IConfiguration app service registered under IConfiguration.APP_SERVICE_KEY, using
 * either a given Context or the one that ContextHolder holds.
 */
package com.ralrevex.orionandroid.settings.dev;

import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

public final class IConfiguration$Impl {

    public static IConfiguration get(Context pContext) {
        return (IConfiguration) AppUtils.get(pContext, IConfiguration.APP_SERVICE_KEY);
    }

    public static IConfiguration get() {
        return (IConfiguration) AppUtils.get(ContextHolder.get(), IConfiguration.APP_SERVICE_KEY);
    }
}
