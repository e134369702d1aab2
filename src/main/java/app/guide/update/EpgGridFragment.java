package app.guide.update;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralrevex.horizon.ui.infopanel.EpgInfoPanelView;
import com.ralrevex.orionandroid.dalmedex.view.EpgZoomCoachmarkView;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.epg.grid.view.EpgGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import actionmenu.ActionMenuListener;
import app.activity.ActivityAccess;
import app.channel.ChannelQueries;
import app.data.repository.ContentRepository;
import app.details.viewmodel.TitleCardLoader;
import app.format.DateTimeFormatting;
import app.fragment.ops.HostActivity;
import app.infopanel.EpgInfoPresenter;
import app.infopanel.InfoPanelCallbacks;
import app.listener.Listener;
import app.listing2.DetailsParams;
import app.media.model.ProgramItem;
import app.media.model.TitleCardArguments;
import app.recording2.RecordingUtils;
import app.permission.PermissionChecker;
import app.playback10.PlayerControl;
import app.playback7.SessionService;
import app.query.util.StringUtils;
import app.replay3.ReplayAvailabilityPolicy;
import app.task.CancellableTask;
import app.tvguide.Refreshable;
import app.util.CommonExtensionsKt;
import app.watchtv2.WatchTvViewModel2;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import listeners.DownloadRequestListener;
import org.koin.java.KoinJavaComponent;
import recording.state.RecordingStateController;
import settings.SettingsProvider;
import time.ClockService;

/**
 * Grid form of the TV guide: one EpgGridView row per channel, with the listings of each channel
 * loaded on demand (ProgramLoadRunnable) and an info panel for the tapped listing. The grid view
 * calls back into the public fields and methods here.
 */
public class EpgGridFragment extends Fragment implements Listener, DownloadRequestListener, InfoPanelCallbacks, EpgInfoPanelView.VisibilityListener, Refreshable {
    public EpgGridView epgGrid;
    public EpgInfoPanelView infoPanel;
    public EpgInfoPresenter infoPanelPresenter;
    public CancellableTask<ProgramItem> subscription;
    public WatchTvViewModel2 viewModel;
    public String searchQuery;
    public boolean channelSelected;
    public String currentListingId;

    /** Channel rows by channel_id, in channel order. */
    public final Map<String, ContentValues> channelValues = Collections.synchronizedMap(new LinkedHashMap<String, ContentValues>());
    /** Loaded listings by channel_id. */
    public final Map<String, List<ContentValues>> channelEvents = new ConcurrentHashMap<>();
    /** STATION_ID_FROM_CHANNEL to channel_id. */
    public final Map<String, String> stationToChannelMap = new ConcurrentHashMap<>();
    /** channel_id to station title. */
    public final Map<String, String> channelTitles = new ConcurrentHashMap<>();
    /** Stations whose listings were requested and have not been stored yet. */
    public final Set<String> pendingListingIds = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Runnable gridRefreshTask = new Runnable() {
        @Override
        public void run() {
            refreshGrid();
        }
    };
    public final DelayedScrollTask delayedScrollTask = new DelayedScrollTask(this);
    public boolean channelsLoading;

