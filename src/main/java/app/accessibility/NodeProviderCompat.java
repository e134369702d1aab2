/*
 * Adapts the framework AccessibilityNodeProvider to overridable methods on NodeProviderCompat. The
 * no-argument constructor builds a FocusNodeProvider bridge that calls back into this object. Node
 * creation, focus lookup and actions go to createNodeInfo, findFocusNode and performAction2, and
 * the wrapped AccessibilityNodeInfo is unwrapped before it goes to the framework. The base methods
 * return null or false, so unless they are overridden, the provider reports no nodes and handles
 * no actions.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class NodeProviderCompat {
    public final Object provider;

    public NodeProviderCompat() {
        // Passing this during construction works because the bridge only stores the reference.
        provider = new FocusNodeProvider(this);
    }

    /**
     * Wraps a provider the caller supplies; this form creates no bridge back to this object.
     */
    public NodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    public NodeInfoCompat createNodeInfo(int virtualViewId) {
        return null;
    }

    public boolean performAction2(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public NodeInfoCompat findFocusNode(int focus) {
        return null;
    }

    public static class FocusNodeProvider extends NodeProviderBridge {
        public FocusNodeProvider(NodeProviderCompat owner) {
            super(owner);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            NodeInfoCompat node = owner.findFocusNode(focus);
            if (node == null) {
                return null;
            }
            return node.nodeInfo;
        }
    }

    public static class NodeProviderBridge extends AccessibilityNodeProvider {
        public final NodeProviderCompat owner;

        public NodeProviderBridge(NodeProviderCompat owner) {
            this.owner = owner;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            NodeInfoCompat node = owner.createNodeInfo(virtualViewId);
            // A null node from the owner means there is no such virtual view, and the framework
            // receives null.
            if (node == null) {
                return null;
            }
            return node.nodeInfo;
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            // Text search is not supported, and the result is always null.
            return null;
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return owner.performAction2(virtualViewId, action, arguments);
        }
    }
}
