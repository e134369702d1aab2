/*
 * onCreate gets a fragment-scoped ProviderViewModel, observes its state stream with this fragment
 * and observes its event stream with a ResultListener. onViewCreated reads the parent id and line
 * flag and builds the adapter and layout manager. onDone then starts or reuses the request in the
 * view model. Results come back through onChanged to showProviders or clearAdapter, both of which
 * rewrite ProviderAdapter.items in place. A tile click opens a ProviderGroupFragment for group
 * items and a ScreenLauncher list fragment for all others. The first visible position is saved and
 * restored across recreation.
 */
package app.providers2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.repository.ContentRepository;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.mapping.SimpleItemMapper;
import app.playback.ViewUtils;
import app.query.util.StringUtils;
import app.screens.ScreenLauncher;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;
import app.tile.Tile;
import app.tiles.RecyclerAdapterBase;
import app.tiles.RecyclerHolder;
import app.ui.BaseDataFragment;
import ui.layout.ColumnLayout;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.tiles.ProviderTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.media.MediaSorting;
import com.ralrevex.orionandroid.model.provider.ProviderType;
import com.ralrevex.orionandroid.tileResizer.layoutmanager.AccessibilityAdaptiveGridLayoutManager;

import content.RowType;

import ui.decoration.GridSpacingItemDecoration;
import decoration.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.List;


import app.details.SolroLinFragmentData;

import ui.sheet.Dismissible;

import provider.ProviderItem;
import provider.ProviderModel;

/**
 * Lists providers as a row (lineMode) or as a grid. Requests go through ProviderViewModel, and its
 * state stream drives onChanged here.
 */
public class ProvidersFragment extends BaseDataFragment implements Observer {
    /**
     * Supplies the list fragment that opens for tiles that are not provider groups.
     */
    public final ff0.c_2<ScreenLauncher> itemStore = lh0.b_2.B(ScreenLauncher.class, null, null, 6);
    public RecyclerView recyclerView;
    public boolean lineMode;
    public ProviderViewModel viewModel;
    /**
     * A null or empty id selects the full provider list in onDone; any other value selects that
     * provider's record.
     */
    public String parentProviderId = "";
    /**
     * Read back in onCreate and applied with scrollToPosition in onViewCreated; it stays 0 when
     * nothing was saved.
     */
    public int recyclerPosition;
    public ProviderAdapter adapter;

    public ProvidersFragment() {
        super(R.layout.fragment_providers);
    }

    @Override
    public void disableAccessibility() {
    }

    @Override
    @Deprecated
    public void onDone() {
        // When rf0.Intrinsics.areEqual holds for the stored and new ids and stateStream.getValue() is non-null, only a
        // Reset event is sent. Otherwise the id is switched and a fresh request is started.
        ProviderViewModel viewModel = this.viewModel;
        String providerId = parentProviderId;
        // viewModel is assigned in onCreate, so this code needs onCreate to have run first.
        if (rf0.Intrinsics.areEqual(viewModel.providerId, providerId) && viewModel.stateStream.getValue() != null) {
            viewModel.eventStream.postValue(ProviderEvent.Reset.INSTANCE);
        } else {
            viewModel.providerId = providerId;
            // Detaches this view model from the previous task before the new task replaces it.
            Subscribable task = viewModel.providerSubscription;
            if (task != null) {
                task.unsubscribe(viewModel);
            }
            String currentId = viewModel.providerId;
            CancellableTask<ProviderModel> providerSubscription = null;
            // For example, an id of "" or null requests the COD and ProviderGroup provider list,
            // while an id such as "p1" requests that one record.
            if (currentId == null || currentId.length() == 0) {
                ff0.c_2 contentRepository = viewModel.apiClient;
                ProviderType[] providerTypes = {ProviderType.COD, ProviderType.ProviderGroup};
                providerSubscription = ((ContentRepository) contentRepository.getValue())
                        .getProviderList(providerTypes);
            } else {
                providerSubscription = ((ContentRepository) viewModel.apiClient.getValue()).getProviderRecord(viewModel.providerId);
            }
            viewModel.providerSubscription = providerSubscription;
            if (providerSubscription != null) {
                // The view model subscribes before restart is called on the task.
                providerSubscription.subscribe(viewModel);
                providerSubscription.restart();
            }
        }
    }

    /**
     * Takes the same path as a Success state.
     */
    @Override
    public void onLoadSucceeded(View view, Object obj) {
        ProviderModel data = (ProviderModel) obj;
        handleResult(data);
    }

