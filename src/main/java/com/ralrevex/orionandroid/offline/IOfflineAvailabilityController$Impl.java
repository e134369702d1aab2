package com.ralrevex.orionandroid.offline;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

public final class IOfflineAvailabilityController$Impl {

    private IOfflineAvailabilityController$Impl() {
    }

    public static IOfflineAvailabilityController get() {
        return AppUtils.get(ContextHolder.get(), IOfflineAvailabilityController.APP_SERVICE_KEY);
    }
}
