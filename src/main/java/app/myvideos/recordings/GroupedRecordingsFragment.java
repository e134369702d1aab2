/*
 * Displays the recordings of one group, named by the GroupedArguments in the fragment arguments,
 * in a RecyclerView whose layout manager and adapter depend on the tablet-mode check.
 * RecordingGroupViewModel loads the data, and LiveData observers registered in onViewCreated drive
 * the list, the edit-mode flag, counts and errors. onCreate must run first, since it supplies the
 * arguments, dialog presenter and overflow callback that onViewCreated hands to the adapter.
 * Selection, first visible position and tablet mode are saved in onSaveInstanceState and read back
 * in onViewCreated, which makes onStart resubscribe instead of reloading. Deletions from swipes,
 * clicks and the action panel all go through performRecordingAction.
 */
package app.myvideos.recordings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityAccess;
import app.box.RemoteBoxService;
import callbacks2.Acceptor;
import app.companion.model.CompanionController;
import app.theme2.CursorUtils;
import stickyheaders.HeaderDecorator;
import app.dialog.FullScreenModalDialog;
import app.dialog4.DialogContent;
import app.dialog4.DialogPayload;
import app.dvr.delete2.DvrDeleteSource;
import app.dvr.delete2.DvrErrorType;
import dvr.recording.DvrRecordingItem;
import dvr.recording.DvrRecordingModel;
import editmode.EditModeController;
import app.emptystate.EmptyState;
import app.fragment.ViewFragmentKt;
import app.playback.ViewUtils;
import app.metrics.StringCatalog;
import app.notifications.overlay.NotificationController;
import app.notifications.support.DownloadSettingsUtils;
import app.permission.PermissionChecker;
import recording2.LdvrActionController;
import app.recording.grouped.GroupedRecordingAdapter;
import app.recording.grouped.GroupedRecordingsAdapter;
import app.recordings.dialog.DeleteAllListener;
import app.recordings.dialog.DialogNotificationPresenter;
import app.myvideos.recordings.LoadResult.LoadError;
import app.callefen.ActionPanelListener;
import app.callefen.PanelMode;
import app.selection.ItemsProvider;
import app.selection.ListenerBinding;
import app.selection.SelectionHost;
import app.selection.SelectionSection;
import app.scroll.ConditionChecker;
import navigation.RecordingsNavigator;
import navigation.RecordingsNavigatorImpl;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import swipe.SwipeRecyclerAdapter;
import tracking.ldvr.InteractionSource;
import app.ui.BackOfficeFragment;
import ui.dialog.DialogController;
import ui.sheet.ActiveStateSource;
import app.util.AppUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.fragment.AppUtilsKt;

import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.SnapScrollLayoutManager;
import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.StickyHeaderTabletLayoutManager;
import com.ralrevex.horizon.ui.savedActionPanel.recordingActionPanel.RecordingPanel;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionError;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionGeneralError;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionResult;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineActionResult;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

/**
 * Serves as the item source for its selection host: getItems and onItemSelectedAt read the
 * adapter's current list, and checkCondition forces a refresh of recording data.
 */