    @Override
    public void onLoadFailed(View view, Subscriber subscriber, Throwable error) {
        clearAdapter();
    }

    @Override
    @Deprecated
    public CancellableTask<ProviderModel> createDataSource(Context context) {
        // Always returns null, because loading is started by onDone through the view model
        // instead.
        return null;
    }

    public final void clearAdapter() {
        // Focus is read before the loading view is hidden.
        boolean isAccessibility = isContentAccessibilityFocused();
        hideLoadingView(isAccessibility);
        hideContentView();
        if (adapter != null) {
            // Replaces the items with an empty list and redraws; this step is skipped while no
            // adapter exists.
            ArrayList<ProviderItem> arrayList = new ArrayList<>();
            final List<ProviderItem> list = arrayList;
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }


    public void handleResult(ProviderModel model) {
        showProviders(model);
    }

    public final void showProviders(ProviderModel model) {
        // Captured before the views change; if the content had accessibility focus,
        // AppUtilsKt.post is called on the list at the end.
        boolean isAccessibility = isContentAccessibilityFocused();
        ViewFragmentKt.setVisible(recyclerView);
        hideContentView();
        showLoadingAndEmpty();
        if (adapter != null) {
            // A null model or an empty provider list falls back to clearAdapter, which also hides
            // the content view again.
            if (model == null || model.providers.isEmpty()) {
                clearAdapter();
            } else {
                ProviderAdapter adapter = this.adapter;
                List<ProviderItem> models = model.providers;
                adapter.items.clear();
                adapter.items.addAll(models);
                adapter.notifyDataSetChanged();
                // In line mode only, the header's title view gets the featured-channels string
                // through setTextOrHide.
                if (lineMode) {
                    String title = getString(R.string.PROVIDER_FEATURED_CHANNELS);
                    View view = getView();
                    if (view != null) {
                        TextView view1 = view.findViewById(com.conviva.sdk.R.id.title);
                        ViewUtils.setTextOrHide(view1, title, view1);
                    }
                }
            }
        }
        if (isAccessibility) {
            AppUtilsKt.post(this.recyclerView);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ViewModelProvider(this) keeps one view model per fragment across configuration changes.
        // Both observers follow the fragment's lifecycle rather than the view's.
        viewModel = new ViewModelProvider(this).get(ProviderViewModel.class);
        viewModel.stateStream.observe(this, this);
        viewModel.eventStream.observe(this, new ResultListener(this));
        if (bundle != null) {
            // Set only when state is being restored.
            recyclerPosition = bundle.getInt("EXTRA_RECYCLER_POSITION", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Stores the first visible item. With any other kind of layout manager nothing is
            // stored, and the list reopens at position 0.
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                outState.putInt("EXTRA_RECYCLER_POSITION", layoutManager.findFirstVisibleItemPosition());
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager manager;
        Bundle args = getArguments();
        if (args != null) {
            // getString returns null when the key is missing, which replaces the "" default.
            parentProviderId = args.getString("EXTRA_PARENT_PROVIDER_ID");
            lineMode = args.getBoolean("EXTRA_LINE_FRAGMENT");
        }
        androidx.fragment.app.FragmentActivity hostActivity = getActivity();
        recyclerView = view.findViewById(android.R.id.list);
        ViewFragmentKt.setInvisible(recyclerView);
        ColumnLayout gridSizeResolverLayoutSize = null;
        // Line mode uses MediumColumns and grid mode uses MediumGrid; the grid value is cast to
        // GridSpanLayout below.
        if (lineMode) {
            gridSizeResolverLayoutSize = ColumnLayout.ColumnCountLayout.MediumColumns.INSTANCE;
        } else {
            gridSizeResolverLayoutSize = ColumnLayout.GridSpanLayout.MediumGrid.INSTANCE;
        }
        if (lineMode) {
            // Orientation 0 is horizontal, and the layout is not reversed.
            manager = new LinearLayoutManager(hostActivity, 0, false);
            if (hostActivity != null) {
                recyclerView.addItemDecoration(new ItemSpacingDecoration(hostActivity));
            }
        } else {
            // In grid mode with no activity, the method returns here, before the adapter is
            // created or super.onViewCreated runs, so adapter stays null.
            if (hostActivity == null) return;
            AccessibilityAdaptiveGridLayoutManager layoutManager = new AccessibilityAdaptiveGridLayoutManager(recyclerView, (ColumnLayout.GridSpanLayout) gridSizeResolverLayoutSize);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(hostActivity, (ColumnLayout.GridSpanLayout) gridSizeResolverLayoutSize));
            manager = layoutManager;
        }
        adapter = new ProviderAdapter(hostActivity, gridSizeResolverLayoutSize);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Applies the position restored in onCreate.
        recyclerView.scrollToPosition(recyclerPosition);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onChanged(Object obj) {
        ProviderState it = (ProviderState) obj;
        if (it instanceof ProviderState.Success) {
            // A Success with a null result reaches showProviders, which clears the list.
            showProviders(((ProviderState.Success) it).result);
        } else if (it instanceof ProviderState.Error) {
            clearAdapter();
        }
    }

    /**
     * items belongs to the adapter; the fragment rewrites it in place and then calls
     * notifyDataSetChanged.
     */
    public class ProviderAdapter extends RecyclerAdapterBase {
        public final List<ProviderItem> items = new ArrayList<>();
        public final LayoutInflater inflater;
        public final SimpleItemMapper itemFormatter;


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TileHolder tileHolder = (TileHolder) holder;
            ProviderItem item = items.get(position);
            // Each bind builds a new tile from the item's logo and title.
            Tile.ProviderTile tile = new Tile.ProviderTile(item.logo, item.title);
            tileHolder.tile.bind(tile);
        }

        @Override
        public RecyclerHolder u(ViewGroup parent, int viewType) {
            TileHolder holder = new TileHolder(inflater.inflate(R.layout.adapter_provider_tile_view, parent, false));
            holder.tile.setOnClickListener(new TileClickListener(holder));
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ProviderAdapter(Context context, ColumnLayout sizeResolver) {
            super(sizeResolver);
            inflater = LayoutInflater.from(context);
            itemFormatter =  new SimpleItemMapper();
        }
    }

    public class TileHolder extends RecyclerHolder {
        public final ProviderTileView tile;

        @Override
        public View getView2() {
            return tile.getFocusableView();
        }

        public TileHolder(View itemView) {
            super(itemView);
            tile = itemView.findViewById(R.id.tile);
        }
    }

    public class TileClickListener implements View.OnClickListener {
        public final TileHolder holder;

        @Override
        public void onClick(View v) {
            // ENTER and EXIT bracket the click; EXIT sits in finally so that it also runs on every
            // early return.
            Callback.onClick_ENTER(v);
            try {
                if (adapter == null) return;
                int position = holder.getAdapterPosition();
                // NO_POSITION means the holder is not bound to an item, so the click is ignored.
                if (position == RecyclerView.NO_POSITION) return;
                ProviderItem item = adapter.items.get(position);
                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (activity == null) return;
                androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment;
                // providerType is matched against "ProviderGroup" without regard to case. Matching
                // items open a nested ProviderGroupFragment that carries the item.
                if (StringUtils.equalsIgnoreCaseNullSafe(item.providerType, ProviderType.ProviderGroup.name())) {
                    Bundle args = new Bundle();
                    args.putSerializable("provider_item", item);
                    fragment = new ProviderGroupFragment();
                    fragment.setArguments(args);
                } else {
                    SolroLinFragmentData data = new SolroLinFragmentData();
                    data.isFullScreenFragment = true;
                    data.providerTitle = item.title;
                    data.providerId = item.id;
                    // The sorting value is the ordinal of MOST_POPULAR_7 written as a decimal
                    // string.
                    data.setSorting(String.valueOf(MediaSorting.MOST_POPULAR_7.ordinal()));
                    data.providerLogoUri = item.logo;
                    data.trackingCategory3 = "Provider";
                    data.setTypeFragment(RowType.PROVIDER);
                    data.downloadableFilterEnabled = false;
                    // The logo URI also serves as the background.
                    data.backgroundUri = item.logo;
                    Bundle args = new Bundle();
                    args.putParcelable("movies_and_series_fragment_arguments_key", data);
                    fragment = itemStore.getValue().solroLinFragment();
                    fragment.setArguments(args);
                }
                // The fragment's class name is used as its tag.
                ViewFragmentKt.replaceFragmentBackStackDefault(fm, R.id.content, fragment, fragment.getClass().getName());
                androidx.fragment.app.FragmentActivity activity1 = getActivity();
                // If the host activity implements Dismissible, it is dismissed after navigation.
                if (activity1 instanceof Dismissible) {
                    ((Dismissible) activity1).dismiss();
                }
            } finally {
                Callback.onClick_EXIT();
            }
        }

        public TileClickListener(TileHolder holder) {
            this.holder = holder;
        }
    }
}