    public final Lazy<ClockService> preferencesLazy = KoinJavaComponent.inject(ClockService.class);
    public final Lazy<ClockService> listingTimeProvider = preferencesLazy;
    public final Lazy<PermissionChecker> featureFlagsLazy = KoinJavaComponent.inject(PermissionChecker.class);
    public final Lazy<PlayerControl> collapseInfoPanel = KoinJavaComponent.inject(PlayerControl.class);
    public final Lazy<ReplayAvailabilityPolicy> permissionsLazy = KoinJavaComponent.inject(ReplayAvailabilityPolicy.class);
    public final Lazy<SessionService> sessionLazy = KoinJavaComponent.inject(SessionService.class);
    public final Lazy<ActivityAccess> layoutProvider = KoinJavaComponent.inject(ActivityAccess.class);
    public final Lazy<SettingsProvider> settingsProvider = KoinJavaComponent.inject(SettingsProvider.class);
    public final Lazy<DateTimeFormatting> formatterFactoryProvider = KoinJavaComponent.inject(DateTimeFormatting.class);
    public final Lazy<ActionMenuListener> scheduleLazy = KoinJavaComponent.inject(ActionMenuListener.class);
    public final Lazy<ContentRepository> contentRepository = KoinJavaComponent.inject(ContentRepository.class);
    public final Lazy<RecordingStateController> recordingStore = KoinJavaComponent.inject(RecordingStateController.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        epgGrid = new EpgGridView(context);
        root.addView(epgGrid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        infoPanel = new EpgInfoPanelView(context);
        root.addView(infoPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(WatchTvViewModel2.class);
        epgGrid.setListener(this);
        epgGrid.setDownloadRequestListener(this);
        epgGrid.isReady = true;
        infoPanel.setVisibilityListener(this);
        // Starts below its resting place until slideInAt.
        infoPanel.setTranslationY(infoPanel.panelHeight);
        infoPanelPresenter = new EpgInfoPresenter((HostActivity) getActivity(), infoPanel, this);
        viewModel.sortingLiveData.observe(getViewLifecycleOwner(), new TitleConsumer(this));
        viewModel.playbackSignal.observe(getViewLifecycleOwner(), new ChannelIdConsumer(this));
        viewModel.streamableLiveData.observe(getViewLifecycleOwner(), new ClearStateConsumer(this));
        viewModel.enabledLiveData.observe(getViewLifecycleOwner(), new ResetStateConsumer(this));
        searchQuery = viewModel.searchQuery;
        Bundle arguments = getArguments();
        if (arguments != null) {
            epgGrid.setFirstVisibleItem(Math.max(0, arguments.getInt("extra_channel_selected_position", 0)));
        }
        restoreTime(viewModel.timestamp > 0L ? Long.valueOf(viewModel.timestamp) : null, true);
        refreshGrid();
    }

    @Override
    public void onResume() {
        super.onResume();
        // As in EpgBaseFragment: recording states are pushed only in this mode.
        if (featureFlagsLazy.getValue().isParentalLocked()) {
            recordingStore.getValue().addListener(delayedScrollTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (featureFlagsLazy.getValue().isParentalLocked()) {
            recordingStore.getValue().removeListener(delayedScrollTask);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scheduleLazy.getValue().onActionMenuDismissed();
        uiHandler.removeCallbacksAndMessages(null);
        // The dropped posts include a pending channel load result; the next view loads again.
        channelsLoading = false;
        if (subscription != null && infoPanelPresenter != null) {
            subscription.unsubscribe(infoPanelPresenter);
            subscription = null;
        }
        if (infoPanel != null) {
            infoPanel.setVisibilityListener(null);
        }
        clearPendingListings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
    }

    /**
     * Keeps the first visible row for the fragment that replaces this one.
     */
    @Override
    public void refresh4() {
        Bundle arguments = getArguments();
        if (arguments != null && epgGrid != null) {
            arguments.putInt("extra_channel_selected_position", epgGrid.getFirstVisibleItemPosition());
        }
    }

    /**
     * Moves the grid to time; null means now.
     */
    public final void restoreTime(Long time, boolean center) {
        if (epgGrid == null) {
            return;
        }
        epgGrid.setStartTime(time != null ? time.longValue() : preferencesLazy.getValue().getLastSyncTime(), center);
    }

    public final void clearPendingListings() {
        pendingListingIds.clear();
    }

    /**
     * Hands the channels that match searchQuery and their loaded listings to the grid. With no
     * channels yet, it loads them first and comes back through gridRefreshTask.
     */
    public final void refreshGrid() {
        if (epgGrid == null) {
            return;
        }
        if (channelValues.isEmpty()) {
            loadChannels();
            return;
        }
        List<ContentValues> shown = new ArrayList<>();
        Map<String, List<ContentValues>> listings = new LinkedHashMap<>();
        synchronized (channelValues) {
            for (Map.Entry<String, ContentValues> entry : channelValues.entrySet()) {
                String title = channelTitles.get(entry.getKey());
                if (StringUtils.isNotEmpty(searchQuery) && !CommonExtensionsKt.containsIgnoreCase(title, searchQuery)) {
                    continue;
                }
                shown.add(entry.getValue());
                listings.put(entry.getKey(), channelEvents.get(entry.getKey()));
            }
        }
        epgGrid.channels = shown;
        epgGrid.setListings(listings);
    }

    /**
     * Reads the line-up's channels off the UI thread, then redraws.
     */
    public final void loadChannels() {
        if (channelsLoading) {
            return;
        }
        channelsLoading = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (ContentValues channel : ChannelQueries.getAllChannels()) {
                    String channelId = channel.getAsString("channel_id");
                    if (channelId == null) {
                        continue;
                    }
                    channelValues.put(channelId, channel);
                    String stationId = channel.getAsString("STATION_ID_FROM_CHANNEL");
                    if (stationId != null) {
                        stationToChannelMap.put(stationId, channelId);
                    }
                    String title = channel.getAsString("station_title");
                    if (title != null) {
                        channelTitles.put(channelId, title);
                    }
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        channelsLoading = false;
                        if (!channelValues.isEmpty()) {
                            refreshGrid();
                        }
                    }
                });
            }
        });
    }

