/*
 * An accessibility delegate that refuses requests to give the host accessibility focus and passes
 * every other action to the base class unchanged.
 */
package app.accessibility3;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.accessibility2.AccessibilityDelegateBase;

public final class ActionBlockingDelegate extends AccessibilityDelegateBase {
    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        // Returning false reports the focus action as not performed.
        return action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS ? false : super.performAccessibilityAction(view, action, arguments);
    }
}
