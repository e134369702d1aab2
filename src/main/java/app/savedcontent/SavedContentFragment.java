/*
 * Shows a list of watch list items in a RecyclerView, with an editable action panel for selecting
 * and deleting several items at once. An EditModePresenter view model is created in onCreate,
 * started and told to load in onStart, and stopped in onStop. onChanged observes its stateEmitter
 * and switches between the populated list and the empty or loading states. Edit mode, selected
 * items and swiped items are saved under "SAVE_STATE" and handed back to a new adapter in
 * onViewCreated. Tapping an item either asks about removing an expired item or opens
 * TitleCardActivity, and inner listeners send panel actions back to the view model and the
 * adapter.
 */
package app.savedcontent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.savedActionPanel.editablePanel.EditablePanel;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.titlecard.ShowPageAvailability;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.dialog.DialogFactory;
import app.dialog.ModalDialog;

import app.activity.ActivityAccess;
import app.callefen.ActionPanelListener;
import app.callefen.PanelMode;
import app.selection.SelectionItem;
import app.selection.SelectionItemFactory;
import app.collections.CollectionPairCallback;
import app.fragment.ops.HostActivity;
import app.query.util.StringUtils;
import app.shared.SharedHolder;
import app.task.CancellableTask;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.Observer2;
import app.myvideos.recordings.BaseRecordingsFragment;
import app.click.MoviesClickListener;
import app.profiles2.TeltaRel2;
import app.emptystate.EmptyState;
import app.media.model.TitleCardArguments;
import tiles.SelectionSaveState;
import watchlist.EditModePresenter;
import watchlist.WatchListItem;
import watchlist.WatchListResult;
import di.inject.DependencyResolver;
import lazy.LazyValue;
import app.itemselection.ItemSelectionCallback;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static app.recording2.RecordingUtils.withDuration;
import static app.recording2.RecordingUtils.withIdentifier;
import static app.recording2.RecordingUtils.withSecondaryField;
import static app.recording2.RecordingUtils.withShowPageParams;
import static app.recording2.RecordingUtils.withTitleField;
import static app.query.util.StringUtils.hasLength;
import static app.fragment.AppUtilsKt.post;
import static app.playback.ViewUtils.setVisibilityIfChanged;

public class SavedContentFragment extends BaseRecordingsFragment<List<WatchListItem>, WatchListItem> implements ItemSelectionCallback, Observer2 {
    /**
     * Lower bound used when onSaveInstanceState turns opened adapter positions back into items.
     */
    public static final int INITIAL_INDEX = 0;
    /**
     * Built in onViewCreated; getItems, onItemSelectedAt, onSaveInstanceState and the inner
     * listeners use it without a null check, so they rely on the view having been created.
     */
    public WatchListTileAdapter adapter;
    /**
     * Looked up in onViewCreated; only the visibility and touch toggles null-check it.
     */
    public EditablePanel editablePanel;
    /**
     * Obtained through ViewModelProvider(this) in onCreate, so it is scoped to this fragment and
     * keeps its state across configuration changes.
     */
    public EditModePresenter viewModel;
    /**
     * Resolved lazily; its canOpen result becomes directAccess in onViewCreated, which selects the
     * adapter mode and whether swipe handling is attached.
     */
    public final LazyValue<ActivityAccess> deviceInfo = DependencyResolver.inject(ActivityAccess.class, null, null, 6);

    public SavedContentFragment() {
        super(R.layout.fragment_saved_content);
    }

    @Override
    public void onItemClick(View view, final int position, Object item) {
        // The adapter passes the bound object untyped, so it is cast back to WatchListItem before
        // opening.
        openItem((WatchListItem)item);
    }

    @Override
    public boolean isRecordingsTab() {
        return true;
    }

    /**
     * Intentionally empty: loading starts from onStart through viewModel.load().
     */
    @Override
    public void showContentAndLoad() {

    }

    @Override
    public void hideContentView() {
        // Undoes showContentView, which disables the list and the panel's touch events; this turns
        // interaction back on.
        super.hideContentView();
        if (recyclerView != null) {
            recyclerView.setEnabled(true);
        }
        if (editablePanel != null) {
            editablePanel.setTouchEventsEnabled(true);
        }
    }

    @Override
    public CancellableTask<List<WatchListItem>> createDataSource(Context context) {
        // No task-based data source is supplied; items reach the fragment through the view model's
        // stateEmitter in onChanged.
        return null;
    }

