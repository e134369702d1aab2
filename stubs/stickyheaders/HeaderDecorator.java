// Stands in for timehop sticky-headers-recyclerview's StickyRecyclerHeadersDecoration (the served 0.4.3 aar is built
// on the support-library RecyclerView): draws each group's header above its first row and keeps the top header stuck.
package stickyheaders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler4.CachedViewBinder;
import app.recycler4.ViewHolderBinder;

import headers.HeaderProvider;

import ui.sticky.StickyHeaderLayoutInfo;

public class HeaderDecorator extends RecyclerView.ItemDecoration {
    public final HeaderProvider adapter;
    public final StickyHeaderLayoutInfo layoutInfo = new StickyHeaderLayoutInfo();
    public final ViewHolderBinder headerProvider;
    /** Where each drawn header was put in the last frame, by adapter position. */
    public final SparseArray<Rect> headerBounds = new SparseArray<>();

    public HeaderDecorator(HeaderProvider adapter) {
        this.adapter = adapter;
        this.headerProvider = new CachedViewBinder(adapter, layoutInfo);
    }

    public View getHeaderView(RecyclerView parent, int position) {
        return headerProvider.getView(parent, position);
    }

    /** A header starts at the first row and wherever the header id changes; negative ids have none. */
    public boolean hasNewHeader(int position) {
        long id = adapter.getHeaderId(position);
        return id >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !hasNewHeader(position)) {
            return;
        }
        View header = getHeaderView(parent, position);
        if (layoutInfo.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = header.getHeight();
        } else {
            outRect.left = header.getWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        headerBounds.clear();
        boolean vertical = layoutInfo.getOrientation(parent) == LinearLayoutManager.VERTICAL;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first visible row always shows its group's header (the sticky one).
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0
                    || (i > 0 && !hasNewHeader(position))) {
                continue;
            }
            View header = getHeaderView(parent, position);
            int left = vertical ? parent.getPaddingLeft() : child.getLeft() - header.getWidth();
            int top = vertical ? child.getTop() - header.getHeight() : parent.getPaddingTop();
            if (i == 0) {
                // Stuck at the start, pushed out by the next group's header as it arrives.
                left = vertical ? left : Math.max(left, parent.getPaddingLeft());
                top = vertical ? Math.max(top, parent.getPaddingTop()) : top;
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && hasNewHeader(nextPosition)) {
                        View nextHeader = getHeaderView(parent, nextPosition);
                        if (vertical) {
                            top = Math.min(top, next.getTop() - nextHeader.getHeight() - header.getHeight());
                        } else {
                            left = Math.min(left, next.getLeft() - nextHeader.getWidth() - header.getWidth());
                        }
                        break;
                    }
                }
            }
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
            headerBounds.put(position, new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
        }
    }

    /** The adapter position of the header drawn under (x, y), or -1. */
    public int findHeaderPositionUnder(int x, int y) {
        for (int i = 0; i < headerBounds.size(); i++) {
            if (headerBounds.valueAt(i).contains(x, y)) {
                return headerBounds.keyAt(i);
            }
        }
        return -1;
    }
}
