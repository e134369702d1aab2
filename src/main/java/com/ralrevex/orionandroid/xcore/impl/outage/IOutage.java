/*
 * Contract for an outage checker registered as an app service under APP_SERVICE_KEY. It offers
 * async checks that report through ISuccessOutageCallback, sync checks that return a boolean, and
 * getters for the outage type, message and start and end times. The three action strings name
 * intent actions for showing, closing and re-checking the outage dialog. Impl either builds an
 * Outage or looks up the registered one.
 */
package com.ralrevex.orionandroid.xcore.impl.outage;

import android.content.Context;
import android.support.annotation.Nullable;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.utils.AppUtils;

public interface IOutage extends XCoreHelper.IAppServiceKey {

    String APP_SERVICE_KEY = "outage:dialog:key";

    String ACTION_SHOW_OUTAGE_DIALOG = "com.ralrevex.orionandroid.ACTION_SHOW_OUTAGE_DIALOG";
    String ACTION_CLOSE_OUTAGE_DIALOG = "com.ralrevex.orionandroid.ACTION_CLOSE_OUTAGE_DIALOG";
    String ACTION_CHECK_OUTAGE = "com.ralrevex.orionandroid.ACTION_CHECK_OUTAGE";

    void checkOutage(@Nullable ISuccessOutageCallback callback);

    void checkOutage(boolean forseUpdate, @Nullable ISuccessOutageCallback callback);

    boolean checkOutageSync();

    boolean checkOutageSync(boolean forceUpdate);

    boolean isNeedToCheckOutage(int statusCode);

    String getType();

    String getMessage();

    long getEndTime();

    long getStartTime();

    /**
     * newInstance builds a fresh Outage each call. get only returns the instance registered
     * under APP_SERVICE_KEY, not one created by newInstance unless it was registered.
     */
    class Impl {

        public static IOutage newInstance(Context context, boolean wasActive, String separator) {
            return new Outage(context, wasActive, separator);
        }

        public static IOutage get(Context pContext) {
            return AppUtils.get(pContext, APP_SERVICE_KEY);
        }

        public static IOutage get() {
            // Looks up the service with the application context held by ContextHolder.
            return get(ContextHolder.get());
        }

    }

    interface ISuccessOutageCallback {

        void onInactive();

        void onActive();

    }
}
