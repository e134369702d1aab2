/*
 * Shows the user's offline downloads as a list with an action panel for selecting and deleting
 * items, pausing or resuming downloads, and a storage tooltip. New data comes in through the
 * view-model observers and the load callbacks, and both reach applySectionModel. That method
 * chooses a progress-only update, a single removal or a full redraw, then switches between the
 * list and the empty or login state. Playing a completed item may first run a count sync and a
 * license check. Broadcast receivers and the engine listener are registered and removed in paired
 * lifecycle callbacks. The shared fields panelState, actionInProgress and sectionModel decide
 * whether the panel's edit button is enabled.
 */
package downloads;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.activity.ActivityAccess;
import app.session5.AccountCapabilities;
import adapters.AdapterHost;
import app.offline5.OfflineAssetController;
import callbacks2.ResultListener;
import app.carousel3.CarouselPresenter;
import app.companion.model.CompanionController;
import app.network.receiver.ConnectivityReceiver;
import capabilities.DeviceFeatures;
import ui.dialog.DialogController;
import app.notifications.support.DownloadSettingsUtils;
import app.emptystate.EmptyState;
import app.offline3.OfflineDownloadsManager;
import app.offline3.ProgressListener;
import app.offline3.RequestHandler;
import app.offline3.StorageModel;
import app.offline3.VirtuosoServiceManager;
import app.util.CommonExtensionsKt;
import app.task.CancellableTask;
import app.task.Subscriber;
import offline.OfflineManager;
import offline.OfflineAssetManager;
import app.offline.dialog.FailedDownloadDialog;
import app.offline2.ContentItem;
import app.offline2.DownloadItem;
import app.offline2.DownloadPhase;
import app.offline2.EngineType;
import app.offline2.ListItem;
import app.playback.NamedItem;
import app.permission.PermissionChecker;
import app.playback.RootChecker;
import app.license.error.PlayerError;
import app.myvideos.recordings.BaseRecordingsFragment;
import app.callefen.ActionPanelListener;
import app.callefen.PanelMode;
import app.selection.SelectionHost;
import app.selection.SelectionSection;
import tiles.SelectionSaveState;
import app.settings.SettingsStore;
import app.offline4.CountSyncTask;
import app.offline4.DownloadStateSyncTask;
import app.query.util.StringUtils;
import tooltip.Tooltip;
import tooltip.TooltipBuilder;
import app.storage.tooltip.StorageTooltipView;
import app.tracking.TrackingReporter;
import app.fragment.ViewFragmentKt;

import com.ralrevex.horizon.ui.savedActionPanel.SavedSectionEditablePanel;
import com.ralrevex.horizon.ui.savedActionPanel.offlinePanel.OfflinePanel;
import com.ralrevex.horizon.ui.savedActionPanel.offlinePanel.ShowAvailableSpacePanel;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.offline.model.IDownloadsSectionModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import kotlin.Lazy;

import static org.koin.java.KoinJavaComponent.inject;
import app.fragment.ops.HostActivity;

/**
 * A fragment that lists offline downloads and also acts as the engine's progress listener, a
 * connectivity listener and the carousel's callback; most of its fields are set in onCreate or
 * onViewCreated and are null before then.
 */
public class OfflineDownloadsFragment extends BaseRecordingsFragment implements ProgressListener, Sink, ConnectivityReceiver.ConnectivityListener, CarouselPresenter.CarouselCallback {

    public static final int DEFAULT_INDEX = 0;

    public final Lazy<AccountCapabilities> authState = inject(AccountCapabilities.class);

    public final Lazy<CompanionController> downloadRepository = inject(CompanionController.class);

    public final Lazy<DeviceFeatures> rootDetector = inject(DeviceFeatures.class);

    public final Lazy<ActivityAccess> capabilityChecker = inject(ActivityAccess.class);

    public final Lazy<OfflineDownloadsManager> engineProvider = inject(OfflineDownloadsManager.class);

    public final Lazy<SettingsStore> configProvider = inject(SettingsStore.class);

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it is only active while
     * the view exists.
     */
    public final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    /**
     * Registered through LocalBroadcastManager in onStart and removed in onStop, so it only fires
     * while the fragment is started.
     */
    public final BroadcastReceiver licenseSyncReceiver = new LicenseSyncReceiver();

    /**
     * Created in onViewCreated, so it is still null if state is saved before the view exists;
     * onSaveInstanceState checks for this.
     */
    public MyVideosAdapter adapter;

    public OfflinePanel offlinePanel;

    public OfflineDownloadsViewModel viewModel;

    public OfflineManager assetMarker;

    /**
     * Taken from the downloads manager in onCreate and cast to VirtuosoServiceManager wherever the
     * engine is paused, resumed, polled or given listeners.
     */
    public RequestHandler engineHub;

