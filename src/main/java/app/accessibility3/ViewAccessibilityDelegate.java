/*
 * Presents a view to accessibility services as a plain View. It can carry up to two labeled
 * actions and an optional role text. The wrapped delegate fills the node first, then the class
 * name is forced to View's. Each non-null label is attached to its own action, and the role
 * description goes through setStringProperty. The four-argument constructor reads a bit mask to
 * decide which arguments to ignore.
 */
package app.accessibility3;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.accessibility.NodeInfoCompat;
import app.accessibility2.AccessibilityDelegateBase;
import app.kotlin.internal.Intrinsics;

public class ViewAccessibilityDelegate extends AccessibilityDelegateBase {
    /**
     * Label for the click action; when it is null, no labeled click action is added.
     */
    public final String actionLabel;
    public final String roleDescription;
    /**
     * Label for the long-click action; only the three-argument constructor can give it a value.
     */
    public final String secondaryActionLabel;

    public ViewAccessibilityDelegate(String actionLabel, String roleDescription, String secondaryActionLabel) {
        this.actionLabel = actionLabel;
        // The role description is taken from this constructor
        this.roleDescription = roleDescription;
        this.secondaryActionLabel = secondaryActionLabel;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");

        this.delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);

        // Forcing View's class name stops services from using a role taken from the host's own
        // widget class.
        String viewClassName = View.class.getName();
        info.nodeInfo.setClassName(viewClassName);

        String str;
        NodeInfoCompat.AccessibilityAction accessibilityAction;
        AccessibilityNodeInfo.AccessibilityAction frameworkAction;
        String actionLabel = this.actionLabel;
        if (actionLabel != null) {
            // 16 is the platform's ACTION_CLICK, so this attaches the label to the click action.
            accessibilityAction = new NodeInfoCompat.AccessibilityAction(16, actionLabel);
            frameworkAction = (AccessibilityNodeInfo.AccessibilityAction) accessibilityAction.frameworkAction;
            info.nodeInfo.addAction(frameworkAction);
        }

        String secondaryActionLabel = this.secondaryActionLabel;
        if (secondaryActionLabel != null) {
            // 32 is the platform's ACTION_LONG_CLICK, so the secondary label goes on the
            // long-click action.
            accessibilityAction = new NodeInfoCompat.AccessibilityAction(32, secondaryActionLabel);
            frameworkAction = (AccessibilityNodeInfo.AccessibilityAction) accessibilityAction.frameworkAction;
            info.nodeInfo.addAction(frameworkAction);
        }

        // The three- and four-argument constructors can set this field.
        str = this.roleDescription;
        if (str != null) {
            info.setStringProperty(str);
        }
    }

    /**
     * Mask 7 has bits 1, 2 and 4 set, so every argument is ignored and all three fields end up
     * null.
     */
    public ViewAccessibilityDelegate() {
        this(null, null, null, 7);
    }

    // Default-argument constructor; the secondary action label is never set here
    public ViewAccessibilityDelegate(String actionLabel, String roleDescription, String secondaryActionLabel, int defaultsMask) {
        String actionLabelValue = null;
        String roleDescriptionValue = null;

        // Bit 1 clear keeps the given action label, and bit 1 set drops it to null; mask 6 keeps
        // it and mask 7 drops it. Bit 2 does the same for the role description.
        boolean isActionLabelSet = (defaultsMask & 1) == 0;
        if (isActionLabelSet) {
            actionLabelValue = actionLabel;
        }
        this.actionLabel = actionLabelValue;
        boolean isRoleDescriptionSet = (defaultsMask & 2) == 0;
        if (isRoleDescriptionSet) {
            roleDescriptionValue = roleDescription;
        }
        this.roleDescription = roleDescriptionValue;
        this.secondaryActionLabel = null;

    }

    /**
     * Mask 6 sets bits 2 and 4, so only the action label is kept; for example, passing "Play"
     * labels the click action and leaves the role and secondary label null.
     */
    public ViewAccessibilityDelegate(String actionLabel) {
        this(actionLabel, null, null, 6);

    }


}
