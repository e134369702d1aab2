/*
 * Wires a RecyclerView into a vertical lane list: the constructor installs a linear layout
 * manager, an inner adapter, spacing decoration, a custom item animator and scroll and attach
 * listeners. Callers hand in lists through addItem or restoreState on the main thread, and calls
 * from other threads re-post themselves. submitList stacks each list in pendingLists, and
 * applyList diffs the chosen list against the current items. While animations run or a layout pass
 * is in progress, lists wait; the animator's finish callbacks drive dispatchPending, which applies
 * only the newest one. Attach and detach events resume and pause the matching items, and destroy
 * unhooks the listeners and recycles the items.
 */
package app.lanes;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;

import functional.Lazy;

import app.crashlytics2.CrashReporter;

import editmode.AlphaListener;

import capabilities.DeviceFeatures;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;

import swipetarget.RecyclerTarget;

import ui.decoration.VerticalItemDecoration;

import ui.swipe2.OverScrollController;
import ui.swipe2.OverScrollRecyclerController;
import ui.swipe2.SwipeListener;

/**
 * Controller to encapsulate swim lane managing.
 */
public class SwimLaneController implements LaneCallbacks {
    /**
     * The list view this controller drives; the scroll and attach listeners and the spacing
     * decoration added here are removed again in destroy.
     */
    public final RecyclerView recyclerView;
    public final LaneAdapter adapter;
    /**
     * Resolved lazily; onBindViewHolder reads isUpdateEnabled to decide whether a bind failure is
     * rethrown or only reported.
     */
    public final Lazy<DeviceFeatures> featureFlags;
    public final LinearLayoutManager layoutManager;
    /**
     * Replaced by a new OverScrollRecyclerController each time a child view implementing
     * AlphaListener attaches; the detach handler casts it to OverScrollController to reach its
     * target.
     */
    public SwipeListener swipeHelper;
    /**
     * Kept so destroy can remove this exact decoration instance.
     */
    public VerticalItemDecoration spacingDecoration;

    /**
     * A wrapper for {@link #SwimLaneController(Context, RecyclerView, int, Lazy)} that uses
     * half of {@code swimming_line_bottom_spacing} as the top spacing value;
     *
     * @param context used for resources fetching
     * @param recyclerView to interact with
     * @param featureFlags {@link DeviceFeatures} used toggle plugin for exception throwing
     */
    public SwimLaneController(Context context, RecyclerView recyclerView, Lazy<DeviceFeatures> featureFlags) {
        // Top spacing is half the bottom-spacing dimension; for example, a 16px dimension gives
        // 8px, the same value the main constructor uses for the other two gaps.
        this(context, recyclerView, context.getResources().getDimensionPixelOffset(R.dimen.swimming_line_bottom_spacing) / 2, featureFlags);
    }

