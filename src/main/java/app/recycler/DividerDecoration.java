package app.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import headers.HeaderProvider;

import stickyheaders.HeaderDecorator;

/**
 * Shows the adapter's group headers (the top one stays stuck) and draws the divider under each row
 * that is followed by a row of the same group. A null divider draws headers only.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    public final HeaderDecorator headers;
    public final Drawable divider;

    public DividerDecoration(HeaderProvider adapter, Drawable divider) {
        this.headers = new HeaderDecorator(adapter);
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        headers.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (divider == null || adapter == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int next = position + 1;
            if (position == RecyclerView.NO_POSITION || next >= adapter.getItemCount() || headers.hasNewHeader(next)) {
                continue;
            }
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            divider.setBounds(left, bottom - divider.getIntrinsicHeight(), right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        headers.onDrawOver(canvas, parent, state);
    }
}
