package app.accessibility2;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Attach to a view so accessibility services see a generic View rather than its own widget class.
 */
public final class AccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);

        // Overrides the class name so the host is announced as a plain View.
        String classNameToAnnounce = View.class.getName();

        info.unwrap().setClassName(classNameToAnnounce);
    }
}
