package com.ralrevex.orionandroid.componentprovider.accessibility;

import android.view.View;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;

/**
 * Sets how a view takes part in accessibility; an app service registered under APP_SERVICE_KEY.
 */
public interface IAccessibilityModeSetter extends IAppServiceKey {
    String APP_SERVICE_KEY = "service:IAccessibilityModeSetter_default";

    void setImportantForAccessibility(View view, int mode);

    final class Impl {

        private Impl() {
        }

        public static IAccessibilityModeSetter get() {
            return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
