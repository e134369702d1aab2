package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * The framework node info that the app's accessibility delegates fill, with the few compat calls
 * they use.
 */
public class NodeInfoCompat {
    public final AccessibilityNodeInfo nodeInfo;

    public NodeInfoCompat(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public boolean removeAction(AccessibilityAction action) {
        return nodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) action.frameworkAction);
    }

    /** The role that accessibility services announce instead of the widget class. */
    public void setStringProperty(CharSequence roleDescription) {
        AccessibilityNodeInfoCompat.wrap(nodeInfo).setRoleDescription(roleDescription);
    }

    public void setCollectionInfo(CollectionInfo collectionInfo) {
        nodeInfo.setCollectionInfo(collectionInfo == null ? null : (AccessibilityNodeInfo.CollectionInfo) collectionInfo.info);
    }

    /** A node action; frameworkAction and action both hold the AccessibilityNodeInfo.AccessibilityAction. */
    public static class AccessibilityAction {
        public static final AccessibilityAction CLICK = new AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        public static final AccessibilityAction LONG_CLICK = new AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
        public static final AccessibilityAction SELECT = new AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
        public static final AccessibilityAction SET_SELECTION = new AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_SELECTION);

        public final Object frameworkAction;
        public final Object action;

        public AccessibilityAction(int actionId, CharSequence label) {
            this(new AccessibilityNodeInfo.AccessibilityAction(actionId, label));
        }

        private AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction frameworkAction) {
            this.frameworkAction = frameworkAction;
            this.action = frameworkAction;
        }
    }

    /** The table shape of a collection node. */
    public static class CollectionInfo {
        public final Object info;

        private CollectionInfo(Object info) {
            this.info = info;
        }

        public static CollectionInfo obtain(int rowCount, int columnCount, boolean hierarchical, int selectionMode) {
            return new CollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode));
        }
    }
}
