package com.ralrevex.orionandroid.network.outage;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

/**
 * The outage check under its later package: the same service as xcore.impl.outage.IOutage (its
 * ISuccessOutageCallback and actions come from there); Outage implements both.
 */
public interface IOutage extends com.ralrevex.orionandroid.xcore.impl.outage.IOutage {

    class Impl {

        public static IOutage get() {
            return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
