/*
 * Shows promo items as a row of "tonight on TV" tiles using large columns, with
 * EditorialLineAdapter as its row state. The constructor builds a PromoLogoMapper from the config
 * provider and string catalog. Each bind runs the promo item at the given position through that
 * mapper to get the tile model for the tile view.
 */
package app.promo.ui;

import android.view.View;
import android.view.ViewGroup;

import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;

import app.state.StatefulAdapter;

import app.home.rows.EditorialLineAdapter;

import app.fragment.ops.HostActivity;

import app.util.text.StringHelper;

import di.inject.DependencyResolver;

import ui.layout.ColumnLayout;

import functional.Lazy;

import app.mapping.PromoLogoMapper;

import app.tiles.RecyclerHolder;

import app.tile.Tile;

import com.ralrevex.horizon.ui.tiles.tonightOnTv.TonightOnTvTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;

import java.util.List;

public class TonightOnTvLine extends PromoListLine {

    public final Lazy<ConfigProvider> promoLazy = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public final Lazy<StringCatalog> configLazy = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    /**
     * Built once in the constructor, so both lazy dependencies are resolved when the row is
     * created.
     */
    public final PromoLogoMapper presenter;

    public TonightOnTvLine(HostActivity activity, int viewType, String title, List<PromoCollectionModel.PromoItemModel> items, String collectionId) {
        // No lane text is passed to the parent; the collection id is.
        super(activity, null, viewType, items, collectionId);
        this.presenter = new PromoLogoMapper(this.promoLazy.getValue(), this.configLazy.getValue().getStrings());
    }

    @Override
    public StatefulAdapter createState() {
        return new EditorialLineAdapter(this.context);
    }

    @Override
    public void bindItem(int pos, RecyclerHolder viewHolder, Object model) {
        TonightOnTvViewHolder vh = ((TonightOnTvViewHolder) (viewHolder));
        // The model argument is not used. The item is read from items at pos and mapped again on
        // every bind.
        PromoCollectionModel.PromoItemModel data = (PromoCollectionModel.PromoItemModel) this.items.get(pos);
        Tile.TonightOnTvTile bindingModel = this.presenter.invoke(data);
        vh.tileView.bindModel(bindingModel);
    }

    @Override
    public ColumnLayout getPrimaryStyle() {
        return ColumnLayout.ColumnCountLayout.LargeColumns.INSTANCE;
    }

    @Override
    public boolean isFocusable() {
        // Focusable even when the row has no items.
        return true;
    }

    @Override
    public RecyclerHolder createViewHolder(ViewGroup parent) {
        return new TonightOnTvViewHolder(StringHelper.inflateView(parent, R.layout.adapter_tonight_on_tv_line_item, parent, false));
    }

    public class TonightOnTvViewHolder extends RecyclerHolder {

        public TonightOnTvTileView tileView;

        public TonightOnTvViewHolder(View itemView) {
            super(itemView);
            // The tile view is looked up by its id in adapter_tonight_on_tv_line_item.
            tileView = (TonightOnTvTileView) itemView.findViewById(R.id.view_tonight_on_tv_tile);
        }

        @Override
        public View getView2() {
            return this.tileView.getView();
        }
    }
}
