/*
 * Shows promotional items as a lane of editorial tiles. A mapper built once from the injected
 * config and strings turns each item into an editorial tile model at bind time. bindItem then sets
 * or hides the title, loads the poster image and sets the accessibility text. The constructor
 * passes null to the superclass as the title, so its title argument is not used.
 */
package app.promo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.drawable.ResourceDrawables;
import app.fragment.ops.HostActivity;
import app.home.rows.EditorialLineAdapter;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.mapping.PromoBannerMapper;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.state.StatefulAdapter;
import app.tile.Tile;
import app.tiles.RecyclerHolder;
import app.fragment.AppUtilsKt;

import com.ralrevex.horizon.ui.tiles.editorial.EditorialTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;

import di.inject.DependencyResolver;

import kotlin.Lazy;

import ui.layout.ColumnLayout;

import java.util.List;

public class EditorialLineItemAdapter extends PromoListLine {
    public final Lazy<ConfigProvider> configProvider$delegate = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public final Lazy<StringCatalog> settingsProvider$delegate = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    /**
     * Built when the instance is created, which resolves both lazy dependencies right away.
     */
    public PromoBannerMapper itemMapper = new PromoBannerMapper(configProvider$delegate.getValue(), settingsProvider$delegate.getValue().getStrings());

    public EditorialLineItemAdapter(HostActivity context, String title, int orderPosition, List<PromoCollectionModel.PromoItemModel> items, String moduleId) {
        // Null is passed in place of title, so this argument never reaches the lane.
        super(context, null, orderPosition, items, moduleId);
    }

    @Override
    public StatefulAdapter createState() {
        return new EditorialLineAdapter(this.context);
    }

    @Override
    public void bindItem(int position, RecyclerHolder holder, Object item) {
        EditorialViewHolder viewHolder = (EditorialViewHolder) holder;
        // The item is read from the list by position, and the item argument is not used.
        PromoCollectionModel.PromoItemModel itemModel = (PromoCollectionModel.PromoItemModel) this.items.get(position);
        Tile.EditorialTile tileModel = this.itemMapper.invoke(itemModel);
        EditorialTileView tile = viewHolder.tile;
        String title = tileModel.title;
        boolean isTitleVisible = tileModel.showTitle;
        TextView titleView = (TextView) tile.findViewById(R.id.titleTextView);
        // The title is only shown when it has text and the model allows it
        if (title != null && title.length() != 0 && isTitleVisible) {
            titleView.setText(title);
            // Visibility is changed only when it differs from the current value.
            if (titleView.getVisibility() != View.VISIBLE) {
                titleView.setVisibility(View.VISIBLE);
            }
        } else {
            if (titleView.getVisibility() != View.GONE) {
                titleView.setVisibility(View.GONE);
            }
        }
        String imageUrl = tileModel.posterUri;
        int placeholderResId = tileModel.posterErrorResourceId;
        ImageLoader.Companion companion = ImageLoader.COMPANION;
        Context posterContext = ((ImageView) tile.findViewById(R.id.posterImageView)).getContext();
        ImageLoader loader = ImageLoader.Companion.from(posterContext);
        // The poster URI is loaded with center crop and the source kept in the disk cache.
        loader.load2(imageUrl);
        loader.imageTransformation.centerCrop = true;
        loader.setCacheStrategy(DiskCacheStrategy.SOURCE);
        Context tileContext = tile.getContext();
        // The drawable for posterErrorResourceId is used as the placeholder.
        Drawable placeholder = ResourceDrawables.loadDrawable(tileContext, placeholderResId);
        loader.imageResource.placeholderDrawable = placeholder;
        ImageView posterView = (ImageView) tile.findViewById(R.id.posterImageView);
        // All options are set on the loader before into hands it the poster view.
        loader.into(posterView);
        tile.setContentDescription(tileModel.accessibilityDescription);
    }

    @Override
    public RecyclerHolder createViewHolder(ViewGroup parent) {
        return new EditorialViewHolder(AppUtilsKt.inflateView(parent, R.layout.adapter_editorial_line_item, false));
    }

    @Override
    public ColumnLayout getPrimaryStyle() {
        // Tiles use the small column layout.
        return ColumnLayout.ColumnCountLayout.SmallColumns.INSTANCE;
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public void bind() {
    }

    /**
     * Holds the editorial tile found by view_editorial_tile; getView2 returns the tile's view.
     */
    public static class EditorialViewHolder extends RecyclerHolder {
        public EditorialTileView tile;

        public EditorialViewHolder(View view) {
            super(view);
            this.tile = (EditorialTileView) view.findViewById(R.id.view_editorial_tile);
        }

        @Override
        public View getView2() {
            return this.tile.getView();
        }
    }
}
