/*
 * Shows a single-tab page of lanes. onCreate reads the LayoutModel from the arguments and, on
 * first creation only, starts a lane fetch held by LanesViewModel. onViewCreated builds a
 * SwimLaneController over the list view and a LaneLoader, then observes the view model's lanes and
 * error data. The view model's callback is subscribed in onStart and unsubscribed in onStop.
 * onSaveInstanceState stores the scroll position and each lane's state, and onViewCreated hands
 * that bundle back through the FeedPresenter's arguments.
 */
package app.layout3;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.AccessibilityToggle;
import app.accessibility3.ViewAccessibilityDelegate;
import app.events.BackOfficeListener;
import capabilities.DeviceFeatures;
import app.cq.remote.CqDataSource;
import app.companion.CompanionServices;
import app.fragment.AppUtilsKt;
import app.playback.SettingsPresenter;
import app.fragment.ViewFragmentKt;
import app.lanes.LaneItem;
import app.lanes.SwimLaneController;
import app.license.error.CastError;
import screen.ScreenConfig;
import screen.ScreenConfigDefaults;
import ui.sheet.ActiveStateSource;
import app.task.CancellableTask;
import app.task.Subscribable;
import title.TitleProvider;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.tilelines.LanesModel;

public class GenericContentFragment extends Fragment implements ScreenConfig, AccessibilityToggle, BackOfficeListener, TitleProvider {
    public static final int DEFAULT_VALUE;
    public final ff0.c_2<ActiveStateSource> configProvider = lh0.b_2.B(ActiveStateSource.class, null, null, 6);
    public final functional.Lazy<DeviceFeatures> analyticsProvider = di.inject.DependencyResolver.inject(DeviceFeatures.class, null, null, 6);
    public LayoutModel layoutModel;
    public View progressView;
    public SwimLaneController presenter;
    public LaneLoader feedController;
    public LanesViewModel viewModel;
    public boolean isLoading;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The ScreenConfig values here are constants: one column, default tab index 1 below, and span
     * count 2.
     */
    @Override
    public int getNumberOfColumns() {
        return 1;
    }

    @Override
    public int getDefaultTabIndex() {
        return 1;
    }

    @Override
    public int getSpanCount() {
        return 2;
    }

