/*
 * Shows saved tiles in a list or grid, with an edit mode for selecting and deleting them. onCreate
 * obtains an EditItemsPresenter, and onViewCreated observes its state LiveData. onStart starts a
 * fresh trending-titles load on the presenter, and onStop detaches its subscribers. Each LoadState
 * that reaches onChanged either fills the AssetAdapter or hides the loading view. Tile clicks are
 * routed by their click action to a repository request or to a third-party app dialog, and
 * selection changes reach the panel through ItemSelectableFactory and SelectionChangeListener.
 * Many methods cast the inherited adapter to AssetAdapter, so createAdapter must keep returning
 * one.
 */
package app.myvideos;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityAccess;
import app.util.CommonExtensionsKt;
import app.companion.model.CompanionController;
import app.decoration.SpaceItemDecoration;
import dialog.ThirdPartyDialogParams;
import app.fragment.ViewFragmentKt;
import di.inject.DependencyResolver;
import app.itemedit.EditItemsPresenter;
import app.itemedit.LoadState;
import app.itemselection.ItemSelectionCallback;
import ui.layout.ColumnLayout;
import functional.Lazy;
import app.collections.CollectionPairCallback;
import app.media.model.TitleCardArguments;
import playback.PlayerParams;
import app.profiles2.TeltaRel2;
import app.myvideos.recordings.BaseRecordingsFragment;
import app.callefen.PanelMode;
import app.selection.SelectionItem;
import app.selection.SelectionItemFactory;
import app.settings.SettingsStore;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.thirdparty.ThirdPartyLinks;
import app.tile.Tile;
import app.tile.TileClickParams;
import app.tile.TileClickParams.TileClickAction;
import app.tile.TileDetailsParams;
import tiles.SelectionSaveState;
import tiles.TileAdapter;
import app.util2.AppUtils;
import app.viewmodel.Observer2;
import androidx.lifecycle.ViewModelProvider;

