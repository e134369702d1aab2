/*
 * Declares a setter for a view's importance-for-accessibility mode, published as an app service
 * under KEY. getNewInstance builds a fresh AccessibilityModeSetter, while get looks up whatever
 * instance is registered under KEY through AppUtils, using the ContextHolder context.
 */
package com.ralrevex.orionandroid.accessibility;

import android.view.View;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;
import by.eltafen.android.xcore.utils.AppUtils;

public interface IAccessibilityModeSetter extends IAppServiceKey {
    void setImportantForAccessibility(View view, int mode);

    final class Impl {

        public static final String KEY = "service:IAccessibilityModeSetter_default";

        public static IAccessibilityModeSetter getNewInstance() {
            return new com.ralrevex.horizon.ui.accessibility.AccessibilityModeSetter();
        }

        public static IAccessibilityModeSetter get() {
            return (IAccessibilityModeSetter) AppUtils.get(ContextHolder.get(), KEY);
        }

    }
}
