/*
 * Given the RecyclerView, passes its child at the stored index to AppUtilsKt.focusFirstAccessible;
 * SearchListViewHolder stores the child count from before Show more, and an absent child is
 * skipped.
 */
package app.search.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.functional2.l;

import app.fragment.AppUtilsKt;

public final class ChildViewClickAction implements l {
    public final int index;

    public ChildViewClickAction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object recyclerView) {
        View childAt = ((RecyclerView) recyclerView).getChildAt(this.index);
        if (childAt != null) {
            AppUtilsKt.focusFirstAccessible(childAt);
        }
        return null;
    }
}
