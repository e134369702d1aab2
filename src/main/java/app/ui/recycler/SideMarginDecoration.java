/*
 * Gives each RecyclerView item a horizontal margin taken from the side_margin dimension. The two
 * DrateRen view holder types are the exception and get no side inset. Top and bottom offsets are
 * never set here.
 */
package app.ui.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.ralrevex.orionandroid.R;

public class SideMarginDecoration extends RecyclerView.ItemDecoration {
    public final int sideMargin;

    public SideMarginDecoration(Context context) {
        // Converted to whole pixels once at construction and reused for every item.
        this.sideMargin = context.getResources().getDimensionPixelOffset(R.dimen.side_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        if (viewHolder instanceof DrateRenModelAdapterDelegate.DrateRenModelViewHolder
            || viewHolder instanceof DrateRenPromoLaneAdapterDelegate.DrateRenPromoLaneViewHolder) {
            // Sets both sides to zero explicitly, and the return keeps the margin below from
            // applying.
            outRect.left = outRect.right = 0;
            return;
        }

        outRect.left = outRect.right = sideMargin;
    }
}