    /**
     * Holds the last model given to applySectionModel, which may be null; updateEditButtonState
     * reads it to see whether any item is queued.
     */
    public IDownloadsSectionModel sectionModel;

    public View notLoggedSection;

    public CarouselPresenter carouselHelper;

    /**
     * When true, the next empty-list state loads the recommendations carousel once; onShortSwipe
     * sets it back to true so the carousel loads again.
     */
    public boolean firstLoad = true;

    /**
     * When it holds text, the asset with this id is started as soon as a license-sync broadcast
     * arrives, and the field is then cleared.
     */
    public String pendingAssetId;

    /**
     * Read by updateEditButtonState and toggleEditMode: 1 disables the edit button, 2 and 5 enable
     * it only when something is queued, and 2 also chooses the pause/resume toggle.
     */
    public int panelState;

    /**
     * Restored from the saved tooltip flag in onCreate; onResume consumes it by clicking the
     * storage text view once.
     */
    public boolean pendingEditClick;

    /**
     * Set by toggleEditMode so that updateEditButtonState leaves the edit button disabled until
     * the flag is cleared.
     */
    public boolean actionInProgress;

    /**
     * The three segments of the storage bar are created once in onCreate with fixed colours and
     * labels; updateStorageInfo only changes their position percentages.
     */
    public NamedItem downloadsSegment;

    public NamedItem deviceSegment;

    public NamedItem availableSegment;

    public StorageTooltipView spaceTooltip;

    public String spaceTitle;

    public String descriptionGb;

    public String descriptionMb;

    /**
     * The pattern "#.#" keeps at most one decimal place, so 2.5 prints as "2.5" and 64.0 prints as
     * "64".
     */
    public DecimalFormat sizeFormat;

    /**
     * Used by the storage tooltip when it opens; it has to be set before the tooltip is shown,
     * because updateStorageInfo reads its fields.
     */
    public StorageModel storageInfo;

    public OfflineDownloadsFragment() {
        super(R.layout.fragment_offline);
        // The selection host is tied to the downloads section, which keeps selection state
        // separate from the other sections.
        this.selectionHost = SelectionHost.Factory.create(SelectionSection.DOWNLOADS);
    }

    /**
     * Plays an item only when the list is enabled, the item is not null and its state is 3; rooted
     * devices get a toast instead of playback.
     */
    public void playDownloadedAsset(final DownloadItem assetInfo) {
        if (recyclerView.isEnabled() && assetInfo != null) {
            boolean completed = assetInfo.getState() == 3;

            FragmentActivity activity = getActivity();
            if (completed && activity != null) {
                if (RootChecker.isRooted(rootDetector.getValue())) {
                    Context context = requireContext();
                    CommonExtensionsKt.showLongToast(context, context.getString(R.string.PLAYER_ROOTED_ANDROID_BODY));
                } else {
                    // Shows the content view, which also disables the list and the panel, so
                    // further taps are ignored while playback is being prepared.
                    showContentView();
                    String assetId = assetInfo.getId();
                    // When online, a count sync runs first and EngineStartCallback decides whether
                    // to go on; when offline, playback starts at once without the license check.
                    if (CommonExtensionsKt.isNetworkConnected(activity)) {
                        new CountSyncTask(new EngineStartCallback(assetId, activity)).runAsync();
                    } else {
                        startAssetDownload(assetId);
                    }
                }
            }
        }
    }

