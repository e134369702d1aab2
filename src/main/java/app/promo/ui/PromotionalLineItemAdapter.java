/*
 * Shows up to six promotional items in a looping carousel that scrolls by itself while the lane is
 * resumed. A looping pager adapter holds the item list and calls back into this class to bind each
 * tile. bindItem maps the item to a tile model, sets its click listener and binds the tile. resume
 * and pause start and stop auto scroll on the state's scroll helper, so the state must be the
 * PromotionalLineAdapter made by createState.
 */
package app.promo.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.ops.HostActivity;
import app.home.rows.PromotionalLineAdapter;
import app.mapping.PromoTileMapper;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.state.StatefulAdapter;
import app.tiles.RecyclerHolder;
import app.tiles.LoopingTileAdapter;
import app.fragment.AppUtilsKt;

import com.ralrevex.horizon.ui.tiles.promotional.PromotionalTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.carousel.recycler.ScrollHelperRecyclerView;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;

import di.inject.DependencyResolver;

import kotlin.Lazy;

import ui.layout.ColumnLayout;

import java.util.List;

public class PromotionalLineItemAdapter extends PromoListLine {
    public final Lazy<ConfigProvider> configProvider$delegate = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public final Lazy<StringCatalog> settingsProvider$delegate = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    public PromotionalPagerAdapter pagerAdapter;
    public final PromoTileMapper itemMapper;

    public PromotionalLineItemAdapter(HostActivity context, int orderPosition, String title, List<PromoCollectionModel.PromoItemModel> items, String moduleId) {
        // At most six promotional items are shown
        super(context, null, orderPosition, items.subList(0, Math.min(items.size(), 6)), moduleId);
        // Any pager already present is reused; otherwise the pager is built here over the trimmed
        // items.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new PromotionalPagerAdapter(ColumnLayout.ColumnCountLayout.PromotionalColumns.INSTANCE, this.items);
        }
        // The mapper is assigned after super, so it is still null while the superclass constructor
        // runs.
        this.itemMapper = new PromoTileMapper(this.settingsProvider$delegate.getValue().getStrings(), this.configProvider$delegate.getValue());
    }

    public void bindItem(int position, PromotionalViewHolder holder) {
        // Items come from the pager adapter's list, at the position the pager gives.
        PromoCollectionModel.PromoItemModel item = (PromoCollectionModel.PromoItemModel) this.pagerAdapter.items.get(position);
        // A new click listener carrying the position and the item is set on every bind.
        holder.itemView.setOnClickListener(new PromoItemClickListener(this, position, item));
        holder.tile.bind(this.itemMapper.invoke(item));
    }

    @Override
    public PromotionalViewHolder createViewHolder(ViewGroup parent) {
        return new PromotionalViewHolder(AppUtilsKt.inflateView(parent, R.layout.adapter_promotional_line_item, false));
    }

    @Override
    public StatefulAdapter createState() {
        return new PromotionalLineAdapter(this.context);
    }

    @Override
    public boolean isFocusable() {
        List<PromoCollectionModel.PromoItemModel> items = this.items;
        // Focus needs at least three items, so a null list or one with fewer than three items
        // leaves the lane unfocusable.
        return items != null && items.size() >= 3;
    }

    @Override
    public void resume() {
        // The cast relies on the state that createState produced.
        PromotionalLineAdapter promotionalLineAdapter = (PromotionalLineAdapter) getState();
        ScrollHelperRecyclerView scrollHelper = promotionalLineAdapter.scrollHelper;
        if (scrollHelper != null) {
            // Auto scroll starts only when the scroll helper exists, using the delay held by the
            // state.
            scrollHelper.startAutoScroll(promotionalLineAdapter.autoScrollDelay);
        }
    }

    @Override
    public void pause() {
        ScrollHelperRecyclerView scrollHelper = ((PromotionalLineAdapter) getState()).scrollHelper;
        if (scrollHelper != null) {
            scrollHelper.stopAutoScroll();
        }
    }

    @Override
    public void bindItem(int position, RecyclerHolder holder, Object item) {
        PromotionalViewHolder viewHolder = (PromotionalViewHolder) holder;
        // Delegates to the typed overload; the item argument is not used.
        bindItem(position, viewHolder);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Same lazy creation as in the constructor, so the list and the pager share one adapter
        // instance.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new PromotionalPagerAdapter(ColumnLayout.ColumnCountLayout.PromotionalColumns.INSTANCE, this.items);
        }
        return this.pagerAdapter;
    }

    @Override
    public Object getItem(int position) {
        // Reads from the pager adapter's list, not from items.
        return (PromoCollectionModel.PromoItemModel) this.pagerAdapter.items.get(position);
    }

    @Override
    public void bind() {
    }

    public class PromotionalViewHolder extends RecyclerHolder {
        public PromotionalTileView tile;

        public PromotionalViewHolder(View view) {
            super(view);
            this.tile = (PromotionalTileView) view.findViewById(R.id.view_promotional_tile);
        }

        @Override
        public View getView2() {
            return this.tile.getView();
        }
    }

    public class PromotionalPagerAdapter extends LoopingTileAdapter {
        public final PromotionalLineItemAdapter outer = PromotionalLineItemAdapter.this;

        public PromotionalPagerAdapter(ColumnLayout style, List<PromoCollectionModel.PromoItemModel> items) {
            // The count given to the looping adapter is capped at six, matching the trimmed list.
            super(Math.min(items.size(), 6), style);
            setItems(items);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PromotionalViewHolder holder = (PromotionalViewHolder) viewHolder;
            // Binding is routed to the outer class, so every tile goes through the same mapper and
            // click setup.
            PromotionalLineItemAdapter.this.bindItem(position, holder);
        }
    }
}
