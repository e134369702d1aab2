/*
 * Drives a paged EPG grid and the info panel that slides up over it. onViewCreated builds the
 * adapter, pager, scroll listeners and local broadcast receivers, and onDestroyView undoes them.
 * Focus and click callbacks from the adapter come back into this class. It then either opens a
 * title card or loads listing details into the panel through a cancellable task subscribed to the
 * panel presenter. Panel visibility also drives a tracking history entry, and the shown listing id
 * survives recreation through the saved-state bundle.
 */
package epg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonExtensionsKt;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.infopanel.EpgInfoPanelView;
import com.ralrevex.horizon.ui.tabs.HznTabView;
import com.ralrevex.orionandroid.carousel.recycler.ScrollHelperRecyclerView;
import com.ralrevex.orionandroid.carousel.recycler.layoutmanager.SmoothScrollHelperLayoutManager;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.channel.ChannelItem;

import app.accessibility3.RecyclerAccessibilityDelegate;
import app.activity.ActivityAccess;
import app.data.repository.ContentRepository;
import app.details.viewmodel.TitleCardLoader;
import epg2.BaseEpgAdapter;
import app.epg2.EpgItem;
import epg2.EpgListingAdapter;
import epg2.TabletEpgAdapter;
import app.infopanel.EpgInfoPresenter;
import app.infopanel.InfoPanelCallbacks;
import app.infopanel.PanelState;
import app.listing2.DetailsParams;
import app.media.model.ProgramItem;
import app.query.util.StringUtils;
import app.shared.SharedHolder;
import app.tracking3.TrackingPage;
import app.task.CancellableTask;
import app.watchtv2.WatchTvViewModel2;
import actionmenu.ActionMenuListener;
import di.inject.DependencyResolver;
import decoration.ItemSpacingDecoration;
import functional.Lazy;
import com.ralrevex.orionandroid.ui.epg.base.helper.FirstVisibleSnapHelper;
import app.scroll.EpgScrollListener;
import scroll.EpgCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import replay.cursor.TitlecardToReplayMapper;
import time.ClockService;
import tabs.TabItem;
import ui.sheet.ActiveStateSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import app.fragment.ops.HostActivity;

