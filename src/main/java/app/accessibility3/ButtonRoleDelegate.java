/*
 * Makes a view report itself to accessibility services as a Button. The wrapped delegate fills the
 * node first, then the class name is replaced with Button's. When a label was given, that label is
 * attached to the click action.
 */
package app.accessibility3;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import app.accessibility.NodeInfoCompat;
import app.accessibility2.AccessibilityDelegateBase;
import app.kotlin.internal.Intrinsics;

public class ButtonRoleDelegate extends AccessibilityDelegateBase {
    /**
     * Label for the click action; when it is null, no labeled action is added and the node keeps
     * whatever the wrapped delegate set.
     */
    public final String actionLabel;

    public ButtonRoleDelegate() {
        this(null);
    }

    public ButtonRoleDelegate(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    // Default-argument constructor; the action label always ends up null
    public ButtonRoleDelegate(String actionLabel, int defaultsMask) {
        this.actionLabel = null;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");

        // The wrapped delegate has to run first, so that the class name and action set below are
        // applied on top of its defaults and not overwritten by them.
        this.delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);

        String buttonClassName = Button.class.getName();
        info.nodeInfo.setClassName(buttonClassName);

        String actionLabel = this.actionLabel;
        if (actionLabel != null) {
            NodeInfoCompat.AccessibilityAction accessibilityAction = new NodeInfoCompat.AccessibilityAction(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    actionLabel
            );

            // The framework action is taken from the compat wrapper, because the node's addAction
            // needs the platform type.
            AccessibilityNodeInfo.AccessibilityAction frameworkAction = (AccessibilityNodeInfo.AccessibilityAction) accessibilityAction.frameworkAction;
            info.nodeInfo.addAction(frameworkAction);
        }
    }
}
