package app.recycler;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

import app.accessibility.NodeInfoCompat;
import app.accessibility2.AccessibilityDelegateBase;

/**
 * The list delegate of a RecyclerView (RecyclerViewAccessibilityDelegate) in the app's delegate
 * form, so subclasses adjust the node through NodeInfoCompat.
 */
public class RecyclerAccessibilityDelegate extends AccessibilityDelegateBase {
    public final RecyclerViewAccessibilityDelegate recyclerDelegate;

    public RecyclerAccessibilityDelegate(RecyclerView recyclerView) {
        recyclerDelegate = new RecyclerViewAccessibilityDelegate(recyclerView);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        recyclerDelegate.onInitializeAccessibilityNodeInfo(host, AccessibilityNodeInfoCompat.wrap(info.nodeInfo));
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return recyclerDelegate.performAccessibilityAction(host, action, args);
    }
}
