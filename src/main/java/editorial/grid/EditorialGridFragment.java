/*
 * Shows one editorial feed as a titled poster grid and opens a title card when a tile is tapped.
 * onViewCreated reads the feed id from the fragment arguments, builds the grid and starts
 * observing the view model's uiState. onStart then asks the view model's repository for a task for
 * that feed, and its result or error comes back as an EditorialGridState in onChanged. A Success
 * with a model fills the header and the adapter, while a null model, an empty item list or an
 * Error falls back to the empty state.
 */
package editorial.grid;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.cq5.PageTracker;
import app.editorial.EditorialItem;
import app.editorial.EditorialModel;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.playback.SettingsPresenter;
import app.shared.SharedHolder;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.ui.BaseDataFragment;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.titlecard.ShowPageAvailability;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;
import com.ralrevex.orionandroid.tileResizer.layoutmanager.AccessibilityAdaptiveGridLayoutManager;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import org.koin.java.KoinJavaComponent;
import app.media.model.TitleCardArguments;
import app.recording2.RecordingUtils;
import ui.accessibility.AccessibleScreen;
import ui.accessibility.AccessibleScreenDefaults;
import ui.decoration.GridSpacingItemDecoration;
import ui.layout.ColumnLayout;
import ui.listener.ItemClickListener;

import java.util.Collections;
import java.util.Objects;

public class EditorialGridFragment extends BaseDataFragment<EditorialModel> implements AccessibleScreen, Observer<EditorialGridState> {

    public String feedId;

    public final Lazy<PageTracker> pageTracker = KoinJavaComponent.inject(PageTracker.class);
    public TextView titleView;
    public TextView itemsCountView;
    public View headerContainer;
    public EditorialGridViewModel viewModel;
    public EditorialGridAdapter adapter;

    public EditorialGridFragment() {
        super(R.layout.fragment_editorial_grid);
    }

    @Override
    public void showContentAndLoad() {
        showContentView();
    }

    /**
     * The grid is cleared through a diff to an empty list, so old tiles do not stay in the adapter
     * after the content is hidden.
     */
    public final void showEmptyState() {
        hideLoadingView(isContentAccessibilityFocused());
        hideContentView();
        if (adapter != null) {
            adapter.setItems(Collections.emptyList());
        }
    }

