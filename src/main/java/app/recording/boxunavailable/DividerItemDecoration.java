/*
 * Paints a divider drawable along the bottom edge of visible RecyclerView rows during the list's
 * draw pass. The drawable is loaded once in the constructor. onDraw draws nothing when the
 * drawable, layout manager or adapter is missing. Otherwise it clips to the padding when the list
 * clips to padding, and it skips the first and last adapter positions.
 */
package app.recording.boxunavailable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.drawable.ResourceDrawables;

import com.ralrevex.orionandroid.R;

public final class DividerItemDecoration
extends RecyclerView.ItemDecoration {
    public Drawable divider;

    public DividerItemDecoration(Context context) {
        rf0.Intrinsics.C(context, "context");
        this.divider = ResourceDrawables.loadDrawable(context, R.drawable.divider);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        rf0.Intrinsics.C(canvas, "canvas");
        rf0.Intrinsics.C(recyclerView, "parent");
        rf0.Intrinsics.C(state, "state");
        Drawable drawable = this.divider;
        if (drawable == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // save and restore bracket the clipRect, so later drawing on the same canvas is not
        // clipped.
        canvas.save();
        int left;
        int right;
        if (recyclerView.getClipToPadding()) {
            left = recyclerView.getPaddingLeft();
            right = recyclerView.getWidth() - recyclerView.getPaddingRight();
            canvas.clipRect(left, recyclerView.getPaddingTop(), right, recyclerView.getHeight() - recyclerView.getPaddingBottom());
        } else {
            // Without padding clipping, the divider spans the full width, including the padding.
            right = recyclerView.getWidth();
            left = 0;
        }
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            // A child being removed can report NO_POSITION (-1). That value is neither 0 nor the
            // last index, so such a child still gets a divider.
            int position = recyclerView.getChildAdapterPosition(child);
            // no divider under the header row and under the last row
            if (position != 0 && position != adapter.getItemCount() - 1) {
                // Translation is added so dividers follow rows during item animations. The divider
                // sits inside the row with its bottom on the decorated bottom edge. For example,
                // bottom 300 with an intrinsic height of 2 gives bounds from 298 to 300.
                int bottom = Math.round(child.getTranslationY()) + layoutManager.getDecoratedBottom(child);
                drawable.setBounds(left, bottom - drawable.getIntrinsicHeight(), right, bottom);
                drawable.draw(canvas);
            }
        }
        canvas.restore();
    }
}
