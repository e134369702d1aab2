/*
 * Drives a list of channel rows in which every row holds its own schedule list of programme items.
 * bindChannel reuses or replaces the row's EpgListingAdapter and sets up its layout manager once.
 * It then starts one cancellable load of the station's EpgModel on the I/O pool and tracks it per
 * row in channelCalls. Results are posted to the main thread, split by day headers, applied to the
 * listing through DiffUtil, and the row is scrolled to the item found for selectedChannelId.
 * Subclasses supply the row count, the view holders and the reaction to a channel selection, and
 * all of them share channels and selectedChannelId.
 */
package epg2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.channel.ChannelItem;
import com.ralrevex.orionandroid.uicomponents.layoutmanager.SmoothToStartLayoutManager;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import app.accessibility3.RecyclerAccessibilityDelegate;
import app.activity.ActivityAccess;
import app.playback10.PlayerControl;
import app.replay3.ReplayAvailabilityPolicy;
import app.permission.PermissionChecker;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscriber;
import app.tiles.RecyclerAdapterBase;
import app.tiles.RecyclerHolder;
import app.tvguide.ChannelRecordListener;
import app.tvguide.ScheduleListener;
import actionmenu.ActionMenuListener;
import coachmark.CoachmarkHost;
import coachmark2.CoachmarkAnchorModel;
import dalmedex.CoachmarkController;
import epg.SwipeDetector;
import app.fragment.ViewFragmentKt;
import app.epg2.EpgItem;
import app.epg2.EpgModel;
import app.epg2.EpgModelLoader;
import playback.events.AdController;
import app.query.util.StringUtils;
import time.ClockService;
import tooltip.Tooltip;
import ui.layout.ColumnLayout;
import ui.layout.ViewportOffset;
import ui.layout.ViewportParams;
import scroll.EpgCallback;
import util2.DateUtils;
import kotlin.jvm.functions.Function1;

public abstract class BaseEpgAdapter<T extends RecyclerHolder> extends RecyclerAdapterBase<T> implements ChannelRecordListener {
    /**
     * Bound to the main looper, so load results that touch views and adapters are run on the UI
     * thread.
     */
    public final Handler mainHandler;
    public final LayoutInflater inflater;
    public final EpgCallback clickListener;
    /**
     * Holds the current load of every row, keyed by the hash code of the row's schedule list, so a
     * rebound row can restart or replace its load.
     */
    public final ChannelCallCache channelCalls;

    public final Context context;
    public final ActionMenuListener actionMenuPresenter;
    public final ColumnLayout pagingManager;

    public final ff0.c_2<PlayerControl> analyticsProvider = lh0.b_2.B(PlayerControl.class, null, null, 6);
    public final ff0.c_2<AdController> downloadProvider = lh0.b_2.B(AdController.class, null, null, 6);
    public final ff0.c_2<ActivityAccess> deviceProvider = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final ff0.c_2<ReplayAvailabilityPolicy> configProvider = lh0.b_2.B(ReplayAvailabilityPolicy.class, null, null, 6);
    public final ff0.c_2<PermissionChecker> featureProvider = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final ff0.c_2<ClockService> profileProvider = lh0.b_2.B(ClockService.class, null, null, 6);

    public final ScheduleListener epgCallback;
    /**
     * Rows are read from this list by position; it starts empty and positions, ids and indexOf
     * lookups all depend on its order.
     */
    public List<ChannelItem> channels;

    /**
     * Despite its name, this value is passed to findPositionForTime to pick the item a row scrolls
     * to.
     */
    public long selectedChannelId;


    public BaseEpgAdapter(Context context, ColumnLayout layoutMode, final ScheduleListener epgFragmentCallback, long selectedChannelId, final ActionMenuListener actionMenuPresenter, EpgCallback listener) {
        super(layoutMode, new ViewportParams(ViewportOffset.StartOffset.INSTANCE, false));
        this.context = context;
        pagingManager = layoutMode;
        mainHandler = new Handler(Looper.getMainLooper());
        epgCallback = epgFragmentCallback;
        inflater = LayoutInflater.from(context);
        channels = new ArrayList<>();
        // This value is overwritten further down, so after construction the field holds the
        // selectedChannelId argument.
        this.selectedChannelId = profileProvider.getValue().getLastSyncTime();
        clickListener = listener;
        channelCalls = new ChannelCallCache();
        this.actionMenuPresenter = actionMenuPresenter;
        this.selectedChannelId = selectedChannelId;
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its channel's database id, so the position must be inside channels or
        // get throws.
        return channels.get(position).getChannelDbId();
    }


