package com.ralrevex.orionandroid.componentprovider.rent;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;

/**
 * The user's rentals, asked per media group; an app service registered under APP_SERVICE_KEY.
 */
public interface IRentHolder extends IAppServiceKey {
    String APP_SERVICE_KEY = "app:service:rent_holder";

    RentState getRentStateForMediaGroup(String mediaGroupId, int childCount);

    final class Impl {

        private Impl() {
        }

        public static IRentHolder get() {
            return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