    /**
     * Creates a new instance of {@link SwimLaneController} that manages interactions with
     * {@link LaneItem}s contained within a {@link RecyclerView}.
     *
     * @param context used for resources fetching
     * @param recyclerView to interact with
     * @param topSpacing to use with {@link VerticalItemDecoration}
     * @param featureFlags {@link DeviceFeatures} used toggle plugin for exception throwing
     */
    public SwimLaneController(Context context, RecyclerView recyclerView, int topSpacing, Lazy<DeviceFeatures> featureFlags) {
        this.recyclerView = recyclerView;
        this.layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        this.featureFlags = featureFlags;
        this.adapter = new LaneAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The other two gaps of the decoration always use half the bottom-spacing dimension,
        // whatever topSpacing is.
        int halfSpacing = context.getResources().getDimensionPixelOffset(R.dimen.swimming_line_bottom_spacing) / 2;
        recyclerView.addItemDecoration(spacingDecoration = new VerticalItemDecoration(topSpacing, halfSpacing, halfSpacing));

        // This animator reports finished animations, which is how lists queued while the view was
        // busy get applied.
        recyclerView.setItemAnimator(new LaneItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        // Field initializers run before this constructor body, so scrollListener and
        // attachListener are already non-null here even though they are declared further down.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);

        recyclerView.setAccessibilityDelegateCompat(new RecyclerViewAccessibilityDelegate(recyclerView));
    }

    /**
     * Once scrolling settles, reports each fully visible item's on-screen position to that item
     * through onMeasured.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Set on every state change, including the start of a drag, so later applied lists no
            // longer force the view back to the top.
            scrolled = true;
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
            int last = layoutManager.findLastCompletelyVisibleItemPosition();
            // Stops at the first position in the range that has no laid-out holder, so positions
            // after it are not measured.
            for (int i = first; i <= last; i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    Point location = CommonExtensionsKt.getLocationOnScreen(holder.itemView);
                    LaneItem laneItem = adapter.items.get(i);
                    laneItem.onMeasured(location);
                } else {
                    return;
                }
            }

        }
    };

    /**
     * Diffs snapshot copies of the old and new lists, so later changes to the caller's lists do
     * not affect a diff in progress.
     */
    public class DiffCallback extends DiffUtil.Callback {
        public final List<LaneItem> oldItems;
        public final List<LaneItem> newItems;

        public DiffCallback(List<LaneItem> oldItems, List<LaneItem> newItems) {
            this.oldItems = new ArrayList<>(oldItems);
            this.newItems = new ArrayList<>(newItems);
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            LaneItem older = oldItems.get(oldItemPosition);
            LaneItem newer = newItems.get(newItemPosition);
            // Items count as the same when their viewType matches and they are equal (same class,
            // viewType and id). Content is then compared through isSameAs.
            return older.viewType == newer.viewType && older.equals(newer);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            LaneItem older = oldItems.get(oldItemPosition);
            LaneItem newer = newItems.get(newItemPosition);
            // Defers to isSameAs; the base LaneItem version is an identity check, so an equal but
            // distinct instance counts as changed and is rebound.
            return older.isSameAs(newer);
        }
    }

    /**
     * Adapter whose items are replaced only through applyList; pendingLists works as a stack, with
     * the newest submitted list at its head.
     */
    public class LaneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<LaneItem> items;
        public final Deque<List<LaneItem>> pendingLists;

        public LaneAdapter() {
            // A copy-on-write list lets destroy, resumeAll and pauseAll iterate over the items
            // while they are being replaced, without a ConcurrentModificationException.
            items = new CopyOnWriteArrayList<>();
            pendingLists = new ArrayDeque<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the first item with the requested view type to build the holder, so all items
            // sharing a view type share one holder creator.
            LaneItem laneItem = null;
            for (int i = 0; i < items.size(); i++) {
                laneItem = items.get(i);
                if (viewType == laneItem.viewType) {
                    break;
                }
            }
            return laneItem.getState()
                           .onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LaneItem item = items.get(position);
            // A bind error is rethrown when the update flag is on; otherwise it goes to the crash
            // reporter and the rest of the list still binds.
            try {
                //noinspection unchecked
                item.getState()
                    .onBindViewHolder(holder, item);
            } catch (Exception e) {
                if (featureFlags.getValue().isUpdateEnabled()) {
                    throw e;
                }else {
                    CrashReporter.recordException(e);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).viewType;
        }

        /**
         * Applies a list only when an animator is set and idle and no layout pass is running. The
         * newest list is popped and the older ones are discarded: lists A, B and C submitted
         * during an animation leave C at the head, so only C is applied.
         */
        public final void dispatchPending() {
            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            if (!pendingLists.isEmpty() && animator != null && !animator.isRunning() && !recyclerView.isInLayout()) {
                List<LaneItem> list = pendingLists.pop();
                pendingLists.clear();
                applyList(list);
            }
        }

        public final void applyList(List<LaneItem> list) {
            // The diff runs against a snapshot of the current items before they are replaced, with
            // move detection enabled.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(new ArrayList<>(items), list), true);

            // Only a non-empty list makes the view visible; an empty one leaves its visibility
            // unchanged.
            if(list != null && !list.isEmpty()) {
                ViewFragmentKt.setVisible(recyclerView);
            }

            // The items are swapped before the diff result is dispatched through
            // AdapterListUpdateCallback, so the adapter already reports the new data when the
            // notifications arrive; dispatchPending then picks up any list queued meanwhile.
            pendingLists.remove(list);
            items.clear();
            items.addAll(list);
            result.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
            dispatchPending();

            pendingLists.remove(list);

            // Until the user scrolls or a saved position is restored, each applied list returns
            // the view to the top.
            if(!scrolled) {
                recyclerView.scrollToPosition(0);
            }
        }

        /**
         * The list is applied at once only when it is the sole pending entry and no animation is
         * running; otherwise it waits for dispatchPending, which the animator's finish path
         * triggers.
         */
        public void submitList(List<LaneItem> list) {
            pendingLists.push(list);
            if(pendingLists.size() > 1) {
                return;
            }

            if (recyclerView.getItemAnimator().isRunning()) {
                return;
            }

            applyList(list);

        }

    }

    /**
     * Resumes items whose views attach and pauses those whose views detach, so only attached lanes
     * are active; a position of -1 (the view has no adapter position) is ignored.
     */
    public final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (view instanceof AlphaListener) {
                swipeHelper = new OverScrollRecyclerController(recyclerView);
            }

            int i = recyclerView.getChildAdapterPosition(view);
            if (i == -1) {
                return;
            }

            adapter.items.get(i).resume();
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Clears the touch listener on the recycler that the current swipeHelper targets and
            // resets its over-scroll mode to 0, which is OVER_SCROLL_ALWAYS.
            if (view instanceof AlphaListener) {
                // drops the over-scroll handling from the target view
                OverScrollController controller = (OverScrollController) swipeHelper;
                ((RecyclerTarget) controller.target).recyclerView.setOnTouchListener(null);
                ((RecyclerTarget) controller.target).recyclerView.setOverScrollMode(0);
            }

            int i = recyclerView.getChildAdapterPosition(view);
            if (i == -1) {
                return;
            }

            adapter.items.get(i).pause();
        }
    };
    /**
     * False until the user scrolls or restoreState gets a saved bundle; while it is false,
     * applyList scrolls to position 0.
     */
    public boolean scrolled;

    /**
     * Adds a {@link LaneItem} to this {@link RecyclerView}
     *
     * @param item to be added
     */
    public void addItem(LaneItem item) {
        // Off the main thread the call re-posts itself to the view's queue, so the list state is
        // only touched on the UI thread.
        if (isMainThread()) {
            // Starts from the newest pending list if there is one, so several calls made before a
            // list is applied build on each other. An item equal to an existing one (same class,
            // viewType and id) replaces it in place; any other item is appended.
            List<LaneItem> laneItems = new ArrayList<>(adapter.pendingLists.isEmpty()
                    ? adapter.items : adapter.pendingLists.peek());
            int idx = laneItems.indexOf(item);
            if (idx >= 0) {
                laneItems.set(idx, item);
            } else {
                laneItems.add(item);
            }
            adapter.submitList(laneItems);
        } else {
            recyclerView.post(() -> addItem(item));
        }
    }

    /**
     * Restores state of the {@link LaneItem}s and shows them
     *
     * @param items those are going to be shown
     * @param savedInstanceState previous state
     * @param requestFocus if set, the first accessible view is focused after data have been set.
     */
    public void restoreState(List<LaneItem> items, Bundle savedInstanceState, boolean requestFocus) {
        if (isMainThread()) {
            // Each item's state is restored from the bundle under that item's id before the list
            // is submitted, so the first bind already sees the restored data.
            for (LaneItem laneItem : items) {
                laneItem.getState()
                        .onRestoreState(savedInstanceState, laneItem.getId());
            }

            adapter.submitList(items);

            if(savedInstanceState != null) {
                scrolled = true;
                // Setting scrolled first stops applyList from resetting to the top; if the key is
                // absent, the position passed is -1.
                recyclerView.scrollToPosition(savedInstanceState.getInt("VERTICAL_SCROLL_POSITION", -1));
            }

            if(requestFocus) {
                AppUtilsKt.focusFirstAccessible(recyclerView);
            }
        } else {
            recyclerView.post(() -> restoreState(items, savedInstanceState, requestFocus));
        }
    }

    /**
     * Destroys data, used by {@link RecyclerView}
     */
    public void destroy() {
        // Items are recycled before the list is cleared. The scroll and attach listeners and the
        // decoration are removed, but the adapter, layout manager and animator stay on the view.
        for (LaneItem item : adapter.items) {
            item.onRecycle();
        }

        adapter.items.clear();
        adapter.notifyDataSetChanged();
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        recyclerView.removeItemDecoration(spacingDecoration);
    }

    /**
     * Resumes all {@link LaneItem}
     */
    public void resumeAll() {
        for (LaneItem item : adapter.items) {
            item.resume();
        }
    }

    /**
     * Pauses all {@link LaneItem}
     */
    public void pauseAll() {
        for (LaneItem item : adapter.items) {
            item.pause();
        }
    }

    /**
     * Compares the current thread with the thread of the main looper.
     */
    public final boolean isMainThread() {
        return Looper.getMainLooper()
                     .getThread() == Thread.currentThread();
    }

    /**
     * Posts dispatchPending instead of calling it inline, so a queued list is applied after the
     * current animation callback returns.
     */
    public final RecyclerView.ItemAnimator.ItemAnimatorFinishedListener animationListener = new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
        @Override
        public void onAnimationsFinished() {
            recyclerView.post(adapter::dispatchPending);
        }
    };

    /**
     * Every animation type lasts 200 ms. Each finish callback leads into dispatchFinished; change
     * callbacks for the old holder are ignored, so a change counts once.
     */
    public class LaneItemAnimator extends DefaultItemAnimator {

        {
            setAddDuration(200L);
            setRemoveDuration(200L);
            setMoveDuration(200L);
            setChangeDuration(200L);
        }

        @Override
        public void onAddFinished(RecyclerView.ViewHolder item) {
            dispatchFinished();
        }

        @Override
        public void onChangeFinished(RecyclerView.ViewHolder item, boolean oldItem) {
            if (oldItem) {
                return;
            }
            dispatchFinished();
        }

        @Override
        public void onRemoveFinished(RecyclerView.ViewHolder item) {
            dispatchFinished();
        }

        @Override
        public void onMoveFinished(RecyclerView.ViewHolder item) {
            dispatchFinished();
        }

        public final void dispatchFinished() {
            RecyclerView.ItemAnimator.ItemAnimatorFinishedListener listener = animationListener;
            // If animations are still running, isRunning(listener) registers the listener to be
            // called when they all end; if not, the listener fires now and dispatchPending also
            // runs directly.
            boolean pending = isRunning();
            if (listener != null) {
                if (!pending) {
                    listener.onAnimationsFinished();
                } else {
                    // Queues the listener until the running animations end.
                    isRunning(listener);
                }
            }

            if (!pending) {
                adapter.dispatchPending();
            }
        }
    }

}