import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectionListFragment extends SavedContentFragment
        implements ItemSelectionCallback, Observer2 {

    public static final int NO_FLAGS = 0;
    public EditItemsPresenter viewModel;

    /**
     * Lazily resolved dependencies. configProvider decides in onViewCreated whether the swipe
     * listener is attached.
     */
    public final Lazy<ActivityAccess> configProvider = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final Lazy<CompanionController> accountProvider = DependencyResolver.inject(CompanionController.class, null, null, 6);
    public final Lazy<SettingsStore> sessionProvider = DependencyResolver.inject(SettingsStore.class, null, null, 6);

    /**
     * Returns no task, because the list is filled from the presenter's LoadState in onChanged
     * instead.
     */
    @Override
    public CancellableTask<List<Tile.LandscapeTile>> createDataSource(Context context) {
        return null;
    }

    @Override
    public void showContentAndLoad() {
    }

    @Override
    public void clearSelection() {
        ((AssetAdapter) adapter).resetState();
    }

    /**
     * Receives the PlayerParams from the Titlecard click path. Delivery is tied to isAdded, and
     * the OpenDetailTask is posted to the view's message queue. If the view is already gone, the
     * task is dropped.
     */
    public final ActiveSubscriber<PlayerParams> itemObserver = new ActiveSubscriber<PlayerParams>() {
        @Override
        public boolean isActive() {
            return isAdded();
        }

        @Override
        public void onResult(PlayerParams result) {
            OpenDetailTask task = new OpenDetailTask(SelectionListFragment.this, result);
            View view = getView();
            if (view != null) {
                view.post(task);
            }
        }

        @Override
        public void onError(Throwable throwable) {

        }
    };

    /**
     * Same pattern for the Details click path: the TitleCardArguments become an OpenTitleCardTask
     * posted to the view, or are dropped when there is no view.
     */
    public final ActiveSubscriber<TitleCardArguments> detailsObserver = new ActiveSubscriber<TitleCardArguments>() {
        @Override
        public boolean isActive() {
            return isAdded();
        }

        @Override
        public void onResult(TitleCardArguments result) {
            OpenTitleCardTask task = new OpenTitleCardTask(SelectionListFragment.this, result);
            View view = getView();
            if (view != null) {
                view.post(task);
            }
        }

        @Override
        public void onError(Throwable throwable) {

        }
    };

    /**
     * The adapter gets this fragment as its item callback, a factory that wraps tiles as
     * ItemSelectable, and a listener that forwards selection counts to the panel.
     */
    @Override
    public TileAdapter createAdapter(Set availableItems, Set selectedItems) {
        return new AssetAdapter(getListStyle(),
                new ItemSelectableFactory(),
                this,
                new SelectionChangeListener(),
                availableItems,
                selectedItems, null);
    }

    /**
     * Argument order matches onSaveInstanceState (edit mode, selected tiles, opened tiles), so the
     * default is edit mode off with both sets empty.
     */
    @Override
    public SelectionSaveState<Tile.LandscapeTile> createDefaultState() {
        return new SelectionSaveState<>(false, Collections.emptySet(), Collections.emptySet());
    }

    @Override
    public int getSelectedCount() {
        return ((AssetAdapter) adapter).selectedItems.size();
    }

    @Override
    public View.OnClickListener createCancelListener() {
        return new CancelEditClickListener(this);
    }

    @Override
    public View.OnClickListener createDeleteListener() {
        return new ClearSelectionClickListener(this);
    }

    @Override
    public void refreshItems() {
        ((AssetAdapter) adapter).resetState();
    }

    @Override
    public void onDone() {

    }

    /**
     * Acts as a toggle. When every item is already selected the selection is cleared; otherwise
     * everything is selected.
     */
    @Override
    public void toggleSelectAll() {
        if (((AssetAdapter) adapter).isAllSelected()) {
            ((AssetAdapter) adapter).clearSelection();
        } else {
            ((AssetAdapter) adapter).selectAll();
        }
    }

    /**
     * A tile without details params or without click params is ignored, as is any click action
     * other than the three handled here.
     */
    public void onItemClicked(Tile.LandscapeTile item) {
        TileDetailsParams tileParams = item.params;
        if (tileParams == null) {
            return;
        }
        TileClickParams params = tileParams.clickParams;
        if (params != null) {
            String id = tileParams.id;
            TileClickAction action = params.action;
            if (action instanceof TileClickAction.Details) {
                // Details fetches the status timeline, and detailsObserver opens the title card
                // from it.
                viewModel.getItemRepository().getStatusTimeline(id).start(detailsObserver);
            } else if (action instanceof TileClickAction.Titlecard) {
                // Titlecard fetches the recording request, and itemObserver opens the detail
                // screen from the resulting PlayerParams.
                viewModel.getItemRepository().getRecordingRequest(id).start(itemObserver);
            } else if (action instanceof TileClickAction.PlayoutViaExternalApp) {
                TileClickAction.PlayoutViaExternalApp playoutViaExternalApp =
                        (TileClickAction.PlayoutViaExternalApp) action;
                // The dialog is built from the action's app and channel names, the link's stream
                // and store URLs, and the station service id.
                AppLinkModel appLinkModel = playoutViaExternalApp.appLinkModel;
                //noinspection ConstantConditions
                ThirdPartyLinks.showThirdPartyDialog((app.fragment.ops.HostActivity) getActivity(), (ui.dialog.DialogController) dialogManager.getValue(),
                        new ThirdPartyDialogParams(playoutViaExternalApp.appName, playoutViaExternalApp.channelName,
                                appLinkModel.getStreamUrl(), appLinkModel.getStoreUrl(),
                                playoutViaExternalApp.stationServiceId, null, null),
                        ((app.model.mappings.MappingsHolder) navigationProvider.getValue()).mappings,
                        resourceProvider,
                        (apptypes.AppTypeResolver) cpeDataProvider.getValue());
            }
        }
    }

    /**
     * Opened positions are stored as tiles rather than indexes, together with the edit mode and
     * the selected tiles.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        List<Integer> indexes = ((AssetAdapter) adapter).getOpenedPositions();
        List<Tile.LandscapeTile> available = ((AssetAdapter) adapter).items;
        Set<Tile.LandscapeTile> selected = new HashSet<>();
        int length = available.size();
        for (Integer i : indexes) {
            // Null or out-of-range positions are skipped. For example, with 3 items and opened
            // positions [0, 5, null], only items.get(0) is kept.
            if (i != null && i >= 0 && i < length) {
                selected.add(available.get(i));
            }
        }
        outState.putParcelable("SAVE_STATE",
                new SelectionSaveState<>(panel.isEditMode(), ((AssetAdapter) adapter).selectedItems, selected));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        showContentView();
        // Re-attach to the current task, then replace it with a fresh load.
        EditItemsPresenter presenter = viewModel;
        Subscribable currentTask = presenter.subscription;
        if (currentTask != null) {
            currentTask.subscribe(presenter);
        }
        // Any previous task loses the presenter as a subscriber before the presenter's
        // subscription is replaced by a new trending-titles task.
        EditItemsPresenter reloadingPresenter = viewModel;
        Subscribable previousTask = reloadingPresenter.subscription;
        if (previousTask != null) {
            previousTask.unsubscribe(reloadingPresenter);
        }
        CancellableTask newTask = reloadingPresenter.getItemRepository().getTrendingTitles();
        reloadingPresenter.subscription = newTask;
        if (newTask != null) {
            // Subscribing before restart() means the presenter is already registered when the
            // restarted task reports.
            newTask.subscribe(reloadingPresenter);
            newTask.restart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes every subscriber from the current task while the fragment is stopped; onStart
        // subscribes the presenter again.
        Subscribable task = viewModel.subscription;
        if (task != null) {
            task.unsubscribeAll();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner ties the LiveData observation to the view rather
        // than to the fragment.
        viewModel.stateLiveData.observe(getViewLifecycleOwner(), this);
        // The swipe listener is attached only when canOpen is false. A swipe reports the tile to
        // the presenter as a "short swipe" action.
        if (!configProvider.getValue().canOpen(view.getContext())) {
            attachItemListener(recyclerView, new ItemHandler() {
                @Override
                public void onItemSelected(Object swiped) {
                    Tile.LandscapeTile item = (Tile.LandscapeTile) swiped;
                    viewModel.trackAction(item, "short swipe", "Done");
                }
            });
        }
    }

    /**
     * Handles only LoadSuccess and LoadError; any other LoadState leaves the views unchanged.
     */
    @Override
    public void onChanged(Object value) {
        LoadState state = (LoadState) value;
        if (state instanceof LoadState.LoadSuccess) {
            List<Tile.LandscapeTile> newData = ((LoadState.LoadSuccess) state).items;
            if (CommonExtensionsKt.isNotEmpty(newData)) {
                // Accessibility focus is read before the views are hidden and shown, so that it
                // can be restored once the RecyclerView stops animating.
                boolean hasAccessibilityFocus = isContentAccessibilityFocused();
                hideContentView();
                showLoadingAndEmpty();
                ViewFragmentKt.setVisible(panel);
                ViewFragmentKt.setVisible(recyclerView);
                ((AssetAdapter) adapter).setItems(newData);
                attachScrollListener();
                if(hasAccessibilityFocus) {
                    CommonExtensionsKt.postUntilNotAnimating(recyclerView, ViewInitFunction.instance);
                }
            } else {
                // An empty result hides the loading view and makes the list invisible, but keeps
                // its space in the layout.
                hideLoadingView(isContentAccessibilityFocused());
                ViewFragmentKt.setInvisible(recyclerView);
            }
        } else if (state instanceof LoadState.LoadError) {
            Throwable error = ((LoadState.LoadError) state).error;
            // An error only hides the loading view; the list's visibility and items stay as they
            // were.
            hideLoadingView(isContentAccessibilityFocused());
        }
    }

    @Override
    public void onRecordingStarted(TeltaRel2 teltaRel) {
        // Both recording callbacks leave edit mode and reset the adapter's selection state.
        showContentView();
        panel.setMode(PanelMode.DEFAULT);
        ((AssetAdapter) adapter).resetState();
    }

    @Override
    public void onRecordingStopped(TeltaRel2 teltaRel) {
        showContentView();
        panel.setMode(PanelMode.DEFAULT);
        ((AssetAdapter) adapter).resetState();
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        onItemClicked((Tile.LandscapeTile) item);
    }

    @Override
    public List<Tile.LandscapeTile> getItems() {
        return ((AssetAdapter) adapter).items;
    }

    @Override
    public void onItemSelectedAt(int position) {
        // Deletes just the tile at this position. The position must be within items, because
        // List.get throws IndexOutOfBoundsException otherwise.
        viewModel.deleteItems(AppUtils.setOfSingle((Tile.LandscapeTile) ((AssetAdapter) adapter).items.get(position)));
    }

    @Override
    public void addItemDecoration(RecyclerView view) {
        super.addItemDecoration(view);
        // Adds spacing of the default 16 margin between items, on top of the base class's
        // decorations.
        view.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(com.ralrevex.orionandroid.R.dimen.default_margin_16)));
    }

    @Override
    public ColumnLayout getListStyle() {
        // Grid mode uses the large grid span layout; otherwise the default single-column layout is
        // used.
        return isGridLayoutEnabled() ?
                ColumnLayout.GridSpanLayout.LargeGrid.INSTANCE :
                ColumnLayout.DefaultLayout.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is scoped to this fragment through ViewModelProvider. It must be set here
        // because onViewCreated, onStart and onStop dereference it.
        viewModel = new ViewModelProvider(this).get(EditItemsPresenter.class);
    }

    /**
     * Forwards the selected and unselected counts to the panel, which updates its select-all
     * control.
     */
    public class SelectionChangeListener implements CollectionPairCallback<Tile.LandscapeTile> {
        @Override
        public void accept(Collection<Tile.LandscapeTile> selected, Collection<Tile.LandscapeTile> unselected) {
            int size = selected.size();
            panel.updateSelectAll(size, unselected.size());
        }
    }

    public class ItemSelectableFactory implements SelectionItemFactory {
        // Enclosing fragment, read by ItemSelectable.
        final SelectionListFragment fragment = SelectionListFragment.this;

        @Override
        public SelectionItem create(Object selectable) {
            // The selectable must be a LandscapeTile; any other type makes the cast throw
            // ClassCastException.
            Tile.LandscapeTile item = (Tile.LandscapeTile) selectable;
            return new ItemSelectable(this, item);
        }
    }
}
