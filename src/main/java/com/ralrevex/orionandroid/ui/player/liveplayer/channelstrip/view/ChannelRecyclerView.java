/*
 * A horizontal channel strip that delegates layout and focused and selected positions to
 * ChannelLayoutManager and row rendering to ChannelAdapter. setAdapter(cursor, channelId,
 * listener) builds the adapter on the first non-empty cursor, putting both selected and focused on
 * the matching channel, and swaps in later cursors. A scroll listener reports scroll start, stop
 * and the focused channel to OnChannelStripListener, and applies any pending scrollOffset when
 * RecyclerView reports a zero-delta scroll. scheduleAutoScroll posts a three-second return to the
 * selected channel, which is cancelled when rescheduled or when the view is detached.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.view;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.view.ChannelAdapter.OnAdapterGetViewListener;

public class ChannelRecyclerView extends RecyclerView {

    /**
     * Filled on the first getLayoutManager call and reused afterwards.
     */
    private ChannelLayoutManager layoutManager;
    /**
     * Filled on the first getAdapter call and reused afterwards.
     */
    private ChannelAdapter adapter;
    private final ScrollListener scrollListener = new ScrollListener();
    /**
     * Read by the adapter when it creates holders, so set it before rows are created.
     */
    OnChannelStripListener stripListener;
    /**
     * parentWidth reaches the layout manager only when the adapter is first created; scrollOffset
     * is a pending horizontal scroll in pixels, consumed by ScrollListener.
     */
    int parentWidth, scrollOffset;
    boolean snapEnabled = true;

    final Runnable autoScrollRunnable = new Runnable() {

        @Override
        public void run() {
            // returns the strip to the selected channel
            smoothScrollToPosition(getSelectedPosition());
        }
    };

    // Reports the visible child whose horizontal center is closest to the given x, or null if a visible child is missing
    static void findCenterView(LinearLayoutManager layoutManager, int center, ISuccess callback) {
        // Walks the visible items left to right and stops at the first distance increase. Example:
        // distances 300, 100, 150 keep the second child; the first item is always taken as the
        // starting candidate.
        int position = layoutManager.findFirstVisibleItemPosition();
        int minDistance = 0;
        boolean searching = true;
        View closestView = null;
        while (position <= layoutManager.findLastVisibleItemPosition() && searching) {
            View child = layoutManager.findViewByPosition(position);
            if (child == null) {
                callback.success(null);
                return;
            }
            int distance = Math.abs(center - Math.round((child.getLeft() + child.getRight()) / 2.0F));
            if (distance > minDistance && position != layoutManager.findFirstVisibleItemPosition()) {
                searching = false;
                distance = minDistance;
            } else {
                closestView = child;
            }
            position++;
            minDistance = distance;
        }
        callback.success(closestView);
    }

    /**
     * Cancelling first keeps at most one return-to-selected runnable pending.
     */
    void scheduleAutoScroll() {
        cancelScheduledScroll();
        postDelayed(autoScrollRunnable, 3000L);
    }

    public ChannelRecyclerView(Context context) {
        super(context);
        initView();
    }

    public ChannelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChannelRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Each non-empty setAdapter call registers another PreDrawListener as well.
        registerPreDrawListener();

        // getLayoutManager casts to ChannelLayoutManager, so this type has to stay in place.
        setLayoutManager(new ChannelLayoutManager(getContext()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so scroll events are handled only while the view
        // is attached.
        addOnScrollListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnScrollListener(scrollListener);
        // Stops a pending auto-scroll from running after the view is detached.
        cancelScheduledScroll();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // When the bounds change, the strip jumps without animation back to the focused item.
        if (changed) scrollToPosition(getLayoutManager().getFocusedPosition());
    }

    public void selectChannel(String channelId) {
        // Does nothing until children exist; an id with no matching row resolves to position 0.
        if (getChildCount() > 0) setSelectedPosition(findChannelPosition(getCursor(), channelId));
    }

    public void notifyDataSetChanged() {
        final Adapter adapter = getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return getLayoutManager().getSelectedPosition();
    }

    public int getFocusedPosition() {
        return getLayoutManager().getFocusedPosition();
    }

    @Override
    public ChannelLayoutManager getLayoutManager() {
        // Throws ClassCastException if a layout manager of another type was set.
        if (layoutManager == null) layoutManager = (ChannelLayoutManager) super.getLayoutManager();
        return layoutManager;
    }

    @Override
    public ChannelAdapter getAdapter() {
        if (adapter == null) adapter = (ChannelAdapter) super.getAdapter();
        return adapter;
    }

    private static int findChannelPosition(Cursor cursor, String channelId) {
        int position = 0;

        if (cursor != null) {
            // Rewinding to -1 makes moveToNext start at row 0. Matching ignores case and skips
            // null ids; with no match the result is 0. The cursor is left on the matched row or
            // past the end.
            cursor.moveToPosition(-1);

            while (cursor.moveToNext()) {
                final String string = CursorUtils.getString("channel_id", cursor);

                if (string != null && StringUtil.isEqualsIgnoreCase(string, channelId)) {
                    position = cursor.getPosition();
                    break;
                }
            }
        }

        return position;
    }

    public Cursor getCursor() {
        final ChannelAdapter adapter = getAdapter();
        return adapter != null ? adapter.getCursor() : null;
    }

    final void cancelScheduledScroll() {
        removeCallbacks(autoScrollRunnable);
    }

    public void setAdapter(Cursor cursor, String channelId, OnAdapterGetViewListener onAdapterGetViewListener) {
        final ChannelAdapter adapter = getAdapter();

        // With an empty cursor an existing adapter keeps its current cursor, because swapCursor
        // ignores null, and only refreshes its rows.
        if (CursorUtils.isEmpty(cursor)) {
            if (adapter != null) adapter.swapCursor(null);

        } else {
            registerPreDrawListener();

            if (adapter == null) {
                // First non-empty cursor: the layout manager gets the width and a matching
                // selected and focused position before the immediate jump, so the first layout
                // starts on that channel.
                setAdapter(new ChannelAdapter(cursor, this, onAdapterGetViewListener));

                final int position = findChannelPosition(cursor, channelId);
                final ChannelLayoutManager layoutManager = getLayoutManager();
                layoutManager.setParentWidth(parentWidth);
                layoutManager.setSelectedPosition(position);
                layoutManager.setFocusedPosition(position);

                scrollToPosition(position);
                notifyDataSetChanged();

            } else {
                // Later cursors keep the layout manager's current selected and focused positions;
                // channelId is not used here.
                adapter.setOnAdapterGetViewListener(onAdapterGetViewListener);
                adapter.swapCursor(cursor);
            }
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // RecyclerView reports zero deltas after a layout pass, so a pending offset is applied
            // then. Example: scrollOffset 12 smooth-scrolls 12 px and resets to 0.
            if (dx == 0 && dy == 0) {
                // scrollOffset is an int, so floor and ceil leave it unchanged. This gives -12 →
                // -12, 12 → 12, and 0 → 0.
                dx = (int) (scrollOffset < 0 ? Math.floor(scrollOffset) : Math.ceil(scrollOffset));

                if (dx != 0) {
                    smoothScrollBy(dx, 0);
                    scrollOffset = 0;
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {

                case SCROLL_STATE_IDLE: {
                    if (stripListener != null) {
                        // Stop is reported before the focused channel, and both use the position
                        // at the moment of idle.
                        stripListener.onStopScrolling(getFocusedPosition());
                        stripListener.onChannelFocused(getCursor(), getFocusedPosition());
                    }

                    break;
                }

                // Dragging falls through, so both dragging and settling report a scroll start.
                case SCROLL_STATE_DRAGGING:

                case SCROLL_STATE_SETTLING: {
                    if (stripListener != null) {
                        stripListener.onStartScrolling(getFocusedPosition());
                    }

                    break;
                }

                default:
                    break;
            }
        }
    }

    private void registerPreDrawListener() {
        getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }

    public void setSelectedPosition(int position) {
        // Only starts a smooth scroll; this method writes no selected position to the layout
        // manager.
        smoothScrollToPosition(position);
    }

    public void setFocusedPosition(int position) {
        final ChannelLayoutManager lm = getLayoutManager();
        final int oldFocused = lm.getFocusedPosition();
        final ChannelAdapter adapter = getAdapter();
        lm.setFocusedPosition(position);
        // Rebinding both the old and the new row lets getItemViewType switch their layouts. The
        // adapter has to be set before this call.
        adapter.notifyItemChanged(oldFocused);
        adapter.notifyItemChanged(position);

        if (stripListener != null) stripListener.onChannelFocused(getCursor(), position);
    }

    public OnChannelStripListener getOnChannelStripListener() {
        return stripListener;
    }

    public void setItemWidth(int itemWidth) {
        getLayoutManager().setItemWidth(itemWidth);
    }

    public void setOnChannelStripListener(OnChannelStripListener onChannelStripListener) {
        // Also forwarded to the layout manager; holders that already exist keep the listener they
        // captured.
        stripListener = onChannelStripListener;
        final ChannelLayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) layoutManager.setOnChannelStripListener(onChannelStripListener);
    }

    public interface OnChannelStripListener {

        void onChannelClick(int position);

        void onLongInteraction();

        void onInteraction();

        void onStartScrolling(int position);

        void onStopScrolling(int position);

        void onChannelFocused(Cursor cursor, int position);

        void onChannelChanged(Cursor cursor, int position, boolean isChannelLocked);

        void onItemFocused(int position);
    }
}
