/*
 * Does the same stripping as DisabledAccessibilityDelegate, but through the NodeInfoCompat
 * wrapper. It also writes an optional label through setStringProperty.
 */
package app.accessibility3;

import android.view.View;

import app.accessibility.NodeInfoCompat;
import app.accessibility2.AccessibilityDelegateBase;

public class NonInteractiveDelegate extends AccessibilityDelegateBase {
    /**
     * Optional text for setStringProperty; when it is null, that property stays as the wrapped
     * delegate left it.
     */
    public final String label;

    public NonInteractiveDelegate(String label) {
        this.label = label;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        // The wrapped delegate runs first so the flags and action removals below are the last
        // word.
        delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);

        info.nodeInfo.setClickable(false);
        info.nodeInfo.setLongClickable(false);
        info.nodeInfo.setCheckable(false);
        info.nodeInfo.setSelected(false);

        info.removeAction(NodeInfoCompat.AccessibilityAction.CLICK);
        info.removeAction(NodeInfoCompat.AccessibilityAction.LONG_CLICK);
        info.removeAction(NodeInfoCompat.AccessibilityAction.SELECT);
        info.removeAction(NodeInfoCompat.AccessibilityAction.SET_SELECTION);

        String accessibilityLabel = this.label;
        if (accessibilityLabel != null) {
            info.setStringProperty(accessibilityLabel);
        }
    }
}