    @Override
    public void enableAccessibility() {
        View view = getView();
        if (view != null) {
            AppUtilsKt.markNotImportantForAccessibility(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it and its last uiState outlive view
        // recreation, and onStart relies on that to avoid reloading.
        viewModel = new ViewModelProvider(this).get(EditorialGridViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SettingsPresenter.cleanUp(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        EditorialGridViewModel viewModel = this.viewModel;
        String feedId = this.feedId;
        Objects.requireNonNull(viewModel);
        // This throws when feedId is null, which happens when the arguments held no feed id entry.
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        // Subscribe again only for another feed or while nothing has been loaded yet
        if (!Intrinsics.areEqual(feedId, viewModel.feedId) || viewModel.uiState.getValue() == null) {
            // Any earlier task is unsubscribed before the new one replaces it, so a late result
            // from it cannot post into uiState.
            Subscribable subscription = viewModel.feedSubscription;
            if (subscription != null) {
                subscription.unsubscribe(viewModel);
            }
            CancellableTask<EditorialModel> task = viewModel.feedServiceLazy.getValue().getMovieDetails(feedId);
            viewModel.feedSubscription = task;
            if (task != null) {
                // Subscribing before restart makes sure a result produced by the restart reaches
                // the view model.
                task.subscribe(viewModel);
                task.restart();
            }
        }
    }

    @Override
    public int getLoadingViewId() {
        return R.id.editorial_progress;
    }

    @Override
    public int getContentViewId() {
        return R.id.coordinator_content_id;
    }

    @Override
    public String getEmptyMessage() {
        return AccessibleScreenDefaults.getEmptyMessage(this);
    }

    @Override
    public boolean isEmptyStateVisible() {
        return AccessibleScreenDefaults.isEmptyStateVisible(this);
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

    /**
     * The retry count, retry delay, skeleton count and preload count are all fixed at one.
     */
    @Override
    public int getMaxRetryCount() {
        return 1;
    }

    @Override
    public int getRetryDelay() {
        return 1;
    }

    @Override
    public int getSkeletonCount() {
        return 1;
    }

    @Override
    public int getPreloadCount() {
        return 1;
    }

    @Override
    public CancellableTask<EditorialModel> createDataSource(Context context) {
        return null;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // This is read here, which the lifecycle runs before onStart, where the value must be
            // non-null.
            feedId = args.getString("oesp_feed_id");
        }

        FragmentActivity activity = getActivity();
        // The same grid layout drives the layout manager, the spacing decoration and the adapter,
        // which keeps spans and spacing consistent.
        ColumnLayout.GridSpanLayout gridLayout = ColumnLayout.GridSpanLayout.SmallGrid.INSTANCE;

        titleView = view.findViewById(R.id.editorial_grid_title);
        itemsCountView = view.findViewById(R.id.editorial_grid_items_number_title);
        headerContainer = view.findViewById(R.id.header_container);

        // The header stays hidden until a Success with a model arrives in onChanged.
        ViewFragmentKt.setGone(titleView);
        ViewFragmentKt.setGone(itemsCountView);
        ViewFragmentKt.setGone(headerContainer);

        RecyclerView recyclerView = view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new AccessibilityAdaptiveGridLayoutManager(recyclerView, gridLayout));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(activity, gridLayout));
        adapter = new EditorialGridAdapter(activity, gridLayout, new EditorialTileClickListener());
        recyclerView.setAdapter(adapter);
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // and a new view receives the latest retained state as soon as it starts observing.
        viewModel.uiState.observe(getViewLifecycleOwner(), this);
    }

    @Override
    public void onChanged(EditorialGridState editorialFeedState) {
        if (editorialFeedState instanceof EditorialGridState.Success) {
            EditorialModel model = ((EditorialGridState.Success) editorialFeedState).result;
            if (model == null) {
                showEmptyState();
            } else {
                // Read before hideLoadingView changes what is shown.
                boolean needFocus = isContentAccessibilityFocused();
                hideLoadingView(needFocus);
                showContentView();

                ViewFragmentKt.setVisible(titleView);
                ViewFragmentKt.setVisible(itemsCountView);
                ViewFragmentKt.setVisible(headerContainer);

                // For example, an itemCount of 12 is passed as the string "12" into the
                // EDITORIAL_GRID_ITEMS_COUNT format.
                String itemsCount = String.format(getString(R.string.EDITORIAL_GRID_ITEMS_COUNT), String.valueOf(model.itemCount));
                String title = model.title;
                itemsCountView.setText(itemsCount);
                titleView.setText(title);
                // Title and count text are joined with a comma, so a screen reader reads the
                // header as one item, title first.
                headerContainer.setContentDescription(title + "," + itemsCount);

                if (adapter != null) {
                    // An empty jalneRo list still shows the empty state, even though the
                    // header was just made visible.
                    if (!model.jalneRo.isEmpty()) {
                        adapter.setItems(model.jalneRo);
                    } else {
                        showEmptyState();
                    }
                }

                if (needFocus) {
                    AppUtilsKt.focusFirstAccessible(headerContainer);
                }
            }
        } else if (editorialFeedState instanceof EditorialGridState.Error) {
            // The throwable is not used, and every error simply shows the empty state.
            Throwable t = ((EditorialGridState.Error) editorialFeedState).throwable;
            showEmptyState();
        }
    }

    public class EditorialTileClickListener implements ItemClickListener<EditorialItem> {

        @Override
        public void onItemClick(EditorialItem item) {
            String ttid = item.realId;
            String title = item.title;

            // The title is put in the shared holder before the activity starts, because the
            // arguments carry the id and not the title.
            SharedHolder.sharedInstance.detail = title;

            // realId goes into the arguments' secondary field, and the show page is marked as
            // allowed.
            TitleCardArguments tcArgs = RecordingUtils.withSecondaryField(
                    new TitleCardArguments(), ttid);
            tcArgs = RecordingUtils.withShowPageParams(tcArgs,
                    new ShowPageParams(ShowPageAvailability.ALLOWED));

            TitleCardActivity.start(getContext(), tcArgs);
        }
    }
}
