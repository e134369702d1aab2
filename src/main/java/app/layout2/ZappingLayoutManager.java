/*
 * Lays out program tiles as a horizontal strip around an anchor, the first child whose left edge
 * is at or past contentEnd. layoutItems places earlier items leftward, with gaps that widen
 * further left, and later items rightward, with a fixed closeSize gap. Layout, scrolls and
 * restores all go through layoutItems: a scroll shifts only the anchor and rebuilds the rest
 * around it, while scrollToPosition and restored state set pendingPosition so that the next pass
 * puts that item at contentEnd. The constructor runs setLayoutConfig first, which derives the
 * geometry fields layoutItems reads. Once scrolling is idle, the scroll listener snaps the anchor
 * to contentEnd and reports the selected page.
 */
package app.layout2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.crashlytics2.CrashReporter;
import app.fragment.ViewFragmentKt;
import app.util.CommonExtensionsKt;
import ui.zapping.ZappingDetailsOverlay;
import ui.zapping.ZappingOverlayHost;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class ZappingLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Created once, registered on the RecyclerView in onAttachedToWindow and removed again in
     * onDetachedFromWindow.
     */
    public final FlingListener flingListener = new FlingListener(null);
    public final ScrollStateListener scrollStateListener = new ScrollStateListener(null);
    /**
     * Width spec for the last item, availableWidth + trailingWidth; the decoration's right inset
     * of trailingWidth is subtracted during measuring, so the content is availableWidth wide.
     */
    public int rightPageStart;
    public DialogDimensions layoutConfig;
    /**
     * Width spec for item 0, availableWidth + contentOffset; the decoration's left inset of
     * contentOffset is removed when measuring, leaving availableWidth of content.
     */
    public int leftPageStart;
    /**
     * Equal to leftPageStart; when the idle snap runs backward, the anchor's right edge is
     * scrolled to this x.
     */
    public int rightBoundary;
    /**
     * Threshold for leftward layout: an item whose right neighbour starts beyond this x gets only
     * a closeSize gap.
     */
    public int centerRight;
    /**
     * Always cast to ZappingDetailsOverlay where it is used.
     */
    public ZappingOverlayHost player;
    public RecyclerView recyclerView;
    public RecyclerView.ItemDecoration itemDecoration;
    /**
     * Intercept of the leftward gap formula, so that the gap equals closeSize exactly at
     * centerRight.
     */
    public float centerOffset;
    /**
     * Origin for the progress of items before the anchor: a tile whose left edge is here gets
     * progress -1.
     */
    public int startOffset;
    /**
     * Last dx consumed by scrollHorizontallyBy; its sign picks the snap direction when scrolling
     * goes idle.
     */
    public int scrollDelta;
    /**
     * Mirrored from the RecyclerView by ScrollStateListener; only the DRAGGING value changes
     * scroll behavior.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Adapter position to place at contentEnd on the next layoutItems pass; -1 means none, and
     * layoutItems resets it to -1 after use.
     */
    public int pendingPosition = -1;
    public PageChangeListener selectionListener;
    public float scaleStep;
    /**
     * Holds children keyed by adapter position only while layoutItems runs; it is empty between
     * passes.
     */
    public final SparseArray<View> viewCache = new SparseArray<>();
    /**
     * availableWidth divided by the screen or RecyclerView width; drag deltas are multiplied by
     * it. It stays 0 until onAttachedToWindow recomputes it, because recyclerView is still null at
     * construction.
     */
    public float widthRatio;

    public ZappingLayoutManager(DialogDimensions layoutConfig) {
        setLayoutConfig(layoutConfig);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(recycler, state, info);
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
        info.setScrollable(false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getChildCount();
        int itemCount = getItemCount();
        // With no items, detachAndScrapAttachedViews(recycler) runs and nothing is placed.
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // A pre-layout pass with no children has nothing to animate from, so it is skipped.
        if (count == 0 && state.isPreLayout()) {
            return;
        }
        View firstVisible = findFirstVisibleChild();
        // Remembers the anchor's position unless one is already pending, so layoutItems re-fetches
        // it and puts it back at contentEnd after everything is scrapped.
        if (firstVisible != null && this.pendingPosition == -1) {
            pendingPosition = getPosition(firstVisible);
        }

        // Scrapping first lets getViewForPosition in layoutItems hand back the same views instead
        // of inflating new ones.
        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler, firstVisible);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other Parcelable is ignored; a SavedState position becomes pending and requestLayout
        // applies it on the next pass.
        if (state instanceof SavedState) {
            pendingPosition = ((SavedState) state).position;
            requestLayout();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Saves the anchor's layout position; with no child at or past contentEnd nothing is
        // saved, so a later restore leaves the layout as it is.
        View firstVisibleChild = findFirstVisibleChild();
        if (firstVisibleChild != null) {
            int pendingPosition = ((RecyclerView.LayoutParams) firstVisibleChild.getLayoutParams()).getViewLayoutPosition();
            return new SavedState(pendingPosition);
        } else {
            return null;
        }
    }


    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Clears every child so views of the old adapter are not reused for the new one.
        removeAllViews();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemsCount = getChildCount();
        if (itemsCount == 0) {
            return 0;
        }

        // The child count is read a second time, and getItemCount supplies the adapter size that
        // the rightward clamp below needs.
        itemsCount = getChildCount();
        int itemCount = getItemCount();


        if (itemsCount == 0) {
            scrollDelta = 0;
            View firstVisibleChild = findFirstVisibleChild();
            if (firstVisibleChild != null) {
                firstVisibleChild.offsetLeftAndRight(-scrollDelta);
            }
            layoutItems(recycler, firstVisibleChild);
            return scrollDelta;
        } else {
            View firstView = getChildAt(0);
            // When T of the last child minus P of the first is below getWidth(), the scroll is consumed
            // as 0 but layout is still redone.
            if (getDecoratedRight(getChildAt(itemsCount - 1)) - getDecoratedLeft(firstView) < getWidth()) {
                scrollDelta = 0;
                View firstVisibleChild = findFirstVisibleChild();
                if (firstVisibleChild != null) {
                    firstVisibleChild.offsetLeftAndRight(-scrollDelta);
                }
                layoutItems(recycler, firstVisibleChild);
                return scrollDelta;
            }
        }

        // Leftward dx is limited by P of the first child only when that child is at position 0 or
        // below. For example, P -120 with dx -300 gives -120. Rightward dx is capped by T minus
        // getWidth() only when the last item is present.
        if (dx <= 0) {
            if (dx < 0) {
                View edgeView = getChildAt(0);
                if (getPosition(edgeView) <= 0) {
                    int left = getDecoratedLeft(edgeView);
                    dx = Math.max(left, dx);
                }
            } else {
                // A dx of exactly 0 stays 0 and still triggers a relayout.
                dx = 0;
            }
        } else {
            View edgeView = getChildAt(itemsCount - 1);
            int position = getPosition(edgeView);
            if (position >= itemCount - 1) {
                int right = getDecoratedRight(edgeView);
                dx = Math.min(right - getWidth(), dx);
            }
        }
        // While the user drags, the already clamped dx is scaled, for example widthRatio 0.5 turns
        // 40 into 20, so a drag moves tiles by a fraction of the finger movement.
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dx = Math.round((float) dx * widthRatio);
        }

        // Only the anchor is moved by -dx; layoutItems then re-places every other child relative
        // to its new left edge, and the scaled dx is what gets reported as consumed.
        scrollDelta = dx;
        View firstVisibleChild = findFirstVisibleChild();
        if (firstVisibleChild != null) {
            firstVisibleChild.offsetLeftAndRight(-scrollDelta);
        }
        layoutItems(recycler, firstVisibleChild);
        return scrollDelta;
    }

    @Override
    public void scrollToPosition(int position) {
        // Clamps into [0, itemCount - 1]; with an empty adapter any non-negative position becomes
        // -1, which means nothing is pending.
        if (position < 0) {
            position = 0;
        } else {
            int count = getItemCount();
            if (position >= count) {
                position = count - 1;
            }
        }
        pendingPosition = position;
        // Removing all views means the next layout has no anchor, so the pending item alone
        // decides where the strip lands.
        removeAllViews();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Same clamping as scrollToPosition; the scroller aims to bring the target to contentEnd.
        if (position < 0) {
            position = 0;
        } else {
            int count = getItemCount();
            if (position >= count) {
                position = count - 1;
            }
        }

        RecyclerView.SmoothScroller smoothScroller = new FocusSmoothScroller(recyclerView.getContext(), null);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public final void updatePixelRatio() {
        if (recyclerView != null) {
            Context context = recyclerView.getContext();
            // For an Activity the real display width is used, for example 960 / 1920 = 0.5;
            // otherwise the measured width of the RecyclerView.
            if (context instanceof Activity) {
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getRealSize(point);
                widthRatio = ((float) layoutConfig.availableWidth) / point.x;
            } else {
                widthRatio = ((float) layoutConfig.availableWidth) / recyclerView.getMeasuredWidth();
            }
        }
    }

    public final void layoutItems(RecyclerView.Recycler recycler, View firstVisibleChild) {
        int itemCount = getItemCount();
        // A pending position past the end, for example after the adapter shrank, is clamped to the
        // last item.
        if (pendingPosition >= itemCount) {
            pendingPosition = (itemCount - 1);
        }
        if (pendingPosition != -1) {
            // A pending position overrides the anchor passed in: that item is measured at
            // availableWidth by the full height and laid at x = contentEnd.
            firstVisibleChild = recycler.getViewForPosition(pendingPosition);
            int selectedWidthSpec = View.MeasureSpec.makeMeasureSpec(layoutConfig.availableWidth, View.MeasureSpec.EXACTLY);
            int selectedHeightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY);
            final int selectedLeft = layoutConfig.contentEnd;
            // When the overlay is not expanded, or is showing, the new anchor is made invisible, a
            // ViewHideListener is registered for it, and the overlay is hidden.
            if (player != null && (!((ZappingDetailsOverlay) player).expanded || ((ZappingDetailsOverlay) player).isShowing())) {
                ViewFragmentKt.setInvisible(firstVisibleChild);
                ((ZappingDetailsOverlay) player).listeners.add(new ViewHideListener(this, firstVisibleChild));
                ((ZappingDetailsOverlay) player).hide();
            }
            // The view is added before it is measured because measureChildWithMargins skips views
            // without a parent.
            addView(firstVisibleChild);
            measureChildWithMargins(firstVisibleChild, selectedWidthSpec, selectedHeightSpec);
            layoutDecorated(firstVisibleChild, selectedLeft, 0, selectedLeft + getDecoratedMeasuredWidth(firstVisibleChild), getDecoratedMeasuredHeight(firstVisibleChild));
            pendingPosition = -1;
        }

        // Current children are cached by d0 and passed to detachView(). Views reused below leave the cache;
        // any that remain are handed to recycler.D at the end.
        viewCache.clear();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = getChildAt(i);
            int position = getPosition(itemView);
            viewCache.put(position, itemView);
        }
        for (int i = 0; i < viewCache.size(); i++) {
            detachView(viewCache.valueAt(i));
        }

        // Items before the anchor, laid out right to left
        int anchorPosition;
        int nextRight;
        // Both passes start from the anchor's position and decorated left edge; without an anchor
        // the strip is built from position 0 at x = 0.
        if (firstVisibleChild != null) {
            anchorPosition = getPosition(firstVisibleChild);
            nextRight = getDecoratedLeft(firstVisibleChild);
        } else {
            anchorPosition = 0;
            nextRight = 0;
        }
        int beforeHeightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY);
        boolean hasSpace = true;
        // Walks left from the item before the anchor and stops once a placed item's left edge
        // reaches 0 or below, or item 0 has been placed.
        for (int position = anchorPosition - 1; hasSpace && position >= 0; position--) {
            View view = getOrScrapView(position, recycler);
            measureChildWithMargins(view, View.MeasureSpec.makeMeasureSpec(position == 0 ? leftPageStart : layoutConfig.availableWidth, View.MeasureSpec.EXACTLY), beforeHeightSpec);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);

            final int beforeRightMargin;
            // The gap works out to closeSize + (centerRight - nextRight) * scaleStep and reaches
            // spacing when nextRight is at contentEnd; for example closeSize 20, spacing 60,
            // centerRight 1000 and contentEnd 200 give scaleStep 0.05, so nextRight 600 gets a gap
            // of 40, truncated to an int.
            if (nextRight > centerRight) {
                beforeRightMargin = layoutConfig.closeSize;
            } else {
                beforeRightMargin = (int) (centerOffset - nextRight * scaleStep);
            }
            layoutDecorated(view, nextRight - width - beforeRightMargin, 0, nextRight - beforeRightMargin, height);
            // Progress is 0 for a left edge at contentEnd and -1 at startOffset, and it falls
            // linearly in between.
            float progress = ((float) (view.getLeft() - startOffset)) / (layoutConfig.contentEnd - startOffset) - 1.0f;
            applyPageTransform(view, progress);
            nextRight = getDecoratedLeft(view);
            hasSpace = nextRight > 0;
        }

        // Anchor and items after it, laid out left to right
        int position;
        int nextLeft;
        if (firstVisibleChild != null) {
            position = getPosition(firstVisibleChild);
            nextLeft = getDecoratedLeft(firstVisibleChild);
        } else {
            nextLeft = 0;
            position = 0;
        }
        int count = getItemCount();
        int afterHeightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY);
        hasSpace = true;
        for (; hasSpace && position < count; position++) {
            View view = getOrScrapView(position, recycler);
            int width;
            if (position == 0) {
                // If item 0 begins exactly contentOffset in, it is pulled back to 0; the
                // decoration's left inset of contentOffset then keeps its content at
                // contentOffset.
                if (nextLeft == layoutConfig.contentOffset) {
                    nextLeft = 0;
                }
                width = leftPageStart;
            } else if (position == count - 1) {
                width = rightPageStart;
            } else {
                width = layoutConfig.availableWidth;
            }
            measureChildWithMargins(view, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), afterHeightSpec);
            layoutDecorated(view, nextLeft, 0, nextLeft + getDecoratedMeasuredWidth(view), getDecoratedMeasuredHeight(view));
            // Progress is 0 at contentEnd and 1 a full page step to the right, for example
            // availableWidth 800, closeSize 20 and a left edge of contentEnd + 410 give 0.5.
            float progress = ((float) (view.getLeft() - layoutConfig.contentEnd)) / (layoutConfig.availableWidth + layoutConfig.closeSize);
            applyPageTransform(view, progress);
            // Items after the anchor are always separated by exactly closeSize.
            nextLeft = getDecoratedRight(view) + layoutConfig.closeSize;
            // Stops when the next left edge passes getWidth() or the items run out.
            hasSpace = nextLeft <= getWidth();
        }

        for (int i = 0; i < viewCache.size(); i++) {
            View extraView = viewCache.valueAt(i);
            recycler.recycleView(extraView);
        }
        viewCache.clear();
    }

    public final void applyPageTransform(View child, float positionOffset) {
        // Only program tiles are transformed; other views are left as they are.
        if (child instanceof ZappingProgramTileView) {
            ZappingProgramTileView tile = ((ZappingProgramTileView) child);
            tile.setIsFocusedState(layoutConfig.fullScreen);
            // A tile counts as current for progress from -0.8 to 1 inclusive.
            tile.setIsCurrent(positionOffset <= 1.0f && positionOffset >= -0.8f);
            int offset = 0;
            if (positionOffset < 0.0f) {
                // Left-side progress is shifted up by one and floored at 0, for example -0.3
                // becomes 0.7 for both the info and the details progress.
                positionOffset += 1.0f;
                positionOffset = Math.max(0f, positionOffset);
                tile.setInfoProgress(positionOffset);

                int left = tile.getLeft();
                // A tile that has slid past the left edge gets its overflow as left padding, in
                // landscape only, so its text starts on screen.
                if (left < 0) {
                    offset = -left;
                }
                tile.setDetailsProgress(positionOffset);
            } else if (positionOffset == 0.0f) {
                tile.setInfoProgress(1.0f);
                tile.setDetailsProgress(1.0f);
            } else if (positionOffset > 0.0f) {
                // Right-side progress fades out, for example 0.25 gives 0.75 and anything at or
                // above 1 gives 0.
                float toZeroProgress = 1.0f - positionOffset;
                toZeroProgress = Math.max(0f, toZeroProgress);
                tile.setInfoProgress(toZeroProgress);
                tile.setDetailsProgress(toZeroProgress);
            }
            // Padding is written only in landscape, where a tile fully on screen gets padding 0
            // again.
            if (CommonExtensionsKt.getOrientation(child.getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
                tile.infoLayout.setPadding(offset, 0, 0, 0);
                tile.detailsLayout.setPadding(offset, 0, 0, 0);
            }
        }
    }

    public final View findFirstVisibleChild() {
        // Scans children in index order and returns the first whose raw left edge is at or past
        // contentEnd, or null when none is.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && child.getLeft() >= layoutConfig.contentEnd) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // The RecyclerView is stored first because updateItemDecoration and updatePixelRatio both
        // do nothing while it is null.
        this.recyclerView = view;
        updateItemDecoration();
        view.addOnScrollListener(scrollStateListener);
        view.setOnFlingListener(flingListener);
        updatePixelRatio();
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // Undoes everything onAttachedToWindow registered, then drops the RecyclerView reference.
        view.removeItemDecoration(itemDecoration);
        view.removeOnScrollListener(scrollStateListener);
        view.setOnFlingListener(null);
        recyclerView = null;
    }

    /**
     * A cached view is re-added with g at -1 and dropped from the cache. Otherwise a view comes
     * from recycler.b, and an IllegalStateException from addView(view) is ignored.
     */
    public final View getOrScrapView(int position, RecyclerView.Recycler recycler) {
        View view = viewCache.get(position);
        if (view == null) {
            view = recycler.getViewForPosition(position);
            try {
                addView(view);
            } catch (IllegalStateException ignored) {
            }
        } else {
            attachView(view, -1);
            viewCache.remove(position);
        }
        return view;
    }

    /**
     * Specs are reduced by the margins plus the calculateItemDecorationsForChild() insets. Views without a parent are not
     * measured, and measurement errors are reported to CrashReporter rather than thrown.
     */
    public final void measureChildWithMargins(View child, int widthSpec, int heightSpec) {

        Rect insets = new Rect();
        calculateItemDecorationsForChild(child, insets);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        widthSpec = adjustMeasureSpec(widthSpec, layoutParams.leftMargin + insets.left, layoutParams.rightMargin + insets.right);
        heightSpec = adjustMeasureSpec(heightSpec, layoutParams.topMargin + insets.top, layoutParams.bottomMargin + insets.bottom);

        if (child.getParent() == null) {
            return;
        }
        try {
            child.measure(widthSpec, heightSpec);
        } catch (Exception ex) {
            CrashReporter.recordException(ex);
        }
    }

    public final void updateItemDecoration() {
        // The previous decoration is removed before the new one is added, so at most one
        // EdgeSpacingDecoration is installed; when detached nothing happens.
        if (recyclerView != null) {
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
            }
            itemDecoration = new EdgeSpacingDecoration(layoutConfig.contentOffset, layoutConfig.trailingWidth);
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    public static int adjustMeasureSpec(int measureSpec, int startPadding, int endPadding) {
        // UNSPECIFIED specs are returned unchanged; for example EXACTLY 1000 with padding 40 and
        // 20 becomes EXACTLY 940.
        if (startPadding == 0 && endPadding == 0) {
            return measureSpec;
        }
        int mode = View.MeasureSpec.getMode(measureSpec);
        if (mode != View.MeasureSpec.AT_MOST && mode != View.MeasureSpec.EXACTLY) {
            return measureSpec;
        }
        int width = View.MeasureSpec.getSize(measureSpec);
        return View.MeasureSpec.makeMeasureSpec(width - startPadding - endPadding, mode);
    }

    public final void setLayoutConfig(DialogDimensions layoutConfig) {
        this.layoutConfig = layoutConfig;
        // Everything derived here is read by layoutItems and by the listeners, so each change of
        // config has to go through this method.
        leftPageStart = layoutConfig.availableWidth + layoutConfig.contentOffset;
        rightPageStart = layoutConfig.availableWidth + layoutConfig.trailingWidth;
        centerRight = leftPageStart + layoutConfig.closeSize;
        rightBoundary = leftPageStart;
        updatePixelRatio();

        // Slope of the leftward gap, for example (60 - 20) / (1000 - 200) = 0.05 pixels of extra
        // gap per pixel moved left of centerRight.
        scaleStep = ((float) (layoutConfig.spacing - layoutConfig.closeSize)) / (centerRight - layoutConfig.contentEnd);
        // For example paddingStart 100 with availableWidth 800 gives startOffset -700.
        startOffset = layoutConfig.paddingStart - layoutConfig.availableWidth;
        centerOffset = centerRight * scaleStep + layoutConfig.closeSize;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        return true;
    }

    /**
     * Carries only the anchor's adapter position; writeToParcel and the Parcel constructor both
     * use the one int.
     */
    public static class SavedState implements Parcelable {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            public ZappingLayoutManager.SavedState createFromParcel(Parcel in) {
                return new ZappingLayoutManager.SavedState(in);
            }


            public ZappingLayoutManager.SavedState[] newArray(int size) {
                return new ZappingLayoutManager.SavedState[size];
            }

        };
        public final int position;

        public SavedState(int position) {
            this.position = position;
        }


        public int describeContents() {
            return 0;
        }


        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(position);
        }

        public SavedState(Parcel in) {
            position = in.readInt();
        }
    }

    public class ScrollStateListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // While dragging this value makes scrollHorizontallyBy scale each delta by widthRatio.
            scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && ZappingLayoutManager.this.recyclerView != null) {
                final View view = findFirstVisibleChild();
                if (view != null) {
                    // The page only counts as selected when the anchor's left edge is exactly at
                    // contentEnd.
                    final boolean scrolledToEnd = view.getLeft() == layoutConfig.contentEnd;
                    if (scrolledToEnd) {
                        if (selectionListener != null) {
                            selectionListener.onPageSelected(getPosition(view));
                        }
                    } else {
                        // After a forward scroll the anchor is pulled back to contentEnd;
                        // otherwise its right edge is moved to rightBoundary. Either snap ends in
                        // a new idle callback that reports the page.
                        if (scrollDelta > 0) {
                            ZappingLayoutManager.this.recyclerView.smoothScrollBy(view.getLeft() - layoutConfig.contentEnd, 0);
                        } else {
                            ZappingLayoutManager.this.recyclerView.smoothScrollBy(view.getRight() - rightBoundary, 0);
                        }
                    }
                    // Reports false only once the page has settled; every other state, and an idle
                    // state without an anchor, reports true.
                    if (scrolledToEnd) {
                        notifyScrollFinished(false);
                        return;
                    }
                }
                notifyScrollFinished(true);
            } else {
                notifyScrollFinished(true);
            }
        }

        public final void notifyScrollFinished(boolean normalScroll) {
            if (selectionListener != null) {
                selectionListener.onScrollActiveChanged(normalScroll);
            }
        }

        public ScrollStateListener(ViewHideListener o) {
        }
    }

    public class FlingListener extends RecyclerView.OnFlingListener {
        @Override
        public boolean onFling(int vX, int vY) {
            View view = findFirstVisibleChild();
            if (view != null && recyclerView != null) {
                if (vX > 0) {
                    // With an anchor availableWidth wide this equals its left edge minus
                    // contentEnd, bringing it to contentEnd; for the other direction,
                    // availableWidth 800, closeSize 20 and an anchor at contentEnd + 100 give
                    // -720.
                    recyclerView.smoothScrollBy(view.getRight() - layoutConfig.contentEnd - layoutConfig.availableWidth, 0);
                } else {
                    recyclerView.smoothScrollBy(view.getLeft() - (layoutConfig.contentEnd + layoutConfig.availableWidth) - layoutConfig.closeSize, 0);
                }
                return true;
            }
            return false;
        }

        public FlingListener(ViewHideListener o) {
        }
    }

    public final class FocusSmoothScroller extends LinearSmoothScroller {
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // With no children there is no direction to report, so null is returned.
            if (getChildCount() == 0) {
                return null;
            }

            final int firstChildPos = ZappingLayoutManager.this.getPosition(ZappingLayoutManager.this.getChildAt(0));
            // Scrolls backward when the target is before the first child, and forward otherwise.
            final int direction = targetPosition < firstChildPos ? -1 : 1;
            return new PointF(direction, 0);
        }

        @Override
        public int getHorizontalSnapPreference() {
            // -1 is LinearSmoothScroller.SNAP_TO_START, aligning the target's start edge.
            return -1;
        }

        public FocusSmoothScroller(Context context, ViewHideListener object) {
            super(context);
        }

        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            // Adding contentEnd makes the target stop with its left edge at contentEnd, where
            // findFirstVisibleChild looks for the anchor.
            return super.calculateDxToMakeVisible(view, snapPreference) + layoutConfig.contentEnd;
        }
    }

    public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Left inset for the first item, contentOffset from the layout config.
         */
        public final int leftPadding;
        /**
         * Right inset for the last item, trailingWidth from the layout config.
         */
        public final int rightPadding;

        public EdgeSpacingDecoration(int leftPadding, int rightPadding) {
            this.leftPadding = leftPadding;
            this.rightPadding = rightPadding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final RecyclerView.Adapter adapter = parent.getAdapter();
            // Without an adapter outRect is left untouched.
            if (adapter == null) {
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            // A single-item list only takes this branch, so its one item gets the left inset and
            // no right inset.
            if (position == 0) {
                outRect.left = leftPadding;
            } else if (position == adapter.getItemCount() - 1) {
                outRect.right = rightPadding;
            }
        }
    }
}
