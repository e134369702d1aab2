package app.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler4.CachedViewBinder;
import headers.HeaderProvider;
import ui.sticky.StickyHeaderLayoutInfo;

/**
 * Sticky section headers for a vertical list: space is left above the first row of each header
 * group, the group's header is drawn there, and the header of the top group stays pinned until the
 * next group's header pushes it up.
 */
public final class HeaderDecoration extends RecyclerView.ItemDecoration {
    public final HeaderProvider adapter;
    public final CachedViewBinder headers;

    public HeaderDecoration(HeaderProvider adapter) {
        this.adapter = adapter;
        this.headers = new CachedViewBinder(adapter, new StickyHeaderLayoutInfo());
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = headers.getView(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i > 0 && !startsGroup(position))) {
                continue;
            }
            View header = headers.getView(parent, position);
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // The top group's header sticks to the list's top edge, pushed up by the next
                // group's first row.
                top = Math.max(parent.getPaddingTop(), top);
                if (i + 1 < count) {
                    View next = parent.getChildAt(i + 1);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && startsGroup(nextPosition)) {
                        top = Math.min(top, next.getTop() - 2 * header.getHeight());
                    }
                }
            }
            canvas.save();
            canvas.translate(child.getLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
