/*
 * Lays out a vertical stack of full-width items of one fixed height, with an extra edgeOffset gap
 * before the first item and after the last, and keeps scrolling snapped so one item rests with its
 * top at edgeOffset. onLayoutChildren anchors on the first child whose top is on screen, or on a
 * pending position from scrollToPosition or restored state, and fills upward and downward from it.
 * scrollVerticallyBy moves the children, by at most edgeOffset per call when that is positive, and
 * rebuilds the stack from a child straddling a screen edge. Both paths reuse detached children
 * through viewCache, which cacheAttachedViews must fill before the fill methods run and
 * recycleCachedViews must empty after them. While attached, the manager installs its own
 * decoration and fling and scroll listeners: a fling becomes one smooth scroll toward an aligned
 * item, and each idle state either reports the settled position to zappingListener or starts
 * another snap.
 */
package com.ralrevex.horizon.ui.player.zapping;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

final class HardZappingLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Smooth scroller used by smoothScrollToPosition; it moves 10% further than
     * LinearSmoothScroller would and takes twice as long.
     */
    final class ZappingSmoothScroller extends LinearSmoothScroller {

        ZappingSmoothScroller(Context context) {
            super(context);
        }

        @Override
        @Nullable
        public PointF computeScrollVectorForPosition(int targetPosition) {
            if (getChildCount() == 0) {
                return null;
            }
            final int firstChildPos = getTopVisiblePosition();
            // getTopVisiblePosition returns NO_POSITION (-1) when no child fits fully on screen;
            // then even target 0 is not below it, so the direction is downward (+1).
            final int direction = targetPosition < firstChildPos ? -1 : 1;
            return new PointF(0, direction);
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            // Scales the distance by 1.1 and truncates, e.g. 200 px becomes 220; any misalignment
            // left afterwards meets ZappingScrollListener's idle snap.
            return (int) (1.1 * super.calculateDyToMakeVisible(view, snapPreference));
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // Doubling the time for the same distance halves the scroll speed.
            return 2 * super.calculateTimeForScrolling(dx);
        }
    }

    /**
     * Replaces RecyclerView's fling with a single smoothScrollBy toward an aligned item; only the
     * sign of velocityY is used.
     */
    final class ZappingFlingListener extends RecyclerView.OnFlingListener {

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            View centerView = findFirstVisibleChild();
            // Returning false lets RecyclerView run its normal fling when there is no on-screen
            // child or the manager is detached.
            if (centerView == null || recyclerView == null) {
                return false;
            }
            if (velocityY > 0) {
                int delta;
                int bottom = centerView.getBottom();
                // Example with edgeOffset 50 and itemHeight 300: bottom 420 gives 70, moving a
                // middle item from top 120 up to 50; bottom 250 gives 200, moving that bottom edge
                // to 50.
                if (bottom > itemHeight) {
                    delta = bottom - edgeOffset - itemHeight;
                } else {
                    delta = bottom - edgeOffset;
                }
                recyclerView.smoothScrollBy(0, delta);
            } else {
                int delta;
                int top = centerView.getTop();
                // Example with edgeOffset 50 and itemHeight 300: top 400 gives 50, bringing a
                // middle item spanning 100 to 400 to top 50; top 20 gives -30, pulling this item
                // down to 50.
                if (top > itemHeight) {
                    delta = top - edgeOffset - itemHeight;
                } else {
                    delta = top - edgeOffset;
                }
                recyclerView.smoothScrollBy(0, delta);
            }
            // Returning true consumes the fling, so the default fling animation does not run.
            return true;
        }
    }

    final class ZappingScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View centerView = findFirstVisibleChild();
                if (centerView != null) {
                    int top = centerView.getTop();
                    // getTop is the view's own top without decoration, so the first item also
                    // reads edgeOffset when its decorated top is 0.
                    if (top == edgeOffset || top == edgeOffset + centerView.getMeasuredHeight()) {
                        if (zappingListener != null) {
                            zappingListener.onHardPositionChanged(getPosition(centerView));
                        }
                    } else {
                        // Snap the first visible child back to the top offset
                        int delta = top - edgeOffset;
                        // This snap ends in another idle state, which repeats the check and
                        // reports the position once the child is aligned.
                        recyclerView.smoothScrollBy(0, delta);
                    }
                }
                // Sent on every idle transition, including one that has just started a snap
                // scroll.
                if (zappingListener != null) {
                    zappingListener.onScrollChanged(false);
                }
            } else {
                if (zappingListener != null) {
                    zappingListener.onScrollChanged(true);
                }
            }
        }
    }

    /**
     * With a single item only the top inset is applied, because the position 0 branch returns
     * before the last-item check.
     */
    final class ZappingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter == null) {
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.top = edgeOffset;
                return;
            }
            if (position == adapter.getItemCount() - 1) {
                outRect.bottom = edgeOffset;
            }
        }
    }

    /**
     * Holds only the adapter position of the aligned item; its offset is recomputed by the next
     * layout.
     */
    static class SavedState implements Parcelable {
        private final int position;

        SavedState(int pos) {
            position = pos;
        }

        SavedState(Parcel in) {
            position = in.readInt();
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(position);
        }

        public static final Creator<SavedState> CREATOR = new Creator() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }


    /**
     * Fill limit and edge used for anchors in place of getHeight() by fillBelow and the upward
     * scroll path.
     */
    private final int viewportHeight;
    private final int itemHeight;
    private final int edgeOffset;
    /**
     * Exact measure height for the first and last items; measureWithDecorations subtracts the
     * edgeOffset inset, leaving the view itemHeight tall and its decorated height itemHeight plus
     * edgeOffset.
     */
    private final int edgeItemHeight;
    /**
     * Detached children keyed by adapter position; SparseArray keeps keys sorted, so index order
     * is top-to-bottom order.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();
    private final RecyclerView.ItemDecoration itemDecoration = new ZappingItemDecoration();
    private final RecyclerView.OnFlingListener flingListener = new ZappingFlingListener();
    private final RecyclerView.OnScrollListener scrollListener = new ZappingScrollListener();
    /**
     * Returned by canScrollVertically; false makes RecyclerView treat the list as not vertically
     * scrollable.
     */
    boolean scrollEnabled;
    /**
     * Set only while attached to a window; the inner listeners check it for null.
     */
    private RecyclerView recyclerView;
    /**
     * Position for the next onLayoutChildren, reset to NO_POSITION once used; pendingTop is its
     * decorated top, and 0 there means place the item at edgeOffset.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int pendingTop;
    /**
     * Receives settled-position and scroll-state callbacks; may be null.
     */
    IOnZappingPositionChanged zappingListener;

    HardZappingLayoutManager(int viewportHeight, int topOffset, int itemHeight) {
        this.viewportHeight = viewportHeight;
        this.itemHeight = itemHeight;
        this.edgeOffset = topOffset;
        edgeItemHeight = this.itemHeight + this.edgeOffset;
        scrollEnabled = true;
    }

    /**
     * Shrinks an EXACTLY or AT_MOST spec by both insets and leaves UNSPECIFIED alone; e.g. EXACTLY
     * 350 with insets 50 and 0 becomes EXACTLY 300.
     */
    private static int adjustMeasureSpec(int spec, int padding1, int padding2) {
        if (padding1 == 0 && padding2 == 0) {
            return spec;
        }

        final int specMode = View.MeasureSpec.getMode(spec);
        if (specMode == View.MeasureSpec.EXACTLY || specMode == View.MeasureSpec.AT_MOST) {
            final int specSize = View.MeasureSpec.getSize(spec);
            final int alignSize = specSize - padding1 - padding2;
            return View.MeasureSpec.makeMeasureSpec(alignSize, specMode);
        }

        return spec;
    }

    /**
     * Returns the first child with an on-screen decorated top whose decorated bottom is itemHeight
     * + edgeOffset, a middle item at edgeOffset or the first item at 0; the last item, with its
     * bottom inset, also matches at itemHeight + 2 * edgeOffset.
     */
    @Nullable
    final View findAlignedChild() {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child != null && getDecoratedTop(child) >= 0) {
                int childBottom = getDecoratedBottom(child);
                if (childBottom == itemHeight+edgeOffset){
                    return child;
                }
                if (recyclerView!=null && recyclerView.getChildAdapterPosition(child) == recyclerView.getAdapter().getItemCount()-1){
                    if (childBottom == itemHeight+edgeOffset+edgeOffset){
                        return child;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // The height here has no effect on size, since every child is measured with an exact
        // height spec.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int visibleChildCount = getChildCount();

        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }

        if (visibleChildCount == 0 && state.isPreLayout()) {
            return;
        }
        // The current top child takes priority over any pending position, which is why
        // scrollToPosition removes all views first.
        final View anchor = findFirstVisibleChild();
        if (anchor != null) {
            pendingPosition = getPosition(anchor);
            pendingTop = getDecoratedTop(anchor);
        }


        detachAndScrapAttachedViews(recycler);

        View centerView = null;
        int itemCount = getItemCount();
        // Clamps a stale position after items were removed; e.g. pending 9 with 5 items becomes 4.
        if (pendingPosition >= itemCount) {
            pendingPosition = itemCount - 1;
        }
        if (pendingPosition == RecyclerView.NO_POSITION) {
            // All children were just scrapped, so this yields null and the fill starts from
            // position 0 at top 0.
            centerView = findFirstVisibleChild();
        } else {
            centerView = recycler.getViewForPosition(pendingPosition);

            int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = getHeightMeasureSpec(pendingPosition);

            int finalTop;
            // Position 0 sits at 0 because its decoration already adds the edgeOffset gap.
            if (pendingPosition == 0) {
                finalTop = 0;
            } else {
                if (pendingTop == 0) {
                    finalTop = edgeOffset;
                } else {
                    finalTop = pendingTop;
                }
            }

            addView(centerView);
            measureWithDecorations(centerView, widthSpec, heightSpec);
            final int finalBottom = finalTop + getDecoratedMeasuredHeight(centerView);
            layoutDecorated(centerView, 0, finalTop, getDecoratedMeasuredWidth(centerView), finalBottom);
            pendingPosition = RecyclerView.NO_POSITION;
            pendingTop = 0;
        }

        // Only centerView is attached here; moving it into viewCache lets fillBelow reattach it
        // instead of binding a new view.
        cacheAttachedViews(getChildCount());
        for (int i = 0; i < viewCache.size(); i++) {
            final View view = viewCache.valueAt(i);
            detachView(view);
        }

        int firstPos = 0;
        int firstTop = 0;
        int lastPos = 0;
        int lastTop = 0;
        if (centerView != null) {
            firstPos = getPosition(centerView);
            firstTop = getDecoratedTop(centerView);
            lastPos = getPosition(centerView);
            lastTop = getDecoratedTop(centerView);
        }
        // fillAbove starts one position above centerView, using centerView's top as its bottom
        // edge; fillBelow starts at centerView itself.
        --firstPos;
        fillAbove(firstPos, firstTop, recycler);
        fillBelow(lastPos, lastTop, recycler);
        recycleCachedViews(recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // With no items clampPosition gives -1, which equals NO_POSITION, so the next layout
        // starts from position 0.
        pendingPosition = clampPosition(position);
        removeAllViews();
        requestLayout();
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        // Without views the next layout has no anchor taken from the old adapter's children.
        removeAllViews();
    }

    /**
     * Uses undecorated bounds and requires the child to lie fully within the RecyclerView's
     * height.
     */
    public final int getTopVisiblePosition() {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child != null && child.getTop() >= 0 && child.getBottom() <= getHeight()) {
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                return lp.getViewAdapterPosition();
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller scroller = new ZappingSmoothScroller(recyclerView.getContext());
        position = clampPosition(position);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int childCount = getChildCount();
        if (childCount == 0) {
            return 0;
        }
        // Each call scrolls by at most one top offset
        int delta = edgeOffset > 0 ? Math.max(-edgeOffset, Math.min(edgeOffset, dy)) : dy;
        if (childCount == 0) {
            delta = 0;
        } else {
            int itemCount = getItemCount();
            final View topView = getChildAt(0);
            final View bottomView = getChildAt(childCount - 1);
            // No scrolling when the attached children together span less than the RecyclerView's
            // height.
            if (getDecoratedBottom(bottomView) - getDecoratedTop(topView) < getHeight()){
                delta = 0;
            }else if (delta < 0) {
                View firstView = getChildAt(0);
                int position = getPosition(firstView);
                // At the first item the scroll stops at its decorated top; e.g. top -30 with delta
                // -50 gives -30, landing position 0 exactly at 0.
                if (position <= 0) {
                    delta = Math.max(getDecoratedTop(firstView), delta);
                }
            } else if (delta > 0) {
                View lastView = getChildAt(childCount - 1);
                int position = getPosition(lastView);
                // At the last item the scroll stops where its decorated bottom meets the bottom
                // edge; e.g. 20 px below the edge with delta 50 gives 20.
                if (position >= itemCount - 1) {
                    delta = Math.min(getDecoratedBottom(lastView) - getHeight(), delta);
                }
            } else {
                delta = 0;
            }
        }

        offsetChildrenVertical(-delta);

        // The rebuild direction follows the sign of dy, not of the clamped delta.
        if (dy >= 0) {
            int recycleAnchorPos = 0;
            int recycleAnchorTop = 0;
            // All children are detached into viewCache; the anchor is the lowest position
            // straddling the top edge, and views above it stay cached and are recycled.
            cacheAttachedViews(childCount);
            boolean recycleAnchorFound = false;
            for (int i = 0; i < viewCache.size(); i++) {
                final View child = viewCache.valueAt(i);
                detachView(child);

                final int childBottom = getDecoratedBottom(child);
                final int childTop = getDecoratedTop(child);
                if (childTop < 0 && childBottom >= 0) {
                    if (!recycleAnchorFound) {
                        recycleAnchorPos = viewCache.keyAt(i);
                        recycleAnchorTop = childTop;
                        recycleAnchorFound = true;
                    }
                }
            }

            // The fallback steps from the last child in whole itemHeight units, with division
            // truncating toward zero: top -250 and itemHeight 100 give 2, anchoring position
            // last+2 at -50; top 700 and itemHeight 300 give -2, anchoring last-2 at 100.
            if (!recycleAnchorFound) {
                final int lastIndex = viewCache.size() - 1;
                int lastPos = viewCache.keyAt(lastIndex);
                View lastView = viewCache.valueAt(lastIndex);
                int lastTop = getDecoratedTop(lastView);
                int delta1 = lastTop / -itemHeight;
                lastTop = lastTop + itemHeight * delta1;
                lastPos = lastPos + delta1;
                recycleAnchorPos = lastPos;
                recycleAnchorTop = lastTop;
            }

            int firstPos = recycleAnchorPos;
            int firstTop = recycleAnchorTop;

            fillBelow(firstPos, firstTop, recycler);
            recycleCachedViews(recycler);
        } else {
            int recycleAnchorPos = 0;
            int recycleAnchorBottom = 0;
            cacheAttachedViews(childCount);
            boolean recycleAnchorFound = false;
            for (int i = 0; i < viewCache.size(); i++) {
                final View child = viewCache.valueAt(i);
                detachView(child);

                final int childBottom = getDecoratedBottom(child);
                final int childTop = getDecoratedTop(child);

                // The anchor is the lowest position whose top is within the viewport and whose
                // bottom is past viewportHeight, so it straddles the bottom edge.
                if (childBottom > viewportHeight && childTop >= 0 && childTop <= viewportHeight) {
                    if (!recycleAnchorFound) {
                        recycleAnchorPos = viewCache.keyAt(i);
                        recycleAnchorBottom = childBottom;
                        recycleAnchorFound = true;
                    }
                }
            }

            if (!recycleAnchorFound) {
                int firstPos = viewCache.keyAt(0);
                View firstView = viewCache.valueAt(0);
                int firstBottom = getDecoratedBottom(firstView);
                // Same whole-item stepping from the first child: bottom 1250, viewportHeight 1000
                // and itemHeight 100 give 2, anchoring position first-2 with bottom 1050.
                int delta1 = (firstBottom - viewportHeight) / itemHeight;
                firstBottom = firstBottom - itemHeight * delta1;
                firstPos = firstPos - delta1;

                recycleAnchorPos = firstPos;
                recycleAnchorBottom = firstBottom;
            }
            int bottomPos = recycleAnchorPos;
            int bottomTop = recycleAnchorBottom;
            fillAbove(bottomPos, bottomTop, recycler);
            recycleCachedViews(recycler);
        }

        // RecyclerView takes the returned delta, not dy, as the consumed distance; e.g. edgeOffset
        // 50 and dy 120 move the children by 50.
        return delta;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The listeners and the decoration are inner classes reading this manager's fields;
        // onDetachedFromWindow removes them again.
        recyclerView = view;
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(flingListener);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.setOnFlingListener(null);
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // If no child's undecorated top equals edgeOffset, null is returned and nothing is
            // restored.
            if (child != null && child.getTop() == edgeOffset) {
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                return new SavedState(lp.getViewAdapterPosition());
            }
        }
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            // Used only if the next layout finds no child to anchor on, since onLayoutChildren
            // overwrites pendingPosition from such a child; pendingTop is 0 between layouts, so
            // this item lands at edgeOffset.
            pendingPosition = savedState.position;
            requestLayout();
        }
    }

    /**
     * Recycles every view that neither fill reattached, then empties the cache for the next pass.
     */
    private void recycleCachedViews(RecyclerView.Recycler recycler) {
        for (int i = 0; i < viewCache.size(); i++) {
            final View view = viewCache.valueAt(i);
            recycler.recycleView(view);
        }

        viewCache.clear();
    }

    private void cacheAttachedViews(int childCount) {
        viewCache.clear();
        for (int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            final int position = getPosition(view);
            viewCache.put(position, view);
        }
    }

    @NonNull
    private View obtainViewAtStart(RecyclerView.Recycler recycler, int position) {
        View view = viewCache.get(position);
        if (view == null) {
            view = recycler.getViewForPosition(position);
            addView(view, 0);
        } else {
            attachView(view, 0);
            viewCache.remove(position);
        }
        return view;
    }

    @NonNull
    private View obtainViewAtEnd(RecyclerView.Recycler recycler, int position) {
        View view = viewCache.get(position);
        if (view == null) {
            view = recycler.getViewForPosition(position);
            addView(view);
        } else {
            attachView(view);
            viewCache.remove(position);
        }
        return view;
    }

    private int getHeightMeasureSpec(int position) {

        int heightSpec;
        // With a single item, position 0 is both first and last and gets edgeItemHeight.
        if (position == 0 || position == getItemCount() - 1) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(edgeItemHeight, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY);
        }

        return heightSpec;
    }

    private static void applyPageTransformation(View view, float value) {
        // Only SoftZappingView children receive the value; other views are left as they are.
        if (view instanceof SoftZappingView) {
                ((SoftZappingView)view).setVerticalPageTransformation(value);
        }
    }

    /**
     * The flings, the idle check and the layout anchor all treat this child as the current item.
     */
    private View findFirstVisibleChild() {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child != null && getDecoratedTop(child) >= 0) {
                return child;
            }
        }

        return null;
    }

    /**
     * Lays firstPosition with its decorated bottom at bottom and stacks earlier positions above
     * it, stopping after position 0.
     */
    private void fillAbove(int firstPosition, int bottom, RecyclerView.Recycler recycler) {
        boolean cont = true;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);

        // Stacks views upwards until the top edge of the layout is reached
        while (cont && firstPosition >= 0) {
            View view = obtainViewAtStart(recycler, firstPosition);
            measureWithDecorations(view, widthSpec, getHeightMeasureSpec(firstPosition));
            final int width = getDecoratedMeasuredWidth(view);
            final int top = bottom - getDecoratedMeasuredHeight(view);
            layoutDecorated(view, 0, top, width, bottom);
            bottom = getDecoratedTop(view);
            cont = bottom > 0;
            firstPosition--;
            // Distance from the aligned slot in items: top 350, edgeOffset 50 and itemHeight 300
            // give 1.0, and the aligned item gets 0.
            float edge = view.getTop() - edgeOffset;
            applyPageTransformation(view, edge / itemHeight);
        }
    }

    /**
     * Lays lastPosition with its decorated top at top and stacks later positions below it,
     * stopping after the last item or after the first view whose bottom passes viewportHeight.
     */
    private void fillBelow(int lastPosition, int top, RecyclerView.Recycler recycler) {
        boolean cont = true;
        int itemCount = getItemCount();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);

        // Stacks views downwards until the viewport height is passed
        while (cont && lastPosition < itemCount) {
            View view = obtainViewAtEnd(recycler, lastPosition);
            measureWithDecorations(view, widthSpec, getHeightMeasureSpec(lastPosition));
            final int width = getDecoratedMeasuredWidth(view);
            final int bottom = top + getDecoratedMeasuredHeight(view);
            layoutDecorated(view, 0, top, width, bottom);
            top = getDecoratedBottom(view);
            cont = top <= viewportHeight;
            lastPosition++;
            float edge = view.getTop() - edgeOffset;
            applyPageTransformation(view, edge / itemHeight);
        }
    }

    /**
     * Clamps into 0 to itemCount - 1; with no items the result is -1.
     */
    private int clampPosition(int position) {
        if (position < 0) {
            position = 0;
        } else {
            int itemCount = getItemCount();
            if (position >= itemCount) {
                position = itemCount - 1;
            }
        }
        return position;
    }

    /**
     * Measures within the specs minus margins and decoration insets; position 0 gets EXACTLY
     * edgeItemHeight minus edgeOffset, which is itemHeight.
     */
    private void measureWithDecorations(View child, int widthSpec, int heightSpec) {

        final Rect decorRect = new Rect();
        calculateItemDecorationsForChild(child, decorRect);
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        widthSpec = adjustMeasureSpec(widthSpec, lp.leftMargin + decorRect.left,
                lp.rightMargin + decorRect.right);
        heightSpec = adjustMeasureSpec(heightSpec, lp.topMargin + decorRect.top,
                lp.bottomMargin + decorRect.bottom);

        child.measure(widthSpec, heightSpec);
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // Returning true tells RecyclerView the request was handled, so a focus change does not
        // scroll the list.
        return true;
    }
}