    /**
     * Holds one channel row: a logo, an optional out-of-home icon, the schedule list and the view
     * shown when no schedule arrives.
     */
    public static class ChannelViewHolder extends RecyclerHolder {
        public ProviderLogoView providerLogoView;
        public RecyclerView scheduleList;
        public View emptyView;
        public AppCompatImageView outOfHomeIcon;

        @Override
        public View getView2() {
            return scheduleList;
        }

        public ChannelViewHolder(final View itemView) {
            super(itemView);
            outOfHomeIcon = (AppCompatImageView) itemView.findViewById(R.id.image_view_station_out_of_home_icon);
            scheduleList = (RecyclerView) itemView.findViewById(R.id.program_schedules);
            emptyView = itemView.findViewById(R.id.empty_view);
            providerLogoView = (ProviderLogoView) itemView.findViewById(R.id.epgTabletProviderLogoView);
        }
    }

    /**
     * A row whose station id is empty returns here, before any view, adapter or load is touched,
     * so it keeps whatever it showed before.
     */
    public void bindChannel(final ChannelViewHolder holder, final ChannelItem channelItem) {
        final String stationId = channelItem.getStationId();
        if (StringUtils.isEmptyValue(stationId)) {
            return;
        }

        // Both branches check the icon for null, so a row layout without that view still binds.
        if (channelItem.getOutOfHomeEnabled()) {
            AppCompatImageView view = holder.outOfHomeIcon;
            if (view != null) {
                ViewFragmentKt.setVisible(view);
            }
        } else if (holder.outOfHomeIcon != null) {
            holder.outOfHomeIcon.setVisibility(View.GONE);
        }

        final RecyclerView recyclerView = holder.scheduleList;
        EpgListingAdapter adapter = (EpgListingAdapter) recyclerView.getAdapter();
        // A new listing adapter is built when the row has none or shows a different channel by
        // equals; for the same channel the existing one is only refreshed.
        if (adapter == null || !adapter.mChannelItem.equals(channelItem)) {
            recyclerView.setAdapter(new EpgListingAdapter(context, pagingManager,
                    analyticsProvider, configProvider, featureProvider,
                    actionMenuPresenter, channelItem, clickListener));
            recyclerView.setAccessibilityDelegateCompat(new RecyclerAccessibilityDelegate(recyclerView));
        } else {
            adapter.notifyDataSetChanged();
        }

        // Read again because the adapter may have been replaced just above; later code compares it
        // with the earlier one to tell whether it changed.
        final EpgListingAdapter adapter2 = (EpgListingAdapter) recyclerView.getAdapter();
        // The layout manager, swipe detector and scroll listener are set up only once per row
        // view, the first time it is bound; later binds reuse them.
        if (recyclerView.getLayoutManager() == null) {
            final SmoothToStartLayoutManager layoutManager = new SmoothToStartLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            SwipeDetector swipeDetector = new SwipeDetector();
            swipeDetector.touchSlop = ViewConfiguration
                    .get(recyclerView.getContext()).getScaledTouchSlop();
            // Orientation 1 is LinearLayoutManager.VERTICAL, so the detector is told whether this
            // list scrolls vertically.
            swipeDetector.vertical = ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == 1;
            recyclerView.addOnItemTouchListener(swipeDetector.touchListener);
            // Removing older scroll listeners first leaves the listing scroll listener as the only
            // one on this list.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(adapter2.new ListingScrollListener(layoutManager, this));
        }

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


        EpgModelLoader loader = new EpgModelLoader(stationId);
        ExecutorService ioPool = Scheduler.Executors2.ioPool;
        final Scheduler.Executors2.ExecutorTask cancellable =
                new Scheduler.Executors2.ExecutorTask<>(loader, ioPool, stationId);
        ChannelCall channelCall;
        // There is one load per row view, keyed by the hash code of its schedule list. For the
        // same station and adapter the existing call is restarted and bind returns without adding
        // a second subscriber.
        if ((channelCall = channelCalls.calls.get(holder.scheduleList.hashCode())) != null) {
            // Restart is chosen only when both the station and the listing adapter are unchanged;
            // if a new adapter was created above, the old call cannot feed it and is replaced.
            if (StringUtils.equalsNullSafe(channelCall.stationId, stationId) && adapter2 == adapter) {
                channelCall.call.restart();
                return;
            } else {
                // Removing the old subscribers keeps a late result for the previous station from
                // being drawn into this row.
                channelCall.call.unsubscribeAll();
                Iterable<Executor> ex = Arrays.asList(ioPool, Scheduler.Executors2.cpuPool);
                String id = channelCall.call.getId();
                // Drop tasks of the previous call that are still queued.
                for (Executor e : ex) {
                    // Only ThreadPoolExecutor queues can be searched, so a pool of any other kind
                    // keeps its queued tasks.
                    if (e instanceof ThreadPoolExecutor) {
                        ThreadPoolExecutor t = (ThreadPoolExecutor) e;
                        Collection<Runnable> execs = t.getQueue();
                        for (Runnable rn : execs) {
                            if (rn instanceof CancellableTask) {
                                CancellableTask ct = (CancellableTask) rn;
                                if (ct.getId().equals(id)) {
                                    t.remove(rn);
                                }
                            }
                        }
                    }
                }
                // Both this branch and the one below store the new call under the row's key,
                // replacing any earlier entry.
                channelCalls.calls.put(holder.scheduleList.hashCode(), new ChannelCall(stationId, cancellable));
            }
        } else {
            channelCalls.calls.put(holder.scheduleList.hashCode(), new ChannelCall(stationId, cancellable));
        }

        Subscriber<EpgModel> subscriber = new Subscriber<EpgModel>() {
            @Override
            public void onResult(final EpgModel model) {
                // The result is handled in a Runnable posted to the main handler, because it
                // changes views, adapter lists and scroll state.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null model or one with no items hides the list and shows the empty
                        // view instead.
                        if (model != null && !model.epgItems.isEmpty()) {
                            List<EpgItem> epgItems = model.epgItems;
                            // The current headers are copied before they are replaced, so the diff
                            // can compare the old layout with the new one.
                            h1.i_2<String> oldHeaders = new h1.i_2<>(10);
                            h1.i_2<String> currentHeaders = adapter2.mHeaders;
                            int headerCount = currentHeaders.L();
                            for (int index = 0; index < headerCount; index++) {
                                oldHeaders.F(currentHeaders.S(index), currentHeaders.a(index));
                            }
                            TimeFormatter formatter = adapter2.mHeaderIndex;
                            h1.i_2<String> headers = new h1.i_2<>(10);
                            if (!epgItems.isEmpty()) {
                                long startTime = epgItems.get(0).startTime;
                                // The first item always starts a header, keyed 0 and labelled with
                                // its formatted start time.
                                headers.V(0, formatter.formatTime(startTime));
                                // Days are counted in the server's calendar, so headers follow
                                // server days rather than the device's time zone.
                                Calendar calendar = DateUtils.getServerCalendar(formatter.serverTime);
                                calendar.setTimeInMillis(startTime);
                                int size = epgItems.size();
                                // Insert a day header wherever the day moves forward.
                                for (int index = 1; index < size; index++) {
                                    int previousDay = calendar.get(Calendar.DAY_OF_YEAR);
                                    int previousYear = calendar.get(Calendar.YEAR);
                                    long itemStart = epgItems.get(index).startTime;
                                    calendar.setTimeInMillis(itemStart);
                                    // A new day counts only when the year grows, or the year
                                    // matches and the day of year grows; for example items at
                                    // 23:30 and 00:30 the next day add a header, while an item
                                    // earlier than its predecessor adds none.
                                    if (calendar.get(Calendar.YEAR) > previousYear
                                            || (calendar.get(Calendar.YEAR) == previousYear
                                            && calendar.get(Calendar.DAY_OF_YEAR) > previousDay)) {
                                        int itemPosition = headers.L() + index;
                                        int headersBefore = 0;
                                        for (int headerIndex = headers.L() - 1; headerIndex >= 0; headerIndex--) {
                                            if (headers.S(headerIndex) <= itemPosition) {
                                                headersBefore = headerIndex + 1;
                                                break;
                                            }
                                        }
                                        headers.V(index + headersBefore, formatter.formatTime(itemStart));
                                    }
                                }
                            }
                            adapter2.mHeaders = headers;
                            // The diff must be calculated before mItems is cleared, since the
                            // callback is given that same list as the old items.
                            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new EpgDiffCallback(adapter2.mItems, epgItems, oldHeaders, headers), true);
                            adapter2.mItems.clear();
                            adapter2.mItems.addAll(epgItems);
                            // Updates are dispatched only after mItems holds the new items, so the
                            // notified positions match what the adapter now returns.
                            diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter2));
                            recyclerView.setVisibility(View.VISIBLE);
                            holder.emptyView.setVisibility(View.GONE);

                            // When the item found is playable and not at position 0, the scroll
                            // starts one item earlier so the preceding item stays in view.
                            int first = adapter2.findPositionForTime(selectedChannelId);
                            if (first > 0 && adapter2.isPlayableAt(first)) {
                                first--;
                            }

                            // A jump is made only while the row is idle, so a load finishing
                            // during a user's scroll or fling does not interrupt it.
                            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                                layoutManager.scrollToPositionWithOffset(first, 0);
                            }

