/*
 * Lists providers either as a horizontal row, when built with newLineInstance and a parent
 * provider id, or as an auto-fit grid, when built with newGridInstance and no arguments.
 * onViewCreated reads the arguments into lineMode and parentProviderId, then picks the matching
 * layout manager and adapter. getCall uses parentProviderId to choose between loading a group's
 * children and loading providers by type. onSuccess fills the adapter and onError empties it.
 * Tapping a tile opens either a nested ProviderGroupFragment or a sort and filter results screen
 * in the activity's content container, so groups can open further groups.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup.container;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.anim.SlidingAnimationSupport;
import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.GridAutoFitLayoutManager;
import com.ralrevex.horizon.ui.landing.ITileBinder;
import com.ralrevex.horizon.ui.landing.ProviderTileItem;
import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;
import com.ralrevex.orionandroid.legacy.fragment.BaseFragment;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.model.provider.ProviderType;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.ui.landing.TileBinder;
import com.ralrevex.orionandroid.ui.landing.mediagroup.filter.data.SortFilterFragmentData;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.provider.IProviderModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProvidersFragment extends BaseFragment<IProviderModel>
{
    /**
     * Stays null until onViewCreated; onSuccess returns early while it is null, and showEmptyState
     * then skips clearing.
     */
    @Nullable
    private ProviderAdapter adapter;

    private boolean lineMode;
    /**
     * Grid instances carry no arguments, so these defaults, false and the empty string, select the
     * grid layout and the type-based query in getCall.
     */
    private String  parentProviderId = "";

    public static ProvidersFragment newLineInstance(String parentProviderId)
    {
        ProvidersFragment fragment = new ProvidersFragment();

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_PARENT_PROVIDER_ID", parentProviderId);
        bundle.putBoolean("EXTRA_LINE_FRAGMENT", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ProvidersFragment newGridInstance()
    {
        ProvidersFragment fragment = new ProvidersFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // getString returns null when the key is absent from a non-null bundle; getCall treats
            // null the same as an empty id.
            parentProviderId = arguments.getString("EXTRA_PARENT_PROVIDER_ID");
            lineMode = arguments.getBoolean("EXTRA_LINE_FRAGMENT");
        }
        final FragmentActivity hostActivity = getActivity();
        RecyclerView recyclerView = view.findViewById(android.R.id.list);

        ITileBinder binder = new TileBinder(hostActivity, HorizonConfig.getInstance().isEnableContentAttribution());
        // The clicked item is read from the view's tag, which onBindViewHolder sets on every bound
        // item view, so the tag and the listener must stay in step.
        final View.OnClickListener listener = v ->
        {
            IProviderModel.IProviderItem item = ((IProviderModel.IProviderItem) v.getTag());
            if (hostActivity != null)
            {
                FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();

                OmniturePageFragment fragment;
                // The type is compared to the enum constant's name ignoring case, so
                // "providergroup" and "ProviderGroup" both open a nested group screen.
                if (StringUtil.isEqualsIgnoreCase(item.getProviderType(), ProviderType.ProviderGroup.name()))
                {
                    fragment = ProviderGroupFragment.newInstance(item);
                }
                else
                {
                    // Sliding animation support is removed only on the path that opens a results
                    // screen, not when opening a group.
                    SlidingAnimationSupport.removeSlidingAnimationSupport(fragmentManager);
                    fragment = SortFilterResultContainerFragment.newInstance(new SortFilterFragmentData()
                                .setFullScreenFragment(true)
                                .setProviderTitle(item.getTitle())
                                .setProviderId(item.getId())
                                .setSorting(String.valueOf(Api.JalneRo.Sorting.MOST_POPULAR_7.ordinal()))
                                .setProviderLogoUri(item.getLogo())
                                .setTrackingCategory3("Provider")
                                .setTypeFragment(2)
                                .setDownloadableFilterEnabled(false));
                }

                // Both kinds of screen go into the activity's content container with their class
                // name as the back stack tag, so the back action returns to this list.
                FragmentManagerExtension.addFragmentWithBackStackTag(fragmentManager,
                        R.id.content,
                        fragment,
                        fragment.getClass().getName());
            }
        };
        final LinearLayoutManager layoutManager;
        if (lineMode)
        {
            layoutManager = new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false);
            adapter = new LineProviderAdapter(hostActivity, binder, listener);
        }
        else
        {
            // Large configurations get 4 columns and others get 2. The width passed with them is
            // the tile width plus the horizontal spacing, both converted to pixels.
            int columns = HorizonConfig.getInstance().isLarge() ? 4 : 2;
            int width = UiUtil.dimenToPx(hostActivity, R.dimen.tile_provider_list_item_width)
                    + UiUtil.dimenToPx(hostActivity, R.dimen.tile_grid_percent_horizontal_spacing);

            layoutManager = new GridAutoFitLayoutManager(hostActivity, width, columns);
            adapter = new GridProviderAdapter(hostActivity, binder, listener);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Called last so that the base class sees the arguments, lineMode and the adapter already
        // set.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Every failure, whatever its cause, ends in the empty state.
     */
    @Override
    public void onError(View fragmentView, IUpdate<IProviderModel> successor, Throwable error)
    {
        showEmptyState();
    }

    @Override
    protected void onSuccess(View fragmentView, @Nullable IProviderModel model)
    {
        // The progress and empty views are hidden before the null-adapter check, so they are
        // hidden even when no list is shown.
        hideProgressView();
        hideEmptyView();

        if (adapter == null)
        {
            return;
        }

        // A null model and an empty provider list are handled alike: the adapter is cleared and
        // the empty view is shown.
        if (model == null || model.getProviders().isEmpty())
        {
            showEmptyState();
            return;
        }

        // setItems does not notify the adapter itself, so the refresh call below is needed for the
        // list to redraw.
        adapter.setItems(model.getProviders());
        adapter.notifyDataSetChanged();
        if (lineMode)
        {
            // In line mode the section title is set only after at least one provider has loaded.
            String title = getString(R.string.PROVIDER_FEATURED_CHANNELS);
            View view = getView();

            if (view != null)
            {
                UiUtil.setTextOrHide((TextView) view.findViewById(R.id.title), title);
            }
        }
    }

    @Override
    public ICall<IProviderModel> getCall(Context context)
    {
        // For example, a parent id of "abc" loads the children of that group, while null or ""
        // falls through to the type-based query below.
        if (parentProviderId != null && !parentProviderId.isEmpty())
        {
            return IViewModelFactory.Impl.get().getProvidersByParentIdModel(parentProviderId);
        }
        else
        {
            // Provider groups are only listed for these markets
            boolean isUKBrand = "virgin_uk".equalsIgnoreCase(HorizonConfig.getInstance().getBrand()) || SettingsUtil.isIe();
            if (isUKBrand)
            {
                return IViewModelFactory.Impl.get().getProvidersModel(new ProviderType[]{ProviderType.COD, ProviderType.ProviderGroup});
            }
            else
            {
                return IViewModelFactory.Impl.get().getProvidersModel(new ProviderType[]{ProviderType.COD});
            }
        }
    }

    /**
     * Replaces the adapter's contents with a new empty list and notifies it, so tiles from an
     * earlier load do not stay visible behind the empty view.
     */
    private void showEmptyState()
    {
        hideProgressView();
        showEmptyView();

        if (adapter != null)
        {
            adapter.setItems(new ArrayList<>());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getViewLayout()
    {
        return R.layout.fragment_providers;
    }

    /**
     * Differs from the line adapter only in the layout it inflates; both return the
     * ProviderViewHolder that the base adapter's onBindViewHolder casts to.
     */
    @VisibleForTesting
    static final class GridProviderAdapter extends ProviderAdapter
    {
        public GridProviderAdapter(Context context, ITileBinder binder, View.OnClickListener listener)
        {
            super(context, binder, listener);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new ProviderViewHolder(inflater.inflate(R.layout.adapter_provider_tile_view, parent, false));
        }
    }

    static final class LineProviderAdapter extends ProviderAdapter
    {
        public LineProviderAdapter(Context context, ITileBinder binder, View.OnClickListener listener)
        {
            super(context, binder, listener);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new ProviderViewHolder(inflater.inflate(R.layout.adapter_provider_line_tile_view, parent, false));
        }
    }

    /**
     * Binding, click handling and the item list are shared here, and subclasses supply only
     * onCreateViewHolder. The list is the adapter's own copy and is filled only through setItems.
     */
    abstract static class ProviderAdapter extends RecyclerView.Adapter
    {
        protected final LayoutInflater                     inflater;
        private final   List<IProviderModel.IProviderItem> items = new ArrayList<>();
        private final   View.OnClickListener               clickListener;
        private final   ITileBinder                        binder;
        @Override
        public int getItemCount()
        {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // The cast holds because both subclasses create only ProviderViewHolder instances.
            ProviderViewHolder providerViewHolder = (ProviderViewHolder) holder;
            final IProviderModel.IProviderItem item = items.get(position);
            final ITileBinder tileBinder = binder;
            final View.OnClickListener clickHandler = clickListener;

            // Only the title and logo are passed on; TileItem returns the logo both as the episode
            // poster and as the portrait image.
            tileBinder.bindProvider(new ProviderViewHolder.TileItem(item.getTitle(), item.getLogo()),
                    providerViewHolder.tileView);
            // This tag is what the click listener in onViewCreated reads back to find the tapped
            // provider.
            providerViewHolder.itemView.setTag(item);
            providerViewHolder.itemView.setOnClickListener(clickHandler);
        }

        protected ProviderAdapter(Context context, ITileBinder binder, View.OnClickListener clickListener)
        {
            this.inflater = LayoutInflater.from(context);
            this.binder = binder;
            this.clickListener = clickListener;
        }

        /**
         * Clears and then copies, so the caller's collection is never held, and an empty
         * collection leaves the adapter with no items.
         */
        public final void setItems(Collection<IProviderModel.IProviderItem> items)
        {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    static final class ProviderViewHolder extends RecyclerView.ViewHolder
    {
        final IBasicTileView tileView;

        ProviderViewHolder(View itemView)
        {
            super(itemView);
            // Both item layouts must contain a view with the id tile that implements
            // IBasicTileView.
            this.tileView = itemView.findViewById(R.id.tile);
        }

        /**
         * Provider tiles are always unlocked, available, not adult, unwatched and at zero
         * progress, with no show poster; only the title and poster vary.
         */
        static final class TileItem implements ProviderTileItem
        {
            private final String title;
            private final String poster;

            TileItem(String title, String poster)
            {
                this.title = title;
                this.poster = poster;
            }

            @Override
            public final boolean isLocked()
            {
                return false;
            }

            @Override
            public final String getTitle()
            {
                return title;
            }

            @Override
            public final int getProgressPercent()
            {
                return 0;
            }

            @Override
            public final String getShowPoster()
            {
                return null;
            }

            @Override
            public final String getEpisodePoster()
            {
                return poster;
            }

            @Override
            public final boolean isAvailable()
            {
                return true;
            }

            @Override
            public final boolean isAdult()
            {
                return false;
            }

            @Override
            public final boolean isWatched()
            {
                return false;
            }

            @Nullable
            @Override
            public final String getImageUrlPortrait()
            {
                return poster;
            }
        }
    }
}
