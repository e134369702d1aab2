package com.ralrevex.orionandroid.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/** Accessibility counts as on while a touch-exploration service (a screen reader) runs. */
final class AccessibilityCheckerImpl implements IAccessibilityChecker {
    @Override
    public boolean isAccessibilityEnable(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
