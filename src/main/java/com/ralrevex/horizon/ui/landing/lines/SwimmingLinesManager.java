/*
 * Drives a vertical RecyclerView whose rows are AbstractLine objects. New line lists are posted to
 * the view's queue and pushed onto pendingUpdates, then diffed against the current items with
 * DiffUtil. They are applied only while the item animator is idle, and the animator's finish
 * callbacks drain whatever is still queued, so updates never overlap running animations. Only the
 * newest queued list is applied. Attaching and detaching child views starts and stops the matching
 * line and swaps the over-scroll decorator. When scrolling settles, the lines whose rows are fully
 * visible get their on-screen coordinates.
 */
package com.ralrevex.horizon.ui.landing.lines;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.recyclerview.itemdecorator.SwimmingLinesDecorator;
import com.ralrevex.horizon.ui.recycler.abstraction.IScalableView;
import com.ralrevex.horizon.ui.swim.base.IOverScrollDecor;
import com.ralrevex.horizon.ui.swim.base.ScaleHeaderViewEffectDecorator;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;
import com.ralrevex.orionandroid.extensions.CoordinatesKt;
import com.ralrevex.orionandroid.extensions.CrashSender;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwimmingLinesManager implements ILineManager {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final LaneAdapter adapter;
    /**
     * Holds at most one live decorator, which is replaced each time a scalable view attaches.
     */
    private IOverScrollDecor overScrollDecor;
    /**
     * Set on the first scroll state change of any kind; from then on, applying an update no longer
     * jumps back to the top.
     */
    private boolean scrolledByUser;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrolledByUser = true;
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Covers only rows that are completely visible. The loop returns at the first
                    // row that has no holder, so the rows after it are not notified.
                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                        if (holder == null) {
                            return;
                        }
                        // These screen coordinates of the row's view are handed to the line at the
                        // same adapter position.
                        Point coordinates = CoordinatesKt.getLocationOnScreen(holder.itemView);
                        adapter.items.get(i).onBecomeCompleteVisible(coordinates);
                    }
                    break;
            }
        }
    };

    private final RecyclerView.ItemAnimator.ItemAnimatorFinishedListener animationsFinishedListener = new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
        @Override
        public void onAnimationsFinished() {
            // Runs when the animator reports that all animations are done, so lists queued during
            // an animation get applied then.
            adapter.dispatchPendingUpdates();
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener childAttachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            if (view instanceof IScalableView) {
                // A new decorator is made on each scalable view attach after the previous one is
                // released; detach releases the latest one.
                if (overScrollDecor != null) {
                    overScrollDecor.detach();
                }
                overScrollDecor = new ScaleHeaderViewEffectDecorator(recyclerView);
            }
            // NO_POSITION means the view has no adapter position, so there is no line to start.
            final int position = recyclerView.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            adapter.items.get(position).start();
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (view instanceof IScalableView) {
                overScrollDecor.detach();
            }
            final int position = recyclerView.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            adapter.items.get(position).stop();
        }
    };

    public SwimmingLinesManager(Context context, RecyclerView recyclerView) {
        // By default the top spacing is half the bottom-spacing dimension, the same half used for
        // the decorator's other two arguments.
        this(context, recyclerView,
                context.getResources().getDimensionPixelOffset(R.dimen.swimming_line_bottom_spacing) / 2);
    }

    public SwimmingLinesManager(Context context, RecyclerView recyclerView, int topSpanCount) {
        this.recyclerView = recyclerView;
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        adapter = new LaneAdapter();

        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addItemDecoration(new SwimmingLinesDecorator(topSpanCount,
                context.getResources().getDimensionPixelOffset(R.dimen.swimming_line_bottom_spacing) / 2,
                context.getResources().getDimensionPixelOffset(R.dimen.swimming_line_bottom_spacing) / 2));
        this.recyclerView.setItemAnimator(new LaneItemAnimator());
        // Nested scrolling is turned off, so this list does not take part in nested-scroll
        // dispatch with its parents.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.addOnScrollListener(scrollListener);
        this.recyclerView.addOnChildAttachStateChangeListener(childAttachStateListener);
    }

    @Override
    public void start() {
        // Starts every line in items, not only the attached ones, so an attached line can receive
        // start() both here and from the attach listener.
        for (AbstractLine line : adapter.items) {
            line.start();
        }
    }

    @Override
    public void stop() {
        for (AbstractLine line : adapter.items) {
            line.stop();
        }
    }

    @Override
    public void destroy() {
        // Clears the lines, releases the decorator and removes both listeners; the adapter and
        // layout manager stay set on the view.
        adapter.clearLines();
        if (overScrollDecor != null) {
            overScrollDecor.detach();
        }
        this.recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView.removeOnChildAttachStateChangeListener(childAttachStateListener);
    }

    @Override
    public void clearLanes() {
        adapter.clearLines();
    }

    @Override
    public void updateLine(@NonNull final AbstractLine line) {
        // Posted so it runs on the view's message queue. It edits a copy of the newest queued
        // list, or of the current items when nothing is queued. An equal line (same class, id and
        // position) is replaced in place, otherwise the line is appended. For example, base [A@0,
        // B@1] plus B'@1 gives [A, B']; plus C@2 gives [A, B, C].
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                List<AbstractLine> baseLanes = new ArrayList<>(adapter.pendingUpdates.isEmpty()
                        ? adapter.items : adapter.pendingUpdates.peek());
                int index = baseLanes.indexOf(line);
                if (index >= 0) {
                    baseLanes.set(index, line);
                } else {
                    baseLanes.add(line);
                }
                adapter.enqueueLines(baseLanes);
            }
        });
    }

    @Override
    public void updateLines(final List<AbstractLine> lines) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The given list replaces all current lines as one update.
                adapter.enqueueLines(lines);
            }
        });
    }

    final class LaneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * A copy-on-write list, so start() and stop() iterate a snapshot even if items change
         * during the loop.
         */
        private final List<AbstractLine> items = new CopyOnWriteArrayList<>();
        /**
         * push() adds at the head, so peek() and pop() return the most recently queued list.
         */
        private final Deque<List<AbstractLine>> pendingUpdates = new ArrayDeque<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type is a line's positionOnScreen. The loop looks for the line with that
            // position; if none matches, it ends on the last line.
            AbstractLine line = null;
            for (int i = 0; i < items.size(); i++) {
                line = items.get(i);
                if (viewType == line.getPositionOnScreen()) {
                    break;
                }
            }
            return line.getSwimmingLinePresenter().onCreateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AbstractLine line = items.get(position);
            // A bind failure is rethrown when the configuration is universal; otherwise it is
            // logged and the row is left unbound.
            try {
                line.getSwimmingLinePresenter().onBindHolder(holder, line);
            } catch (Exception e) {
                if (IConfiguration.Impl.get().isUniversal()) {
                    throw e;
                }
                CrashSender.logException(e);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Each screen position is its own view type, so every line creates holders through its
            // own presenter.
            return items.get(position).getPositionOnScreen();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        void clearLines() {
            items.clear();
            // Bypasses the diff and leaves any queued lists in place.
            notifyDataSetChanged();
        }

        /**
         * The list is applied at once only when it is the sole queued list and no animation runs.
         * Example: L1 arrives during an animation, so the queue is [L1]. L2 arrives and the queue
         * becomes [L2, L1], and the method returns. When the animations finish, L2 is applied and
         * L1 is dropped.
         */
        void enqueueLines(List<AbstractLine> lines) {
            pendingUpdates.push(lines);
            if (pendingUpdates.size() > 1) {
                return;
            }

            if (recyclerView.getItemAnimator().isRunning()) {
                return;
            }

            applyLines(lines);
        }

        private void applyLines(List<AbstractLine> lines) {
            List<AbstractLine> oldLanes = new ArrayList<>(items);
            // Diffs against a snapshot of the current items, with move detection on.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new LaneDiffUtilCallback(oldLanes, lines), true);
            // The list is made visible when there are lines; this code never hides it.
            if (lines != null && !lines.isEmpty()) {
                UiUtil.setVisibility(recyclerView, View.VISIBLE);
            }
            applyDiffResult(lines, result);
            pendingUpdates.remove(lines);
            // Keeps the list pinned to the top until the user has scrolled.
            if (!scrolledByUser) {
                recyclerView.scrollToPosition(0);
            }
        }

        private void applyDiffResult(List<AbstractLine> lines, DiffUtil.DiffResult diffResult) {
            pendingUpdates.remove(lines);
            // items is replaced before the diff is dispatched, so the counts the adapter reports
            // match the new list when RecyclerView reads them.
            items.clear();
            items.addAll(lines);
            diffResult.dispatchUpdatesTo(this);

            // This can re-enter applyLines, so a list queued in the meantime is applied straight
            // away if the animator is idle.
            dispatchPendingUpdates();
        }

        private void dispatchPendingUpdates() {
            if (pendingUpdates.isEmpty() || recyclerView.getItemAnimator().isRunning()) {
                return;
            }

            // Each queued entry is a full list, so only the newest one matters and the older ones
            // are discarded.
            List<AbstractLine> previous = pendingUpdates.pop();
            pendingUpdates.clear();
            applyLines(previous);
        }
    }

    public class LaneDiffUtilCallback extends DiffUtil.Callback {
        private final List<AbstractLine> oldLines;
        private final List<AbstractLine> newLines;

        LaneDiffUtilCallback(List<AbstractLine> oldLines, List<AbstractLine> newLines) {
            // Copies both lists, so later changes to items or to the caller's list cannot shift
            // the diff while it is computed.
            this.oldLines = new ArrayList<>(oldLines);
            this.newLines = new ArrayList<>(newLines);
        }

        @Override
        public int getOldListSize() {
            return oldLines.size();
        }

        @Override
        public int getNewListSize() {
            return newLines.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            AbstractLine oldLane = oldLines.get(oldItemPosition);
            AbstractLine newLane = newLines.get(newItemPosition);

            // Row identity is the screen position alone; whether the content changed is decided
            // separately by areContentsTheSame.
            return oldLane.getPositionOnScreen() == newLane.getPositionOnScreen();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            AbstractLine oldLane = oldLines.get(oldItemPosition);
            AbstractLine newLane = newLines.get(newItemPosition);

            return oldLane.areContentsTheSame(newLane);
        }
    }

    final class LaneItemAnimator extends DefaultItemAnimator {
        LaneItemAnimator() {
            // Every animation kind runs for 200 ms.
            setChangeDuration(200);
            setAddDuration(200);
            setRemoveDuration(200);
            setMoveDuration(200);
        }

        @Override
        public void onAddFinished(RecyclerView.ViewHolder item) {
            super.onAddFinished(item);
            notifyIfAnimationsIdle();
        }

        @Override
        public void onRemoveFinished(RecyclerView.ViewHolder item) {
            super.onRemoveFinished(item);
            notifyIfAnimationsIdle();
        }

        @Override
        public void onMoveFinished(RecyclerView.ViewHolder item) {
            super.onMoveFinished(item);
            notifyIfAnimationsIdle();
        }

        @Override
        public void onChangeFinished(RecyclerView.ViewHolder item, boolean oldItem) {
            super.onChangeFinished(item, oldItem);

            // A change animation reports finishing for both the old and the new holder; only the
            // new holder's report triggers the check.
            if (oldItem) {
                return;
            }

            notifyIfAnimationsIdle();
        }

        private void notifyIfAnimationsIdle() {
            // With the listener passed in, the animator calls it right away when idle, or once the
            // running animations end, so the queue is drained either way.
            if (!isRunning(animationsFinishedListener)) {
                adapter.dispatchPendingUpdates();
            }
        }
    }
}
