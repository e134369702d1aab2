/*
 * Strips interaction from a view's accessibility node. After the default node info is filled, the
 * node is marked not clickable, long-clickable, checkable or selected, and the click, long-click,
 * select and set-selection actions are removed.
 */
package app.accessibility3;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.kotlin.internal.Intrinsics;

public class DisabledAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClickable(false);
        info.setLongClickable(false);
        info.setCheckable(false);
        info.setSelected(false);
        // The flags alone would leave these actions listed on the node; removing them as well
        // means services are not offered them.
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_SELECTION);
    }
}