                            // Only the row at index 0 in channels schedules the pre-draw work; the
                            // replay step also needs the PIN check and more than one listing item.
                            if (channels.indexOf(channelItem) == 0) {
                                if (featureProvider.getValue().isPinRequired() && recyclerView.getAdapter().getItemCount() > 1) {
                                    doOnPreDraw(recyclerView,
                                            new ReplayLauncher(BaseEpgAdapter.this, recyclerView, adapter2));
                                }
                                doOnPreDraw(recyclerView, new VisibleRangeListener(BaseEpgAdapter.this));
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            holder.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // On failure this subscriber is removed from the task and the row keeps its
                // current content.
                cancellable.unsubscribe(this);
            }
        };

        // The subscriber is registered before the task is handed to its executor, so a result
        // produced at once still has a receiver.
        cancellable.source.subscribe(subscriber);
        cancellable.executor.execute(cancellable);
    }

    /**
     * Java form of ViewFragmentKt.doOnPreDraw (an inline reified function): runs func once before
     * the next draw of the view, and its result decides whether that draw proceeds.
     */
    private static void doOnPreDraw(final View view, final Function1 func) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // A dead observer cannot be used; returning false here cancels this one draw and
                // leaves the listener in place.
                if (view.getViewTreeObserver().isAlive()) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    // A result that is anything but Boolean.TRUE cancels this draw.
                    return Boolean.TRUE.equals(func.invoke(view));
                }
                return false;
            }
        });
    }

    public void scrollToSelected(RecyclerView recyclerView) {
        EpgListingAdapter adapter = (EpgListingAdapter) recyclerView.getAdapter();
        if (adapter.mItems.isEmpty()) {
            return;
        }
        int first = adapter.findPositionForTime(selectedChannelId);
        // This keeps the same one-item-back rule as a bind, but scrolls smoothly; for example a
        // playable item at 5 scrolls to 4, while position 0 stays at 0.
        recyclerView.smoothScrollToPosition(!adapter.isPlayableAt(first) || first <= 0 ? first : first - 1);
    }

    /**
     * A user scroll of a row has settled. The rows themselves hold nothing to close; EpgAdapter
     * closes its fragment's info panel here.
     */
    @Override
    public void clear() {
    }

    /**
     * The argument is unboxed into a long, so it must not be null; each bound row is then rebound
     * and scrolled again.
     */
    public void setSelectedChannel(Long channel) {
        selectedChannelId = channel;
        notifyDataSetChanged();
    }

    /**
     * A coachmark host that, on dismiss, scrolls a list near the given position and then anchors a
     * coachmark to the item two positions before it.
     */
    public class ScrollToChannelTask extends CoachmarkHost {
        public final RecyclerView recyclerView;
        public final int position;

        public ScrollToChannelTask(RecyclerView recyclerView, int position) {
            this.recyclerView = recyclerView;
            this.position = position;
        }

        @Override
        public void dismiss() {
            // For example with position 10 and an offset of 4, target is 5 and the anchor looked
            // up later is 5 + 4 − 1 = 8; with an offset of 5, target is 4 and the anchor is again
            // 8.
            final int offset = deviceProvider.getValue().canOpen(recyclerView.getContext()) ? 5 : 4;
            final int target = position - offset - 1;
            // When position equals the offset, target is −1 and no scroll happens; the coachmark's
            // model and controller are dropped instead.
            if (target != -1) {
                recyclerView.smoothScrollToPosition(target);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                        if (state == RecyclerView.SCROLL_STATE_IDLE) {
                            // The listener removes itself on the first idle state, so the
                            // coachmark is shown at most once per dismiss.
                            recyclerView.removeOnScrollListener(this);
                            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager == null) {
                                return;
                            }
                            View anchor = layoutManager.findViewByPosition(target + offset - 1);
                            // The anchor is null when that position is not laid out after the
                            // scroll, and then no coachmark is shown.
                            if (anchor != null) {
                                View replayIcon = anchor.findViewById(R.id.listing_replay_badge);
                                boolean hasReplay = replayIcon != null && replayIcon.getVisibility() == View.VISIBLE;
                                // A visible replay badge is used as the anchor in place of the
                                // whole item.
                                View anchorView = hasReplay ? replayIcon : anchor;
                                show(anchorView.getContext(),
                                        CoachmarkAnchorModel.fromView(anchorView, Tooltip.Position.TOP));
                            }
                        }
                    }
                });
            } else {
                CoachmarkController controller = coachmarkController;
                if (controller != null) controller.model = null;
                coachmarkController = null;
            }
        }
    }
}