public final class GroupedRecordingsFragment extends BackOfficeFragment
        implements ConditionChecker, ItemsProvider<DvrRecordingItem> {
    /** Read by the click listeners; 0 as in DrateRenFragment and LaneLoader. */
    public static final int INITIAL_INDEX = 0;
    /**
     * Obtained in onCreate from ViewModelProvider(this), so it outlives a configuration change of
     * this fragment; its edit-mode flag and observable are read again after recreation.
     */
    public RecordingGroupViewModel viewModel;
    /**
     * Null until onViewCreated builds it, and stays null when there is no context; every use is
     * null-checked or goes through getItems. Its selectedPositions set is what onSaveInstanceState
     * writes out.
     */
    public SwipeRecyclerAdapter<DvrRecordingItem, ? extends RecyclerView.ViewHolder> adapter;
    /**
     * Read from the SEASON_ARGUMENTS parcelable in onCreate; when null, onStart loads nothing, the
     * title is set to null and the device path of performRecordingAction posts a LoadError.
     */
    public GroupedArguments seasonArguments;
    /**
     * Only built when the activity yields a notification controller; without it pressing delete in
     * the action panel does nothing.
     */
    public DialogNotificationPresenter dialogHelper;
    /**
     * Created in onCreate so it exists before onViewCreated passes it to either adapter as the
     * overflow or action handler.
     */
    public Acceptor<DvrRecordingItem> loadMoreCallback;
    /**
     * The activity's toolbar container, looked up in onViewCreated; hidden in onStart and shown
     * again in onStop, so it stays hidden only while this screen is started.
     */
    public LinearLayout toolbarContainer;
    /**
     * Group read by RecordingActionListener to redisplay filtered items; when null, action errors
     * fall back to a reload and status changes are ignored.
     */
    public DvrRecordingModel currentGroup;
    /**
     * Set in onViewCreated when there is saved state. It makes onStart resubscribe to the existing
     * observable instead of loading, and makes showRecordings scroll to the saved position instead
     * of to the first item that is recording.
     */
    public boolean isRestoringState;
    /**
     * First visible position saved in onSaveInstanceState; Bundle.getInt yields 0 if the key is
     * absent.
     */
    public int savedListPosition;
    /**
     * Whether tablet mode was active when state was saved; showRecordings compares it with the
     * current layout manager to shift savedListPosition.
     */
    public boolean wasTabletMode;
    /**
     * Chooses between deselectAll and selectAll when the select-all button is pressed.
     */
    public boolean isAllSelected;
    /**
     * Each Lazy below is built from an injector whose invoke performs the root-scope lookup;
     * getters such as getBoxProvider read the service through getValue.
     */
    public final Lazy<ActiveStateSource> accessibilitySettings = AppUtils.lazyOf(new FeatureSettingsProvider(this, null, null));
    public final Lazy<AccountCapabilities> storage = AppUtils.lazyOf(new PreferencesProvider(this, null, null));
    public final Lazy<RemoteBoxService> boxProvider = AppUtils.lazyOf(new BoxProviderInjector(this, null, null));
    public final Lazy<CompanionController> dataRepository = AppUtils.lazyOf(new DataRepositoryInjector(this, null, null));
    public final Lazy<ActivityAccess> tabletModeChecker = AppUtils.lazyOf(new TabletModeInjector(this, null, null));
    public final Lazy<DialogController> configProvider = AppUtils.lazyOf(new ConfigProviderInjector(this, null, null));
    public final Lazy<LdvrActionController> recordingsMonitor = AppUtils.lazyOf(new RecordingsMonitorInjector(this, null, null));
    public final Lazy<PermissionChecker> featureToggles = AppUtils.lazyOf(new FeatureTogglesInjector(this, null, null));
    public final Lazy<StringCatalog> sortProvider = AppUtils.lazyOf(new SortProviderInjector(this, null, null));
    public final Lazy<SettingsStore> sessionManager = AppUtils.lazyOf(new SmServiceProvider(this, null, null));
    public final RecordingsNavigator scrollSaver = new RecordingsNavigatorImpl();
    /**
     * Passed to the tablet adapter as menuListener and to the phone adapter as swipeHandler.
     */
    public final Acceptor<DvrRecordingItem> itemSelectionListener = new TitleCardOpener(this);
    /**
     * Added to the LDVR action controller in onStart and removed in onStop, both only when
     * isDeviceAllowed is true.
     */
    public final LdvrActionController.ActionCallback recordingsListener = new RecordingActionListener();
    /**
     * Set to true by the constructor; it gates the action panel in showRecordings and the swipe
     * binding in onViewCreated, and is passed to both adapters.
     */
    public final boolean useActionPanel;
    /**
     * Selection host for the grouped recordings section; attached to the list in phone mode and
     * returned by getSelectionHost.
     */
    public final SelectionHost<DvrRecordingItem> screenInfo;

    public GroupedRecordingsFragment() {
        super(R.layout.fragment_grouped_recordings);
        useActionPanel = true;
        screenInfo = SelectionHost.Factory.create(SelectionSection.GROUPED_RECORDINGS);
    }

    /**
     * Returns null while getView() is null; most callers dereference the result directly, so they
     * must only run while the fragment has its view.
     */
    private View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public final RemoteBoxService getBoxProvider() {
        return boxProvider.getValue();
    }

    public final ActivityAccess getTabletModeChecker() {
        return tabletModeChecker.getValue();
    }

    public final LdvrActionController getRecordingsMonitor() {
        return recordingsMonitor.getValue();
    }

    public final PermissionChecker getFeatureToggles() {
        return featureToggles.getValue();
    }

    /**
     * Walks getItems in list order and keeps each item whose hashCode is in the adapter's selected
     * set, so the result follows display order. Example: items A, B, C with hashes 11, 22, 33 and
     * a selected set {33, 11} give [A, C]. With no adapter the set is null and the result is
     * empty.
     */
    public final Collection<DvrRecordingItem> getSelectedItems() {
        Collection<DvrRecordingItem> selected = new ArrayList<>();
        SwipeRecyclerAdapter<DvrRecordingItem, ? extends RecyclerView.ViewHolder> currentAdapter = adapter;
        Collection<Integer> selectedPositions;
        if (currentAdapter == null) {
            selectedPositions = null;
        } else {
            selectedPositions = currentAdapter.selectedPositions;
        }
        // The adapter keeps the hash codes of the selected items.
        for (DvrRecordingItem item : getItems()) {
            boolean isSelected = false;
            if (selectedPositions != null && selectedPositions.contains(item.hashCode())) {
                isSelected = true;
            }
            if (isSelected) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * For a planned item, when the device check passes, returns every planned item in the adapter,
     * so an action on one planned recording covers all planned ones in the group; the list is
     * empty if the adapter or its items are null. Any other item yields a one-element list.
     * Example: choosing planned P1 among [R1, P1, P2] gives [P1, P2].
     */
    public final List<DvrRecordingItem> expandPlannedRecordings(DvrRecordingItem item) {
        List<DvrRecordingItem> itemList = new ArrayList<>();
        if (RecordingState.PLANNED.isEqualState(item.getRecordingState()) && getFeatureToggles().isDeviceAllowed()) {
            SwipeRecyclerAdapter<DvrRecordingItem, ? extends RecyclerView.ViewHolder> currentAdapter = adapter;
            if (currentAdapter != null) {
                List<DvrRecordingItem> items = (List<DvrRecordingItem>) currentAdapter.getItems();
                if (items != null) {
                    for (DvrRecordingItem recordingItem : items) {
                        if (RecordingState.PLANNED.isEqualState(recordingItem.getRecordingState())) {
                            itemList.add(recordingItem);
                        }
                    }
                }
            }
        } else {
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * INVISIBLE rather than GONE keeps the empty view's space in the layout, and the visibility
     * check avoids setting an unchanged value; the list is made visible first.
     */
    public final void hideEmptyState() {
        showList();
        View empty = findView(R.id.empty);
        if (empty.getVisibility() != View.INVISIBLE) {
            empty.setVisibility(View.INVISIBLE);
        }
    }

    public final void hideProgress() {
        View progress = findView(R.id.progress);
        if (progress.getVisibility() != View.INVISIBLE) {
            progress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Answers from AppUtilsKt.findAccessibilityFocused on the progress view, not from its
     * visibility; RecordingActionListener passes the answer as the animate flag of showRecordings.
     */
    public final boolean isProgressShowing() {
        View progress = findView(R.id.progress);
        return AppUtilsKt.findAccessibilityFocused(progress) != null;
    }

    /**
     * With no items, hides the action panel, its edit button and the list, then fills and shows
     * the empty state, fading it when animate is true. Otherwise fills the header, shows the panel
     * when useActionPanel is set, pushes the items, poster URLs and logo URL into the adapter, and
     * then scrolls: to the saved position when restoring, or smoothly to the first recording item
     * when scrollToFirstItem is set.
     */
    public final void showRecordings(DvrRecordingModel group, boolean scrollToFirstItem, boolean animate) {
        List<DvrRecordingItem> recordings = group.recordingItems;
        if (recordings.isEmpty()) {
            View actionPanel = findView(R.id.recordingActionPanel);
            if (actionPanel.getVisibility() != View.GONE) {
                actionPanel.setVisibility(View.GONE);
            }
            ((RecordingPanel) findView(R.id.recordingActionPanel)).hideEditModeButton();
            View recordingsList = findView(R.id.groupedRecordingsList);
            if (recordingsList.getVisibility() != View.GONE) {
                recordingsList.setVisibility(View.GONE);
            }
            showEmptyState();
            fadeOutEmptyState(animate);
        } else {
            hideEmptyState();
            String providerLogoUrl = group.providerLogoUrl;
            ((ProviderLogoView) findView(R.id.groupedRecordingsProviderLogoView)).loadLogo(
                    providerLogoUrl, null, true, false);
            TextView titleView = (TextView) findView(R.id.groupedRecordingsTitleTextView);
            GroupedArguments arguments = seasonArguments;
            titleView.setText(arguments == null ? null : arguments.title);
            if (useActionPanel) {
                View actionPanel = findView(R.id.recordingActionPanel);
                if (actionPanel.getVisibility() != View.VISIBLE) {
                    actionPanel.setVisibility(View.VISIBLE);
                }
                ((RecordingPanel) findView(R.id.recordingActionPanel)).showEditModeButton();
            }
            if (adapter != null) {
                adapter.setItems(recordings);
            }
            if (adapter != null) {
                adapter.restoreState(group.seasonsPostersUrls);
            }
            if (adapter != null) {
                adapter.setFilter(providerLogoUrl);
            }
            // Example for the shift below: 10 saved in tablet mode is restored on a
            // LinearLayoutManager as 6, 10 saved in phone mode is restored on the sticky tablet
            // manager as 14, and 2 saved in tablet mode gives -2, clamped to -1 so no scroll
            // happens; another manager type or no context also gives -1.
            if (isRestoringState) {
                int position;
                if (getContext() != null) {
                    RecyclerView.LayoutManager layoutManager =
                            ((RecyclerView) findView(R.id.groupedRecordingsList)).getLayoutManager();
                    // The saved position is shifted when the layout changed between phone and tablet mode.
                    if (layoutManager instanceof LinearLayoutManager) {
                        if (wasTabletMode) {
                            position = savedListPosition - 4;
                        } else {
                            position = savedListPosition;
                        }
                    } else if (layoutManager instanceof StickyHeaderTabletLayoutManager) {
                        if (wasTabletMode) {
                            position = savedListPosition;
                        } else {
                            position = savedListPosition + 4;
                        }
                    } else {
                        position = -1;
                    }
                    if (position < 0) {
                        position = -1;
                    }
                } else {
                    position = -1;
                }
                // A position at or beyond the item count is skipped rather than scrolled to.
                if (position != -1 && position < recordings.size()) {
                    ((RecyclerView) findView(R.id.groupedRecordingsList)).scrollToPosition(position);
                }
            } else if (scrollToFirstItem) {
                // A smooth scroll is requested only for the first item found that is recording.
                int index = 0;
                // index counts positions within recordings: for [done, done, recording, recording]
                // the smooth scroll goes to 2 and the loop stops.
                for (DvrRecordingItem recordingItem : recordings) {
                    if (recordingItem.isRecording()) {
                        ((RecyclerView) findView(R.id.groupedRecordingsList)).smoothScrollToPosition(index);
                        break;
                    }
                    index++;
                }
            }
            // Only done when animate is true, which RecordingActionListener takes from
            // isProgressShowing.
            if (animate) {
                RecyclerView recordingsList = (RecyclerView) findView(R.id.groupedRecordingsList);
                CommonExtensionsKt.postUntilNotAnimating(recordingsList, RecordingItemFinder.INSTANCE);
            }
        }
    }

    /**
     * An empty or null name yields the general technical error, as when the device lookup in
     * isSelectionEnabled finds no name. Otherwise the name is set on the shared
     * DvrErrorType.EDIT_ACTION_SINGLE_BOX_OFFLINE object itself, where it remains until the next
     * call replaces it.
     */
    public final void showBoxError(String boxName) {
        if (boxName == null || boxName.length() == 0) {
            showErrorDialog(DvrErrorType.GENERAL_TECHNICAL_ERROR);
        } else {
            DvrErrorType errorType = DvrErrorType.EDIT_ACTION_SINGLE_BOX_OFFLINE;
            errorType.setBoxName(boxName);
            showErrorDialog(errorType);
        }
    }

    public final void showList() {
        View recordingsList = findView(R.id.groupedRecordingsList);
        if (recordingsList.getVisibility() != View.VISIBLE) {
            recordingsList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the adapter first so no rows remain behind the empty view. The button is made visible
     * only when the config has a click listener and buttonVisibility equals 0, which is
     * View.VISIBLE; otherwise it is set to GONE. The image and button views are null-checked, the
     * empty container itself is not, and the action panel is hidden last.
     */
    public final void showEmptyState() {
        if (adapter != null) {
            adapter.setItems(CollectionsKt.emptyList());
        }
        EmptyState config = EmptyState.newBuilder()
                .setHeader(getString(R.string.NDVR_GROUPED_EMPTY_HEADER))
                .setBody(getString(R.string.NDVR_GROUPED_EMPTY_MESSAGE))
                .showImage()
                .build();
        AppCompatImageView imageView = (AppCompatImageView) findView(R.id.empty)
                .findViewById(R.id.empty_saved_section_top_image);
        TextView headerView = (TextView) findView(R.id.empty).findViewById(R.id.empty_saved_section_header);
        TextView bodyView = (TextView) findView(R.id.empty).findViewById(R.id.empty_saved_section_body);
        PrimaryButton actionButton = (PrimaryButton) findView(R.id.empty)
                .findViewById(R.id.empty_saved_section_action_button);
        View.OnClickListener listener = config.onButtonClickListener;
        ViewUtils.setTextOrHide(headerView, config.header, headerView);
        ViewUtils.setTextOrHide(bodyView, config.body, bodyView);
        ViewUtils.setTextOrHide(actionButton, config.buttonText, actionButton);
        if (imageView != null) {
            ViewFragmentKt.setVisibilityIfChanged(imageView, config.imageVisibility);
        }
        if (actionButton != null) {
            if (listener != null && config.buttonVisibility == 0) {
                if (actionButton.getVisibility() != View.VISIBLE) {
                    actionButton.setVisibility(View.VISIBLE);
                }
                actionButton.setOnClickListener(listener);
            } else if (actionButton.getVisibility() != View.GONE) {
                actionButton.setVisibility(View.GONE);
            }
        }
        View empty = findView(R.id.empty);
        if (empty.getVisibility() != View.VISIBLE) {
            empty.setVisibility(View.VISIBLE);
        }
        View actionPanel = findView(R.id.recordingActionPanel);
        if (actionPanel.getVisibility() != View.GONE) {
            actionPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the fragment has no activity; otherwise ShowErrorRunnable, carrying the
     * error type and activity, is handed to runOnUiThreadIfAlive.
     */
    public final void showErrorDialog(DvrErrorType dvrErrorType) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            CommonExtensionsKt.runOnUiThreadIfAlive(activity, new ShowErrorRunnable(this, dvrErrorType, activity));
        }
    }

    /**
     * Only ConstraintLayout roots are changed. With visible false the panel gets a WRAP_CONTENT
     * height with heightDefault 1 and constrainedHeight on; with visible true its height is 0 with
     * heightDefault 0 and constrainedHeight off. onViewCreated calls it with false when the screen
     * is not in edit mode.
     */
    public final void animateActionPanel(View view, boolean visible) {
        if (view instanceof ConstraintLayout) {
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout layout = (ConstraintLayout) view;
            constraintSet.clone(layout);
            constraintSet.getConstraint(R.id.recordingActionPanel).layout.heightDefault = !visible ? 1 : 0;
            constraintSet.getConstraint(R.id.recordingActionPanel).layout.constrainedHeight = !visible;
            int heightConstraint = visible ? 0 : ConstraintSet.WRAP_CONTENT;
            constraintSet.getConstraint(R.id.recordingActionPanel).layout.mHeight = heightConstraint;
            constraintSet.applyTo(layout);
        }
    }

    /**
     * Never returns null: a missing adapter or a null item list both give an empty list.
     */
    @Override
    public List<DvrRecordingItem> getItems() {
        SwipeRecyclerAdapter<DvrRecordingItem, ? extends RecyclerView.ViewHolder> currentAdapter = adapter;
        List<DvrRecordingItem> list;
        if (currentAdapter == null) {
            list = null;
        } else {
            list = (List<DvrRecordingItem>) currentAdapter.getItems();
        }
        return list == null ? CollectionsKt.emptyList() : list;
    }

    /**
     * A position outside the list is ignored through getOrNull. The item, expanded by
     * expandPlannedRecordings, is acted on with SHORT_SWIPE as source and the full current list as
     * the list to remove from.
     */
    @Override
    public void onItemSelectedAt(int position) {
        SwipeRecyclerAdapter<DvrRecordingItem, ? extends RecyclerView.ViewHolder> currentAdapter = adapter;
        if (currentAdapter != null) {
            List<DvrRecordingItem> list = (List<DvrRecordingItem>) currentAdapter.getItems();
            if (list != null) {
                DvrRecordingItem item = CollectionsKt.getOrNull(list, position);
                if (item != null) {
                    performRecordingAction(InteractionSource.SHORT_SWIPE, expandPlannedRecordings(item), getItems());
                }
            }
        }
    }

    /**
     * Notifies observers of DvrRecording.URI, pops the child back stack synchronously, and always
     * returns false.
     */
    @Override
    public boolean checkCondition() {
        CursorUtils.notifyChange(DvrRecording.URI);
        getChildFragmentManager().popBackStackImmediate();
        return false;
    }

    /**
     * Prepares what onViewCreated needs: the view model, the delete-confirmation presenter, the
     * season arguments and the overflow callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(RecordingGroupViewModel.class);
        FragmentActivity activity = getActivity();
        GroupedArguments arguments = null;
        NotificationController notificationController;
        if (activity == null) {
            notificationController = null;
        } else {
            notificationController = DownloadSettingsUtils.getNotificationManager(activity);
        }
        if (notificationController != null) {
            dialogHelper = new DialogNotificationPresenter(configProvider.getValue(), notificationController);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getParcelable returns null when the key is missing, in which case seasonArguments is
            // left unchanged.
            arguments = (GroupedArguments) bundle.getParcelable("SEASON_ARGUMENTS");
        }
        if (arguments != null) {
            seasonArguments = arguments;
        }
        loadMoreCallback = new PlaybackClickConsumer(this);
    }

    /**
     * Writes three keys read back by onViewCreated: the selected hash codes (an empty list without
     * an adapter), the first visible position (-1 for an unknown or missing layout manager) and,
     * only when there is a context, whether tablet mode is active; a missing tablet key reads back
     * as false.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SwipeRecyclerAdapter<DvrRecordingItem, ? extends RecyclerView.ViewHolder> currentAdapter = adapter;
        Collection<Integer> selectedPositions = currentAdapter == null ? null : currentAdapter.selectedPositions;
        outState.putIntegerArrayList("SELECTED_ITEMS_SAVE_STATE",
                new ArrayList<>(selectedPositions == null ? CollectionsKt.<Integer>emptyList() : selectedPositions));
        RecyclerView groupedRecordingsList = (RecyclerView) findView(R.id.groupedRecordingsList);
        RecyclerView.LayoutManager layoutManager =
                groupedRecordingsList == null ? null : groupedRecordingsList.getLayoutManager();
        outState.putInt("RECORDINGS_LIST_POSITION_SAVE_STATE",
                layoutManager instanceof StickyHeaderTabletLayoutManager
                        ? ((StickyHeaderTabletLayoutManager) layoutManager).findFirstVisibleItem(true)
                        : layoutManager instanceof LinearLayoutManager
                        ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : -1);
        Context context = getContext();
        if (context != null) {
            outState.putBoolean("IS_TABLET_PREVIOUS_ORIENTATION_MODE", getTabletModeChecker().canOpen(context));
        }
    }

    /**
     * Without restored state the arguments are loaded afresh; after recreation the view model's
     * existing observable gets a new observer, matching the unsubscribeAll in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isRestoringState) {
            GroupedArguments arguments = seasonArguments;
            if (arguments != null) {
                viewModel.loadRecordings(arguments);
            }
        } else {
            RecordingGroupViewModel model = viewModel;
            if (model.recordingsObservable != null) {
                model.recordingsObservable.subscribe(model.new RecordingsObserver());
            }
        }
        if (getFeatureToggles().isDeviceAllowed()) {
            getRecordingsMonitor().addCallback(recordingsListener);
        }
        View container = this.toolbarContainer;
        if (container != null && container.getVisibility() != View.GONE) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes onStart: the monitor callback is removed under the same device check, the toolbar
     * container is shown again and all observers of the view model's observable are dropped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getFeatureToggles().isDeviceAllowed()) {
            getRecordingsMonitor().removeCallback(recordingsListener);
        }
        View container = this.toolbarContainer;
        if (container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (viewModel.recordingsObservable != null) {
            viewModel.recordingsObservable.unsubscribeAll();
        }
    }

    /**
     * Builds the list for the current mode, restores selection and edit mode, registers observers
     * and wires the action panel. Layout manager and adapter are chosen by the same canOpen check,
     * tablet giving the sticky-header manager with GroupedRecordingAdapter and phone the snapping
     * manager with GroupedRecordingsAdapter plus a header decoration.
     */
    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        Collection<Integer> selectedItems = new HashSet<>();
        // Saved state means a recreation: the selected hash codes, saved position and tablet flag
        // are copied out before the adapter exists, to be applied below and in showRecordings.
        if (savedState != null) {
            isRestoringState = true;
            Collection<Integer> selectedIds = new HashSet<>();
            ArrayList<Integer> selectedPositions = savedState.getIntegerArrayList("SELECTED_ITEMS_SAVE_STATE");
            if (selectedPositions != null) {
                selectedIds.addAll(selectedPositions);
            }
            selectedItems.addAll(selectedIds);
            savedListPosition = savedState.getInt("RECORDINGS_LIST_POSITION_SAVE_STATE");
            wasTabletMode = savedState.getBoolean("IS_TABLET_PREVIOUS_ORIENTATION_MODE");
        }
        RecyclerView groupedRecordingsList = (RecyclerView) findView(R.id.groupedRecordingsList);
        Context context = getContext();
        RecyclerView.LayoutManager layoutManager;
        if (context == null) {
            layoutManager = null;
        } else if (getTabletModeChecker().canOpen(context)) {
            layoutManager = new StickyHeaderTabletLayoutManager(context);
        } else {
            SnapScrollLayoutManager snapLayoutManager = new SnapScrollLayoutManager(context, 1, false);
            snapLayoutManager.snapMode = 1;
            snapLayoutManager.snapFactor = -0.5;
            layoutManager = snapLayoutManager;
        }
        groupedRecordingsList.setLayoutManager(layoutManager);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.groupedRecordingsList);
        // The accessibility delegate is installed only when the accessibility source reports
        // active.
        if (accessibilitySettings.getValue().isActive()) {
            recyclerView.setAccessibilityDelegateCompat(new StickyHeaderAccessibilityDelegate(recyclerView));
        }
        GroupedArguments arguments = seasonArguments;
        String title;
        if (arguments == null) {
            title = null;
        } else {
            title = arguments.title;
        }
        Context adapterContext = getContext();
        SwipeRecyclerAdapter recordingsAdapter;
        if (adapterContext == null) {
            recordingsAdapter = null;
        } else if (getTabletModeChecker().canOpen(adapterContext)) {
            GroupedRecordingAdapter<DvrRecordingItem> tabletAdapter = new GroupedRecordingAdapter<>(useActionPanel);
            recordingsAdapter = tabletAdapter;
            tabletAdapter.menuListener = itemSelectionListener;
            tabletAdapter.overflowListener = loadMoreCallback;
            tabletAdapter.filterText = title;
        } else {
            GroupedRecordingsAdapter<DvrRecordingItem> mediaAdapter =
                    new GroupedRecordingsAdapter<>(adapterContext, sortProvider.getValue(), useActionPanel);
            mediaAdapter.swipeHandler = itemSelectionListener;
            mediaAdapter.actionHandler = loadMoreCallback;
            mediaAdapter.title = title;
            ((RecyclerView) findView(R.id.groupedRecordingsList)).addItemDecoration(new HeaderDecorator(mediaAdapter));
            recordingsAdapter = mediaAdapter;
        }
        adapter = recordingsAdapter;
        if (recordingsAdapter != null) {
            // The adapter's selected set is replaced, not merged, with the restored hash codes; on
            // a fresh start that set is left empty.
            recordingsAdapter.selectedPositions.clear();
            recordingsAdapter.selectedPositions.addAll(selectedItems);
        }
        ((RecyclerView) findView(R.id.groupedRecordingsList)).setAdapter(adapter);
        // Both adapters are used as an EditModeController; the reference is null when no adapter
        // was built, and every later use checks it.
        final EditModeController editModeController = (EditModeController) adapter;
        Activity activity = getActivity();
        toolbarContainer = activity == null ? null : (LinearLayout) activity.findViewById(R.id.toolbar_container);
        View navigationButton = findView(R.id.toolbarNavigationButton);
        if (navigationButton.getVisibility() != View.VISIBLE) {
            navigationButton.setVisibility(View.VISIBLE);
        }
        ((ImageView) findView(R.id.toolbarNavigationButton)).setOnClickListener(new BackClickListener(this));
        // Observers are tied to the view lifecycle owner, so they stop receiving updates when the
        // view is destroyed and are added again on the next onViewCreated.
        RecordingGroupViewModel model = viewModel;
        model.itemsData.observe(getViewLifecycleOwner(), new RecordingsObserver(this));
        model.loadingData.observe(getViewLifecycleOwner(), new EditModeObserver(this));
        model.countData.observe(getViewLifecycleOwner(), new RecordingPanelCallback(this));
        model.deleteErrors.observe(getViewLifecycleOwner(), new ResultObserver(this));
        model.errorData.observe(getViewLifecycleOwner(), new ItemResultConsumer(this));
        // The panel starts hidden; showRecordings shows it once there are items.
        View actionPanel = findView(R.id.recordingActionPanel);
        if (actionPanel.getVisibility() != View.GONE) {
            actionPanel.setVisibility(View.GONE);
        }
        ((RecordingPanel) findView(R.id.recordingActionPanel)).setDisplayFilterAndSort(false);
        ((RecordingPanel) findView(R.id.recordingActionPanel)).setActionPanelListener(new ActionPanelListener() {
            // Stores the new edit-mode state in loadingData, which EditModeObserver watches and
            // which is read back after recreation.
            @Override
            public void onSelectionChanged(boolean isEnabled) {
                viewModel.loadingData.setValue(isEnabled);
            }

            // Entering edit mode is allowed unless the device check passes, the panel is not yet
            // in edit mode and the box check fails. Without a cpeId, any device from the first
            // filtered query allows it; otherwise a syncing box service shows the
            // all-boxes-offline error and a non-syncing one a box error named after the first
            // device of the second query. With a cpeId, an unknown box gives the general error and
            // an OFFLINE box a box error; any other status allows it. Every error path returns
            // false.
            @Override
            public boolean isSelectionEnabled() {
                GroupedRecordingsFragment fragment = GroupedRecordingsFragment.this;
                boolean isDeviceAllowed = fragment.getFeatureToggles().isDeviceAllowed();
                boolean isEnabled = true;
                if (isDeviceAllowed) {
                    String cpeId = null;
                    if (!((RecordingPanel) fragment.findView(R.id.recordingActionPanel)).isEditMode()) {
                        GroupedArguments arguments = fragment.seasonArguments;
                        if (arguments != null) {
                            cpeId = arguments.cpeId;
                        }
                        if (cpeId == null || cpeId.length() == 0) {
                            RemoteBoxService boxService = fragment.getBoxProvider();
                            if (!boxService.getDevicesFiltered(1, 0,
                                    CollectionsKt.listOf("EOS", "HZN3PLUS"), 4).isEmpty()) {
                                return isEnabled;
                            }
                            if (fragment.getBoxProvider().isSyncing()) {
                                fragment.showErrorDialog(DvrErrorType.EDIT_ACTION_ALL_BOXES_OFFLINE);
                            } else {
                                RemoteBoxService devices = fragment.getBoxProvider();
                                RemoteDeviceModel device = CollectionsKt.getOrNull(devices.getDevicesFiltered(0, 0,
                                        CollectionsKt.listOf("EOS", "HZN3PLUS"), 4), 0);
                                String name;
                                if (device == null || (name = device.getName()) == null) {
                                    name = "";
                                }
                                fragment.showBoxError(name);
                            }
                        } else {
                            EosBoxModel eosBox = fragment.getBoxProvider().getEosBox(cpeId);
                            if (eosBox == null) {
                                fragment.showErrorDialog(DvrErrorType.GENERAL_TECHNICAL_ERROR);
                            } else {
                                if (!Objects.equals(eosBox.getStatus(), "OFFLINE")) {
                                    return isEnabled;
                                }
                                fragment.showBoxError(fragment.getBoxProvider().getDeviceToken(eosBox.getDeviceId()));
                            }
                        }
                        isEnabled = false;
                    }
                }
                return isEnabled;
            }

            // The current items are copied at click time for DeleteSelectionConsumer. The
            // confirmation dialog appears only when both the dialog presenter and the activity
            // exist, through showIfNotShown under the dialog's tag, and its close listener passes
            // the outcome to that consumer via DeleteAllListener.
            @Override
            public void onDeleteClicked(View actionView) {
                ArrayList<DvrRecordingItem> items = new ArrayList<>(GroupedRecordingsFragment.this.getItems());
                GroupedRecordingsFragment fragment = GroupedRecordingsFragment.this;
                DeleteSelectionConsumer selectionListener = new DeleteSelectionConsumer(fragment, items);
                DialogNotificationPresenter helper = fragment.dialogHelper;
                if (helper != null) {
                    FragmentActivity activity = fragment.getActivity();
                    List<DvrRecordingItem> selectedItems = CollectionsKt.toList(GroupedRecordingsFragment.this.getSelectedItems());
                    if (activity != null) {
                        DialogContent content = new DialogContent(
                                activity.getString(R.string.EDIT_MODE_DELETE_CONFIRMATION_TITLE),
                                activity.getString(R.string.EDIT_MODE_DELETE_CONFIRMATION_BODY),
                                activity.getString(R.string.EDIT_MODE_DELETE_BUTTON),
                                activity.getString(R.string.EDIT_MODE_CANCEL_BUTTON), null,
                                "NDVR_DELETE_RECORDINGS_DIALOG", 16);
                        DialogPayload payload = new DialogPayload(content, null, null, 6);
                        FullScreenModalDialog dialog = FullScreenModalDialog.newInstance(payload, 0);
                        dialog.closeVisibilityListener = new DeleteAllListener(selectionListener);
                        helper.dialogFacade.showIfNotShown("NDVR_DELETE_RECORDINGS_DIALOG",
                                activity.getSupportFragmentManager(), dialog);
                    }
                }
            }

            // Toggles between deselectAll and selectAll according to isAllSelected; nothing
            // happens without an adapter.
            @Override
            public void onSelectAllClicked() {
                if (GroupedRecordingsFragment.this.isAllSelected) {
                    if (editModeController != null) {
                        editModeController.deselectAll();
                    }
                } else {
                    if (editModeController != null) {
                        editModeController.selectAll();
                    }
                }
            }
        });
        // loadingData lives in the view model, so edit mode survives recreation: a true value
        // restores the EDIT panel, anything else, including null, collapses the panel.
        Boolean isEditMode = viewModel.loadingData.getValue();
        if (isEditMode != null && isEditMode) {
            ((RecordingPanel) findView(R.id.recordingActionPanel)).setMode(PanelMode.EDIT);
        } else {
            animateActionPanel(view, false);
        }
        if (editModeController != null) {
            editModeController.setSelectionMap(new ProgressUpdater(this));
        }
        // The cast below relies on canOpen giving the same answer as when the adapter was built;
        // with the tablet adapter clicks are bound per child view, while in phone mode swipes come
        // through the selection host.
        ActivityAccess modeChecker = getTabletModeChecker();
        Context viewContext = view.getContext();
        if (modeChecker.canOpen(viewContext)) {
            GroupedRecordingAdapter<DvrRecordingItem> groupedAdapter = (GroupedRecordingAdapter<DvrRecordingItem>) adapter;
            if (groupedAdapter != null) {
                groupedAdapter.childViewBinder = new GroupedRecordingsItemClickListener(groupedAdapter, this);
            }
        } else if (useActionPanel) {
            RecyclerView recordingsList = (RecyclerView) findView(R.id.groupedRecordingsList);
            // The swipe is tracked by onItemSelectedAt itself, so the binding's listener does nothing.
            screenInfo.attach(recordingsList, new ListenerBinding<>(this, item -> kotlin.Unit.INSTANCE));
        }
    }

    @Override
    public SelectionHost<DvrRecordingItem> getSelectionHost() {
        return screenInfo;
    }

    /**
     * Leaves edit mode first. When the device check passes, the show and channel ids from the
     * arguments are both required; items are grouped by cpeId in first-seen order, and the set of
     * boxes goes to the view model's delete source with the grouped map. Missing ids post a
     * LoadError to deleteErrors instead. Otherwise the view model deletes the items directly, the
     * only path that uses listToRemoveFrom.
     */
    public final void performRecordingAction(InteractionSource origin, Collection<? extends DvrRecordingItem> items,
            List<? extends DvrRecordingItem> listToRemoveFrom) {
        ((RecordingPanel) findView(R.id.recordingActionPanel)).setMode(PanelMode.DEFAULT);
        viewModel.loadingData.setValue(Boolean.FALSE);
        if (getFeatureToggles().isDeviceAllowed()) {
            RecordingGroupViewModel model = viewModel;
            GroupedArguments arguments = seasonArguments;
            String showId;
            if (arguments == null) {
                showId = null;
            } else {
                showId = arguments.recordingShowId;
            }
            String channelId = arguments != null ? arguments.channelId : null;
            if (showId != null && showId.length() != 0 && channelId != null && channelId.length() != 0) {
                // Items are grouped by the box that holds them.
                LinkedHashMap<String, List<DvrRecordingItem>> itemsByBox = new LinkedHashMap<>();
                // Example: items a on box X, b on box Y and c on box X give {X: [a, c], Y: [b]}.
                for (DvrRecordingItem item : items) {
                    String cpeId = item.getCpeId();
                    List<DvrRecordingItem> boxItems = itemsByBox.get(cpeId);
                    if (boxItems == null) {
                        boxItems = StringHelper.putNewList(itemsByBox, cpeId);
                    }
                    boxItems.add(item);
                }
                ((DvrDeleteSource) model.boxLoaderLazy.getValue()).sendBoxMessages(itemsByBox.keySet(),
                        new RecordingLoadCallback(model, origin, showId, channelId, itemsByBox),
                        (RemoteBoxService) model.eosBoxDataLazy.getValue());
            } else {
                model.deleteErrors.postValue(new LoadError(new RuntimeException("showId and channelId must not be null")));
            }
        } else {
            viewModel.deleteItems(origin, items, listToRemoveFrom);
        }
    }

    /**
     * Keeps an item only when the action controller has nothing scheduled for its recording id or
     * channel name, and nothing for its program id while the item is planned. Example: a planned
     * item whose program id is scheduled is dropped, while a recorded item with that same program
     * id stays.
     */
    public final List<DvrRecordingItem> filterActionableItems(List<? extends DvrRecordingItem> list) {
        List<DvrRecordingItem> recordingItems = new ArrayList<>();
        LdvrActionController monitor = getRecordingsMonitor();
        for (DvrRecordingItem item : list) {
            if (!monitor.isScheduled(item.getRecordingId()) && !monitor.isScheduled(item.getChannelName())
                    && (!monitor.isScheduled(item.getProgramId())
                    || !Objects.equals(item.getRecordingState(), RecordingState.PLANNED.getStringKey()))) {
                recordingItems.add(item);
            }
        }
        return recordingItems;
    }

    /**
     * Fades the empty view only when asked; with false it is left as it is.
     */
    public final void fadeOutEmptyState(boolean isFadeOut) {
        if (isFadeOut) {
            View empty = findView(R.id.empty);
            AppUtilsKt.fadeOut(empty, 0L, 1);
        }
    }

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }

    /**
     * Reacts to LDVR action events while the fragment is started, since it is registered in
     * onStart and removed in onStop.
     */
    public final class RecordingActionListener implements LdvrActionController.ActionCallback {
        public RecordingActionListener() {
        }

        /**
         * For a general error of an online action that is not a multi-edit, redisplays the current
         * group without items that still have scheduled actions instead of reloading. Every other
         * error, or no current group, reloads from the season arguments when they exist.
         */
        @Override
        public void onActionError(LdvrActionError error) {
            DvrRecordingModel model = GroupedRecordingsFragment.this.currentGroup;
            if (error instanceof LdvrActionGeneralError && model != null) {
                LdvrActionResult actionResult = ((LdvrActionGeneralError) error).getActionResult();
                boolean isProgressShowing = GroupedRecordingsFragment.this.isProgressShowing();
                if (actionResult instanceof LdvrOnlineActionResult
                        && !((LdvrOnlineActionResult) actionResult).isMultiEditAction()) {
                    GroupedRecordingsFragment fragment = GroupedRecordingsFragment.this;
                    fragment.showRecordings(DvrRecordingModel.copy$default(model,
                            fragment.filterActionableItems(model.recordingItems), null, null, null, false, 0, 62),
                            false, isProgressShowing);
                    return;
                }
            }
            GroupedRecordingsFragment fragment = GroupedRecordingsFragment.this;
            GroupedArguments arguments = fragment.seasonArguments;
            if (arguments != null) {
                fragment.viewModel.loadRecordings(arguments);
            }
        }

        /**
         * Only going online with a known group redisplays, with the same filtering as
         * onActionError; going offline is ignored.
         */
        @Override
        public void onRemoteStatusChanged(String eventId, boolean isOnline) {
            GroupedRecordingsFragment fragment = GroupedRecordingsFragment.this;
            DvrRecordingModel model = fragment.currentGroup;
            if (isOnline && model != null) {
                fragment.showRecordings(DvrRecordingModel.copy$default(model,
                        fragment.filterActionableItems(model.recordingItems), null, null, null, false, 0, 62),
                        false, GroupedRecordingsFragment.this.isProgressShowing());
            }
        }

        /**
         * Requests, successes and conflicts need no handling on this screen.
         */
        @Override
        public void onActionRequested(LdvrActionRequest actionRequest) {
        }

        @Override
        public void onActionSuccess(LdvrActionResult actionResult) {
        }

        @Override
        public void onConflictDetected(LdvrTunerConflictRecordingItem causeRecordingEntry,
                List<LdvrTunerConflictRecordingItem> conflictingItems, RemoteDeviceModel causeBox,
                List<RemoteDeviceModel> availableBoxes, LdvrOnlineActionRequest ldvrOnlineActionRequest) {
        }
    }
}
