/*
 * Extends the recycler accessibility delegate from app.recycler. After that delegate fills the
 * node, the collection info is replaced with an empty one.
 */
package app.accessibility3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.NodeInfoCompat;
import app.kotlin.internal.Intrinsics;

public class RecyclerAccessibilityDelegate extends app.recycler.RecyclerAccessibilityDelegate {

    public RecyclerAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);

        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        // The superclass runs first, so its collection info is the one that gets overwritten next.
        super.onInitializeAccessibilityNodeInfo(host, info);

        info.setCollectionInfo(NodeInfoCompat.CollectionInfo.obtain(0, 0, false, 0));
    }

}