    @Override
    public void hideLoadingView(boolean isPositionHeaderFocused) {
        // Used for both an empty list and a failure: interaction is re-enabled first, then the
        // list and panel are hidden before the base class handles the loading view.
        hideContentView();
        if (recyclerView != null) {
            setVisibilityIfChanged(recyclerView, View.GONE);
        }
        if (editablePanel != null) {
            setVisibilityIfChanged(editablePanel, View.GONE);
        }
        super.hideLoadingView(isPositionHeaderFocused);
    }

    @Override
    public void showContentView() {
        super.showContentView();
        if (recyclerView != null) {
            recyclerView.setEnabled(false);
        }
        if (editablePanel != null) {
            editablePanel.setTouchEventsEnabled(false);
        }
    }

    @Override
    public EmptyState createNoRentalsEmptyState() {
        EmptyState.Builder builder = EmptyState.builder();
        builder.setHeader(getString(R.string.MY_VIDEOS_WATCHLIST_IS_EMPTY_HEADER));
        builder.setBody(getString(R.string.MY_VIDEOS_WATCHLIST_IS_EMPTY_MESSAGE));
        builder.setButton(new MoviesClickListener(), getString(R.string.MY_VIDEOS_BROWSE_MOVIES_AND_SERIES_BUTTON));
        return builder.build();
    }

    @Override
    public String getLoginMessageSubject() {
        return getString(R.string.MY_VIDEOS_SUBVIEW_PLAYLIST_TITLE);
    }

    @Override
    public List<WatchListItem> getItems() {
        return adapter.items;
    }

    @Override
    public void onItemSelectedAt(final int position) {
        // Position comes from the adapter and must fall inside adapter.items; removal itself goes
        // through the view model.
        removeItem((WatchListItem) adapter.items.get(position));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated and onStart, which both use viewModel.
        viewModel = new ViewModelProvider(this).get(EditModePresenter.class);
    }

    @Override
    public void onRecordingStarted(TeltaRel2 profile) {
        // Recording start and stop reset in the same way: interaction is blocked, adapter state is
        // cleared and the panel leaves edit mode.
        showContentView();
        adapter.resetState();
        editablePanel.setMode(PanelMode.DEFAULT);
    }

    @Override
    public void onRecordingStopped(TeltaRel2 profile) {
        showContentView();
        adapter.resetState();
        editablePanel.setMode(PanelMode.DEFAULT);
    }

    @Override
    public void onDone() {

    }

