package app.layout2;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.player.zapping.SoftZappingView;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Vertical pager. Inner pages are pageSize tall. The first and last items are trailingSize tall,
 * and the decoration adds leadingInset above the first and below the last.
 */
public class PagingLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Children keyed by getPosition(child). SparseArray keeps keys in ascending order, and the scroll
     * fallbacks in f1 rely on keyAt(0) being the lowest key and keyAt(size - 1) the highest.
     */
    public final SparseArray<View> attachedViews = new SparseArray<>();
    public final int viewportSize;
    public final int pageSize;
    public final int leadingInset;
    public final int trailingSize;
    public boolean autoMeasure;
    public final RecyclerView.ItemDecoration decoration = new SpacingDecoration();
    public final RecyclerView.OnFlingListener flingListener = new FlingListener();
    public final RecyclerView.OnScrollListener scrollListener = new ScrollListener();
    public PageCallback pageListener;
    public RecyclerView recyclerView;

    public int pendingPosition = RecyclerView.NO_POSITION;
    public int pendingOffset;

    /**
     * The second argument becomes leadingInset, and the trailingSize field adds pageSize to it.
     * Example: (800, 100, 600) gives leadingInset 100 and trailingSize 700.
     */
    public PagingLayoutManager(int viewportSize, int trailingSize, int pageSize) {
        this.viewportSize = viewportSize;
        this.pageSize = pageSize;
        this.leadingInset = trailingSize;
        this.trailingSize = pageSize + trailingSize;
        autoMeasure = true;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return autoMeasure;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        return new RecyclerView.LayoutParams(-1, -2);
    }

    /**
     * Height is always EXACTLY. Position 0 and position getItemCount() - 1 get trailingSize (700 with page
     * 600, inset 100); every other position gets pageSize.
     */
    public final int childMeasureSpec(int position) {
        int mode = View.MeasureSpec.EXACTLY;
        int size = position == 0 || position == getItemCount() - 1
                ? trailingSize
                : pageSize;
        return View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Everything registered here is removed again in x0.
        recyclerView.addOnScrollListener(scrollListener);
        this.recyclerView.setOnFlingListener(flingListener);
        this.recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // Guarded, so a second x0 without a new v0 does nothing.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
            this.recyclerView.removeItemDecoration(decoration);
            this.recyclerView = null;
        }
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int itemCount = getChildCount();
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler); // Clears all attached views
            return;
        }
        if (itemCount == 0 && state.isPreLayout()) {
            return;
        }
        // At this point we assume the data its self has changes so
        // we need to know what item to anchor to when laying out.
        // We cant just assume its still in the same position
        View firstVisibleView = findFirstVisibleView();
        if (firstVisibleView != null) {
            pendingPosition = getPosition(firstVisibleView);
            pendingOffset = getDecoratedTop(firstVisibleView);
        }
        // Now we detach all views so we can use
        // scrap list to bring back only the ones we need
        detachAndScrapAttachedViews(recycler); // Clears all attached views

        //Resetting the anchor position from visible view if it is out of range
        final int InitialCount = getItemCount();
        // A stale anchor beyond the end is pulled back to InitialCount - 1.
        if (pendingPosition >= InitialCount) {
            pendingPosition = InitialCount - 1;
        }

        View anchorView;
        if (pendingPosition == RecyclerView.NO_POSITION) {
            anchorView = findFirstVisibleView();
        } else {
            // We need to anchor back to a specific item.
            // We will layout that one first then layout up and down as needed
            anchorView = recycler.getViewForPosition(pendingPosition);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = childMeasureSpec(pendingPosition);
            int offset;
            // Position 0 always sits at offset 0. Other anchors keep their saved offset, or use
            // leadingInset when that offset is 0, such as after Q0 or e1.
            if (pendingPosition == 0) {
                offset = 0;
            } else {
                offset = pendingOffset == 0 ? leadingInset : pendingOffset;
            }
            addView(anchorView);
            measureChild(anchorView, widthSpec, heightSpec);
            layoutDecorated(anchorView, 0, offset, getDecoratedMeasuredWidth(anchorView), offset + getDecoratedMeasuredHeight(anchorView));
            // Cleared so the next layout pass anchors on the visible views again.
            pendingPosition = RecyclerView.NO_POSITION;
            pendingOffset = 0;
        }

        // Cache all attached views so we can quickly access the ones we need
        // layout up and down as needed
        cacheViews(getChildCount());
        for (int i = 0; i < attachedViews.size(); i++) {
            detachView(attachedViews.valueAt(i));
        }

        int upLayoutChildPos = -1;
        int upLayoutOffset = 0;

        int downLayoutChildPos = 0;
        int downLayoutOffset = 0;

        // With anchor detached we now start laying out upwards till
        // we reach the top of the view port
        if (anchorView != null) {
            // Without an anchor, fillUp receives -1 and places nothing, and fillDown starts at 0
            // from offset 0.
            upLayoutChildPos = getPosition(anchorView) - 1;
            upLayoutOffset = getDecoratedTop(anchorView);
        }
        fillUp(upLayoutChildPos, upLayoutOffset, recycler);

        // With anchor detached we now start laying out downwards till
        // we fill the bottom of the view port
        if (anchorView != null) {
            // fillDown starts at the anchor's own key and offset, so the anchor is placed again
            // there.
            downLayoutChildPos = getPosition(anchorView);
            downLayoutOffset = getDecoratedTop(anchorView);
        }
        fillDown(downLayoutChildPos, downLayoutOffset, recycler);

        // At this point all the remaining items in the adapter are put into
        // the recycler pool so we can use them in the future
        recycleCachedViews(recycler);
    }

    /**
     * Rebuilt from scratch each time; entries left over from a previous pass would otherwise be
     * reused.
     */
    public final void cacheViews(int itemCount) {
        attachedViews.clear();
        for (int i = 0; i < itemCount; i++) {
            View child = getChildAt(i);
            int index = getPosition(child);
            attachedViews.put(index, child);
        }
    }

    /**
     * Places children from childPos downward in key order, each ending at bottomOffset. Stops
     * after key 0, or once U of the last placed child is no longer above 0.
     */
    public final void fillUp(int childPos, int bottomOffset, RecyclerView.Recycler recycler) {
        boolean potentiallyMissingChild = true;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);

        while (potentiallyMissingChild && childPos >= 0) {
            View child = attachedViews.get(childPos);
            if (child == null) {
                child = recycler.getViewForPosition(childPos);
                addView(child, 0);
            } else {
                attachView(child, 0);
                // Taken out of the cache so recycleCachedViews only receives children that were
                // not placed again.
                attachedViews.remove(childPos);
            }
            int heightSpec = childMeasureSpec(childPos);
            measureChild(child, widthSpec, heightSpec);

            int rb =  getDecoratedMeasuredWidth(child);
            int lt = bottomOffset - getDecoratedMeasuredHeight(child);
            layoutDecorated(child, 0, lt, rb, bottomOffset);

            // Update the next offset
            bottomOffset = getDecoratedTop(child);
            // Page-relative position for SoftZappingView. With leadingInset 100 and pageSize 600,
            // top 100 gives 0.0, top 700 gives 1.0 and top -500 gives -1.0.
            float offset = (float) (child.getTop() - leadingInset) / pageSize;
            if (child instanceof SoftZappingView) {
                ((SoftZappingView) child).setVerticalPageTransformation(offset);
            }

            // We keep layout till we reach the top of the view port
            potentiallyMissingChild = bottomOffset > 0;
            childPos -= 1;
        }

    }

    /**
     * Places children from childPos upward in key order, each starting at topOffset. Stops at getItemCount(),
     * or once O of the last placed child exceeds viewportSize.
     */
    public final void fillDown(int childPos, int topOffset, RecyclerView.Recycler recycler) {
        boolean potentiallyMissingChild = true;
        int itemSize = getItemCount();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
        while (potentiallyMissingChild && childPos < itemSize) {
            View child = attachedViews.get(childPos);
            if (child == null) {
                child = recycler.getViewForPosition(childPos);
                addView(child);
            } else {
                attachView(child, -1);
                attachedViews.remove(childPos);
            }
            int heightSpec = childMeasureSpec(childPos);
            measureChild(child, widthSpec, heightSpec);
            int rb =  getDecoratedMeasuredWidth(child);
            int lt = topOffset + getDecoratedMeasuredHeight(child);
            layoutDecorated(child, 0, topOffset, rb, lt);

            topOffset = getDecoratedBottom(child);
            float offset = (float) (child.getTop() - leadingInset) / pageSize;
            if (child instanceof SoftZappingView) {
                ((SoftZappingView) child).setVerticalPageTransformation(offset);
            }
            // We keep layout till we pass the bottom of the view port
            potentiallyMissingChild = topOffset <= viewportSize;
            childPos += 1;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only pendingPosition is restored. pendingOffset stays 0, so L0 places the restored item
        // at leadingInset. Any other Parcelable is ignored.
        if (state instanceof SavedState) {
            pendingPosition = ((SavedState) state).position;
            requestLayout();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Saves the first child whose top is exactly leadingInset. Between pages nothing matches,
        // null is returned and nothing is restored.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) continue;
            if (child.getTop() == leadingInset) {
                int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
                return new SavedState(position);
            }
        }
        return null;
    }

    @Override
    public void scrollToPosition(int position) {
        // Clamped to 0..X() - 1. When getItemCount() is 0 this yields -1, and L0 returns early in that case.
        if (position < 0) {
            position = 0;
        } else {
            int itemCount = getItemCount();
            if (position >= itemCount) position = itemCount - 1;
        }

        pendingPosition = position;
        removeAllViews();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Same clamp as e1 before the target is handed to SmoothScroller.
        if (position < 0) {
            position = 0;
        } else {
            int itemCount = getItemCount();
            if (position >= itemCount) position = itemCount - 1;
        }

        SmoothScroller smoothScroller = new SmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = getChildCount();
        if (itemCount == 0) return 0;
        // The full requested distance, limited below only at the top and bottom of the list.
        int workingDy = dy;
        if (itemCount != 0) {
            View firstView = getChildAt(0);
            View lastView = getChildAt(itemCount - 1);
            int total = getItemCount();
            if (getDecoratedBottom(lastView) - getDecoratedTop(firstView) < getHeight()) {
                workingDy = 0;
            } else if (workingDy < 0) {
                View first = getChildAt(0);
                if (getPosition(first) <= 0) {
                    // We are at the top of the list
                    // so take what ever smaller number between the dy or the lead out.
                    workingDy = Math.max(getDecoratedTop(first), workingDy);
                }
            } else if (workingDy > 0) {
                View last = getChildAt(itemCount - 1);
                if (getPosition(last) >= --total) {
                    // We are at the bottom of the list
                    // so take what ever smaller number between the dy or the lead out.
                    workingDy = Math.min(getDecoratedBottom(last) - getHeight(), workingDy);
                }
            } else {
                // we don have anything to process
                // so we leave workingDy as is
                workingDy = 0;
            }
        }

        // just shift everything up or down as requested
        // no need to care about scroll as its already been handled
        offsetChildrenVertical(-workingDy);

        int upLayoutChildPos = 0;
        int upLayoutOffset = 0;

        int downLayoutChildPos = 0;
        int downLayoutOffset = 0;

        // Uses the raw dy, not workingDy. dy >= 0 refills through fillDown, and negative dy
        // refills through fillUp.
        boolean fillUp = dy >= 0;
        // cache all views
        cacheViews(itemCount);
        // Keys are scanned in ascending order, so the lowest matching key wins. 0/0 in the anchor
        // variables means "not found yet".
        for (int i = 0; i < attachedViews.size(); i++) {
            View v = attachedViews.valueAt(i);
            detachView(v);
            int top = getDecoratedBottom(v);
            int bottom = getDecoratedTop(v);
            if (fillUp) {
                if (bottom < 0 && top >= 0 && downLayoutOffset == 0 && downLayoutChildPos == 0) {
                    // we want the view crossing the top edge,
                    // so we can start top down
                    downLayoutChildPos = attachedViews.keyAt(i);
                    downLayoutOffset = bottom;
                }
            } else {
                if (top > viewportSize && bottom >= 0 && bottom <= viewportSize && upLayoutOffset == 0 && upLayoutChildPos == 0) {
                    // we want the view crossing the bottom edge,
                    // so we can start bottom to top
                    upLayoutChildPos = attachedViews.keyAt(i);
                    upLayoutOffset = top;
                }
            }
        }

        //Resetting layout from visible range anchor child when get out of the visible window
        if (fillUp) {
            // Fallback when no child matched. Example: U of the highest child is -1300 with
            // pageSize 600. Integer division truncates, giving page 2, offset -1300 + 1200 = -100
            // and position key + 2.
            if (downLayoutOffset == 0 && downLayoutChildPos == 0) {
                //Resetting layout parameters
                int lastChildPos = attachedViews.size() - 1;
                // keyAt of the last index is the highest key, despite the variable name.
                int firstChildPos = attachedViews.keyAt(lastChildPos);
                int bottom = getDecoratedTop(attachedViews.valueAt(lastChildPos));
                downLayoutOffset = bottom;

                //Which page the fist view is at.
                int page = bottom / -pageSize;
                downLayoutOffset += pageSize * page;
                downLayoutChildPos = firstChildPos + page;
            }
        } else {
            // Fallback from the lowest key. Example: O = 2000, viewportSize 800, pageSize 600
            // gives page 2, offset 2000 - 1200 = 800 and position key - 2.
            if (upLayoutOffset == 0 && upLayoutChildPos == 0) {
                //Resetting layout parameters
                int firstChildPos = attachedViews.keyAt(0);
                int bottom = getDecoratedBottom(attachedViews.valueAt(0));
                upLayoutOffset = bottom;

                //Which page the fist view is at. and from where we need to trigger the animation.
                int page = (bottom - viewportSize) / pageSize;
                upLayoutOffset = bottom - (pageSize * page);
                upLayoutChildPos = firstChildPos - page; //From where we need to start layout
            }
        }
        if (fillUp) {
            // Lay out downwards, using the offset
            // as the top of the first item
            fillDown(downLayoutChildPos, downLayoutOffset, recycler);
        } else {
            // Remember we layout items up we need to start
            // from the bottom of the layout area and layout
            // up to the top
            fillUp(upLayoutChildPos, upLayoutOffset, recycler);
        }
        // At this point all the remaining items in the adapter are put into
        // the recycler pool so we can use them in the future
        recycleCachedViews(recycler);
        // The consumed distance, which can be smaller than dy or 0.
        return workingDy;
    }

    /**
     * Hands every child not placed again in this pass to recycler.D. The cache is then emptied.
     */
    public final void recycleCachedViews(RecyclerView.Recycler recycler) {
        for (int i = 0; i < attachedViews.size(); i++) {
            View view = attachedViews.valueAt(i);
            recycler.recycleView(view);
        }
        // We need to clear the list as they may have
        // not been used on the next frame
        attachedViews.clear();
    }

    /**
     * Matches a child whose O equals pageSize + leadingInset (700 for 600/100). For the last
     * adapter item, which also carries the bottom decoration, it matches pageSize + 2 *
     * leadingInset (800).
     */
    public View findSnapView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null)
                continue;
            if (getDecoratedTop(child) >= 0) {
                int bottom = getDecoratedBottom(child);
                if (bottom == pageSize + leadingInset) {
                    return child;
                } else if (recyclerView != null && recyclerView.getChildAdapterPosition(child) == recyclerView.getAdapter().getItemCount() - 1) {
                    if (bottom == pageSize + leadingInset + leadingInset) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * First child in child order with top >= 0 and bottom <= o. Returns NO_POSITION when none
     * fits.
     */
    public int findFirstFullyVisiblePosition() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (child.getTop() >= 0 && child.getBottom() <= getHeight()) {
                return ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * First child in child order with U >= 0, or null when there are no children or none
     * qualifies.
     */
    public final View findFirstVisibleView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (getDecoratedTop(child) >= 0) {
                return child;
            }
        }
        return null;
    }

    /**
     * Margins plus the decorRect values are taken off the spec on each axis before measuring.
     */
    public final void measureChild(View child, int widthSpec, int heightSpec) {
        Rect decorRect = new Rect();
        calculateItemDecorationsForChild(child, decorRect);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        child.measure(
                insetMeasureSpec(widthSpec, layoutParams.leftMargin + decorRect.left,
                        layoutParams.rightMargin + decorRect.right),
                insetMeasureSpec(heightSpec, layoutParams.topMargin + decorRect.top,
                        layoutParams.bottomMargin + decorRect.bottom));
    }

    /**
     * Only AT_MOST and EXACTLY specs shrink. Example: EXACTLY 700 with start 10 and end 20 gives
     * EXACTLY 670. UNSPECIFIED, or both insets 0, returns spec unchanged.
     */
    public static int insetMeasureSpec(int spec, int start, int end) {
        if((start != 0) || (end != 0)) {
            int mode = View.MeasureSpec.getMode(spec);
            if(mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
                int size = View.MeasureSpec.getSize(spec);

                return View.MeasureSpec.makeMeasureSpec(size - start - end, mode);
            }
        }

        return spec;
    }

    public final class SmoothScroller extends LinearSmoothScroller {

        public SmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDyToMakeVisible(View targetView, int snapPreference) {
            // Scaled by 1.1 and truncated: 100 becomes 110, and 15 becomes 16.
            return (int) (super.calculateDyToMakeVisible(targetView, snapPreference) * 1.1);
        }

        @Override
        public int calculateTimeForScrolling(int durationInPixels) {
            // Doubles the scroll duration
            return super.calculateTimeForScrolling(durationInPixels) * 2;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            if (getChildCount() == 0) {
                return null;
            }
            // With no fully visible child this is -1, so every valid target scrolls in direction
            // +1.
            final int firstChildPos = findFirstFullyVisiblePosition();
            final int direction;
            if (targetPosition < firstChildPos) {
                direction = -1;
            } else {
                direction = 1;
            }
            return new PointF(0, direction);
        }
    }

    /**
     * Holds only the adapter position of the page aligned at leadingInset.
     */
    public static class SavedState implements Parcelable {

        public static final Creator<SavedState> CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public Object[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public final int position;

        public SavedState(int position) {
            this.position = position;
        }

        public SavedState(Parcel in) {
            position = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(position);
        }
    }

    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter == null) {
                return;
            }
            // Position 0 gets leadingInset on top, and position L() - 1 gets it on the bottom. If
            // position 0 also satisfies the second test, only the top is set.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.top = leadingInset;
            } else if(position == adapter.getItemCount() - 1) {
                outRect.bottom = leadingInset;
            }
        }
    }

    public class FlingListener extends RecyclerView.OnFlingListener {

        /**
         * Called when a fling event is issued.
         *
         * @param velocityX Fling velocity on the horizontal axis
         * @param velocityY Fling velocity on the vertical axis
         *
         * @return true if the fling event was handled, false otherwise.
         */
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            View firstVisible = findFirstVisibleView();
            if (firstVisible == null || recyclerView == null) {
                return false;
            }
            // Fling speed is ignored and a fixed distance is scrolled. Example with inset 100 and
            // page 600: for velocityY > 0, bottom 500 gives dy = 400 - 600 = -200 and bottom 80
            // gives -20. Otherwise, top 300 gives -400 and top 50 gives -50.
            if (velocityY > 0) {
                int value = firstVisible.getBottom();
                int lead = leadingInset;
                if (value > lead) {
                    value -= lead;
                    lead = pageSize;
                }
                int dy = value - lead;
                recyclerView.smoothScrollBy(0, dy);
            } else {
                int value = firstVisible.getTop();
                int lead = leadingInset;
                if (value > lead) {
                    value -= lead;
                    lead = pageSize;
                }
                int dy = value - lead;
                recyclerView.smoothScrollBy(0, dy);
            }
            // Reported as handled whenever a visible view and recyclerView exist.
            return true;
        }
    }

    public class ScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Called when the scroll state changes. Useful for discovering when the user begins dragging,
         * when the fling reaches its destination, or when the user is flinging.
         *
         * @param recyclerView The RecyclerView whose scroll state has changed.
         * @param newState     The updated scroll stat.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // On idle, a top of leadingInset or leadingInset plus the measured height counts as
            // settled and reports the page. Any other top gets a corrective t0 by top -
            // leadingInset. Every non-idle state reports scroll active.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View firstVisibleView = findFirstVisibleView();
                if (firstVisibleView != null) {
                    int top = firstVisibleView.getTop();
                    if (top == leadingInset || top == firstVisibleView.getMeasuredHeight() + leadingInset) {
                        if (pageListener != null) {
                            pageListener.onPageSelected(getPosition(firstVisibleView));
                        }
                    } else {
                        recyclerView.smoothScrollBy(0, top - leadingInset);
                    }
                }
                if (pageListener != null) {
                    pageListener.onScrollActiveChanged(false);
                }
            } else if (pageListener != null) {
                pageListener.onScrollActiveChanged(true);
            }
        }
    }
}