    /**
     * Toggle: the same listing while the panel is shown hides it; otherwise the panel slides to
     * top and the listing's details are loaded into it.
     */
    public final void showInfoPanel(String listingId, int top, String previousSelection) {
        boolean same = listingId.equals(previousSelection);
        currentListingId = listingId;
        if (same && infoPanel.isShown()) {
            infoPanel.hide();
            return;
        }
        infoPanel.slideInAt(top);
        if (!same && !StringUtils.isEmptyValue(listingId)) {
            infoPanelPresenter.infoPanelView.progressView.setVisibility(View.VISIBLE);
            if (subscription != null) {
                subscription.unsubscribe(infoPanelPresenter);
            }
            subscription = ((TitleCardLoader) contentRepository.getValue().getSearchConfig()).loadTitleCardDetails(0, new DetailsParams(new ItemDescription(null, new ListingDescription(listingId, "", "", "epg"))));
            subscription.subscribe(infoPanelPresenter);
            subscription.restart();
        }
    }

    public final void onScrollToNow() {
        if (infoPanel != null && infoPanel.isShown()) {
            infoPanel.hide();
        }
    }

    /**
     * Keeps the guide's selected time in step with the grid.
     */
    public final void onStartTimeChanged(long startTime) {
        if (viewModel != null) {
            viewModel.setTimestamp(startTime);
        }
    }

    /**
     * The recording statuses of the visible channels are refreshed once the grid stops moving.
     */
    public final void onGridMoved() {
        uiHandler.removeCallbacks(delayedScrollTask);
        uiHandler.postDelayed(delayedScrollTask, 500L);
    }

    @Override
    public void scheduleRefresh(long delay) {
        uiHandler.removeCallbacks(gridRefreshTask);
        uiHandler.postDelayed(gridRefreshTask, delay);
    }

    @Override
    public void showListing(ProgramItem listing) {
        if (getActivity() != null && currentListingId != null) {
            TitleCardActivity.start(getActivity(), RecordingUtils.withProgramTitle(RecordingUtils.withTitleField(new TitleCardArguments(), currentListingId), listing.getStationId()));
        }
    }

    @Override
    public void onScrollRequested(int topOffset, int offset) {
    }

    @Override
    public void onHidden() {
        if (epgGrid != null) {
            epgGrid.clearSelection();
        }
    }

    /**
     * Runs the recording status pass after the grid settles or a recording changes.
     */
    public static final class DelayedScrollTask implements Runnable, RecordingStateController.StateListener {
        public final EpgGridFragment fragment;

        public DelayedScrollTask(EpgGridFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.uiHandler.post(new RecordingStatusRunnable(this));
        }

        @Override
        public void onDvrStateChanged() {
            run();
        }
    }

    /**
     * Builds the zoom coachmark; its pinch animation zooms zoomView along with it.
     */
    public static final class ZoomCoachmarkFactory implements Function0<EpgZoomCoachmarkView> {
        public final EpgGridView zoomView;
        public final Context context;

        public ZoomCoachmarkFactory(Context context, EpgGridView zoomView) {
            this.context = context;
            this.zoomView = zoomView;
        }

        @Override
        public EpgZoomCoachmarkView invoke() {
            EpgZoomCoachmarkView view = new EpgZoomCoachmarkView(context, true);
            view.pinchListener = new ScaleFactorFunction(this);
            return view;
        }
    }
}
