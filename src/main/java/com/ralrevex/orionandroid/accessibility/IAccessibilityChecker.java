/*
 * Declares a check for whether accessibility is enabled for a Context; Impl.newInstance returns a
 * new AccessibilityCheckerImpl on each call.
 */
package com.ralrevex.orionandroid.accessibility;

import android.content.Context;

public interface IAccessibilityChecker {
    boolean isAccessibilityEnable(Context context);

    final class Impl {

        public static IAccessibilityChecker newInstance() {
            return new AccessibilityCheckerImpl();
        }

    }
}
