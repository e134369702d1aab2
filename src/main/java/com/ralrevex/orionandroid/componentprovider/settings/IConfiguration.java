package com.ralrevex.orionandroid.componentprovider.settings;

import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

/**
 * The build/dev configuration under its component-provider name: settings.dev.IConfiguration plus
 * the switches the newer code reads. Registered under the same key.
 */
public interface IConfiguration extends com.ralrevex.orionandroid.settings.dev.IConfiguration {

    boolean isVtr();

    boolean isAlternativeProviderEnabled();

    int getPlayerType();

    String getDefaultEosBoxIp();

    String getBackOfficeBaseUrl(String url);

    String getPrefixCQ5();

    final class Impl {

        private Impl() {
        }

        public static IConfiguration get(Context context) {
            return AppUtils.get(context, APP_SERVICE_KEY);
        }

        public static IConfiguration get() {
            return get(ContextHolder.get());
        }
    }
}
