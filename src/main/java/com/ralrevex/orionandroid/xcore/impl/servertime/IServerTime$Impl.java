/*
 * Gives static access to the IServerTime service: get looks up the instance registered under
 * APP_SERVICE_KEY, newInstance builds a fresh DefaultServerTime, and mock returns one shared
 * MockServerTime.
 */
package com.ralrevex.orionandroid.xcore.impl.servertime;

import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

public class IServerTime$Impl {
    public static IServerTime get(Context pContext) {
        return (IServerTime) AppUtils.get(pContext, IServerTime.APP_SERVICE_KEY);
    }

    /**
     * Relies on the context held by ContextHolder rather than one passed in.
     */
    public static IServerTime get() {
        return get(ContextHolder.get());
    }

    public static IServerTime newInstance(Context pContext) {
        return new DefaultServerTime(pContext);
    }

    public static IServerTime mock() {
        return MOCK;
    }

    public static final IServerTime MOCK = new MockServerTime();
}
