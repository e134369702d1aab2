/*
 * Keeps one item, the snap view, at config.focusedItemLeft in a horizontal strip. It lays earlier
 * items to its left with gaps that follow a linear ramp and later items to its right with fixed
 * gaps, and hands each ZappingProgramTileView a relative offset for its own transform. Every
 * layout and scroll pass goes through layoutChildren, which places any pendingPosition item at the
 * focus, detaches the children into attachedViews, refills both sides and recycles whatever was
 * not reused. pendingPosition is set by setConfig, scrollToPosition, onLayoutChildren and state
 * restore, and is cleared once placed. At scroll idle the listener either reports the settled
 * position or smooth-scrolls toward a snap.
 */
package com.ralrevex.horizon.ui.player.zapping;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.player.channelstrip.IFloatProgramTile;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.orionandroid.extensions.CrashSender;
import com.ralrevex.orionandroid.extensions.ViewKt;

final class SoftZappingLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Position-keyed scrap of children detached during one layout pass; obtainView takes reused
     * views out of it, and whatever is left is recycled and the map cleared at the end of
     * layoutChildren.
     */
    private final SparseArray<View> attachedViews = new SparseArray<>();
    private final RecyclerView.OnFlingListener flingListener =
            new ZappingFlingListener();
    private final RecyclerView.OnScrollListener scrollListener =
            new ZappingScrollListener();
    private RecyclerView recyclerView;
    private ZappingLayoutConfig config;
    /**
     * Decorated width given to item 0 (itemWidth + startPadding); the item decoration supplies the
     * padding part, so the child itself still measures itemWidth.
     */
    private int leftEdge;
    /**
     * Decorated width of the last item, itemWidth + endPadding, mirroring leftEdge.
     */
    private int rightEdge;
    /**
     * Boundary for the left-side ramp: a left item whose right edge is beyond this x gets a plain
     * itemSpacing gap.
     */
    private int centerRight;
    /**
     * Target right edge the idle listener scrolls a snap view to when the last scroll moved left;
     * equal to leftEdge.
     */
    private int anchorRight;
    /**
     * Change in gap per pixel between focusedItemLeft and centerRight, so the gap is
     * focusedItemSpacing at the focus and itemSpacing at centerRight.
     */
    private float slope;
    /**
     * X at which a left item's transform offset reaches -1, one step before the focused slot.
     */
    private int originX;
    private float offsetBase;
    /**
     * Ratio of item width to screen width that scales drag distances; stays 0 until
     * onAttachedToWindow sets it, because the constructor runs with no recyclerView.
     */
    private float scaleFactor;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Adapter position to place at focusedItemLeft on the next layoutChildren, or NO_POSITION when
     * the current snap view stays the anchor.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Last dx applied by scrollHorizontallyBy; its sign tells the idle listener which way to
     * finish snapping.
     */
    private int scrollOffset;

    /**
     * When set, a newly placed focused child stays invisible while this tile's synopsis is
     * expanded or its details are shown.
     */
    IFloatProgramTile mFloatTile;

    /**
     * Receives the settled adapter position and whether the strip is still scrolling.
     */
    IOnSoftPositionChangedListener mPositionListener;

    /**
     * scaleFactor is not computed here because recyclerView is still null.
     */
    SoftZappingLayoutManager(ZappingLayoutConfig config) {
        applyConfig(config);
    }

    /**
     * Get current anchor item position
     *
     * @return adapter position of the snap view, or -1 if there is none
     */
    public int getAnchorPosition() {
        // The snap view is the first child in child order whose left is at or past
        // focusedItemLeft.
        View actionView = findSnapView();
        if (actionView == null) {
            return -1;
        }
        return getPosition(actionView);
    }

    /**
     * Storing the current snap position lets the same item return to the focus once the new
     * geometry is used; the decoration is rebuilt because the paddings may change. No layout is
     * requested here.
     */
    void setConfig(ZappingLayoutConfig config) {
        View snapView = findSnapView();
        if (snapView != null) {
            pendingPosition = getPosition(snapView);
        }
        applyConfig(config);
        updateItemDecoration();
    }

    /**
     * @return The default RecyclerView LayoutParams: {@code MATCH_PARENT} width and {@code WRAP_CONTENT} height.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int childCount = getChildCount();

        // With an empty adapter all views are scrapped; a pre-layout with no children has nothing
        // to animate from, so it is skipped.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        } else if (childCount == 0 && state.isPreLayout()) {
            return;
        }

        // The snap position must be read before the children are detached, because findSnapView
        // scans attached children; an already pending position is kept.
        View snapView = findSnapView();
        if (snapView != null && pendingPosition == RecyclerView.NO_POSITION) {
            pendingPosition = getPosition(snapView);
        }

        //detach temporal all views attached to recycler and skip them to recycle later in obtainView() if needed
        detachAndScrapAttachedViews(recycler);

        // With no snap and no pending position, both fill passes start at item 0 at x = 0.
        layoutChildren(recycler, snapView);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // clampPosition returns NO_POSITION for an empty adapter, so no item is forced into focus.
        pendingPosition = clampPosition(position);
        // Dropping every view makes the next layout build the strip fresh around pendingPosition.
        removeAllViews();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        position = clampPosition(position);

        // ZappingSmoothScroller shifts its target by focusedItemLeft so the item stops in the
        // focused slot.
        RecyclerView.SmoothScroller scroller = new ZappingSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * Clamps dx at the ends, scales it while dragging, shifts only the snap view, then rebuilds
     * every other child around it. Example: at the end, the last child's decorated right is 1100
     * in a 1080 wide view and dx is 50, so dx becomes 20; with scaleFactor 0.2 while dragging it
     * becomes 4.
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return 0;
        }
        int itemCount = getItemCount();
        if (childCount != 0) {
            int minLeft = Integer.MAX_VALUE;
            int maxRight = Integer.MIN_VALUE;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                minLeft = Math.min(minLeft, getDecoratedLeft(child));
                maxRight = Math.max(maxRight, getDecoratedRight(child));
            }
            int total = maxRight - minLeft;
            // When every item is attached and together they are narrower than the view, there is
            // nothing to scroll.
            if (childCount == itemCount && total < getWidth()) {
                dx = 0;
            } else if (dx < 0) {
                View firstView = getChildAt(0);
                int position = getPosition(firstView);
                // For leftward scrolls the child at index 0 limits dx only when it is item 0, so
                // its decorated left stops at 0.
                if (position <= 0) {
                    int right = getDecoratedLeft(firstView);
                    dx = Math.max(right, dx);
                }
            } else if (dx > 0) {
                View lastView = getChildAt(childCount - 1);
                int position = getPosition(lastView);
                if (position >= itemCount - 1) {
                    int right = getDecoratedRight(lastView);
                    dx = Math.min(right - getWidth(), dx);
                }
            }
            // while dragging, the scroll distance is scaled by the item width to screen width ratio
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Example: itemWidth 216 on a 1080 px display gives 0.2, so a 100 px drag moves
                // the strip 20 px.
                dx = Math.round(dx * scaleFactor);
            }
        }

        scrollOffset = dx;

        View snap = findSnapView();
        if (snap != null) {
            // Only the snap view is moved; layoutChildren places the other children relative to
            // its new left.
            snap.offsetLeftAndRight(-scrollOffset);
        }
        layoutChildren(recycler, snap);

        // The returned value is the clamped and scaled dx, not the requested one.
        return scrollOffset;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        // Views from the old adapter are dropped so they are not reused for the new one.
        removeAllViews();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The reference is needed by the decoration, the scale factor and both listeners, which
        // check it for null.
        recyclerView = view;
        updateItemDecoration();
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(flingListener);
        // Recomputed here because recyclerView was null when the constructor called applyConfig.
        updateScaleFactor();
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(itemDecoration);
        view.removeOnScrollListener(scrollListener);
        view.setOnFlingListener(null);
        super.onDetachedFromWindow(view, recycler);
        // Clearing the reference makes the fling and scroll listeners stop acting.
        recyclerView = null;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the snap position is saved; with no snap view nothing is saved and nothing is
        // restored.
        View snapView = findSnapView();
        if (snapView != null) {
            int position = ((RecyclerView.LayoutParams) snapView.getLayoutParams())
                    .getViewAdapterPosition();
            return new SavedState(position);
        } else {
            return null;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        if (state instanceof SavedState) {
            // Consumed by the next layoutChildren, which places this item at the focus.
            pendingPosition = ((SavedState) state).position;
            requestLayout();
        }
    }

    /**
     * Subtracts margins and decoration insets from an AT_MOST or EXACTLY size; UNSPECIFIED specs
     * pass through. Example: EXACTLY 240 with a 40 px left inset becomes EXACTLY 200.
     */
    private static int shrinkMeasureSpec(int spec, int min, int max) {
        if (min == 0 && max == 0) {
            return spec;
        }

        int mode = View.MeasureSpec.getMode(spec);
        if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
            int size = View.MeasureSpec.getSize(spec);
            spec = View.MeasureSpec.makeMeasureSpec(size - min - max, mode);
        }

        return spec;
    }

    /**
     * Derives the layout geometry. Example: itemWidth 200, startPadding 40, itemSpacing 10,
     * focusedItemSpacing 30, focusedItemLeft 100 give leftEdge 240, centerRight 250, slope 20/150
     * ≈ 0.133 and offsetBase ≈ 43.3, so a left gap is 30 at x 100 and 10 at x 250.
     */
    private void applyConfig(ZappingLayoutConfig config) {
        this.config = config;

        leftEdge = this.config.itemWidth + this.config.startPadding;
        rightEdge = this.config.itemWidth + this.config.endPadding;
        centerRight = leftEdge + this.config.itemSpacing;
        anchorRight = leftEdge;

        updateScaleFactor();

        slope = (float) (this.config.focusedItemSpacing - this.config.itemSpacing) /
                (centerRight - this.config.focusedItemLeft);
        originX = this.config.previousItemRight - this.config.itemWidth;
        offsetBase = this.config.itemSpacing + centerRight * slope;
    }

    /**
     * An Activity context uses the real display width; otherwise the RecyclerView's measured
     * width, which may still be 0 before measurement.
     */
    private void updateScaleFactor() {
        if (recyclerView != null) {
            Context context = recyclerView.getContext();
            if (context instanceof Activity) {
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                Point metrics = new Point();
                display.getRealSize(metrics);
                scaleFactor = config.itemWidth / (float) metrics.x;
            } else {
                scaleFactor = config.itemWidth / (float) recyclerView.getMeasuredWidth();
            }
        }
    }

    private void updateItemDecoration() {
        if (recyclerView != null) {
            // The previous decoration is removed first so only one is installed at a time.
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
            }
            itemDecoration = new ZappingItemDecoration(
                    config.startPadding,
                    config.endPadding
            );
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * If the pending item is at or past the end, it is moved to the last item. It is then laid at
     * focusedItemLeft and becomes the anchor. All children are detached into attachedViews, both
     * sides are refilled from the anchor, and unused views are recycled.
     */
    private void layoutChildren(RecyclerView.Recycler recycler, View snap) {
        int dimenItemCount = getItemCount();
        if (pendingPosition >= dimenItemCount) {
            pendingPosition = dimenItemCount - 1;
        }

        if (pendingPosition != RecyclerView.NO_POSITION) {
            // the pending item becomes the anchor for the items around it
            View child = recycler.getViewForPosition(pendingPosition);
            snap = child;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(config.itemWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY);
            int left = config.focusedItemLeft;
            // Called before addView so the child can be made invisible before it shows.
            hideUntilSynopsisCollapsed(child);
            addView(child);
            measureChildWithInsets(child, widthSpec, heightSpec);
            layoutDecorated(child, left, 0,
                    left + getDecoratedMeasuredWidth(child),
                    getDecoratedMeasuredHeight(child));

            // Cleared so later scrolls lay out around the current snap view instead of snapping
            // back to this position.
            pendingPosition = RecyclerView.NO_POSITION;
        }

        // The anchor is detached here as well; layoutRightItems reattaches it, because its pass
        // starts at the anchor position.
        scrapAttachedViews();

        layoutLeftItems(recycler, snap);
        layoutRightItems(recycler, snap);

        int nbRecycled = attachedViews.size();
        for (int i = 0; i < nbRecycled; i++) {
            recycler.recycleView(attachedViews.valueAt(i));
        }

        attachedViews.clear();
    }

    private void hideUntilSynopsisCollapsed(final View child) {
        // The collapse listener makes the child visible again; a new listener is added on each
        // call that hides a child.
        if (mFloatTile != null && (!mFloatTile.isSynopsisViewCollapsed()
                || mFloatTile.isShowDetails())) {
            ViewKt.invisible(child);

            mFloatTile.addSynopsisListener(new ZappingProgramTileView.ProgramSynopsisListener() {
                @Override
                public void onExpanded() {
                    // do nothing
                }

                @Override
                public void onCollapsed() {
                    ViewKt.visible(child);
                }
            });

            mFloatTile.hideDetails();
        }
    }

    /**
     * Positions are read while the views are still attached; detaching happens in a second loop
     * over the filled map.
     */
    private void scrapAttachedViews() {
        attachedViews.clear();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            int position = getPosition(view);
            attachedViews.put(position, view);
        }

        for (int i = 0; i < attachedViews.size(); i++) {
            View view = attachedViews.valueAt(i);
            detachView(view);
        }
    }

    /**
     * Walks from the item before the anchor down toward 0, placing each item to the left of the
     * previous one, until an item's decorated left reaches 0 or less. With no snap the anchor is
     * item 0, so nothing is placed. The local anchorRight holds the snap's decorated left.
     */
    private void layoutLeftItems(RecyclerView.Recycler recycler, View snap) {
        int anchorPos = 0;
        int anchorRight = 0;
        if (snap != null) {
            anchorPos = getPosition(snap);
            anchorRight = getDecoratedLeft(snap);
        }

        int position = anchorPos - 1;
        int right = anchorRight;

        boolean needsMore = true;

        int heightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(),
                View.MeasureSpec.EXACTLY);
        while (needsMore && position >= 0) {
            View child = obtainView(position, recycler);
            // Item 0 gets leftEdge so its decorated box includes the start padding.
            int width = position == 0 ? leftEdge : config.itemWidth;
            int spec = View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY);
            measureChildWithInsets(child, spec, heightSpec);
            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);
            int slack;
            // Beyond centerRight the gap is fixed; nearer the focus it follows the ramp. With the
            // applyConfig example, right = 175 gives about 43.3 - 23.3 = 20.
            if (right > centerRight) {
                slack = config.itemSpacing;
            } else {
                slack = (int) (offsetBase - right * slope);
            }
            int left = right - childWidth - slack;
            layoutDecorated(child, left, 0, right - slack, childHeight);
            // The offset is 0 when a child's left equals focusedItemLeft and -1 at originX.
            // Example: previousItemRight 80 and itemWidth 200 give originX -120; with
            // focusedItemLeft 100, a left of -120 gives -1.
            float fraction = ((float) (child.getLeft() - originX)
                    / (config.focusedItemLeft - originX)) - 1f;
            transformItem(child, fraction);
            right = getDecoratedLeft(child);
            needsMore = right > 0;
            position--;
        }
    }

    /**
     * Views other than ZappingProgramTileView are left untransformed.
     */
    private void transformItem(View child, float position) {
        if (child instanceof ZappingProgramTileView) {
            ZappingProgramTileView programTileView = (ZappingProgramTileView) child;
            programTileView.setIsFocusedState(config.focusedState);
            programTileView.onItemTransform(position);
        }
    }

    /**
     * A scrapped view is reattached and removed from the map so the end of layoutChildren does not
     * recycle it; otherwise the recycler supplies a view that is added as a new child.
     */
    private View obtainView(int position, @NonNull RecyclerView.Recycler recycler) {
        View child = attachedViews.get(position);
        if (child == null) {
            child = recycler.getViewForPosition(position);

            // an IllegalStateException from addView is ignored
            try {
                addView(child);
            } catch (IllegalStateException ignored) {
            }
        } else {
            attachView(child);
            attachedViews.remove(position);
        }

        return child;
    }

    /**
     * Places the anchor at its decorated left, then each later item itemSpacing after the previous
     * right edge, until the next left would pass the view width. With no snap this starts at item
     * 0 at x = 0.
     */
    private void layoutRightItems(RecyclerView.Recycler recycler, View snap) {
        int anchorPos = 0;
        int left = 0;
        if (snap != null) {
            anchorPos = getPosition(snap);
            left = getDecoratedLeft(snap);
        }
        int position = anchorPos;
        int itemCount = getItemCount();
        boolean needsMore = true;
        int heightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(),
                View.MeasureSpec.EXACTLY);
        while (needsMore && position < itemCount) {
            View child = obtainView(position, recycler);
            int width;
            if (position == 0) {
                // Item 0 that would start exactly at startPadding is moved to 0, since its
                // leftEdge-wide decorated box already covers the padding.
                if (left == config.startPadding) {
                    left = 0;
                }
                width = leftEdge;
            } else if (position == itemCount - 1) {
                width = rightEdge;
            } else {
                width = config.itemWidth;
            }
            int spec = View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY);
            measureChildWithInsets(child, spec, heightSpec);
            layoutDecorated(child, left, 0,
                    left + getDecoratedMeasuredWidth(child),
                    getDecoratedMeasuredHeight(child));
            // The offset counts slots to the right of the focus. Example: focusedItemLeft 100,
            // itemWidth 200, itemSpacing 10 and a left of 310 give 1.
            float fraction = (float) (child.getLeft() - config.focusedItemLeft)
                    / (config.itemWidth + config.itemSpacing);
            transformItem(child, fraction);
            int right = getDecoratedRight(child);
            left = right + config.itemSpacing;
            // Uses <=, so an item that would start exactly at the right edge is still placed.
            needsMore = left <= getWidth();
            position++;
        }
    }

    /**
     * Negative positions become 0; positions past the end become count - 1, which is NO_POSITION
     * for an empty adapter.
     */
    private int clampPosition(int position) {
        if (position < 0) {
            position = 0;
        } else {
            int count = getItemCount();
            if (position >= count) {
                position = count - 1;
            }
        }
        return position;
    }

    /**
     * Compares raw getLeft, not the decorated left, against focusedItemLeft; returns null when no
     * child qualifies.
     */
    View findSnapView() {
        View snap = null;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                int left = child.getLeft();
                if (left >= config.focusedItemLeft) {
                    snap = child;
                    break;
                }
            }
        }
        return snap;
    }

    /**
     * Margins and decoration insets are removed from both specs. Children without a parent are not
     * measured, and a failed measure is logged through CrashSender, leaving the child's previous
     * measurement in place.
     */
    private void measureChildWithInsets(View child, int widthSpec, int heightSpec) {
        Rect decorRect = new Rect();
        calculateItemDecorationsForChild(child, decorRect);

        RecyclerView.LayoutParams lp =
                (RecyclerView.LayoutParams) child.getLayoutParams();

        widthSpec = shrinkMeasureSpec(widthSpec, lp.leftMargin + decorRect.left,
                lp.rightMargin + decorRect.right);
        heightSpec = shrinkMeasureSpec(heightSpec, lp.topMargin + decorRect.top,
                lp.bottomMargin + decorRect.bottom);

        if (child.getParent() != null) {
            try {
                child.measure(widthSpec, heightSpec);
            } catch (Exception e) {
                CrashSender.logException(e);
            }
        }
    }

    /**
     * RecyclerView therefore does not scroll to reveal a child that takes focus.
     */
    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child,
                                       View focused) {
        // Returning true consumes every child focus request
        return true;
    }

    /**
     * Example: focusedItemLeft 100, itemWidth 200, itemSpacing 10 and a snap left of 150. A
     * positive velocity scrolls 150 + 200 - 100 - 200 = 50, bringing the snap to 100. Zero or
     * negative velocity scrolls 150 - 310 = -160, putting the snap one slot right of the focus.
     * Returning true consumes the fling.
     */
    final class ZappingFlingListener extends RecyclerView.OnFlingListener {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            View snap = findSnapView();
            if (snap == null || recyclerView == null) {
                return false;
            }
            if (velocityX > 0) {
                int distance = snap.getRight() - config.focusedItemLeft - config.itemWidth;
                recyclerView.smoothScrollBy(distance, 0);
            } else {
                int distance = snap.getLeft()
                        - (config.focusedItemLeft + config.itemWidth + config.itemSpacing);
                recyclerView.smoothScrollBy(distance, 0);
            }
            return true;
        }
    }

    final class ZappingSmoothScroller extends LinearSmoothScroller {

        private ZappingSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            // The target ends up focusedItemLeft past where LinearSmoothScroller would otherwise
            // stop it.
            return super.calculateDxToMakeVisible(view, snapPreference) + config.focusedItemLeft;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Direction is judged against the child at index 0; null means no direction is known
            // yet.
            if (getChildCount() == 0) {
                return null;
            }
            int referencePosition = getPosition(getChildAt(0));
            int direction = targetPosition < referencePosition ? -1 : 1;
            return new PointF(direction, 0);
        }
    }

    /**
     * Holds only the snap view's adapter position, written and read as a single int.
     */
    static class SavedState implements Parcelable {
        public static final Parcelable.Creator<SavedState>
                CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel input) {
                        return new SavedState(input);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        private final int position;

        SavedState(int position) {
            this.position = position;
        }

        SavedState(Parcel in) {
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

    /**
     * Gives item 0 a left offset and the last item a right offset; when one item is both first and
     * last, only the left offset applies.
     */
    final class ZappingItemDecoration extends RecyclerView.ItemDecoration {
        private final int leftPadding;
        private final int rightPadding;

        ZappingItemDecoration(int leftPadding, int rightPadding) {
            this.leftPadding = leftPadding;
            this.rightPadding = rightPadding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            // With no adapter, no offsets are added.
            if (adapter == null) {
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = leftPadding;
            } else if (position == adapter.getItemCount() - 1) {
                outRect.right = rightPadding;
            }
        }
    }

    /**
     * Records the scroll state that scrollHorizontallyBy uses for drag scaling, and on idle
     * decides whether the strip has settled.
     */
    final class ZappingScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            super.onScrollStateChanged(rv, newState);
            scrollState = newState;
            // If the snap sits exactly at the focus, its position is reported and scrolling is
            // reported as stopped. Otherwise a nudge starts, and the idle state that follows it
            // repeats this check.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null) {
                View snap = findSnapView();
                boolean scrolled = false;
                if (snap != null) {
                    scrolled = snap.getLeft() == config.focusedItemLeft;
                    if (scrolled) {
                        if (mPositionListener != null) {
                            mPositionListener.onSoftPositionChanged(getPosition(snap));
                        }
                    } else if (scrollOffset > 0) {
                        // After a rightward scroll the snap view is brought back to
                        // focusedItemLeft.
                        recyclerView.smoothScrollBy(snap.getLeft() - config.focusedItemLeft, 0);
                    } else {
                        // Otherwise the snap view's right edge is moved to anchorRight. Example:
                        // right 300 and anchorRight 240 scroll by 60.
                        recyclerView.smoothScrollBy(snap.getRight() - anchorRight, 0);
                    }

                    if (scrolled) {
                        notifyScrollChanged(false);
                        return;
                    }
                }

                notifyScrollChanged(true);
                return;
            }
            // Every non-idle state is reported as scrolling.
            notifyScrollChanged(true);
        }

        private void notifyScrollChanged(boolean scrolling) {
            if (mPositionListener != null) {
                mPositionListener.onScrollChanged(scrolling);
            }
        }
    }
}
