/*
 * Item decoration that adds a right-hand gutter to each item laid out by a GridLayoutManager; the
 * gutter size is read once from the gutter_size dimension when the decoration is built.
 */
package app.ui.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

public class GutterItemDecoration extends RecyclerView.ItemDecoration {

    public final int gutterSize;

    public GutterItemDecoration(Context context) {
        rf0.Intrinsics.C(context, "context");
        // getDimensionPixelOffset truncates the dimension to whole pixels, so 12.75px becomes 12.
        this.gutterSize = context.getResources().getDimensionPixelOffset(R.dimen.gutter_size);
    }

    @Override
    public void getItemOffsets(Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state) {
        rf0.Intrinsics.C(outRect, "outRect");
        rf0.Intrinsics.C(view, "view");
        rf0.Intrinsics.C(parent, "parent");
        rf0.Intrinsics.C(state, "state");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Items whose layout params are not GridLayoutManager.LayoutParams get no offset, and only
        // the right edge is ever set; left, top and bottom stay as RecyclerView passed them.
        GridLayoutManager.LayoutParams gridParams = layoutParams instanceof GridLayoutManager.LayoutParams ? (GridLayoutManager.LayoutParams) layoutParams : null;
        if (gridParams != null) {
            outRect.right = gutterSize;
        }
    }
}
