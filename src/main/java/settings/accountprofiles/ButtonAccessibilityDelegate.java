/*
 * Extends ViewAccessibilityDelegate and, after the parent fills the node info, forces its enabled
 * and clickable flags. The fragment applies it to the add-profile button once the profile limit is
 * reached.
 */
package settings.accountprofiles;

import android.view.View;

import app.accessibility.NodeInfoCompat;

import app.accessibility3.ViewAccessibilityDelegate;

public final class ButtonAccessibilityDelegate extends ViewAccessibilityDelegate {
    public ButtonAccessibilityDelegate() {
        super(null, null, null, 7);
    }

    // Reports the node as enabled but not clickable
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        // The parent runs first so that the two overrides below are not replaced by it.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.nodeInfo.setEnabled(true);
        info.nodeInfo.setClickable(false);
    }
}