    @Override
    public void disableAccessibility() {
        // getView is null before the view is created and after it is destroyed, so the
        // accessibility change is skipped then.
        View view = getView();
        if (view != null) {
            AppUtilsKt.markNoHideDescendants(view);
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
    public String getTitle() {
        // Reads layoutModel, which is set only from the layout_key parcel in onCreate; without
        // that argument this throws NullPointerException.
        return this.layoutModel.getTitle();
    }

    public GenericContentFragment() {
        super(R.layout.fragment_generic_content_single_tab);
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public boolean isAnalyticsEnabled() {
        return ScreenConfigDefaults.isAnalyticsEnabled(this);
    }

    @Override
    public String getScreenName() {
        return ScreenConfigDefaults.getScreenName(this);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Handles only request code 50 with a result other than RESULT_OK (-1) and a non-null
        // Intent; a CastError stored under PLAYBACK_ERROR is then shown against the host activity.
        if (i == 50 && i2 != -1 && intent != null) {
            CastError castError = (CastError) intent.getSerializableExtra("PLAYBACK_ERROR");
            if (castError != null) {
                FragmentActivity activity = getActivity();
                CompanionServices.Companion.showError(castError, activity);
            }
        }
    }

    @Override
    public void onBackOfficeChanged() {
        // Clears and notifies the adapter, then nulls the lane lists held by the loader and by the
        // view model. feedController is set only in onViewCreated, so this throws if called before
        // the view exists.
        LaneLoader laneLoader = this.feedController;
        SwimLaneController.LaneAdapter adapter = ((SwimLaneController) ((FeedPresenter) laneLoader.presenter).laneCallbacks).adapter;
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        laneLoader.lanes = null;
        this.viewModel.cachedLanes = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            this.layoutModel = (LayoutModel) arguments2.getParcelable("layout_key");
        }
        // ViewModelProvider(this) returns the same LanesViewModel across configuration changes, so
        // its task and LiveData outlive the fragment instance.
        LanesViewModel lanesViewModel = new ViewModelProvider(this).get(LanesViewModel.class);
        this.viewModel = lanesViewModel;
        // Lanes are loaded only on first creation, not when restoring state
        if (bundle == null) {
            LayoutModel model = this.layoutModel;
            Subscribable previous = lanesViewModel.subscription;
            if (previous != null) {
                // Detaches the callback from any earlier task before replacing it, so the callback
                // is not left attached to a task that is about to be dropped.
                previous.unsubscribe(lanesViewModel.lanesCallback);
            }
            CancellableTask<LanesModel> lanesTask = ((CqDataSource) lanesViewModel.dataSource.getValue()).getLanes(model);
            lanesTask.subscribe(lanesViewModel.lanesCallback);
            // The task is subscribed before restart and stored afterwards, where onStart, onStop
            // and the view model's execute find it.
            lanesTask.restart();
            lanesViewModel.subscription = lanesTask;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SettingsPresenter.cleanUp(getActivity());
        // presenter is created in onViewCreated, so destroying it here matches the lifetime of
        // that view.
        this.presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.pauseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.resumeAll();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Reaches the SwimLaneController through the loader's FeedPresenter; this chain of casts
        // needs onViewCreated to have run.
        SwimLaneController controller = (SwimLaneController) ((FeedPresenter) this.feedController.presenter).laneCallbacks;
        int position = controller.layoutManager.findFirstCompletelyVisibleItemPosition();
        // Falls back to the second position lookup when the first one reports no position
        bundle.putInt("VERTICAL_SCROLL_POSITION", position == -1 ? controller.layoutManager.findFirstVisibleItemPosition() : position);
        // Each lane saves its state into the shared bundle keyed by its id, so two lanes with the
        // same id would overwrite each other's state.
        for (LaneItem laneItem : controller.adapter.items) {
            laneItem.getState().onSaveState(bundle, laneItem.getId());
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        LanesViewModel lanesViewModel = this.viewModel;
        Subscribable subscription = lanesViewModel.subscription;
        if (subscription != null) {
            // Re-attaches the callback that onStop detached; subscription is null only if this
            // view model has never started a fetch.
            subscription.subscribe(lanesViewModel.lanesCallback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LanesViewModel lanesViewModel = this.viewModel;
        Subscribable subscription = lanesViewModel.subscription;
        if (subscription != null) {
            subscription.unsubscribe(lanesViewModel.lanesCallback);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The list is hidden here; LaneListConsumer and StringConsumer receive it so they can act
        // on later results or errors.
        this.progressView = view.findViewById(R.id.progress);
        AppUtilsKt.applyAccessibilityDelegate(this.progressView, new ViewAccessibilityDelegate());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(16908298);
        ViewFragmentKt.setGone(recyclerView);
        Bundle arguments = getArguments();
        int topOffset = 0;
        // With show_logo_key true, one action-bar height in pixels is reserved at the top;
        // topOffset stays 0 when the padding path is taken.
        if (arguments != null && getArguments().getBoolean("show_logo_key", false)) {
            Resources resources = view.getContext().getResources();
            int dimension = resources.getDimensionPixelOffset(R.dimen.default_action_bar_height);
            // Either the lane container is padded or the offset is handed to the lanes controller
            if (this.configProvider.getValue().isActive()) {
                View findViewById = view.findViewById(R.id.mainLaneContainer);
                // Adds to the current top padding and keeps the other three sides unchanged.
                findViewById.setPadding(findViewById.getPaddingLeft(), findViewById.getPaddingTop() + dimension, findViewById.getPaddingRight(), findViewById.getPaddingBottom());
            } else {
                topOffset = dimension;
            }
            presenter = new SwimLaneController(view.getContext(), recyclerView, topOffset, this.analyticsProvider);
        } else {
            presenter = new SwimLaneController(view.getContext(), recyclerView, this.analyticsProvider);
        }
        Layout layout = this.layoutModel.getLayout();
        // Grid mode comes from the layout. The saved bundle goes into the presenter's arguments,
        // so the first renderLanes passes it to restoreState.
        LaneLoader laneLoader = new LaneLoader(requireActivity(), this, this.presenter, this.layoutModel.getPageId(), layout.isGridMode());
        this.feedController = laneLoader;
        ((FeedPresenter) laneLoader.presenter).arguments = bundle;
        if (this.layoutModel.getLayout().isGridMode()) {
            // In grid mode the loader starts with whatever lanes the view model already holds,
            // which is null before the first result.
            this.feedController.lanes = this.viewModel.lanes.getValue();
        }
        // Both observers are bound to the view lifecycle owner, so they are removed with the view
        // and added again on the next onViewCreated.
        this.viewModel.lanes.observe(getViewLifecycleOwner(), new LaneListConsumer(this, recyclerView));
        this.viewModel.error.observe(getViewLifecycleOwner(), new StringConsumer(this, recyclerView));
    }
}
