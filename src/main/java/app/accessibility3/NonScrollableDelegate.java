/*
 * Lets the wrapped delegate fill the node info, then marks the node not scrollable, whatever the
 * view itself reports.
 */
package app.accessibility3;

import android.view.View;

import app.accessibility.NodeInfoCompat;
import app.accessibility2.AccessibilityDelegateBase;

public final class NonScrollableDelegate extends AccessibilityDelegateBase {
    @Override
    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat info) {
        this.delegate.onInitializeAccessibilityNodeInfo(view, info.nodeInfo);
        info.nodeInfo.setScrollable(false);
    }
}
