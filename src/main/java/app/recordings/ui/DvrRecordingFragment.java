/*
 * Shows a page of network DVR recordings, filtered by recorded or planned state, sort order and a
 * playable-only switch, with swipe delete, edit-mode multi-delete and per-item action menus.
 * RecordingsPresenter, created in onCreate, holds loading state. Its events LiveData delivers
 * results to onChanged, which stores recordingsModel and calls updateRecordingList to filter items
 * into DvrRecordingsAdapter. Filter changes, deletes and box-action callbacks restart loading
 * through presenter.subscribe(presenter.state). onCreate must run before any other path, because
 * nearly every method reads viewModel and throws when it is unset. onStart and onStop attach and
 * detach the box and storage listeners in matching pairs.
 */
package app.recordings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.savedActionPanel.recordingActionPanel.RecordingPanel;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.ActionMenu;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionError;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionGeneralError;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionResult;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineActionResult;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.myvideos.DvrRecordingsActivity;

import app.dvr.box.RecordingActionHandler;
import app.dvr.box.ActionListFactory;
import app.dvr.box.RecordingActionClickListener;
import app.dvr.box.ViewAnchorLambda;

import app.dvr.delete.DvrDeleteEvent;
import app.dvr.delete.DvrDeleteState;
import app.dvr.delete.RecordingsPresenter;
import app.dvr.delete.DeleteSelectionTask;
import app.dvr.delete.QuotaObserver;
import app.dvr.delete.QuotaState;
import app.dvr.delete.MultiDeleteObserver;
import app.dvr.delete.DvrRecordingResult;
import app.dvr.delete2.DvrErrorType;

import app.dvr.RecordingsLoader;

import app.dvr.recordings.RecordingRepository;

import app.dvr.recording.RecordingStatusDetails;

import app.dvr.ndvr.DeleteRecordingsTask;
import app.dvr.ndvr.QuotaTask;
import app.dvr.ndvr.SortOrder;

import app.dvr.status.RecordingResult;

import dvr.recording.DvrRecordingItem;
import dvr.recording.DvrRecordingModel;
import dvr.recording.NdvrRecordingQuotaModel;

import app.dialog.FullScreenModalDialog;
import app.dialog.ViewToggleListener;

import app.dialog4.CheckBoxInfo;
import app.dialog4.DialogContent;
import app.dialog4.DialogPayload;

import app.event.channel.RecordingActionsAdapter;
import app.event.channel.ActionsType;
import app.event.channel.DvrLoader;

import app.util2.AppUtils;

import app.theme2.CursorUtils;

import app.callefen.ActionPanelListener;
import app.callefen.PanelMode;

import app.recording.sort.RecordingSortDialog;
import app.recording.panel.RecordingActionPanel;
import app.recording.panel.FilterChangeListener;
import app.picker.FilterPickerButton;

import recording2.LdvrActionController;

import tracking.ldvr.InteractionSource;

import app.notifications.overlay.NotificationController;
import app.notifications.support.DownloadSettingsUtils;

import app.click.EpgClickListener;

import app.selection.SelectionItem;
import app.selection.SelectionItemFactory;

import app.collections.CollectionPairCallback;

import app.mqtt.DeviceCounter;

import app.norvaren.PinArguments;
import app.norvaren.PinType;
import app.norvaren.PinVerifier;

import app.pin.PinFragment;

import app.activity.ActivityAccess;

import app.box.RemoteBoxService;

import app.cq5.ConfigProvider;

import app.session5.AccountCapabilities;

import app.settings.SettingsStore;

import app.profiles2.TeltaRel2;

import app.coachmark.DeepLinkKt;

import app.storage.tooltip.FeedbackTooltip;

import app.recordings.dialog.DialogPresenter;
import app.recordings.dialog.DeleteSelectedClickListener;
import app.recordings.dialog.DeletePlannedListener;
import app.recordings.dialog.DeleteRecordedListener;

import app.media.model.TitleCardArguments;

import app.recording2.RecordingUtils;

import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Scheduler;
import app.task.TaskFactory;

import app.myvideos.recordings.BaseRecordingsFragment;
import app.myvideos.recordings.GroupedArguments;

import ui.dialog.DialogController;

import tiles.SelectionSaveState;
import tiles.LandscapeTileAdapter;

import ui.layout.ColumnLayout;

import ui.model.ListItem;
import ui.model.TextSpec;
import ui.model.Permission2;

import popup2.AnchoredPopup;

import app.share.ShareCallback;

import app.dvr.action.RecordingAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.emptystate.EmptyState;

import app.itemselection.ItemSelectionCallback;


import app.section.SectionPage;
import app.section.SectionPageDefaults;

import ui.sheet.ActiveStateSource;

import app.decoration.SpaceItemDecoration;

import navigation.RecordingsNavigator;
import navigation.RecordingsNavigatorImpl;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Acts as its own page, filter listener, sort-dialog listener, item-selection callback, LiveData
 * observer for load results, and tile action listener. The nested listener classes reach the
 * fragment's fields directly, so they share its state.
 */
public final class DvrRecordingFragment extends BaseRecordingsFragment<DvrRecordingModel, DvrRecordingItem> implements SectionPage, FilterChangeListener, RecordingSortDialog.SortChangeListener, ItemSelectionCallback, Observer, LandscapeTileAdapter.TileActionListener {
    public static final int NO_POSITION = 0;
    /**
     * Each Lazy resolves its service on the first getValue, through the matching injector with
     * this fragment as the ComponentCallbacks. Nothing is resolved while the fragment is being
     * constructed.
     */
    public final Lazy deviceCapabilities = AppUtils.lazyValue(new DeviceCapabilitiesInjector(this, null, null));
    public final Lazy subscriptionProvider = AppUtils.lazyValue(new SubscriptionProviderInjector(this, null, null));
    public final Lazy boxProvider = AppUtils.lazyValue(new BoxProviderInjector(this, null, null));
    public final Lazy accountProvider = AppUtils.lazyValue(new AccountProviderInjector(this, null, null));
    public final Lazy deviceInfoProvider = AppUtils.lazyValue(new DeviceInfoProviderInjector(this, null, null));
    public final Lazy ldvrActionManager = AppUtils.lazyValue(new LdvrActionManagerInjector(this, null, null));
    public final Lazy boxStorageService = AppUtils.lazyValue(new BoxStorageInjector(this, null, null));
    public final Lazy dialogManager = AppUtils.lazyValue(new DialogManagerInjector(this, null, null));
    public final Lazy userSettings = AppUtils.lazyValue(new UserSettingsInjector(this, null, null));
    /**
     * The same instance is subscribed in onStart and unsubscribed in onStop, so the unsubscribe
     * call can match the registered listener.
     */
    public final DeviceCounter.Listener boxStorageCallback = new BoxStorageCallback();
    /**
     * Assigned in onCreate. Each read checks for null and throws
     * UninitializedPropertyAccessException, so methods reached before onCreate fail loudly.
     */
    public RecordingsPresenter viewModel;
    /**
     * Built in onViewCreated, and only when an activity is attached. The delete-confirmation code
     * in onDeleteClicked does nothing while this is null.
     */
    public DialogPresenter deleteDialogHelper;
    /**
     * Defaults for the status filter and sort. onViewCreated overwrites them from saved state and
     * then from fragment arguments, and onFilterChanged replaces them on user choice.
     */
    public RecordingState recordingState = RecordingState.RECORDED;
    public SortOrder sortOption = SortOrder.NEWEST;
    /**
     * Registered with the LdvrActionController in onStart and removed in onStop, in both cases
     * only when the device is allowed.
     */
    public final LdvrActionController.ActionCallback ldvrCallback = new LdvrActionCallback();
    /**
     * Mirrors the panel's edit mode. It is set from saved state in onViewCreated, read back from
     * the panel in onSelectionChanged, and cleared by exitEditMode. updateRecordingList uses it to
     * drop adult items and to skip the swipe-state reset.
     */
    public boolean isEditMode;
    /**
     * Read from SettingsStore in onViewCreated and written back in onPlayableOnlyChanged. It has
     * no effect on PLANNED lists.
     */
    public boolean showPlayableOnly;
    /**
     * Set in onStart from the current box. BoxStorageCallback ignores count updates whose boxId
     * differs from it.
     */
    public String currentBoxId;
    /**
     * Set just before the adult PIN dialog is shown and stored in the save state. After
     * recreation, onViewCreated repeats the PIN request when it is true.
     */
    public boolean adultDialogPending;
    public DvrRecordingModel recordingsModel;
    public DvrRecordingsAdapter adapter;
    public boolean isAdultSectionUnlocked;
    /**
     * Set by onFilterChanged and consumed by the next updateRecordingList, which scrolls to
     * position 0 once and then clears it.
     */
    public boolean shouldScrollToTop;
    public final RecordingsNavigator titleCardListener = new RecordingsNavigatorImpl();
    /**
     * Starts true and is passed to the adapter. updateRecordingList sets it to false when the
     * loaded list is empty or holds only adult items, and nothing in this class sets it back to
     * true.
     */
    public boolean showActionPanel = true;

