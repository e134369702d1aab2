package com.ralrevex.orionandroid.componentprovider.drm;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;

/**
 * DRM capabilities of the device; registered as an app service (drm.DrmHelper).
 */
public interface IDrmHelper extends IAppServiceKey {

    String APP_SERVICE_KEY = "app:service:drm_helper";

    boolean isDeviceSupportWideVine();

    final class Impl {

        private Impl() {
        }

        public static IDrmHelper get() {
            return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