    /**
     * Items in state 6 or 7 are cancelled at once with the reason "edit mode"; any other state
     * opens a dialog that receives the item as a parcelable, and the dialog only opens if the
     * fragment is attached to an activity.
     */
    public void removeFailedAsset(final DownloadItem assetInfo) {
        int state = assetInfo.getState();
        if (state == 6 || state == 7) {
            ((OfflineAssetManager) assetMarker).cancelOrFinishDownload(assetInfo.getId(), false, "edit mode");
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                DialogController facade = (DialogController) dialogController.getValue();
                FailedDownloadDialog dialog = new FailedDownloadDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("EXTRA_QUEUED_ASSET", assetInfo);
                dialog.setArguments(bundle);
                facade.showDialog("OV_ON_REMOVE_FAILED_ASSET", activity.getSupportFragmentManager(), dialog);
            }
        }
    }

    @Override
    public void showLoadingAndEmpty() {
        // After the base class has updated its views, this shows the panel, re-enables the edit
        // buttons, recomputes the edit button and makes the list visible.
        super.showLoadingAndEmpty();
        if (offlinePanel != null) {
            ViewFragmentKt.setVisible(offlinePanel);
        }
        enableEditButtons();
        updateEditButtonState();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Applies a new model in three possible ways: a progress update for one item, the removal of
     * one item, or a full redraw of the list. It then shows the list, or the empty state when no
     * items remain.
     */
    public final void applySectionModel(IDownloadsSectionModel model) {
        boolean updateDone = false;
        // Hiding the content view also re-enables the list and panel. This is skipped while
        // removals are still pending, so the list stays locked until they finish.
        if (((OfflineAssetManager) assetMarker).pendingRemovalIds.isEmpty()) {
            hideContentView();
        }

        sectionModel = model;
        if (model == null) {
            adapter.clearItems();
        } else {
            if (offlinePanel != null) {
                ViewFragmentKt.setVisible(offlinePanel);
            }
            ContentItem updatePercentageAsset = model.getUpdatePercentageAsset();
            if (updatePercentageAsset != null) {
                // A progress update for an item the adapter does not have yet falls back to a full
                // redraw, so the new item appears in the list.
                if (adapter.hasItem(updatePercentageAsset.getId())) {
                    adapter.updatePercentage(updatePercentageAsset);
                    updateDone = true;
                } else {
                    showItems(model);
                }
            } else {
                String deletedItemId = model.getDeletedItemId();
                if (deletedItemId != null) {
                    adapter.removeItemById(deletedItemId);
                    updateDone = true;
                }
                // A model with no progress asset and no deleted id is a full list change, so every
                // item is set again.
                if (!updateDone) {
                    showItems(model);
                }
            }
        }

        // The item count is checked after the update, so removing the last item switches straight
        // to the empty or login state.
        if (adapter.getItemCount() == 0) {
            hideLoadingView(isContentAccessibilityFocused());
            hideContentView();
        } else {
            showLoadingAndEmpty();
        }
    }

    public void onModelUpdated(IDownloadsSectionModel model) {
        applySectionModel(model);
    }

    @Override
    public void hideContentView() {
        super.hideContentView();
        setPanelEnabled(true);
    }

    public final void updateEditButtonState() {
        if (actionInProgress || offlinePanel == null) {
            return;
        }

        // Example: with panelState 5 and one DownloadItem in a queued state, the loop breaks early
        // and the button is enabled; if nothing is queued, it is disabled.
        if (panelState == 1 || ((PermissionChecker) vodSettings.getValue()).isAdultContent()) {
            offlinePanel.editModeButton.setEnabled(false);
        } else if ((panelState == 2 || panelState == 5)) {
            boolean allItemsAreQueued = false;

            if (sectionModel != null) {
                for (ListItem item : sectionModel.getAllItems()) {
                    if (item instanceof DownloadItem) {
                        if (DownloadSettingsUtils.isQueuedState(((DownloadItem) item).getState())) {
                            allItemsAreQueued = true;
                            break;
                        }
                    }
                }
            }
            if (allItemsAreQueued) {
                offlinePanel.editModeButton.setEnabled(true);
            } else {
                offlinePanel.editModeButton.setEnabled(false);
            }
        } else {
            offlinePanel.editModeButton.setEnabled(true);
        }
    }

    public final void showItems(IDownloadsSectionModel model) {
        List<ListItem> items = model.getAllItems();
        // A null or empty list clears the adapter and disables the edit buttons, so no edit action
        // can run on an empty list.
        if (items == null || items.isEmpty()) {
            adapter.clearItems();
            disableEditButtons();
        } else {
            enableEditButtons();
            adapter.setItems(items);
        }
    }

    /**
     * Both views are null-checked because this is called from onStart and the view callbacks,
     * before or after the views exist.
     */
    public final void setPanelEnabled(boolean enabled) {
        if (recyclerView != null) {
            recyclerView.setEnabled(enabled);
        }
        if (offlinePanel != null) {
            offlinePanel.setTouchEventsEnabled(enabled);
        }
    }

    @Override
    public CancellableTask<IDownloadsSectionModel> createDataSource(Context context) {
        return null;
    }

    @Override
    public EmptyState createNoRentalsEmptyState() {
        return EmptyState.builder()
                .setHeader(getString(R.string.OV_DOWNLOAD_EMPTY_SCREEN_HEADER))
                .setBody(getString(R.string.OV_DOWNLOAD_EMPTY_SCREEN_BODY))
                .build();
    }

    @Override
    public void showContentAndLoad() {

    }

    @Override
    public void hideLoadingView(boolean isVisible) {
        // Reads the subscription state first; whether the user is subscribed decides if the plain
        // empty state or the login prompt is shown.
        boolean subscribed = authState.getValue().isSubscribed();

        // The panel and the list are hidden in both branches, so only the empty state or the login
        // prompt stays visible.
        hideOfflinePanel();
        disableEditButtons();
        updateEditButtonState();

        recyclerView.setVisibility(View.GONE);

        if (subscribed) {
            ViewFragmentKt.setGone(notLoggedSection);
            super.hideLoadingView(isVisible);
            // Loads the recommendations only on the first empty state after creation or after a
            // short swipe; later empty states keep the carousel's existing data.
            if (firstLoad) {
                carouselHelper.loadData();
                firstLoad = false;
            }
        } else {
            View panelView = notLoggedSection;
            bindEmptyState(createLoginEmptyState(), panelView);
            ViewFragmentKt.setVisible(panelView);
        }
    }

    @Override
    public void showContentView() {
        super.showContentView();
        // Locks the list and the panel while the content view shows, so taps cannot start a second
        // action until hideContentView unlocks them.
        setPanelEnabled(false);
    }

    @Override
    public int getLoadingViewId() {
        return R.id.offline_fragment_progress;
    }

    @Override
    public void onInitialConnectivity() {
        updateEditButtonState();
    }

    @Override
    public void onConnectivityChanged() {
        updateEditButtonState();
    }

    public final void startAssetDownload(String assetId) {
        // A new playback controller is built for each call; ReloadCallback unlocks the screen when
        // playback reports a result.
        new OfflinePlaybackController(downloadRepository.getValue(), (DialogController) dialogController.getValue(), configProvider.getValue()).playAsset((HostActivity) getActivity(), assetId, new ReloadCallback());
    }

    @Override
    public String getLoginMessageSubject() {
        return getString(R.string.MY_VIDEOS_SUBVIEW_DOWNLOADS);
    }

    @Override
    public List<ListItem> getItems() {
        return adapter.getItems();
    }

    @Override
    public void onShortSwipe(int position) {
        // Resetting firstLoad lets the carousel load again if this swipe leaves the list empty.
        firstLoad = true;
        showContentView();

        // The id is looked up by position before the cancel, and the cancel is called with true
        // and the reason "short swipe", unlike the edit-mode cancel.
        String id = adapter.getItemIdByPosition(position);
        ((OfflineAssetManager) assetMarker).cancelOrFinishDownload(id, true, "short swipe");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider keeps the same view model across recreation, so subscriptions only
        // need restarting on a fresh create, not on restore.
        viewModel = new ViewModelProvider(this).get(OfflineDownloadsViewModel.class);

        if (savedInstanceState != null) {
            // Only the tooltip flag is read here; the selection part of the same saved state is
            // restored in onViewCreated.
            OfflineFragmentSaveState saveState = savedInstanceState.getParcelable("SAVE_STATE");
            if (saveState != null) {
                pendingEditClick = saveState.isStorageTooltipShown;
            }
        } else {
            viewModel.resubscribe();
        }

        Context context = getContext();
        Resources resources = getResources();

        OfflineDownloadsManager manager = engineProvider.getValue();
        this.assetMarker = manager.getOfflineSettings();
        this.engineHub = manager.getDownloadStatus();
        ((VirtuosoServiceManager) this.engineHub).addListener(this);
        this.deviceSegment = new NamedItem(CommonExtensionsKt.getColorCompat(context, R.color.Darkness), resources.getString(R.string.OV_SPACE_AVAILABLE_HINT_DEVICE));
        this.downloadsSegment = new NamedItem(CommonExtensionsKt.getColorCompat(context, R.color.Interaction), resources.getString(R.string.OV_SPACE_AVAILABLE_HINT_DOWNLOADS));
        this.availableSegment = new NamedItem(CommonExtensionsKt.getColorCompat(context, R.color.Gloom), resources.getString(R.string.OV_SPACE_AVAILABLE_HINT_AVAILABLE));
        this.spaceTitle = resources.getString(R.string.OV_SPACE_AVAILABLE_TITLE);
        this.descriptionGb = resources.getString(R.string.OV_SPACE_AVAILABLE_DESCRIPTION_GB);
        this.descriptionMb = resources.getString(R.string.OV_SPACE_AVAILABLE_DESCRIPTION_MB);
        this.sizeFormat = new DecimalFormat("#.#");

        // Syncs download state in the background only for subscribed users who are online; the
        // task is skipped when no activity is attached.
        if (authState.getValue().isSubscribed() && CommonExtensionsKt.isNetworkConnected(getContext())) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                new DownloadStateSyncTask(activity, engineProvider.getValue(), null).runAsync();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((VirtuosoServiceManager) engineHub).removeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Context context = getContext();
        if (context != null) {
            // Matches the registerReceiver call in onViewCreated; both run on the view lifecycle.
            context.unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // For subscribed users, each resume checks the engine quota and requests fresh statistics,
        // which ProgressUiCallback applies to the UI.
        if (authState.getValue().isSubscribed()) {
            engineProvider.getValue().checkQuota(new EngineAuthCallback());
            ((VirtuosoServiceManager) engineHub).doStatisticUpdate(new ProgressUiCallback(this));
        }

        // Reopens the storage tooltip that was showing when the state was saved.
        if (pendingEditClick) {
            pendingEditClick = false;
            if (offlinePanel != null) {
                // The click goes through StorageTooltipListener, which only opens the tooltip
                // outside edit mode and when no tooltip is attached.
                offlinePanel.defaultModePanel.showSpaceTextView.performClick();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        List<ListItem> items;
        List<Integer> swipedPositions;
        Set<String> selectedIds;
        MyVideosAdapter videosAdapter = adapter;
        // When the adapter was never created, empty collections are saved so the restore code
        // always finds a complete state.
        if (videosAdapter == null) {
            items = Collections.emptyList();
            swipedPositions = Collections.emptyList();
            selectedIds = Collections.emptySet();
        } else {
            items = videosAdapter.getItems();
            swipedPositions = videosAdapter.getSwipedPositions();
            selectedIds = videosAdapter.getSelectedIds();
        }

        Set<String> swipedIds = new HashSet<>();
        int size = items.size();
        // Swiped rows are saved as item ids, not positions, and null or out-of-range positions are
        // skipped. Example: with 3 items and swiped positions [1, 5], only the id at position 1 is
        // kept.
        for (Integer swipedPosition : swipedPositions) {
            if (swipedPosition != null && swipedPosition >= 0 && swipedPosition < size) {
                swipedIds.add(items.get(swipedPosition).getId());
            }
        }

        SavedSectionEditablePanel panel = offlinePanel;
        StorageTooltipView tooltip = spaceTooltip;

        // Saves whether the tooltip is attached, whether the panel is in edit mode, the selected
        // ids and the swiped ids, all under the one key that onCreate and onViewCreated read.
        outState.putParcelable("SAVE_STATE", new OfflineFragmentSaveState(tooltip != null && tooltip.attached, new SelectionSaveState<>(panel != null && panel.isEditMode(), selectedIds, swipedIds)));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        FragmentActivity activity = getActivity();
        // Only activities that implement FilterRule have their filter refreshed.
        if (activity instanceof FilterRule) {
            ((FilterRule) activity).refreshFilter();
        }

        Bundle args = getArguments();
        if (args != null) {
            String assetId = args.getString("EXTRA_ASSET_ID");
            if (assetId != null) {
                // The list is enabled first because playDownloadedAsset does nothing while the
                // recycler view is disabled.
                setPanelEnabled(true);
                playDownloadedAsset(((OfflineAssetManager) assetMarker).offlineRepository.findAssetById(assetId));
                // The argument is cleared after use, so a later onStart does not play the same
                // asset again.
                args.putString("EXTRA_ASSET_ID", null);
            }
        }
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(licenseSyncReceiver, new IntentFilter("com.ralrevex.orionandroid.offline.ACTION_LICENSE_SYNC_FINISHED"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes every pending callback and message from the adapter's handler, so none of them
        // run after the fragment stops.
        adapter.handler.removeCallbacksAndMessages(null);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(licenseSyncReceiver);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();
        if (context != null) {
            context.registerReceiver(connectivityReceiver, ConnectivityReceiver.createIntentFilter());
        }

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // Header rows take the full row width in a grid; see HeaderSpanLookup.
            gridManager.setSpanSizeLookup(new HeaderSpanLookup(gridManager.getSpanCount()));
        }

        RecyclerView recommendationsView = view.findViewById(R.id.view_download_recommendations);
        notLoggedSection = view.findViewById(R.id.offline_fragment_not_logged_section);

        View descriptionContainer = view.findViewById(R.id.descriptionContainer);
        TextView emptyHeaderView = view.findViewById(R.id.empty_downloads_section_header);
        TextView emptyBodyView = view.findViewById(R.id.empty_downloads_section_body);

        // Screen readers read the empty-state header and body as one sentence, joined by ". ".
        descriptionContainer.setContentDescription(emptyHeaderView.getText().toString()
                                                           + ". "
                                                           + emptyBodyView.getText());

        addItemDecoration(recyclerView);
        TextView recommendationTitleView = view.findViewById(R.id.view_download_recommendation_title);

        SelectionSaveState<String> selectedItems;
        // A missing bundle or missing saved state both fall back to no edit mode and no selected
        // or swiped ids.
        if (savedInstanceState != null) {
            OfflineFragmentSaveState saveState = savedInstanceState.getParcelable("SAVE_STATE");
            if (saveState != null) {
                selectedItems = saveState.saveState;
            } else {
                selectedItems = new SelectionSaveState<>(false, Collections.emptySet(), Collections.emptySet());
            }
        } else {
            selectedItems = new SelectionSaveState<>(false, Collections.emptySet(), Collections.emptySet());
        }

        AdapterListener adapterListener = new AdapterListener();

        // The adapter starts with the restored selected and swiped ids, so the selection survives
        // recreation.
        adapter = new MyVideosAdapter(getContext(), getListStyle(),
                selectedItems.selectedItems,
                selectedItems.swipedItems);
        adapter.setActionListener(this);
        adapter.setHost(adapterListener);
        recyclerView.setAdapter(adapter);

        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        offlinePanel = view.findViewById(R.id.offline_panel);
        offlinePanel.setActionPanelListener(new DeleteActionListener(this));
        offlinePanel.setShowSpaceClickListener(new StorageTooltipListener());
        offlinePanel.setPauseResumeClickListener(new EditModeClickListener());
        // The list and panel start locked; they unlock through hideContentView once the first
        // model has been applied.
        setPanelEnabled(false);

        if (!authState.getValue().isSubscribed()) {
            hideOfflinePanel();
        }
        // Restores edit mode by switching the panel and the adapter together, so the panel and the
        // list stay in the same mode.
        if (selectedItems.isInEditMode) {
            offlinePanel.setMode(PanelMode.EDIT);
            adapter.toggleSelectionMode();
        }

        carouselHelper = new CarouselPresenter(recommendationsView, recommendationTitleView, this);

        if (!capabilityChecker.getValue().canOpen(view.getContext())) {
            // When the view's context cannot open items, the item listener is set to null, so rows
            // do not respond to taps.
            attachItemListener(recyclerView, null);
        }

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // The observers are bound to the view's lifecycle, so they stop at onDestroyView and are
        // added again when a new view is created.
        viewModel.downloads.observe(viewLifecycleOwner, new DownloadsUpdateListener(this));
        viewModel.errors.observe(viewLifecycleOwner, new OfflineErrorListener(this));
        viewModel.status.observe(viewLifecycleOwner, new AvailableSpaceListener(this));
    }

    @Override
    public void onTick() {
        ((VirtuosoServiceManager) engineHub).doStatisticUpdate(new ProgressUiCallback(this));
    }

    @Override
    public void onDone() {
        super.onDone();
        // After the base class finishes, users who are not subscribed get the login state with the
        // panel hidden, even if items were loaded.
        if (!authState.getValue().isSubscribed()) {
            hideLoadingView(isContentAccessibilityFocused());
            hideContentView();
            hideOfflinePanel();
        }
    }

    public final void disableEditButtons() {
        if (offlinePanel != null) {
            offlinePanel.setEnabledButtons(false);
        }
    }

    @Override
    public void onProgress(final int percentage) {
        Activity activity = getActivity();
        if (activity != null) {
            // Engine progress is moved onto the UI thread before the percentage is applied;
            // nothing happens when the fragment is detached.
            activity.runOnUiThread(new ApplyStateRunnable(this, percentage));
        }
    }

    public final void enableEditButtons() {
        if (offlinePanel != null) {
            offlinePanel.setEnabledButtons(true);
        }
    }

    @Override
    public void onLoadFailed(View view, Subscriber subscriber, Throwable throwable) {
        // A failed load shows the empty or login state and unlocks the list, just like a model
        // with no items.
        hideLoadingView(isContentAccessibilityFocused());
        hideContentView();
    }

    @Override
    public void onLoadSucceeded(View view, Object object) {
        onModelUpdated((IDownloadsSectionModel) object);
    }

    public final void hideOfflinePanel() {
        if (offlinePanel != null) {
            ViewFragmentKt.setGone(offlinePanel);
        }
    }

    /**
     * Turns byte counts into the tooltip's size text and three bar percentages. Example:
     * 2,621,440,000 free bytes is 2500 MiB; since that is at least 1000, the GB text shows "2.5".
     * The total is divided by 1024×1024 as a long first, then by 1000 as a float.
     */
    public final void updateStorageInfo(StorageModel storageModel) {
        long freeMemory = storageModel.availableMemory;
        long downloadMemory = storageModel.downloadMemoryUsed;
        long totalMemory = storageModel.totalMemory;
        long freeMb = freeMemory / (1024 * 1024);
        String formattedSize = String.format(freeMb < 1000 ? descriptionMb : descriptionGb, freeMb < 1000 ? freeMb : sizeFormat.format((float) freeMb / 1000), sizeFormat.format((float) (totalMemory / (1024 * 1024)) / 1000));
        spaceTooltip.setSecondLine(formattedSize);
        // Device usage is what is left after free space and download space. Example: total 1000,
        // free 250, downloads 100 gives used 650, so the segments are 65, 10 and 25.
        long usedMemory = totalMemory - freeMemory - downloadMemory;
        // The percentages use long integer division, so they round down and may add up to less
        // than 100.
        deviceSegment.position = (int) (usedMemory * 100 / totalMemory);
        downloadsSegment.position = (int) (downloadMemory * 100 / totalMemory);
        availableSegment.position = (int) (freeMemory * 100 / totalMemory);
        ArrayList<NamedItem> segments = new ArrayList<>();
        segments.add(deviceSegment);
        segments.add(downloadsSegment);
        segments.add(availableSegment);
        spaceTooltip.setProgress(segments);
    }

    /**
     * Starts the pending asset when a license-sync-finished broadcast arrives, and ignores null
     * intents and other actions.
     */
    public class LicenseSyncReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.ralrevex.orionandroid.offline.ACTION_LICENSE_SYNC_FINISHED".equals(intent.getAction())) {
                    if (StringUtils.hasLength(pendingAssetId)) {
                        startAssetDownload(pendingAssetId);
                        // Clearing the id after starting stops a later broadcast from starting the
                        // same asset again.
                        pendingAssetId = null;
                    }
                }
            }
        }
    }

    public class AdapterListener implements AdapterHost {
    }

    /**
     * Any result, true, false or null, unlocks the list and panel.
     */
    public class ReloadCallback implements ResultListener<Boolean> {
        @Override
        public void onResult(Boolean result) {
            hideContentView();
        }
    }

    public class EditModeClickListener implements View.OnClickListener {

        /**
         * Sets actionInProgress and disables the edit button first. In panel state 2 it toggles
         * the user's pause between paused and resumed; in any other state it pauses downloading
         * and runs a first-asset query on the shared thread pool.
         */
        public final void toggleEditMode() {
            actionInProgress = true;
            offlinePanel.editModeButton.setEnabled(false);
            if (panelState == 2) {
                boolean downloadingPaused = DownloadSettingsUtils.isDownloadingPausedByUser();
                if (downloadingPaused) {
                    // Resuming updates both the stored user setting and the download engine, so
                    // the two agree.
                    DownloadSettingsUtils.resumeDownloading();
                    ((VirtuosoServiceManager) engineHub).doUnpauseDownloading();
                } else {
                    DownloadSettingsUtils.pauseDownloading();
                    // After a pause in state 2 the label is refreshed from the stored setting, so
                    // it shows the new paused state.
                    offlinePanel.setPauseResumeLabel(panelState == 2 && DownloadSettingsUtils.isDownloadingPausedByUser());
                }
            } else {
                DownloadSettingsUtils.pauseDownloading();
                VirtuosoServiceManager serviceManager = (VirtuosoServiceManager) engineHub;
                serviceManager.doPauseDownloading();
                AsyncTask.THREAD_POOL_EXECUTOR.execute(serviceManager.new FirstAssetQuery(serviceManager.scheduler));
            }
        }

        @Override
        public void onClick(View v) {
            toggleEditMode();
        }
    }

    public class EngineStartCallback implements ResultListener<Integer> {
        public final OfflineDownloadsFragment fragment = OfflineDownloadsFragment.this;
        public final FragmentActivity activity;
        public final String assetId;

        public EngineStartCallback(String assetId, FragmentActivity activity) {
            this.assetId = assetId;
            this.activity = activity;
        }

        @Override
        public void onResult(Integer result) {
            // A null or zero result starts the license check off the UI thread; any other result
            // shows WipedAssetsRunnable on the UI thread, and only when the activity is still
            // alive.
            if (result == null || result == 0) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new DownloadStartTask(assetId, activity));
            } else if (CommonExtensionsKt.isActivityAlive(activity)) {
                activity.runOnUiThread(new WipedAssetsRunnable(this));
            }
        }
    }

    public class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
        public final int spanCount;

        public HeaderSpanLookup(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public int getSpanSize(int position) {
            // Rows whose view type is 1 fill the whole row and every other row takes one cell.
            // Example: with 3 spans, a header uses 3 cells and an item uses 1.
            if (adapter.items.get(position).getViewType() == 1) {
                return spanCount;
            }
            return 1;
        }
    }

    public class DownloadStartTask implements Runnable {

        public final String assetId;
        public final FragmentActivity hostActivity;
        public final OfflineDownloadsFragment fragment = OfflineDownloadsFragment.this;

        public Lazy<OfflineAssetController> downloadService = inject(OfflineAssetController.class);

        public DownloadStartTask(String assetId, FragmentActivity activity) {
            this.assetId = assetId;
            hostActivity = activity;
        }

        @Override
        public void run() {
            // Runs on the thread pool, and LicenseCheckCallback receives the license check result
            // for this asset id.
            downloadService.getValue().checkLicense(assetId, new LicenseCheckCallback(this));
        }
    }

    public final class DeleteActionListener implements ActionPanelListener {

        // The fragment this listener belongs to, for the listeners it hands on to.
        public final OfflineDownloadsFragment fragment = OfflineDownloadsFragment.this;

        /**
         * Loaded when the listener is created, which happens in onViewCreated while the fragment
         * is attached.
         */
        public final String deleteMessage = getString(R.string.OV_DOWNLOADS_DELETE_MESSAGE);

        public FragmentHolder fragmentHelper;

        public DeleteActionListener(Fragment fragment) {
            this.fragmentHelper = new FragmentHolder(fragment);
        }

        @Override
        public void onSelectionChanged(boolean isEnabled) {
            // Switches the adapter's selection mode whenever the panel reports a change; the
            // boolean passed in is not used.
            adapter.toggleSelectionMode();
        }

        @Override
        public boolean isSelectionEnabled() {
            return true;
        }

        @Override
        public void onDeleteClicked(View view) {
            // With no selected ids the menu gets an empty message; otherwise the count fills the
            // message, so 3 selected ids pass "3".
            TreeSet<String> selectedIds = (TreeSet<String>) adapter.getSelectedIds();
            String message = "";
            if (!selectedIds.isEmpty()) {
                message = String.format(deleteMessage, String.valueOf(selectedIds.size()));
            }

            fragmentHelper.showDeleteMenu(view, message,
                                          new OfflineSyncListener(this),
                                          new SelectionHolder(this)
            );
        }

        @Override
        public void onSelectAllClicked() {

            // Works as a toggle. Example: 4 ids and 4 selected clears the selection and marks
            // every row deselected; 4 ids and 2 selected adds every selectable row.
            if (adapter.positionsById.size() == adapter.selectedIds.size()) {
                adapter.selectedIds.clear();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    adapter.notifyItemWithPayload(i, MyVideosAdapter.PAYLOAD_DESELECTED);
                }
                adapter.updateSelectionCount();
            } else {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // Only selectable rows are added, so the next click can still take the select
                    // path when some rows cannot be selected.
                    if (adapter.items.get(i).isSelectable()) {
                        String id = adapter.getItemIdByPosition(i);
                        adapter.selectedIds.add(id);
                        adapter.notifyItemWithPayload(i, MyVideosAdapter.PAYLOAD_SELECTED);
                    }
                }
                adapter.updateSelectionCount();
            }

        }
    }

    public final class StorageTooltipListener implements ShowAvailableSpacePanel.ShowSpaceListener {
        public void onShowSpaceClicked(View view) {
            // Opens the tooltip only outside edit mode and only when no tooltip is currently
            // attached, so repeated clicks do not stack tooltips.
            if (!offlinePanel.isEditMode()) {
                if (spaceTooltip == null || !spaceTooltip.getAttached()) {
                    TooltipBuilder builder = new TooltipBuilder("STORAGE_TOOLTIP");
                    builder.setAnchor(view, Tooltip.Position.BOTTOM);
                    // The builder's state is checked after each setting before build() is called.
                    builder.throwIfBuilt();
                    builder.overlay = true;
                    builder.throwIfBuilt();
                    builder.duration = 300L;
                    builder.build();
                    spaceTooltip = new StorageTooltipView(view.getContext(), builder);
                    // Both scale animators start at 0 and grow to 1, so the tooltip grows from
                    // nothing to full size along both axes.
                    spaceTooltip.setAdditionalAnimator(
                            ObjectAnimator.ofFloat(spaceTooltip, View.SCALE_X, 0, 1),
                            ObjectAnimator.ofFloat(spaceTooltip, View.SCALE_Y, 0, 1)
                    );
                    spaceTooltip.show();
                    // The title format gets the device model from Build.MODEL; updateStorageInfo
                    // then fills the second line and the bar from storageInfo.
                    spaceTooltip.setFirstLine(String.format(spaceTitle, Build.MODEL));
                    updateStorageInfo(storageInfo);
                }
            }
        }
    }

    public final class EngineAuthCallback implements ResultListener<Boolean> {

        @Override
        public void onResult(Boolean isAuthenticated) {
            FragmentActivity activity = getActivity();
            // A null result counts as not authenticated; the error is reported and a toast shown
            // only while the fragment is attached to an activity.
            if (isAuthenticated == null || !isAuthenticated) {
                if (activity != null) {

                    TrackingReporter reporter = (TrackingReporter) resourceProvider.getValue();
                    reporter.reportDetailView(
                            "My Videos",
                            DownloadPhase.INIT,
                            EngineType.BRIRIDOR,
                            PlayerError.OV_ENGINE_NOT_AUTHENTICATED.getErrorCode()
                    );

                    CommonExtensionsKt.showToastResource(requireContext(), R.string.OV_TECHNICAL_ISSUE_WHEN_STARTING_DOWNLOAD_ENGINE);
                }
            }
        }
    }
}
