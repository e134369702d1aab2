/*
 * Stops a view from being reported to accessibility services as a password field by clearing the
 * password flag after the default node info has been filled in.
 */
package app.ui.widgets;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class NonPasswordAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override // android.view.View.AccessibilityDelegate
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        if (accessibilityNodeInfo != null) {
            accessibilityNodeInfo.setPassword(false);
        }
    }
}
