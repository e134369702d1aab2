package com.ralrevex.orionandroid.componentprovider.resourceprovider;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;

/**
 * The app's drawables the shared models read; an app service registered under APP_SERVICE_KEY.
 */
public interface IAppDrawableProvider extends IAppServiceKey {
    String APP_SERVICE_KEY = "app:service:app_drawable_provider";

    IFallbackDrawableProvider getFallbackDrawableProvider();

    /**
     * The images shown while a poster loads or when it fails.
     */
    interface IFallbackDrawableProvider {
        int getLinearFallback();
    }

    final class Impl {

        private Impl() {
        }

        public static IAppDrawableProvider get() {
            return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