    public DvrRecordingFragment() {
        super(R.layout.fragment_dvr_recording);
    }

    /**
     * Hands the current status and sort to RecordingSortDialog through its arguments bundle. The
     * dialog is shown in the child fragment manager under the tag RECORDING_FILTER_DIALOG, so
     * onAttachFragment can wire this fragment in as its listener, including after recreation.
     */
    public static final void showFilterDialog(DvrRecordingFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        DialogController dialogController = fragment.dialogController.getValue();
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        RecordingState recordingState = fragment.recordingState;
        SortOrder sortOrder = fragment.sortOption;
        Bundle bundle = new Bundle();
        bundle.putSerializable("RECORDING_CURRENT_SELECTED_STATE", recordingState);
        bundle.putSerializable("RECORDING_CURRENT_SELECTED_SORT", sortOrder);
        RecordingSortDialog dialog = new RecordingSortDialog();
        dialog.setArguments(bundle);
        dialogController.showDialog("RECORDING_FILTER_DIALOG", childFragmentManager, dialog, false);
    }

    public final RemoteBoxService getBoxProvider() {
        return (RemoteBoxService) this.boxProvider.getValue();
    }

    public final DeviceCounter getBoxStorageService() {
        return (DeviceCounter) this.boxStorageService.getValue();
    }

    @Override
    public void showLoadingAndEmpty() {
        super.showLoadingAndEmpty();
        if (this.showActionPanel) {
            View view = getView();
            ((RecordingPanel) (view == null ? null : view.findViewById(R.id.recordingActionPanel))).showEditModeButton();
        }
        View view = getView();
        RecordingActionPanel recordingActionPanel = ((RecordingPanel) (view == null ? null
                : view.findViewById(R.id.recordingActionPanel))).defaultModePanel;
        // A null defaultModePanel means the panel's lateinit field was never set, and this is
        // reported as an uninitialized-property exception.
        if (recordingActionPanel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("savedSectionPanelDefaultMode");
            throw null;
        }
        View filterPickerButton = recordingActionPanel.sortFilterPicker;
        if (filterPickerButton != null && filterPickerButton.getVisibility() != View.VISIBLE) {
            filterPickerButton.setVisibility(View.VISIBLE);
        }
        View sortFilterButton = recordingActionPanel.sortFilterButton;
        if (sortFilterButton != null && sortFilterButton.getVisibility() != View.VISIBLE) {
            sortFilterButton.setVisibility(View.VISIBLE);
        }
    }

    public final void reloadRecordings() {
        // Restarts loading from the presenter's current loader state after showing content and
        // clearing selection and scroll. This is the shared reload used by the recording start and
        // stop callbacks.
        showContentView();
        resetSelection();
        RecordingsPresenter recordingsPresenter = this.viewModel;
        if (recordingsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
            throw null;
        }
        recordingsPresenter.subscribe(recordingsPresenter.state);
    }

    public final void resetSelection() {
        // Resets the presenter scroll position, hides the edit-mode button and clears the
        // adapter's swipe and selection state. The adapter reset is skipped while no adapter
        // exists yet.
        RecordingsPresenter recordingsPresenter = this.viewModel;
        if (recordingsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
            throw null;
        }
        recordingsPresenter.resetScroll();
        View view = getView();
        ((RecordingPanel) (view == null ? null : view.findViewById(R.id.recordingActionPanel))).hideEditModeButton();
        DvrRecordingsAdapter dvrRecordingsAdapter = this.adapter;
        if (dvrRecordingsAdapter != null) {
            dvrRecordingsAdapter.resetState();
        }
    }

    public final void showActionMenu(View anchorView) {
        Intrinsics.checkNotNullParameter(this, "fragment");

        // Opens the storage management screen of the hosting activity.
        final class ActionClickAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                FragmentActivity activity = DvrRecordingFragment.this.getActivity();
                if (activity != null && activity instanceof ShareCallback) {
                    ((ShareCallback) activity).run();
                }
                return Unit.INSTANCE;
            }