    /**
     * Opened positions are stored as items rather than indexes, because the list is reloaded
     * before they are restored. Null or out-of-range positions are dropped; for example, opened
     * positions [1, 5] with 3 items save only the item at index 1.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        List<Integer> opened = adapter.getOpenedPositions();
        List<WatchListItem> items = adapter.items;
        Set<WatchListItem> swipeItems = new HashSet<>();
        for (Integer position : opened) {
            if (position != null && position >= INITIAL_INDEX && position < items.size()) {
                swipeItems.add(items.get(position));
            }
        }
        SelectionSaveState<WatchListItem> saveState =
                new SelectionSaveState<WatchListItem>(editablePanel.isEditMode(), adapter.selectedItems, swipeItems);
        // This key must match the one read back in onViewCreated.
        outState.putParcelable("SAVE_STATE", saveState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view model is started before load is called, and showContentView then blocks
        // interaction until onChanged delivers a result.
        viewModel.start();
        viewModel.load();
        showContentView();
    }

    @Override
    public void onStop() {
        super.onStop();
        viewModel.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SelectionSaveState<WatchListItem> saveState;
        // A missing bundle, or a bundle without "SAVE_STATE", falls back to the same default: not
        // in edit mode, with no selected or swiped items.
        if (savedInstanceState != null) {
            saveState = savedInstanceState.getParcelable("SAVE_STATE");
            if (saveState == null){
                saveState = new SelectionSaveState<WatchListItem>(false, Collections.<WatchListItem>emptySet(), Collections
                        .<WatchListItem>emptySet());
            }
        } else {
            saveState =
                    new SelectionSaveState<WatchListItem>(false, Collections.<WatchListItem>emptySet(), Collections.<WatchListItem>emptySet());
        }

        editablePanel = view.findViewById(R.id.saved_section_panel);
        // The panel is switched only into EDIT here; otherwise it keeps its default mode.
        if(saveState.isInEditMode) {
            editablePanel.setMode(PanelMode.EDIT);
        }
        final Context context = view.getContext();
        boolean directAccess = deviceInfo.getValue().canOpen(context);

        Set<WatchListItem> selectedItems = saveState.selectedItems;
        Set<WatchListItem> swipedItems = saveState.swipedItems;
        // Restored selections and swipes go straight into the adapter, so they apply once
        // onChanged supplies the items.
        adapter = new WatchListTileAdapter(directAccess, getListStyle(), new ItemFactory(), this, new SelectionListener(),
                selectedItems, swipedItems);

        recyclerView.setAdapter(adapter);
        addItemDecoration(recyclerView);
        editablePanel.setActionPanelListener(new EditPanelListener((HostActivity) getActivity()));

        // Swipe handling is only attached when items cannot be opened directly
        if (!directAccess) {
            attachItemListener(recyclerView, new SwipeDoneCallback(this));
        }
        // With change animations off, items that are rebound on a selection toggle update in place
        // instead of cross-fading.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator primaryAnimator = (SimpleItemAnimator) itemAnimator;
            primaryAnimator.setSupportsChangeAnimations(false);
        }

        // Observing with the view lifecycle owner removes this observer when the view is
        // destroyed, and onViewCreated registers it again.
        viewModel.stateEmitter.observe(getViewLifecycleOwner(), this);
    }

    @Override
    public void onChanged(Object state) {
        // Only Success and Failure are handled; any other state is ignored.
        WatchListResult result = (WatchListResult) state;
        if (result instanceof WatchListResult.Success) {
            List<WatchListItem> items = ((WatchListResult.Success) result).items;
            if (items != null && !items.isEmpty()) {
                // Accessibility focus is captured before the views change, so that
                // post(recyclerView) can act on it after the new items are set.
                boolean callback = isContentAccessibilityFocused();
                showLoadingAndEmpty();
                // Re-enables the list and panel that showContentView disabled while loading.
                hideContentView();
                if (recyclerView != null) {
                    setVisibilityIfChanged(recyclerView, View.VISIBLE);
                }
                if (editablePanel != null) {
                    setVisibilityIfChanged(editablePanel, View.VISIBLE);
                }
                adapter.setItems(items);
                attachScrollListener();
                if (callback) {
                    post(recyclerView);
                }
            } else {
                // A null or empty list is treated like a failure and shows the base class's empty
                // or loading state.
                hideLoadingView(isContentAccessibilityFocused());
            }
        } else if (result instanceof WatchListResult.Failure) {
            WatchListResult.Failure error = (WatchListResult.Failure) result;
            String message = "onError " + error.cause;
            hideLoadingView(isContentAccessibilityFocused());
        }
    }

    public final void removeItem(WatchListItem item) {
        viewModel.removeItem(item);
    }

    public void openItem(WatchListItem item) {
        final String identifier = item.realId;
        // The view model decides whether the item is expired; if so, a removal dialog replaces
        // navigation.
        boolean showExpiredDialog = viewModel.shouldOpenExpiredDialog(item);
        if (showExpiredDialog) {
            final HostActivity activity = (HostActivity) getActivity();
            // If the fragment is detached there is no activity, so nothing is shown.
            if (activity == null) {
                return;
            }
            DialogFactory factory = new DialogFactory();
            // The confirm button gets EditDoneClickListener and the cancel button gets
            // EditCancelClickListener, each given this fragment and the item.
            ModalDialog dialog = factory.createModalWithTwoListeners
                    (
                            "SAVED_EXPIRED_REMOVE_DIALOG",
                            activity.getString(R.string.SAVED_EXPIRED_OVERLAY),
                            activity.getString(R.string.SAVED_EXPIRED_REMOVE_MSG_BODY),
                            activity.getString(R.string.SAVED_EXPIRED_REMOVE_MSG_BUTTON),
                            new EditDoneClickListener(this, item),
                            activity.getString(R.string.BUTTON_CANCEL),
                            new EditCancelClickListener(this, item)
                    );
            dialogController.getValue().showDialog("SAVED_EXPIRED_REMOVE_DIALOG", activity.getHostFragmentManager(), dialog);
        } else {
            // Records the item's title text in the shared holder before the title card opens.
            SharedHolder.sharedInstance.detail = StringUtils.joinNonEmpty("/", true, item.title);
            TitleCardArguments arguments = null;
            String listingId = item.listingId;
            TitleCardArguments tempArguments = new TitleCardArguments();
            String mediaItemId = item.mediaItemId;
            // Arguments follow a fixed precedence: a box-set series uses realId with show-page
            // params; otherwise a non-empty mediaItemId is used together with realId; otherwise
            // listingId; otherwise realId alone. For example, an empty mediaItemId with listingId
            // "L1" takes the withTitleField branch only.
            if (item.isBoxSet && item.isSeries) {
                tempArguments = withSecondaryField(tempArguments, identifier);
                arguments = withShowPageParams(tempArguments, new ShowPageParams(ShowPageAvailability.ALLOWED, identifier));
            } else if (hasLength(mediaItemId)) {
                tempArguments = withIdentifier(tempArguments, mediaItemId);
                arguments = withSecondaryField(tempArguments, identifier);
            } else if (hasLength(listingId)) {
                arguments = withTitleField(tempArguments, listingId);
            } else {
                arguments = withSecondaryField(tempArguments, identifier);
            }

            // Every branch then gets the start time added; each helper's return value is
            // reassigned, so no step is lost.
            arguments = withDuration(arguments, item.startTime);
            TitleCardActivity.start(getContext(), arguments);
        }
    }

    /**
     * Handles callbacks from the editable panel; the activity is used to reach its fragment
     * manager for dialogs.
     */
    public class EditPanelListener implements ActionPanelListener {
        public final HostActivity activity;


