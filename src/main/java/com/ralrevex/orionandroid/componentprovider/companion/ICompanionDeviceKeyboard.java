package com.ralrevex.orionandroid.componentprovider.companion;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;

/**
 * The companion device's keyboard (the G1 AppModule registers externalStreaming.companion's
 * CompanionDeviceKeyboard); an app service registered under APP_SERVICE_KEY.
 */
public interface ICompanionDeviceKeyboard extends IAppServiceKey {
    String APP_SERVICE_KEY = "app:service:companion_device_keyboard";

    static ICompanionDeviceKeyboard get() {
        return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
    }
}
