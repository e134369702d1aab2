package app.recycler;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

import app.accessibility.NodeInfoCompat;

/**
 * The list delegate of a RecyclerView (RecyclerViewAccessibilityDelegate) in the app's delegate
 * form, so subclasses adjust the node through NodeInfoCompat.
 */
public class RecyclerAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {

    public RecyclerAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        onInitializeAccessibilityNodeInfo(host, new NodeInfoCompat(info.unwrap()));
    }

    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, AccessibilityNodeInfoCompat.wrap(info.nodeInfo));
    }
}
