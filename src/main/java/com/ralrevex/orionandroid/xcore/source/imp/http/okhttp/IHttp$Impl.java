/*
 * Static entry points for the IHttp service: get looks it up by APP_SERVICE_KEY, from a given
 * context or the one ContextHolder holds, and newInstance creates a new Http.
 */
package com.ralrevex.orionandroid.xcore.source.imp.http.okhttp;

import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

public final class IHttp$Impl {
    public static IHttp get(Context pContext) {
        return (IHttp) AppUtils.get(pContext, IHttp.APP_SERVICE_KEY);
    }

    public static IHttp get() {
        return get(ContextHolder.get());
    }

    public static IHttp newInstance() {
        return new Http();
    }
}