            public ActionClickAction() {
                super(0);
            }
        }
        // The menu has a header with the storage explanation and a single entry keyed by the
        // MANAGE_STORAGE permission id. Choosing the entry runs ActionClickAction, which hands off
        // to the hosting activity when it implements ShareCallback.
        ActionClickAction actionClickAction = new ActionClickAction();
        Intrinsics.checkNotNullParameter(anchorView, "anchorView");
        Intrinsics.checkNotNullParameter(actionClickAction, "actionClickListener");
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "fragment.requireContext()");
        ActionMenu.Builder menuBuilder = new ActionMenu.Builder(context);
        menuBuilder.actionListener = new ActionClickListener(actionClickAction);
        menuBuilder.width = getResources().getDimensionPixelOffset(R.dimen.action_menu_default_width);
        // Binding the menu to this fragment's lifecycle and dismissing it on an outside touch keep
        // the popup from outliving the screen.
        menuBuilder.lifecycleOwner = this;
        menuBuilder.dismissOnTouchOutside = true;
        ActionMenu actionMenu = menuBuilder.build();
        actionMenu.setActions(CollectionsKt.listOf(new ListItem[]{new ListItem.Header(new TextSpec.Res(R.string.RECORDINGS_MANAGE_STORAGE_RECORDINGS_STORAGE_TOOLTIP_EXPLANATION)),
                new ListItem.Menu(Permission2.MANAGE_STORAGE.getId(),
                new TextSpec.Res(R.string.RECORDINGS_MANAGE_STORAGE_RECORDINGS_STORAGE_TOOLTIP_SETTINGS_LINK),
                null, 4)}), -1);
        // Anchors the menu below the centre of anchorView, offset vertically by 20.
        ActionMenu.showAt(actionMenu, anchorView, 0, 20, AnchoredPopup.Alignment.BOTTOM_CENTER, 2);
    }

    public final void updateStorageUsage(NdvrRecordingQuotaModel quotaModel) {
        // Shows the quota's used-storage percentage on the panel's single-box storage indicator.
        View view = getView();
        ((RecordingPanel) (view == null ? null : view.findViewById(R.id.recordingActionPanel)))
                .setAmountUsedStorageSingleBox(quotaModel.usedStoragePercent);
    }

    public final void showErrorDialog(DvrErrorType recordingErrorType) {
        // The error dialog is shown through RecordingErrorTask on the UI thread, guarded by the
        // activity still being alive. While the fragment is detached nothing is shown.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            CommonExtensionsKt.runOnUiThreadIfAlive(activity, new RecordingErrorTask(this, recordingErrorType, activity));
        }
    }

    public final void updateRecordingList() {
        // Read before the content view is hidden, so it reflects the focus state on entry. It
        // decides whether focus is pushed to the empty state or restored to the first list item.
        boolean hasAccessibilityFocus = isContentAccessibilityFocused();
        DvrRecordingModel dvrRecordingModel = this.recordingsModel;
        // A missing model is treated as an empty list, so the code below sees zero items.
        List recordingList = dvrRecordingModel == null ? null : dvrRecordingModel.recordingItems;
        if (recordingList == null) {
            recordingList = EmptyList.INSTANCE;
        }
        ArrayList recordingItems = new ArrayList();
        hideContentView();
        // Filters are applied in priority order. Playable-only wins over edit mode, except on the
        // PLANNED filter. For example, five items with two adults in edit mode and no playable
        // filter leave three items, while the same five with the playable filter keep every
        // playable item, adults included.
        if (this.showPlayableOnly && this.recordingState != RecordingState.PLANNED) {
            for (Object element : recordingList) {
                DvrRecordingItem dvrRecordingItem = (DvrRecordingItem) element;
                if (dvrRecordingItem.isPlaybackAvailable()) {
                    recordingItems.add(dvrRecordingItem);
                }
            }
        } else if (this.isEditMode) {
            ArrayList nonAdultItems = new ArrayList();
            for (Object element : recordingList) {
                if (!((DvrRecordingItem) element).isAdult()) {
                    nonAdultItems.add(element);
                }
            }
            recordingItems.addAll(nonAdultItems);
        } else {
            recordingItems.addAll(recordingList);
        }
        // True when the list is empty or contains only adult recordings.
        boolean everyAdult = true;
        // The check runs over the unfiltered list. Two adult items filtered out by edit mode
        // therefore still hide the action panel.
        if (!recordingList.isEmpty()) {
            for (Object element : recordingList) {
                if (!((DvrRecordingItem) element).isAdult()) {
                    everyAdult = false;
                    break;
                }
            }
        }
        if (everyAdult) {
            this.showActionPanel = false;
            hideActionPanel();
        }
        DvrRecordingsAdapter dvrRecordingsAdapter = this.adapter;
        if (dvrRecordingsAdapter != null) {
            dvrRecordingsAdapter.setItems(recordingItems);
        }
        // The scroll runs after the adapter has received the new items, so position 0 refers to
        // the new list.
        if (this.shouldScrollToTop) {
            this.recyclerView.scrollToPosition(0);
        }
        this.shouldScrollToTop = false;
        // An empty result goes through hideLoadingView, which hides the sort controls and sets the
        // panel by subscription. A non-empty result shows the controls and, when focus was in the
        // content, moves accessibility focus to the first accessible item once the list stops
        // animating.
        if (recordingItems.isEmpty()) {
            hideLoadingView(hasAccessibilityFocus);
        } else {
            showLoadingAndEmpty();
            if (hasAccessibilityFocus) {
                RecyclerView recyclerView = this.recyclerView;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
                CommonExtensionsKt.postUntilNotAnimating(recyclerView, ResetRecyclerViewAction.INSTANCE);
            }
        }
        // Outside edit mode the swipe and selection state is cleared and the storage bar is
        // refreshed from the model's quota. In edit mode both are left untouched, so current
        // selections survive a data refresh.
        if (!this.isEditMode) {
            DvrRecordingsAdapter dvrRecordingsAdapter2 = this.adapter;
            if (dvrRecordingsAdapter2 != null) {
                dvrRecordingsAdapter2.resetState();
            }
            DvrRecordingModel dvrRecordingModel2 = this.recordingsModel;
            if (dvrRecordingModel2 != null) {
                NdvrRecordingQuotaModel quotaModel = dvrRecordingModel2.quotaModel;
                if (quotaModel != null) {
                    updateStorageUsage(quotaModel);
                }
            }
        }
    }

    /**
     * Resets the flag and switches the panel out of edit mode. deleteRecordings calls this before
     * any delete starts.
     */
    public final void exitEditMode() {
        this.isEditMode = false;
        View view = getView();
        ((RecordingPanel) (view == null ? null : view.findViewById(R.id.recordingActionPanel))).exitEditMode();
    }

    @Override
    public void hideLoadingView(boolean pushAccessibilityFocus) {
        hideActionPanel();
        View view = getView();
        RecordingActionPanel recordingActionPanel = ((RecordingPanel) (view == null ? null
                : view.findViewById(R.id.recordingActionPanel))).defaultModePanel;
        if (recordingActionPanel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("savedSectionPanelDefaultMode");
            throw null;
        }
        View filterPickerButton = recordingActionPanel.sortFilterPicker;
        if (filterPickerButton != null && filterPickerButton.getVisibility() != View.GONE) {
            filterPickerButton.setVisibility(View.GONE);
        }
        View sortFilterButton = recordingActionPanel.sortFilterButton;
        if (sortFilterButton != null && sortFilterButton.getVisibility() != View.GONE) {
            sortFilterButton.setVisibility(View.GONE);
        }
        View rootView = getView();
        View panelView = rootView != null ? rootView.findViewById(R.id.recordingActionPanel) : null;
        Intrinsics.checkNotNullExpressionValue(panelView, "recordingActionPanel");
        panelView.setVisibility(getSubscriptionProvider().isSubscribed() ? View.VISIBLE : View.GONE);
        super.hideLoadingView(pushAccessibilityFocus);
    }

    @Override
    public void onFilterChanged(RecordingState status, SortOrder sortOrder) {
        if (this.recordingState == status && this.sortOption == sortOrder) {
            return;
        }
        // Null inputs fall back to RECORDED and NEWEST.
        if (status == null) {
            status = RecordingState.RECORDED;
        }
        this.recordingState = status;
        this.shouldScrollToTop = true;
        if (sortOrder == null) {
            sortOrder = SortOrder.NEWEST;
        }
        // BY_DEFAULT is resolved per status. RECORDED with BY_DEFAULT becomes NEWEST, and PLANNED
        // with BY_DEFAULT becomes DATE_ASCENDING, so the presenter never receives BY_DEFAULT from
        // here.
        if (sortOrder == SortOrder.BY_DEFAULT) {
            if (status == RecordingState.RECORDED) {
                sortOrder = SortOrder.NEWEST;
            } else {
                sortOrder = SortOrder.DATE_ASCENDING;
            }
        }
        this.sortOption = sortOrder;
        // Old items are cleared before the reload so the list never shows results from the
        // previous filter. The new status and sort are then pushed into the presenter, its scroll
        // is reset, and it resubscribes. Finally the panel is rebound to the new values.
        DvrRecordingsAdapter dvrRecordingsAdapter = this.adapter;
        if (dvrRecordingsAdapter != null) {
            dvrRecordingsAdapter.clearItems();
        }
        showLoadingAndEmpty();
        hideActionPanel();
        showContentView();
        resetSelection();
        RecordingsPresenter recordingsPresenter2 = this.viewModel;
        if (recordingsPresenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
            throw null;
        }
        RecordingState recordingState = this.recordingState;
        SortOrder sortOrder2 = this.sortOption;
        Intrinsics.checkNotNullParameter(recordingState, "recordingState");
        Intrinsics.checkNotNullParameter(sortOrder2, "recordingSortOption");
        recordingsPresenter2.selectedRecordingState = recordingState;
        recordingsPresenter2.sortOption = sortOrder2;
        recordingsPresenter2.resetScroll();
        recordingsPresenter2.subscribe(recordingsPresenter2.state);
        View view = getView();
        ((RecordingPanel) (view == null ? null : view.findViewById(R.id.recordingActionPanel)))
                .bindState(this.recordingState, this.sortOption);
    }

    @Override
    public void addItemDecoration(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.addItemDecoration(recyclerView);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.default_margin_16)));
    }

    @Override
    public EmptyState createNoRentalsEmptyState() {
        EmptyState.Builder builder = EmptyState.newBuilder();
        if (!getSubscriptionProvider().isSubscribed()) {
            builder.setHeader(getString(R.string.SAVED_RECORDINGS_VODAFONE_ZIGGO_UPGRADE_SUBSCRIPTION_HEADER));
            builder.setBody(getString(R.string.SAVED_RECORDINGS_VODAFONE_ZIGGO_UPGRADE_SUBSCRIPTION_BODY));
        } else if (this.recordingState == RecordingState.RECORDED) {
            builder.setHeader(getString(R.string.NO_RECORDINGS));
            builder.setBody(getString(R.string.NO_RECORDINGS_MESSAGE));
            builder.setButton(new EpgClickListener(), getString(R.string.FIND_RECORDINGS));
        } else {
            builder.setHeader(getString(R.string.NO_PLANNED_RECORDINGS));
            builder.setBody(getString(R.string.NO_PLANNED_RECORDINGS_MESSAGE));
            builder.setButton(new EpgClickListener(), getString(R.string.FIND_RECORDINGS));
        }
        builder.showImage();
        EmptyState emptyState = builder.build();
        Intrinsics.checkNotNullExpressionValue(emptyState, "newBuilder().apply {\n            when {\n                appConfig.isLowTierUser -> {\n                    setHeader(getString(R.string.SAVED_RECORDINGS_SAMPLE_OPERATOR_UPGRADE_SUBSCRIPTION_HEADER))\n                    setBody(getString(R.string.SAVED_RECORDINGS_SAMPLE_OPERATOR_UPGRADE_SUBSCRIPTION_BODY))\n                }\n                selectedRecordingState === RecordingState.RECORDED -> {\n                    setHeader(getString(R.string.NO_RECORDINGS))\n                    setBody(getString(R.string.NO_RECORDINGS_MESSAGE))\n                    setButton(FindSomethingClickListener(), getString(R.string.FIND_RECORDINGS))\n                }\n                else -> {\n                    setHeader(getString(R.string.NO_PLANNED_RECORDINGS))\n                    setBody(getString(R.string.NO_PLANNED_RECORDINGS_MESSAGE))\n                    setButton(FindSomethingClickListener(), getString(R.string.FIND_RECORDINGS))\n                }\n            }\n            showImage()\n        }.build()");
        return emptyState;
    }

    @Override
    public void onItemClick(View view, int position, Object itemObject) {
        DvrRecordingItem item = (DvrRecordingItem) itemObject;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.isAdult() && item.isSeries()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                PinArguments request = new PinArguments(PinType.ADULT, null, Integer.valueOf(1), Boolean.FALSE, null, true, 18);
                // The pending flag is set before the dialog opens, so a save during the dialog
                // stores it and onViewCreated can re-request the PIN.
                this.adultDialogPending = true;
                ((PinVerifier) this.dialogManager.getValue()).showPinDialog(activity, R.id.content, request, new RecordingPinListener(this));
            }
        } else if (Intrinsics.areEqual("single", item.getType())) {
            RecordingsNavigator listener = this.titleCardListener;
            FragmentActivity activity2 = getActivity();
            String recordingId = item.getRecordingId();
            Objects.requireNonNull((RecordingsNavigatorImpl) listener);
            TitleCardActivity.start(activity2, RecordingUtils.withSecondaryText(new TitleCardArguments(), recordingId));
        } else {
            RecordingState state = this.recordingState;
            FragmentActivity activity3 = getActivity();
            if (activity3 != null) {
                // The box CPE id is passed only when the device is allowed and the service URL
                // config reports CPE collapsing as true. Otherwise the grouped screen receives
                // null.
                String cpeId = this.vodSettings.getValue().isDeviceAllowed()
                        && Intrinsics.areEqual(((ConfigProvider) this.accountProvider.getValue()).getServiceUrls().isCpeCollapsing(), Boolean.TRUE)
                        ? item.getCpeId() : null;
                Intrinsics.checkNotNullParameter(activity3, "context");
                Intrinsics.checkNotNullParameter(item, "item");
                Intrinsics.checkNotNullParameter(state, "selectedRecordingFilter");
                Intent intent = new Intent(activity3, DvrRecordingsActivity.class);
                intent.putExtra("activity_type", DvrRecordingsActivity.ActivityType.GROUPED_NDVR_BY_DVR_ITEM);
                // The grouping id is the season id for items of type "season" and the show id for
                // every other type.
                intent.putExtra("SEASON_ARGUMENTS",
                        new GroupedArguments(state, Intrinsics.areEqual("season", item.getType()) ? item.getRecordingSeasonId() : item.getShowId(),
                        item.getStationServiceId(), item.getTitle(), cpeId, item.isAdult()));
                DvrRecordingsActivity.SingleTopLauncher.start(activity3, intent);
            }
        }
        RecordingsPresenter recordingsPresenter = this.viewModel;
        if (recordingsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
            throw null;
        }
        recordingsPresenter.pending.set(true);
    }

    @Override
    public String getLoginMessageSubject() {
        String string = getString(R.string.MY_VIDEOS_SUBVIEW_RECORDINGS);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.MY_VIDEOS_SUBVIEW_RECORDINGS)");
        return string;
    }

    @Override
    public ColumnLayout getListStyle() {
        // The grid layout flag chooses between the large grid and the default single-column
        // layout. The adapter receives this once, when it is created in onViewCreated.
        return isGridLayoutEnabled() ? ColumnLayout.GridSpanLayout.LargeGrid.INSTANCE : ColumnLayout.DefaultLayout.INSTANCE;
    }

    @Override
    public void onRecordingStarted(TeltaRel2 newProfile) {
        Intrinsics.checkNotNullParameter(newProfile, "newProfile");
        reloadRecordings();
    }

    @Override
    public void onRecordingStopped(TeltaRel2 newProfile) {
        Intrinsics.checkNotNullParameter(newProfile, "newProfile");
        reloadRecordings();
    }

    @Override
    public List<DvrRecordingItem> getItems() {
        // Returns the adapter's items, or an empty list when there is no adapter yet or it holds
        // no list.
        DvrRecordingsAdapter dvrRecordingsAdapter = this.adapter;
        List items = dvrRecordingsAdapter != null ? dvrRecordingsAdapter.items : null;
        return items == null ? EmptyList.INSTANCE : items;
    }

    @Override
    public void onItemSelectedAt(int itemPosition) {
        DvrRecordingsAdapter dvrRecordingsAdapter = this.adapter;
        DvrRecordingItem item = null;
        if (dvrRecordingsAdapter != null) {
            List items = dvrRecordingsAdapter.items;
            if (items != null) {
                item = (DvrRecordingItem) CollectionsKt.getOrNull(items, itemPosition);
            }
        }
        if (item == null) {
            return;
        }
        // The delete scope follows the filter and the item. On RECORDED, an item whose title2 and
        // type are both "single" gets DELETE_RECORDED, and any grouped item gets DELETE_ALL. On
        // any other status the scope is DELETE_PLANNED. The swipe passes an empty allItems list.
        DvrDeleteSelection selection = this.recordingState == RecordingState.RECORDED
                ? Intrinsics.areEqual("single", item.getTitle2()) && Intrinsics.areEqual("single", item.getType()) ? DvrDeleteSelection.DELETE_RECORDED
                : DvrDeleteSelection.DELETE_ALL : DvrDeleteSelection.DELETE_PLANNED;
        deleteRecordings(InteractionSource.SHORT_SWIPE, selection, AppUtils.listOfSingle(item), EmptyList.INSTANCE);
    }

    @Override
    public String getSectionTitle() {
        String string;
        if (this.isAdultSectionUnlocked) {
            string = getString(R.string.NDVR_ADULT_SECTION_TITLE);
            Intrinsics.checkNotNullExpressionValue(string, "{\n            getString(R.string.NDVR_ADULT_SECTION_TITLE)\n        }");
        } else {
            string = getString(R.string.MY_VIDEOS_SUBVIEW_RECORDINGS);
            Intrinsics.checkNotNullExpressionValue(string, "{\n            getString(R.string.MY_VIDEOS_SUBVIEW_RECORDINGS)\n        }");
        }
        return string;
    }

    @Override
    public void onPlayableOnlyChanged(boolean isPlayableOnly) {
        this.showPlayableOnly = isPlayableOnly;
        ((SettingsStore) this.userSettings.getValue()).setShowPlayableOnly(isPlayableOnly);
        RecordingsPresenter recordingsPresenter = this.viewModel;
        if (recordingsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
            throw null;
        }
        recordingsPresenter.subscribe(recordingsPresenter.state);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        Intrinsics.checkNotNullParameter(childFragment, "childFragment");
        super.onAttachFragment(childFragment);
        if (childFragment instanceof RecordingSortDialog) {
            RecordingSortDialog sortDialog = (RecordingSortDialog) childFragment;
            Intrinsics.checkNotNullParameter(this, "onFilterChanged");
            sortDialog.recordingActions = this;
            sortDialog.listener = this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModel viewModel = new ViewModelProvider(this).get(RecordingsPresenter.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).get(DvrSectionViewModel::class.java)");
        this.viewModel = (RecordingsPresenter) viewModel;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        if (this.isAdultSectionUnlocked) {
            MenuItem findItem = menu.findItem(R.id.vp_selector_menu_item);
            if (findItem != null) {
                findItem.setVisible(false);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        RecordingPanel recordingPanel = (RecordingPanel) (view == null ? null
                : view.findViewById(R.id.recordingActionPanel));
        if (recordingPanel != null) {
            RecordingActionPanel savedSectionPanelDefaultMode = recordingPanel.defaultModePanel;
            if (savedSectionPanelDefaultMode == null) {
                Intrinsics.throwUninitializedPropertyAccessException("savedSectionPanelDefaultMode");
                throw null;
            }
            FilterPickerButton filterPickerButton = savedSectionPanelDefaultMode.sortFilterPicker;
            if (filterPickerButton != null) {
                filterPickerButton.popupWindow.popupWindow.dismiss();
            }
            FilterPickerButton filterPickerButton2 = savedSectionPanelDefaultMode.statePickerButton;
            if (filterPickerButton2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recordingPanelStateFilterPicker");
                throw null;
            }
            filterPickerButton2.popupWindow.popupWindow.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                Fragment pinFragment = fragmentManager.findFragmentByTag(PinFragment.TAG);
                if (pinFragment != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(pinFragment);
                    transaction.commit();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        DvrRecordingsAdapter groupedAdapter = this.adapter;
        Iterable positions = groupedAdapter == null ? null : groupedAdapter.getOpenedPositions();
        if (positions == null) {
            positions = EmptyList.INSTANCE;
        }
        Collection swipedItems = new ArrayList();
        for (Object position : positions) {
            Integer index = (Integer) position;
            DvrRecordingsAdapter dvrRecordingsAdapter = this.adapter;
            DvrRecordingItem item = null;
            if (dvrRecordingsAdapter != null) {
                List items = dvrRecordingsAdapter.items;
                if (items != null) {
                    Intrinsics.checkNotNullExpressionValue(index, "it");
                    item = (DvrRecordingItem) CollectionsKt.getOrNull(items, index);
                }
            }
            if (item != null) {
                swipedItems.add(item);
            }
        }
        Set swipedSet = CollectionsKt.toSet(swipedItems);
        DvrRecordingsAdapter dvrRecordingsAdapter2 = this.adapter;
        Set selectedItems = dvrRecordingsAdapter2 == null ? null : dvrRecordingsAdapter2.selectedItems;
        SelectionSaveState saveState = new SelectionSaveState(this.isEditMode, selectedItems == null ? EmptySet.INSTANCE : selectedItems, swipedSet);
        RecordingsPresenter recordingsPresenter = this.viewModel;
        if (recordingsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
            throw null;
        }
        recordingsPresenter.savedState = new DvrFragmentSaveState(saveState, this.recordingState, this.sortOption, this.adultDialogPending);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        if (this.vodSettings.getValue().isDeviceAllowed()) {
            ((LdvrActionController) this.ldvrActionManager.getValue()).addCallback(this.ldvrCallback);
            EosBoxModel model = getBoxProvider().getCurrentBox();
            if (!getBoxProvider().isSyncing() && model != null) {
                // Recording the box id before subscribing lets BoxStorageCallback match the first
                // count that arrives.
                this.currentBoxId = model.getDeviceId();
                getBoxStorageService().subscribe(this.boxStorageCallback);
                View view = getView();
                RecordingPanel recordingPanel = (RecordingPanel) (view == null ? null
                        : view.findViewById(R.id.recordingActionPanel));
                DeviceCounter boxStorageService = getBoxStorageService();
                String str = this.currentBoxId;
                // A missing box id is queried as an empty string.
                recordingPanel.setAmountUsedStorageSingleBoxInteraction(boxStorageService.getCount(str == null ? "" : str));
            } else {
                View view = getView();
                RecordingActionPanel recordingActionPanel = ((RecordingPanel) (view == null ? null
                        : view.findViewById(R.id.recordingActionPanel))).defaultModePanel;
                if (recordingActionPanel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("savedSectionPanelDefaultMode");
                    throw null;
                }
                TextView textView = recordingActionPanel.showSpaceTextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calleFenShowSpaceTextView");
                    throw null;
                }
                textView.setText(R.string.RECORDINGS_MANAGE_STORAGE_RECORDINGS_STORAGE_INDICATOR);
                TextView textView2 = recordingActionPanel.showSpaceTextView;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calleFenShowSpaceTextView");
                    throw null;
                }
                Context context = recordingActionPanel.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                textView2.setTextColor(CommonExtensionsKt.getThemeColor(context, R.attr.colorInteraction));
                View spaceIcon = recordingActionPanel.spaceIcon;
                if (spaceIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recordingPanelShowSpaceIcon");
                    throw null;
                }
                if (spaceIcon.getVisibility() != View.VISIBLE) {
                    spaceIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        super.onStart();
        // Unsubscribed accounts get the empty state instead of data. For subscribed accounts the
        // presenter's subscription is re-attached and its scroll reset, and a reload runs only if
        // an item tap set pending. getAndSet clears the flag so the reload runs once.
        if (!getSubscriptionProvider().isSubscribed()) {
            hideContentView();
            hideLoadingView(isContentAccessibilityFocused());
        } else {
            RecordingsPresenter recordingsPresenter = this.viewModel;
            if (recordingsPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
                throw null;
            }
            Subscribable subscription = recordingsPresenter.subscription;
            if (subscription != null) {
                subscription.subscribe(recordingsPresenter);
            }
            RecordingsPresenter recordingsPresenter2 = this.viewModel;
            if (recordingsPresenter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
                throw null;
            }
            recordingsPresenter2.resetScroll();
            RecordingsPresenter recordingsPresenter3 = this.viewModel;
            if (recordingsPresenter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
                throw null;
            }
            if (recordingsPresenter3.pending.getAndSet(false)) {
                recordingsPresenter3.subscribe(recordingsPresenter3.state);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        RecordingsPresenter recordingsPresenter = this.viewModel;
        if (recordingsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
            throw null;
        }
        Subscribable subscription = recordingsPresenter.subscription;
        if (subscription != null) {
            subscription.unsubscribeAll();
        }
        if (this.vodSettings.getValue().isDeviceAllowed()) {
            ((LdvrActionController) this.ldvrActionManager.getValue()).removeCallback(this.ldvrCallback);
            getBoxStorageService().unsubscribe(this.boxStorageCallback);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        EmptySet emptySet = EmptySet.INSTANCE;
        boolean editMode = false;
        SelectionSaveState initialSaveState = new SelectionSaveState(false, emptySet, emptySet);
        RecordingState state = RecordingState.RECORDED;
        SortOrder sortOption = SortOrder.NEWEST;
        DvrFragmentSaveState saveState = new DvrFragmentSaveState(initialSaveState, state, sortOption, false);
        if (savedInstanceState != null) {
            RecordingsPresenter recordingsPresenter = this.viewModel;
            if (recordingsPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
                throw null;
            }
            saveState = recordingsPresenter.savedState;
            if (saveState == null) {
                saveState = new DvrFragmentSaveState(initialSaveState, state, sortOption, false);
            }
        }
        RecordingState recordingState = saveState.selectedState;
        this.recordingState = recordingState != null ? recordingState : state;
        SortOrder sortOrder = saveState.sortOption;
        this.sortOption = sortOrder != null ? sortOrder : sortOption;
        this.adultDialogPending = saveState.isPinRequesting;
        if (arguments != null) {
            RecordingState preselectedState = (RecordingState) arguments.getSerializable("preselected_status_filter_state");
            SortOrder preselectedSort = (SortOrder) arguments.getSerializable("preselected_sort_filter_state");
            this.isAdultSectionUnlocked = arguments.getBoolean("is_adult_section_unlocked", false);
            this.recordingState = preselectedState == null ? this.recordingState : preselectedState;
            this.sortOption = preselectedSort == null ? this.sortOption : preselectedSort;
        }
        RecyclerView m = this.recyclerView;
        Intrinsics.checkNotNullExpressionValue(m, "recyclerView");
        addItemDecoration(m);
        RecyclerView recyclerView = this.recyclerView;
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        Intrinsics.checkNotNullExpressionValue(linearLayoutManager, "linearLayoutManager");
        ActivityAccess activityAccess = (ActivityAccess) this.deviceInfoProvider.getValue();
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        boolean deviceCanOpen = activityAccess.canOpen(context);
        // The listener's constructor observes the presenter's loading state with the view
        // lifecycle owner. It must therefore be built after viewModel is set and after the view
        // exists.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(linearLayoutManager, deviceCanOpen));
        // Restored selected and swiped items fall back to empty sets. An adapter that survived
        // view recreation is kept as it is, so the restored sets are used only when a new adapter
        // is built.
        SelectionSaveState selectionSaveState = saveState.items;
        Set selectedItems = selectionSaveState == null ? null : selectionSaveState.selectedItems;
        if (selectedItems == null) {
            selectedItems = emptySet;
        }
        Set swipedItems = selectionSaveState == null ? null : selectionSaveState.swipedItems;
        if (swipedItems == null) {
            swipedItems = emptySet;
        }
        Intrinsics.checkNotNullParameter(selectedItems, "selectedItems");
        Intrinsics.checkNotNullParameter(swipedItems, "swipedItems");
        DvrRecordingsAdapter adapter = this.adapter;
        if (adapter == null) {
            adapter = new DvrRecordingsAdapter(getListStyle(), new ItemViewHolderFactory(), this, new SelectionChangeListener(), this.isAdultSectionUnlocked, this.showActionPanel, selectedItems, swipedItems, this);
        }
        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
        View rootView = getView();
        RecordingPanel recordingPanel = (RecordingPanel) (rootView == null ? null
                : rootView.findViewById(R.id.recordingActionPanel));
        // The sort filter is enabled only when the feature switch allows playable-only filtering,
        // the device is allowed, and the account config reports the recording filter as available.
        recordingPanel.setSortFilterEnabled(FeatureSwitcher.isShowPlayableOnlyFilterAvailable() && this.vodSettings.getValue().isDeviceAllowed()
                ? ((ConfigProvider) this.accountProvider.getValue()).getPlayableFilters().isRecordingFilterAvailable() : false);
        recordingPanel.bindState(this.recordingState, this.sortOption);
        Intrinsics.checkNotNullExpressionValue(recordingPanel, "");
        if (recordingPanel.getVisibility() != View.VISIBLE) {
            recordingPanel.setVisibility(View.VISIBLE);
        }
        recordingPanel.hideEditModeButton();
        recordingPanel.setDisplayFilterAndSort(getSubscriptionProvider().isParentalLocked());
        recordingPanel.setFilterChangeListener(this);
        recordingPanel.setActionPanelListener(new PanelActionListener());
        recordingPanel.setSortFilterClickListener(new ResetClickListener(this));
        // On allowed devices, the storage text opens the storage action when device capabilities
        // report active. Otherwise the text and the icon get separate info handlers.
        if (this.vodSettings.getValue().isDeviceAllowed()) {
            if (((ActiveStateSource) this.deviceCapabilities.getValue()).isActive()) {
                recordingPanel.setAvailableSpaceTextClickListener(new ActivityActionClickListener(this));
            } else {
                recordingPanel.setAvailableSpaceTextClickListener(new ViewClickListener(this));
                recordingPanel.setAvailableSpaceIconClickListener(new InfoClickListener(this));
            }
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            NotificationController notificationController = DownloadSettingsUtils.getNotificationManager(activity);
            DialogController dialogController = this.dialogController.getValue();
            this.deleteDialogHelper = new DialogPresenter(dialogController, notificationController);
        }
        this.showPlayableOnly = ((SettingsStore) this.userSettings.getValue()).isShowPlayableOnly();
        ActivityAccess activityAccess2 = (ActivityAccess) this.deviceInfoProvider.getValue();
        Context context1 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "view.context");
        // The item listener is attached only when the device cannot open content here and the
        // action panel is still allowed.
        if (!activityAccess2.canOpen(context1) && this.showActionPanel) {
            attachItemListener(this.recyclerView, null);
        }
        SelectionSaveState selectionSaveState3 = saveState.items;
        if (selectionSaveState3 != null && selectionSaveState3.isInEditMode) {
            editMode = true;
        }
        this.isEditMode = editMode;
        if (editMode) {
            View view2 = getView();
            ((RecordingPanel) (view2 == null ? null
                    : view2.findViewById(R.id.recordingActionPanel))).setMode(PanelMode.EDIT);
        }
        RecordingsPresenter it2 = this.viewModel;
        if (it2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
            throw null;
        }
        // Initial values are set before observing, so the new view's observers receive loading,
        // idle and initial states rather than a delete or quota result kept from the previous
        // view.
        it2.selectionEvents.setValue(new DvrDeleteEvent.LoadingEvent());
        it2.errorEvents.setValue(new DvrDeleteState.IdleState());
        it2.quotaEvents.setValue(new QuotaState.Initial());
        // All observers use the view lifecycle owner, so they are removed with the view and not
        // duplicated when it is recreated.
        it2.events.observe(getViewLifecycleOwner(), this);
        it2.selectionEvents.observe(getViewLifecycleOwner(), new ReloadListener());
        it2.errorEvents.observe(getViewLifecycleOwner(), new DeleteResultListener());
        it2.deleteErrors.observe(getViewLifecycleOwner(), new ErrorListener());
        it2.quotaEvents.observe(getViewLifecycleOwner(), new UiStateListener());
        if (this.adultDialogPending) {
            // Re-requests the adult PIN that was pending when state was saved.
            FragmentActivity activity2 = getActivity();
            if (activity2 != null) {
                ((PinVerifier) this.dialogManager.getValue()).requestPin(activity2, new RecordingPinListener(this));
            }
        }
        RecordingsPresenter recordingsPresenter = this.viewModel;
        if (recordingsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
            throw null;
        }
        RecordingState filteredRecordingState = this.recordingState;
        boolean adultSectionUnlocked = this.isAdultSectionUnlocked;
        SortOrder currentSort = this.sortOption;
        Intrinsics.checkNotNullParameter(filteredRecordingState, "filteredRecordingState");
        Intrinsics.checkNotNullParameter(currentSort, "currentSort");
        // Pushes the final filter, sort and adult-section flag into the presenter. No reload is
        // started here.
        recordingsPresenter.selectedRecordingState = filteredRecordingState;
        recordingsPresenter.sortOption = currentSort;
        recordingsPresenter.allSelected = adultSectionUnlocked;
    }

    @Override
    public void onActionClick(Object modelObject, View view) {
        DvrRecordingItem model = (DvrRecordingItem) modelObject;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            RecordingActionHandler handler = new RecordingActionHandler(activity, model);
            handler.listener = new FragmentSelectionListener(this);
            Intrinsics.checkNotNullParameter(view, "anchorView");
            DvrRecordingItem dvrRecordingItem = handler.recordingModel;
            LdvrActionController offlineActionController = (LdvrActionController) handler.offlineActionController.getValue();
            int i = 0;
            // A pending box action exists for this recording, its show or its season.
            if (dvrRecordingItem != null
                    && (offlineActionController.isScheduled(dvrRecordingItem.getRecordingId())
                    || offlineActionController.isScheduled(dvrRecordingItem.getChannelName())
                    || offlineActionController.isScheduled(dvrRecordingItem.getShowId())
                    || offlineActionController.isScheduled(dvrRecordingItem.getRecordingSeasonId()))) {
                // A pending tooltip with the request-sent message replaces the menu, so a second
                // action cannot be started while the first is queued.
                FeedbackTooltip feedbackTooltip = new FeedbackTooltip("KEBAB_PENDING_TOOLTIP_ID", handler.activity, new ViewAnchorLambda(view));
                feedbackTooltip.show();
                feedbackTooltip.setMessage(feedbackTooltip.getContext().getString(R.string.LOCAL_RECORDINGS_MESSAGES_REQUEST_SENT));
            } else {
                FragmentActivity hostActivity = handler.activity;
                RecordingStatusDetails playbackMetadata = handler.recordingModel.getPlaybackMetadata();
                List list;
                // With no playback metadata, or a factory result that is not GroupedActions, the
                // menu is built with no entries.
                if (playbackMetadata == null) {
                    list = EmptyList.INSTANCE;
                } else {
                    ActionListFactory actionListFactory = (ActionListFactory) handler.actionListFactory.getValue();
                    String type = handler.recordingModel.getType();
                    Intrinsics.checkNotNullExpressionValue(type, "recordingModel.type");
                    String source = handler.recordingModel.getTitle2();
                    Intrinsics.checkNotNullExpressionValue(source, "recordingModel.source");
                    RecordingResult.ActionsResult createActionsForType = actionListFactory.createActionsForType(playbackMetadata, type, source);
                    if (createActionsForType instanceof RecordingResult.ActionsResult.GroupedActions) {
                        list = ((RecordingResult.ActionsResult.GroupedActions) createActionsForType).actions;
                    } else {
                        list = EmptyList.INSTANCE;
                    }
                }
                // Each action's list index becomes its menu id, so RecordingActionClickListener
                // can map a chosen id back into the same list. The negative check trips only if
                // the int counter overflows.
                ArrayList actions = new ArrayList(AppUtils.collectionSizeOrDefault(list, 10));
                for (Object element : list) {
                    int i2 = i + 1;
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    RecordingAction item = (RecordingAction) element;
                    actions.add(new ListItem.Menu(i, new TextSpec.PlainText(RecordingActionsAdapter.ActionLabels.getActionLabel(hostActivity, item.getType(), ActionsType.MULTIPLE_ACTIONS)),
                            null, 4));
                    i = i2;
                }
                ActionMenu.Builder menuBuilder = new ActionMenu.Builder(hostActivity);
                menuBuilder.lifecycleOwner = handler.activity;
                menuBuilder.dismissOnTouchOutside = true;
                menuBuilder.actionListener = new RecordingActionClickListener(handler, list);
                ActionMenu menu = menuBuilder.build();
                menu.setActions(actions, -1);
                menu.showWithStrategy(view, AnchoredPopup.DropDownStrategy.DROP_DOWN_IGNORE_LEFT);
            }
        }
    }

    @Override
    public void onChanged(Object uiStateObject) {
        DvrRecordingResult uiState = (DvrRecordingResult) uiStateObject;
        if (uiState instanceof DvrRecordingResult.SuccessResult) {
            this.recordingsModel = ((DvrRecordingResult.SuccessResult) uiState).dvrRecordingModel;
            updateRecordingList();
        } else if (uiState instanceof DvrRecordingResult.FailureResult) {
            Throwable th = ((DvrRecordingResult.FailureResult) uiState).throwable;
            if (th != null) {
                th.getMessage();
            }
            hideContentView();
            hideLoadingView(isContentAccessibilityFocused());
            showErrorDialog(DvrErrorType.GENERAL_TECHNICAL_ERROR);
        }
    }

    @Override
    public CancellableTask createDataSource(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }

    /**
     * Edit mode is left before the delete starts. On allowed devices a DeleteSelectionTask runs
     * asynchronously against the presenter. Otherwise a DeleteRecordingsTask is built on the
     * compute executor and loaded through the presenter's DVR loader, with MultiDeleteObserver
     * receiving the full item list.
     */
    public final void deleteRecordings(InteractionSource origin, DvrDeleteSelection selection, Collection<? extends DvrRecordingItem> selectedItems,
            List<? extends DvrRecordingItem> allItems) {
        exitEditMode();
        if (this.vodSettings.getValue().isDeviceAllowed()) {
            RecordingsPresenter dvrSectionViewModel = this.viewModel;
            if (dvrSectionViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
                throw null;
            }
            Intrinsics.checkNotNullParameter(selection, "selection");
            Intrinsics.checkNotNullParameter(selectedItems, "selectedItems");
            Intrinsics.checkNotNullParameter(origin, "origin");
            DeepLinkKt.executeAsync(new DeleteSelectionTask(selectedItems, dvrSectionViewModel, selection, origin));
        } else {
            RecordingsPresenter dvrSectionViewModel2 = this.viewModel;
            if (dvrSectionViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
                throw null;
            }
            Intrinsics.checkNotNullParameter(origin, "origin");
            Intrinsics.checkNotNullParameter(selection, "selection");
            Intrinsics.checkNotNullParameter(selectedItems, "selectedItems");
            Intrinsics.checkNotNullParameter(allItems, "allItems");
            DvrLoader dataSourceLoader = dvrSectionViewModel2.getDvrService();
            // Throws NullPointerException when the repository lookup returns null, before any
            // delete task is created.
            Objects.requireNonNull((RecordingRepository) dvrSectionViewModel2.getBoxService().getNotificationSettings());
            CancellableTask task = ((TaskFactory) Scheduler.Executors2.computeOn(new DeleteRecordingsTask(selectedItems, selection, origin))).createTask();
            Intrinsics.checkNotNullExpressionValue(task, "viewModelFactory\n                .getNdvrRecordingViewModelFactory()\n                .deleteNdvrRecordings(\n                        selectedItems,\n                        selection,\n                        origin\n                )");
            dataSourceLoader.load(task, new MultiDeleteObserver(dvrSectionViewModel2, selectedItems, origin, selection, allItems));
        }
    }

    public final void hideActionPanel() {
        // Hides only the edit-mode button. The rest of the action panel is not touched here.
        View view = getView();
        ((RecordingPanel) (view == null ? null : view.findViewById(R.id.recordingActionPanel))).hideEditModeButton();
    }

    public final AccountCapabilities getSubscriptionProvider() {
        return (AccountCapabilities) this.subscriptionProvider.getValue();
    }

    @Override
    public void showContentAndLoad() {
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getAnalyticsName() {
        return SectionPageDefaults.getAnalyticsName(this);
    }

    @Override
    public boolean isAnalyticsEnabled() {
        return SectionPageDefaults.isAnalyticsEnabled(this);
    }

    @Override
    public int getHeaderType() {
        return 1;
    }

    @Override
    public boolean isRecordingsTab() {
        return true;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public void onDone() {
    }

    @Override
    public int getPageMode() {
        return 2;
    }

    @Override
    public int getContentViewId() {
        return R.id.recycler_view;
    }

    /**
     * Starts the next page load when scrolling nears the end of the list. The prefetch distance is
     * 11 items when the device can open content and 5 otherwise. No load starts while
     * loadingInProgress is set or once the model reports the data end.
     */
    public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        public boolean loadingInProgress;
        public final LinearLayoutManager linearLayoutManager;
        public final int prefetchDistance;

        public LoadMoreScrollListener(LinearLayoutManager layoutManager, boolean deviceCanOpen) {
            Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
            linearLayoutManager = layoutManager;
            prefetchDistance = deviceCanOpen ? 11 : 5;
            RecordingsPresenter recordingsPresenter = viewModel;
            if (recordingsPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
                throw null;
            }
            recordingsPresenter.loadingState.observe(getViewLifecycleOwner(), new LoadingStateConsumer(this));
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            if (!loadingInProgress) {
                DvrRecordingModel recordingsModel = DvrRecordingFragment.this.recordingsModel;
                if (recordingsModel != null && !recordingsModel.isDataEndReached) {
                    // Load the next page once the last visible item is close to the end.
                    int pos = linearLayoutManager.findLastVisibleItemPosition() + prefetchDistance;
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // For example, last visible position 20 plus a distance of 5 gives 25, so 25
                    // items triggers a load and 30 does not. A missing adapter counts as zero
                    // items.
                    if (pos >= (adapter != null ? adapter.getItemCount() : 0)) {
                        RecordingsPresenter recordingsPresenter = viewModel;
                        if (recordingsPresenter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
                            throw null;
                        }
                        recordingsPresenter.subscribe(recordingsPresenter.state);
                    }
                }
            }
        }
    }

    public final class PanelActionListener implements ActionPanelListener {
        @Override
        public void onSelectionChanged(boolean isSelectAll) {
            View view = getView();
            isEditMode = ((RecordingPanel) (view == null ? null
                    : view.findViewById(R.id.recordingActionPanel))).isEditMode();
            if (!isEditMode) {
                DvrRecordingModel dvrRecordingModel = recordingsModel;
                if (dvrRecordingModel != null) {
                    NdvrRecordingQuotaModel quotaModel = dvrRecordingModel.quotaModel;
                    if (quotaModel != null) {
                        updateStorageUsage(quotaModel);
                    }
                }
            }
            updateRecordingList();
            DvrRecordingsAdapter dvrRecordingsAdapter = adapter;
            if (dvrRecordingsAdapter != null) {
                dvrRecordingsAdapter.resetState();
            }
        }

        @Override
        public boolean isSelectionEnabled() {
            boolean enabled = true;
            if (vodSettings.getValue().isDeviceAllowed()) {
                View view = getView();
                if (!((RecordingPanel) (view == null ? null
                        : view.findViewById(R.id.recordingActionPanel))).isEditMode()) {
                    RemoteBoxService boxProvider = getBoxProvider();
                    Intrinsics.checkNotNullParameter(boxProvider, "boxProvider");
                    if (boxProvider.getDevicesFiltered(1, 0, CollectionsKt.listOf(new String[]{"EOS", "HZN3PLUS"}), 4).isEmpty()) {
                        if (getBoxProvider().isSyncing()) {
                            showErrorDialog(DvrErrorType.EDIT_ACTION_ALL_BOXES_OFFLINE);
                        } else {
                            RemoteBoxService boxProvider2 = getBoxProvider();
                            Intrinsics.checkNotNullParameter(boxProvider2, "boxProvider");
                            RemoteDeviceModel remoteDeviceModel = CollectionsKt.getOrNull(
                                    boxProvider2.getDevicesFiltered(0, 0, CollectionsKt.listOf(new String[]{"EOS", "HZN3PLUS"}), 4), 0);
                            String name;
                            if (remoteDeviceModel == null || (name = remoteDeviceModel.getName()) == null) {
                                name = "";
                            }
                            DvrErrorType offlineBox = DvrErrorType.EDIT_ACTION_SINGLE_BOX_OFFLINE;
                            // The box name is stored on the shared enum constant immediately
                            // before it is shown.
                            offlineBox.setBoxName(name);
                            showErrorDialog(offlineBox);
                        }
                        enabled = false;
                    }
                }
            }
            return enabled;
        }

        @Override
        public void onDeleteClicked(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            View rootView = getView();
            CheckBoxInfo checkBoxInfo = null;
            if (((RecordingPanel) (rootView == null ? null
                    : rootView.findViewById(R.id.recordingActionPanel))).isEditMode()) {
                EditModeSelectionConsumer deleteAction = new EditModeSelectionConsumer(DvrRecordingFragment.this);
                DialogPresenter dialogPresenter = deleteDialogHelper;
                if (dialogPresenter != null) {
                    FragmentActivity activity = getActivity();
                    DvrRecordingsAdapter dvrRecordingsAdapter = adapter;
                    Collection selectedItems = dvrRecordingsAdapter == null ? null : dvrRecordingsAdapter.selectedItems;
                    if (selectedItems == null) {
                        selectedItems = EmptyList.INSTANCE;
                    }
                    // The planned-or-recorded choice follows the current status filter.
                    Boolean plannedFilter = recordingState == RecordingState.PLANNED;
                    boolean isPlanned;
                    if (plannedFilter == null) {
                        isPlanned = true;
                        for (Object element : selectedItems) {
                            if (!RecordingState.PLANNED.isEqualState(((DvrRecordingItem) element).getRecordingState())) {
                                isPlanned = false;
                                break;
                            }
                        }
                    } else {
                        isPlanned = plannedFilter;
                    }
                    // Series or grouped recordings need a confirmation dialog instead of the popup.
                    boolean hasGroupedItems = false;
                    for (Object element : selectedItems) {
                        DvrRecordingItem item = (DvrRecordingItem) element;
                        if (!"single".equals(item.getType()) || !"single".equals(item.getTitle2())) {
                            hasGroupedItems = true;
                            break;
                        }
                    }
                    if (hasGroupedItems) {
                        // Without an activity the strings cannot be loaded, so nothing is shown.
                        if (activity == null) {
                            return;
                        }
                        String title;
                        String message;
                        String primary;
                        ViewToggleListener listener;
                        if (isPlanned) {
                            title = activity.getString(R.string.NDVR_DELETE_ALL_PLANNED_RECORDINGS);
                            message = activity.getString(R.string.NDVR_DELETE_FEW_SERIES_RECORDINGS_MESSAGE);
                            primary = activity.getString(R.string.NDVR_BUTTON_DELETE_PLANNED_RECORDINGS);
                            listener = new DeletePlannedListener(deleteAction);
                        } else {
                            title = activity.getString(R.string.DELETE_RECORDINGS_TITLE);
                            message = activity.getString(R.string.DELETE_SERIES_RECORDINGS_BODY);
                            primary = activity.getString(R.string.EDITMODEDELETEBUTTONTEXT);
                            listener = new DeleteRecordedListener(deleteAction);
                            String checkBoxText = activity.getString(R.string.DELETE_PLANNED_RECORDINGS);
                            checkBoxInfo = new CheckBoxInfo(checkBoxText, false);
                        }
                        String cancel = activity.getString(R.string.BUTTON_CANCEL);
                        Intrinsics.checkNotNullParameter("NDVR_DELETE_RECORDINGS_DIALOG", "dialogType");
                        DialogContent dialogContent = new DialogContent(title, message, primary, cancel, null, "NDVR_DELETE_RECORDINGS_DIALOG",
                                16);
                        FullScreenModalDialog dialog = FullScreenModalDialog.newInstance(new DialogPayload(dialogContent, "", checkBoxInfo), 0);
                        dialog.closeVisibilityListener = listener;
                        // showIfNotShown keys the dialog by type, so repeated taps do not stack
                        // copies.
                        dialogPresenter.dialogFacade.showIfNotShown("NDVR_DELETE_RECORDINGS_DIALOG", activity.getSupportFragmentManager(), dialog);
                        return;
                    }
                    Context context = view.getContext();
                    // The popup text is pluralised by the selection count. For example, three
                    // items under RECORDED use ndvr_delete_recordings with 3, and a tap deletes
                    // them with DELETE_RECORDED.
                    int size = selectedItems.size();
                    int itemsPluralResource;
                    DvrDeleteSelection selection;
                    if (isPlanned) {
                        itemsPluralResource = R.plurals.ndvr_delete_planned_recordings;
                        selection = DvrDeleteSelection.DELETE_PLANNED;
                    } else {
                        itemsPluralResource = R.plurals.ndvr_delete_recordings;
                        selection = DvrDeleteSelection.DELETE_RECORDED;
                    }
                    View contentView = View.inflate(context, R.layout.item_popup_menu_default, null);
                    AnchoredPopup popup = new AnchoredPopup(context, contentView);
                    String text = String.format(context.getResources().getQuantityString(itemsPluralResource, size), Integer.valueOf(size));
                    ((TextView) contentView.findViewById(R.id.item_popup_menu_title_text_view))
                            .setText(text);
                    contentView.setOnClickListener(new DeleteSelectedClickListener(deleteAction, selection, popup));
                    popup.showAligned(view, 0, 0, AnchoredPopup.Alignment.BOTTOM);
                }
            }
        }

        @Override
        public void onSelectAllClicked() {
            View view = getView();
            if (((RecordingPanel) (view == null ? null
                    : view.findViewById(R.id.recordingActionPanel))).isEditMode()) {
                DvrRecordingsAdapter dvrRecordingsAdapter = adapter;
                if (dvrRecordingsAdapter != null && dvrRecordingsAdapter.isAllSelected()) {
                    DvrRecordingsAdapter dvrRecordingsAdapter2 = adapter;
                    if (dvrRecordingsAdapter2 != null) {
                        dvrRecordingsAdapter2.clearSelection();
                    }
                } else {
                    DvrRecordingsAdapter dvrRecordingsAdapter3 = adapter;
                    if (dvrRecordingsAdapter3 != null) {
                        dvrRecordingsAdapter3.selectAll();
                    }
                }
            }
        }
    }

    public final class SelectionChangeListener implements CollectionPairCallback {
        @Override
        public void accept(Collection selectedItems, Collection selectableItems) {
            Intrinsics.checkNotNullParameter(selectedItems, "selectedItems");
            Intrinsics.checkNotNullParameter(selectableItems, "selectableItems");
            View view = getView();
            ((RecordingPanel) (view == null ? null : view.findViewById(R.id.recordingActionPanel)))
                    .updateSelectAll(selectedItems.size(), selectableItems.size());
        }
    }

    public final class ItemViewHolderFactory implements SelectionItemFactory {
        @Override
        public SelectionItem create(Object itemObject) {
            DvrRecordingItem item = (DvrRecordingItem) itemObject;
            Intrinsics.checkNotNullParameter(item, "item");
            return new DvrRecordingSelectionItem(DvrRecordingFragment.this, item);
        }
    }

    public final class BoxStorageCallback implements DeviceCounter.Listener {
        @Override
        public void onCountChanged(int count, String boxId) {
            Intrinsics.checkNotNullParameter(boxId, "boxId");
            if (Intrinsics.areEqual(currentBoxId, boxId)) {
                View view = getView();
                ((RecordingPanel) (view == null ? null
                        : view.findViewById(R.id.recordingActionPanel)))
                        .setAmountUsedStorageSingleBox(count);
            }
        }
    }

    public final class LdvrActionCallback implements LdvrActionController.ActionCallback {
        @Override
        public void onActionSuccess(LdvrActionResult actionResult) {
            Intrinsics.checkNotNullParameter(actionResult, "actionResult");
            CursorUtils.notifyChange(DvrRecording.URI);
        }

        @Override
        public void onActionError(LdvrActionError error) {
            Intrinsics.checkNotNullParameter(error, "error");
            if (error instanceof LdvrActionGeneralError) {
                LdvrActionResult actionResult = ((LdvrActionGeneralError) error).getActionResult();
                if (actionResult instanceof LdvrOnlineActionResult
                        && !((LdvrOnlineActionResult) actionResult).isMultiEditAction()) {
                    RecordingsPresenter recordingsPresenter = viewModel;
                    if (recordingsPresenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
                        throw null;
                    }
                    RecordingsLoader recordingsLoader = recordingsPresenter.state;
                    recordingsLoader.reloadPending = true;
                    recordingsPresenter.subscribe(recordingsLoader);
                    return;
                }
            }
            RecordingsPresenter recordingsPresenter2 = viewModel;
            if (recordingsPresenter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
                throw null;
            }
            recordingsPresenter2.state.skipNextAdultPage = true;
            recordingsPresenter2.resetScroll();
            recordingsPresenter2.subscribe(recordingsPresenter2.state);
        }

        @Override
        public void onActionRequested(LdvrActionRequest actionRequest) {
            Intrinsics.checkNotNullParameter(actionRequest, "actionRequest");
        }

        @Override
        public void onRemoteStatusChanged(String eventId, boolean completed) {
            Intrinsics.checkNotNullParameter(eventId, "eventId");
        }

        @Override
        public void onConflictDetected(LdvrTunerConflictRecordingItem causeRecordingEntry,
                List<LdvrTunerConflictRecordingItem> conflictingItems, RemoteDeviceModel causeBox,
                List<RemoteDeviceModel> availableBoxes, LdvrOnlineActionRequest ldvrOnlineActionRequest) {
            Intrinsics.checkNotNullParameter(causeRecordingEntry, "causeRecordingEntry");
            Intrinsics.checkNotNullParameter(conflictingItems, "conflictingItems");
            Intrinsics.checkNotNullParameter(causeBox, "causeBox");
            Intrinsics.checkNotNullParameter(availableBoxes, "availableBoxes");
            Intrinsics.checkNotNullParameter(ldvrOnlineActionRequest, "ldvrOnlineActionRequest");
        }
    }

    public final class ReloadListener implements Observer {
        @Override
        public void onChanged(Object eventObject) {
            if ((DvrDeleteEvent) eventObject instanceof DvrDeleteEvent.FailedEvent) {
                resetSelection();
                RecordingsPresenter recordingsPresenter = viewModel;
                if (recordingsPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
                    throw null;
                }
                recordingsPresenter.subscribe(recordingsPresenter.state);
            }
        }
    }

    public final class DeleteResultListener implements Observer {
        @Override
        public void onChanged(Object eventObject) {
            DvrDeleteState deletedNdvrItemsUiState = (DvrDeleteState) eventObject;
            Intrinsics.checkNotNullParameter(deletedNdvrItemsUiState, "deletedNdvrItemsUiState");
            if (deletedNdvrItemsUiState instanceof DvrDeleteState.SuccessState) {
                RecordingsPresenter dvrSectionViewModel = viewModel;
                if (dvrSectionViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
                    throw null;
                }
                DvrLoader dataSourceLoader = dvrSectionViewModel.getDvrService();
                Objects.requireNonNull((RecordingRepository) dvrSectionViewModel.getBoxService().getNotificationSettings());
                CancellableTask task = ((TaskFactory) Scheduler.Executors2.computeOn(new QuotaTask())).createTask();
                Intrinsics.checkNotNullExpressionValue(task, "viewModelFactory.getNdvrRecordingViewModelFactory().ndvrRecordingQuotaModel");
                dataSourceLoader.load(task, new QuotaObserver(dvrSectionViewModel));
            } else if (deletedNdvrItemsUiState instanceof DvrDeleteState.ErrorState) {
                resetSelection();
                RecordingsPresenter dvrSectionViewModel2 = viewModel;
                if (dvrSectionViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dvrSectionViewModel");
                    throw null;
                }
                dvrSectionViewModel2.subscribe(dvrSectionViewModel2.state);
                DialogPresenter dialogPresenter = deleteDialogHelper;
                if (dialogPresenter != null) {
                    Context context = getContext();
                    Throwable th = ((DvrDeleteState.ErrorState) deletedNdvrItemsUiState).throwable;
                    dialogPresenter.notifyDeleteFailure(context, th, new DeleteCompleteConsumer(DvrRecordingFragment.this, deletedNdvrItemsUiState));
                }
            }
        }
    }

    public final class ErrorListener implements Observer {
        @Override
        public void onChanged(Object eventObject) {
            DvrErrorType recordingErrorType = (DvrErrorType) eventObject;
            Intrinsics.checkNotNullParameter(recordingErrorType, "recordingErrorType");
            showErrorDialog(recordingErrorType);
        }
    }

    public final class UiStateListener implements Observer {
        @Override
        public void onChanged(Object eventObject) {
            QuotaState quotaState = (QuotaState) eventObject;
            if (quotaState instanceof QuotaState.Success) {
                NdvrRecordingQuotaModel ndvrRecordingQuotaModel = ((QuotaState.Success) quotaState).quotaModel;
                DvrRecordingModel recordingModel = recordingsModel;
                recordingsModel = recordingModel == null ? null : DvrRecordingModel.copy$default(recordingModel, null, ndvrRecordingQuotaModel, null, null, false, 0, 61);
                updateStorageUsage(ndvrRecordingQuotaModel);
            } else if (quotaState instanceof QuotaState.Failure) {
                Throwable th = ((QuotaState.Failure) quotaState).throwable;
                if (th != null) {
                    th.getMessage();
                }
            }
        }
    }
}