        public EditPanelListener(HostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelectionChanged(boolean everythingSelected) {
            // Any selection change from the panel clears the adapter's transient state.
            adapter.resetState();
        }

        @Override
        public void onDeleteClicked(View view) {
            // Deletion asks for confirmation only in edit mode, and the message shows how many
            // items are selected.
            if (editablePanel.isEditMode()) {
                DialogFactory factory = new DialogFactory();
                ModalDialog dialog = factory.createModalWithTwoListeners
                        (
                                "SAVED_CONTENT_REMOVE_CONFIRM_DIALOG",
                                "",
                                String.format(getString(R.string.SAVED_CONTENT_REMOVE_CONFIRM), adapter.selectedItems.size()),
                                getString(R.string.YES),
                                new RemoveAllListener(),
                                getString(R.string.BUTTON_CANCEL),
                                new CancelEditListener()
                        );
                dialogController.getValue().showDialog("SAVED_CONTENT_REMOVE_CONFIRM_DIALOG", activity.getHostFragmentManager(), dialog);
            }
        }

        @Override
        public void onSelectAllClicked() {
            if (editablePanel.isEditMode()) {
                // Acts as a toggle: if every item is already selected it clears the selection,
                // otherwise it selects all items.
                if (adapter.isAllSelected()) {
                    adapter.clearSelection();
                } else {
                    adapter.selectAll();
                }
            }
        }

        @Override
        public boolean isSelectionEnabled() {
            return true;
        }
    }

    public void hideProgress() {

    }

    /**
     * Wraps each item in an EditSelectionListener that is given this factory, whose host field
     * points back to the fragment.
     */
    public class ItemFactory implements SelectionItemFactory<WatchListItem> {
        public final SavedContentFragment host = SavedContentFragment.this;

        @Override
        public SelectionItem create(WatchListItem item) {
            return new EditSelectionListener(this, item);
        }
    }

    public class RemoveAllListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Instrumentation enter and exit calls surround the click, and the finally block makes
            // sure exit runs even if the body throws.
            Callback.onClick_ENTER(v);
            try {
                // Deletes the selected items, then leaves edit mode and resets the adapter so
                // stale selections are not kept.
                viewModel.deleteItems(adapter.selectedItems);
                editablePanel.setMode(PanelMode.DEFAULT);
                adapter.resetState();
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }

    public class CancelEditListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Callback.onClick_ENTER(v);
            try {
                // Records a "Cancel" action for each selected item; the selection and edit mode
                // are left unchanged.
                Set<WatchListItem> selectedItems = adapter.selectedItems;
                if (selectedItems != null) {
                    for (WatchListItem watchListItem : selectedItems) {
                        viewModel.trackItemAction(watchListItem, "edit mode", "Cancel");
                    }
                }
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }

    public class SelectionListener implements CollectionPairCallback<WatchListItem> {
        @Override
        public void accept(Collection<WatchListItem> selectedItem, Collection<WatchListItem> collection) {
            int selectedCount = selectedItem.size();
            // Keeps the panel's select-all control in step with the adapter; for example, 2
            // selected out of 5 items is passed as (2, 5).
            editablePanel.updateSelectAll(selectedCount, collection.size());
        }
    }
}
