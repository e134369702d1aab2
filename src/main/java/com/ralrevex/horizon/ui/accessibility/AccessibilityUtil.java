package com.ralrevex.horizon.ui.accessibility;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityUtil {
    private AccessibilityUtil() {
    }

    /**
     * Has accessibility services announce each view as the given control type (its role
     * description, e.g. "button"). Null views are skipped.
     */
    public static void addControlTypeView(final String controlType, View... views) {
        for (View view : views) {
            if (view != null) {
                ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setRoleDescription(controlType);
                    }
                });
            }
        }
    }
}