public class EpgFragment extends EpgBaseFragment implements EpgScrollListener.Callback, EpgCallback, EpgInfoPanelView.VisibilityListener, InfoPanelCallbacks, HznTabView.OnTabChangeListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Created in onViewCreated, and only when the activity check there passes.
     */
    public TabletEpgAdapter adapter;
    /**
     * Looked up in onViewCreated and may be null when the layout lacks the panel view. onHidden,
     * onTabChanged and onChannelSelected check for that.
     */
    public EpgInfoPanelView infoPanel;
    public EpgInfoPresenter infoPanelController;
    public final Lazy<ActiveStateSource> activeStateSource = DependencyResolver.inject(ActiveStateSource.class, null, null, 6);
    public final Lazy<ActionMenuListener> actionMenuListener = DependencyResolver.inject(ActionMenuListener.class, null, null, 6);
    public final Lazy<ActivityAccess> activityAccess = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final Lazy<ClockService> clockService = DependencyResolver.inject(ClockService.class, null, null, 6);
    /**
     * Listing id last passed to showInfoPanel. Asking again for the same id while the panel is
     * shown closes it instead of reloading.
     */
    public String currentListingId;
    public final Lazy<ContentRepository> contentRepository = DependencyResolver.inject(ContentRepository.class, null, null, 6);
    public final BroadcastReceiver dateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "action_date_changed".equals(intent.getAction())) {
                // A missing extra gives 0 ms, which becomes the epoch as the selected date.
                long dateInMillis = intent.getLongExtra("extra_new_date", 0L);
                Date newDate = new Date(dateInMillis);
                EpgFragment.this.onDateSelected(newDate);
            }
        }
    };
    /**
     * Listing id last loaded into the panel, also restored from saved state. It starts empty, so
     * the first real id shows the progress view.
     */
    public String lastListingId = "";
    public final BroadcastReceiver loginLogoutReceiver;
    public RecyclerView recyclerView;
    /**
     * Set in onCreate from saved state and consumed once in onViewCreated to reopen the panel.
     */
    public boolean restorePending;
    /**
     * Title-card load currently feeding the panel presenter. It is unsubscribed before a new
     * listing replaces it, and again in onDestroy.
     */
    public CancellableTask<ProgramItem> subscription;
    public EpgScrollListener pageScrollListener;
    public ScrollHelperRecyclerView pagerRecycler;
    /**
     * Current ScrollToListener, kept so scrollToPositionOnLayout can remove the previous one
     * before adding a new one.
     */
    public RecyclerView.OnScrollListener scrollListener;
    public final BroadcastReceiver updateScreenReceiver;

    public EpgFragment() {
        super(com.ralrevex.orionandroid.R.layout.fragment_epg_recycler);
        this.updateScreenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "ACTION_UPDATE_SCREEN".equals(intent.getAction())) {
                    // this screen does nothing on this action
                }
            }
        };

        this.loginLogoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "action_login_logout".equals(intent.getAction())) {
                    // Restarts the panel's pending details load after a login or logout. Nothing
                    // happens if no panel or task exists.
                    EpgFragment.this.cancelPendingRequest();
                }
            }
        };
    }

    private void updateVisibleItems() {
        // Assumes the pager uses a LinearLayoutManager. Both positions are -1 when nothing is
        // visible.
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.pagerRecycler.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // Moves the adapter's selection to the clock's last sync time before the visible range is
        // rebound.
        this.adapter.setSelectedChannel(this.clockService.getValue().getLastSyncTime());
        int start = firstPosition;
        // The refresh is skipped when there is no visible position. With first 3 and last 7 the
        // call gets 3 and 5.
        if (start >= 0) {
            int lastPosition2 = lastPosition;
            if (lastPosition2 < this.adapter.getItemCount()) {
                // refresh the visible range with a payload
                this.adapter.notifyItemRangeChanged(firstPosition, lastPosition2 - firstPosition + 1, 0);
            }
        }
        // Resets the selected time, the view-model timestamp and the row-0 tooltips to that same
        // sync time.
        cancelRecording(this.clockService.getValue().getLastSyncTime(), 0);
    }

    /**
     * Observer for playbackSignal. It does the same as onDateSelected, but takes epoch millis.
     */
    public void onDateSelectedMillis(Long millis) {
        Date referenceDate = new Date(millis);
        super.onDateSelected(referenceDate);
        this.adapter.setSelectedChannel(referenceDate.getTime());
    }

    @Override
    public void showListing(ProgramItem listing) {
        openTitleCard(getActivity(), new TitlecardToReplayMapper().invoke(listing), listing.getStationTitle());
    }

    /**
     * Clears a row adapter's channel filter and rebinds that row fully. It requires the row's
     * adapter to be an EpgListingAdapter; a null view or adapter is ignored.
     */
    public final void resetAdapterFilter(RecyclerView view) {
        if (view != null && view.getAdapter() != null) {
            EpgListingAdapter adapter2 = (EpgListingAdapter) view.getAdapter();
            adapter2.mSelectedChannelId = "";
            adapter2.notifyDataSetChanged();
        }
    }

    public final void scrollToPositionOnLayout(int position) {
        // Removing the previous listener first keeps at most one pending ScrollToListener. The new
        // one targets selectedChannelPosition, and scrollToPosition then fires its onScrolled,
        // where it removes itself.
        this.pagerRecycler.removeOnScrollListener(this.scrollListener);
        EpgFragment.ScrollToListener listener = new EpgFragment.ScrollToListener(this.selectedChannelPosition);
        EpgFragment scrollToListener = this;
        scrollToListener.scrollListener = listener;
        this.pagerRecycler.addOnScrollListener(scrollToListener.scrollListener);
        this.pagerRecycler.scrollToPosition(position);
    }

    /**
     * Toggle rules: the same id while shown hides the panel; the same id while hidden slides it
     * back in without reloading; an empty id slides in with no load; any other new id slides in
     * and starts a fresh load. str must be non-null, and i is the screen y the panel slides to.
     */
    public final void showInfoPanel(String str, final int i) {
        final boolean equals = str.equals(this.currentListingId);
        this.currentListingId = str;
        if (equals && this.infoPanel.isShown()) {
            this.infoPanel.hide();
            return;
        }
        this.infoPanel.slideInAt(i);
        if (!equals && !StringUtils.isEmptyValue(str)) {
            // Skips the progress view when this id was the last one loaded. After a restore, for
            // example, currentListingId is still null but lastListingId already matches.
            if (!str.equals(this.lastListingId)) {
                this.infoPanelController.infoPanelView.progressView.setVisibility(View.VISIBLE);
            }
            this.lastListingId = str;
            // Detaches the presenter from the earlier load before a new one replaces it. The
            // detach is skipped when there is no presenter.
            CancellableTask<ProgramItem> task = this.subscription;
            if (task != null && this.infoPanelController != null) {
                task.unsubscribe(this.infoPanelController);
                this.subscription = null;
            }
            // Builds a request for the listing id with the "epg" source and empty other fields.
            // The presenter is subscribed before restart() is called on the task.
            this.subscription = ((TitleCardLoader) this.contentRepository.getValue().getSearchConfig()).loadTitleCardDetails(0, new DetailsParams(new ItemDescription(null, new ListingDescription(str, "", "", "epg"))));
            this.subscription.subscribe(this.infoPanelController);
            this.subscription.restart();
        }
    }

    @Override
    public void onScrollRequested(int amount, int duration) {
        SharedHolder.sharedInstance.category3 = "Infopanel";
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Near the end means fewer than five items after the last visible one. For example, 20
        // items with the last visible at 16 gives 4, so close is true.
        boolean close = layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() < 5;
        // When near the end and amount covers the current lift, the list is lifted by amount with
        // the short system animation and scrolled to y = duration. Otherwise it is
        // smooth-scrolled.
        if (close && amount >= Math.abs(this.recyclerView.getTranslationY())) {
            this.recyclerView.animate().setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)).translationY(-amount);
            this.recyclerView.scrollTo(0, duration);
        } else {
            RecyclerView recyclerView2 = this.recyclerView;
            if (amount == 0) {
                duration = 0;
            } else {
                // duration is used as a pixel offset here. Amount 120 with duration 30 scrolls by
                // scrollY + 150, while amount 0 scrolls by scrollY only.
                duration += amount;
            }
            recyclerView2.smoothScrollBy(0, recyclerView2.getScrollY() + duration);
        }
    }

    public final void cancelPendingRequest() {
        // Restarts the current load only when both panel and task exist. Called on resume, on
        // login/logout and on DVR changes.
        if (this.infoPanel != null && this.subscription != null) {
            this.subscription.restart();
        }
    }

    @Override
    public void onChannelsLoaded(List<ChannelItem> channels) {
        // Ignored until onViewCreated has set up the pager and adapter.
        if (this.pagerRecycler != null && this.adapter != null) {
            String savedSearchQuery = this.searchQuery;
            int lastSelectedPosition = this.selectedChannelPosition;
            if (lastSelectedPosition >= 0 && !channels.isEmpty()) {
                // The scroll is requested both before and after the data swap. The second request
                // runs even for an empty list.
                scrollToPositionOnLayout(lastSelectedPosition);
            }
            TabletEpgAdapter channelAdapter = this.adapter;
            // The adapter gets its own copy, so later changes to the caller's list do not reach
            // it.
            channelAdapter.channels = new ArrayList<>(channels);
            channelAdapter.notifyDataSetChanged();
            if (lastSelectedPosition >= 0) {
                scrollToPositionOnLayout(lastSelectedPosition);
            }
            // An empty list shows the empty message for the search query captured before the
            // update.
            if (channels.isEmpty()) {
                showEmptyMessage(savedSearchQuery);
            } else {
                showLoadingAndEmpty();
            }
        }
    }

    @Override
    public void onTabChanged(TabItem tab) {
        if (this.infoPanel != null && this.infoPanel.isShown()) {
            this.infoPanel.hide();
        }
    }

    @Override
    public View.OnClickListener createItemClickListener() {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The exit hook sits in finally, so it runs even if the update throws.
                Callback.onClick_ENTER(view);
                try {
                    EpgFragment.this.updateVisibleItems();
                } finally {
                    Callback.onClick_EXIT();
                }
            }

        };
    }

    @Override
    public BaseEpgAdapter getEpgAdapter() {
        return this.adapter;
    }

    @Override
    public void scheduleRecording(Long from, int rowIndex, int columnIndex) {
        // Same steps as cancelRecording, then every visible page except columnIndex is rebound
        // with payload 0. For example, visible 2..5 with columnIndex 3 rebinds 2, 4 and 5.
        setSelectedTime(from);
        this.epgViewModel.setTimestamp(from);
        updateTooltips(rowIndex);
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.pagerRecycler.getLayoutManager();
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        for (; start <= end; ++start) {
            if (start != columnIndex) {
                this.adapter.notifyItemChanged(start, 0);
            }
        }
    }

    @Override
    public void onDateSelected(Date date) {
        super.onDateSelected(date);
        this.adapter.setSelectedChannel(date.getTime());
    }

    @Override
    public void onChannelItemFocused(RecyclerView recycler, Rect itemRect, EpgItem item, ChannelItem channel, boolean shouldRedirect, boolean tune) {
        // A watchable item goes straight to details and skips the row, history and panel handling
        // below.
        if (canWatch(item, channel, shouldRedirect, tune)) {
            showItemDetails(item);
            return;
        }
        // When focus moves to another row's list, the old row's filter is cleared before the new
        // row becomes current.
        if (this.recyclerView != null && !recycler.equals(this.recyclerView)) {
            resetAdapterFilter(this.recyclerView);
            this.recyclerView = recycler;
        } else {
            this.recyclerView = recycler;
        }
        // A history entry is pushed only while the panel is hidden, so taps and listing switches
        // on an open panel do not stack entries. onHidden pops it.
        if (!this.infoPanel.isShown()) {
            SharedHolder.sharedInstance.category3 = "Infopanel";
            SharedHolder.sharedInstance.pushToHistory();
        }
        // In the active state a title card opens instead of the panel.
        if (this.activeStateSource.getValue().isActive()) {
            openTitleCard(getActivity(), item, channel.getChannelTitle());
        } else {
            // The panel goes to the row list's screen y plus the item rect's bottom. For example,
            // a row at 300 with an item bottom of 120 gives 420.
            int offset = CommonExtensionsKt.getLocationOnScreen(recycler).y;
            showInfoPanel(item.listingId, offset + itemRect.bottom);
        }
    }

    @Override
    public void onDvrStateChanged() {
        // Drops the recordings watch entry, then restarts the panel's pending load.
        this.eventBus.getValue().removeFromWatchlist("UPDATE_RECORDINGS");
        cancelPendingRequest();
    }

    @Override
    public void onHidden() {
        // Reached through the panel's visibility listener. It clears the tracking category and
        // pops the entry pushed in onChannelItemFocused, but never the last remaining entry.
        if (this.infoPanel != null && this.infoPanel.isShown()) {
            TrackingPage page = SharedHolder.sharedInstance;
            page.category3 = null;
            if (page.history.size() > 1) {
                page.history.pop();
            }
        }
        if (this.recyclerView != null) {
            if (this.infoPanel != null && this.infoPanel.isShown()) {
                // Lowers the row list back to rest, undoing the lift from onScrollRequested.
                this.recyclerView.animate().setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)).translationY(0.0f);
            }
        }
        // resetAdapterFilter tolerates a null recyclerView.
        resetAdapterFilter(this.recyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model comes from the activity's provider, so other fragments of the same
        // activity share it.
        this.epgViewModel = new ViewModelProvider(getActivity()).get(WatchTvViewModel2.class);
        if (savedInstanceState != null) {
            PanelState restored = (PanelState) savedInstanceState.getParcelable("INFO_PANEL_SAVED_STATE");
            // No saved panel state means nothing to restore.
            if (restored == null) {
                return;
            }
            lastListingId = restored.listingId;
            restorePending = restored.enabled;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter before the fragment goes away, then closes any open panel.
        if (this.subscription != null && this.infoPanelController != null) {
            this.subscription.unsubscribe(this.infoPanelController);
            this.subscription = null;
        }
        if (this.infoPanel != null && this.infoPanel.isShown()) {
            this.infoPanel.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.actionMenuListener.getValue().onActionMenuDismissed();
        RecyclerView recyclerView = this.pagerRecycler;
        if (recyclerView != null && this.pageScrollListener != null) {
            recyclerView.removeOnScrollListener(this.pageScrollListener);
            this.pageScrollListener = null;
        }
        // Unregisters the three receivers registered in onViewCreated.
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(getContext());
        localBroadcast.unregisterReceiver(this.dateChangedReceiver);
        localBroadcast.unregisterReceiver(this.loginLogoutReceiver);
        localBroadcast.unregisterReceiver(this.updateScreenReceiver);
        EpgInfoPanelView panel = this.infoPanel;
        if (panel != null) {
            // Clearing the listener stops the panel from calling back into this fragment once its
            // view is gone.
            panel.setVisibilityListener(null);
        }
        EpgInfoPresenter controller = this.infoPanelController;
        if (controller != null && controller.infoPanelController != null) {
            // Releases the presenter's inner controller. The presenter itself is rebuilt on the
            // next onViewCreated.
            controller.infoPanelController.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        cancelPendingRequest();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.infoPanelController != null) {
            // Saved under the key that onCreate reads to restore lastListingId and restorePending.
            outState.putParcelable("INFO_PANEL_SAVED_STATE", this.infoPanelController.buildState());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // All setup is skipped when canOpen returns false, which leaves the adapter, pager and
        // panel null.
        if (this.activityAccess.getValue().canOpen(view.getContext())) {
            // Both observers are bound to the view lifecycle and registered before
            // super.onViewCreated.
            this.epgViewModel.sortingLiveData.observe(getViewLifecycleOwner(), new TitleUpdateConsumer(this));
            this.epgViewModel.playbackSignal.observe(getViewLifecycleOwner(), this::onDateSelectedMillis);
            super.onViewCreated(view, bundle);
            Context context = view.getContext();
            boolean isTablet = this.activityAccess.getValue().canOpen(context);
            this.adapter = new EpgAdapter(this, getActivity(), this, this.selectedTime, this.actionMenuListener.getValue(), this);
            this.pagerRecycler = (ScrollHelperRecyclerView) view.findViewById(com.ralrevex.orionandroid.R.id.pager_recycler);
            this.pagerRecycler.addItemDecoration(new ItemSpacingDecoration(context));
            // Auto-scroll speed is 40 when canOpen is true and 100 otherwise. The layout manager
            // is then built with that speed.
            this.pagerRecycler.setAutoScrollSpeed(isTablet ? 40 : 100);
            this.pagerRecycler.setLayoutManager(new SmoothScrollHelperLayoutManager(this.pagerRecycler.getContext(), 0, false, this.pagerRecycler.autoScrollSpeed));
            this.pagerRecycler.setHasFixedSize(true);
            // Clearing first leaves the page scroll listener as the only one.
            this.pagerRecycler.clearOnScrollListeners();
            this.pageScrollListener = new EpgScrollListener((LinearLayoutManager) this.pagerRecycler.getLayoutManager(), this, isTablet);
            this.pagerRecycler.addOnScrollListener(this.pageScrollListener);
            // Stable ids are set before setAdapter, because RecyclerView rejects this change once
            // the adapter has observers.
            this.adapter.setHasStableIds(true);
            this.pagerRecycler.setAdapter(this.adapter);
            this.pagerRecycler.setAccessibilityDelegateCompat(new RecyclerAccessibilityDelegate(this.pagerRecycler));
            new FirstVisibleSnapHelper().attachToRecyclerView(this.pagerRecycler);
            LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(context);
            localBroadcast.registerReceiver(this.dateChangedReceiver, new IntentFilter("action_date_changed"));
            localBroadcast.registerReceiver(this.loginLogoutReceiver, new IntentFilter("action_login_logout"));
            localBroadcast.registerReceiver(this.updateScreenReceiver, new IntentFilter("ACTION_UPDATE_SCREEN"));
            this.infoPanel = (EpgInfoPanelView) view.findViewById(com.ralrevex.orionandroid.R.id.epg_info_panel);
            EpgInfoPanelView panelView = this.infoPanel;
            if (panelView != null) {
                panelView.setVisibilityListener(this);
                // The panel starts pushed down by its own height, away from its shown position.
                this.infoPanel.setTranslationY(this.infoPanel.panelHeight);
                this.infoPanelController = new EpgInfoPresenter((HostActivity) getActivity(), this.infoPanel, this);
                // Reopens the panel restored from saved state, once, at the pager's screen y.
                if (this.restorePending) {
                    this.restorePending = false;
                    int location = CommonExtensionsKt.getLocationOnScreen(this.pagerRecycler).y;
                    showInfoPanel(this.lastListingId, location);
                }
            }
        }
    }

    @Override
    public void cancelRecording(Long from, int rowIndex) {
        setSelectedTime(from);
        this.epgViewModel.setTimestamp(from);
        updateTooltips(rowIndex);
    }

    @Override
    public void onNoResults() {
        showEmptyMessage("");
    }

    @Override
    public void onChannelSelected(Integer selectedRow, int selectedColumn) {
        if (this.infoPanel != null && this.infoPanel.isShown()) {
            this.infoPanel.hide();
        }
        updateTooltips(selectedColumn);
        // Kept for onChannelsLoaded, which scrolls back to this row after a reload.
        this.selectedChannelPosition = selectedRow;
    }

    @Override
    public void scheduleRefresh(long epochMillis) {
    }

    /**
     * Removes itself after the first scroll and then acts on the view at the target position once laid out.
     */
    public final class ScrollToListener extends RecyclerView.OnScrollListener {
        /**
         * Adapter position whose view is acted on after the first scroll.
         */
        public final int position;

        public ScrollToListener(int i) {
            this.position = i;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Removed before anything else, so it acts only on the first scroll after
            // scrollToPositionOnLayout.
            EpgFragment.this.pagerRecycler.removeOnScrollListener(this);
            EpgFragment fragment = EpgFragment.this;
            int target = this.position;
            RecyclerView pager = fragment.pagerRecycler;
            RecyclerView.LayoutManager layoutManager = pager.getLayoutManager();
            View targetView;
            if (layoutManager instanceof LinearLayoutManager) {
                // findViewByPosition returns null when the target is not laid out, and that skips
                // the action.
                targetView = layoutManager.findViewByPosition(target);
            } else {
                targetView = null;
            }
            // Runs only when focusLogo is set, posting the action through postUntilNotAnimating on
            // the pager.
            if (fragment.focusLogo && targetView != null) {
                CommonExtensionsKt.postUntilNotAnimating(fragment.pagerRecycler, new ViewRecyclerAction(targetView));
            }
        }
    }
}
