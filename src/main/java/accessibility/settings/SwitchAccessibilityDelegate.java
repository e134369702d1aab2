/*
 * Makes a switch container present itself to accessibility services as a checkable Switch, so the
 * whole row is reported as a switch instead of a plain view group.
 */
package accessibility.settings;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Switch;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class SwitchAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        String name = Switch.class.getName();
        info.setClassName(name);
        info.setCheckable(true);
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(view, event);
        // The event is checked for null before its class name is set.
        if (event != null) {
            event.setClassName(Switch.class.getName());
        }
    }
}
