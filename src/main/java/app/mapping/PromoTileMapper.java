/*
 * Turns a promo item into a PromotionalTile. The background is the image and the subtitle is the
 * call-to-action text. The accessibility description is built from the title, or the fallback
 * label is used when the title is empty.
 */
package app.mapping;

import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;

import app.functional2.l;

import app.kotlin.internal.j;

import app.metrics.ConfigProvider;
import app.metrics.ConfigProvider.ConfigFlags;
import app.metrics.StringCatalog.CatalogText;
import app.tile.Tile.PromotionalTile;

public final class PromoTileMapper implements l<PromoCollectionModel.PromoItemModel, PromotionalTile> {
    public final CatalogText resources;
    public final ConfigProvider iconProvider;

    public PromoTileMapper(
            final CatalogText resourceDependencies,
            final ConfigProvider iconResourceProvider
    ) {
        j.C(resourceDependencies, "resourceDependencies");
        j.C(iconResourceProvider, "iconResourceProvider");
        this.resources = resourceDependencies;
        this.iconProvider = iconResourceProvider;
    }

    @Override
    public PromotionalTile invoke(PromoCollectionModel.PromoItemModel it) {
        j.C(it, "item");
        // The on-demand flag resource serves as the error image, the same one the other promo
        // mappers use.
        ConfigFlags flags = this.iconProvider.getFlags();
        String imageUrl = it.getBackground();
        int posterErrorRes = flags.getOnDemand();
        String title = it.getTitle();
        // The subtitle is used as the call-to-action text and may be null; it is not part of the
        // accessibility description.
        String cta = it.getSubtitle();

        String title2 = it.getTitle();
        String accessibilityDescription = null;
        // A null or "" title skips getEditorialTileText, so the fallback below is used; for
        // example "Summer Sale" gives getEditorialTileText("Summer Sale").
        if (title2 != null) {
            if (!(title2.length() > 0)) {
                title2 = null;
            }
            if (title2 != null) {
                accessibilityDescription = this.resources.getEditorialTileText(title2);
            }
        }
        if (accessibilityDescription == null) {
            accessibilityDescription = this.resources.getFallbackLabel();
        }
        // The title and cta go to the tile unchanged, even when they are null.
        return new PromotionalTile(imageUrl, posterErrorRes, title, cta, accessibilityDescription, it.getShowTitle());
    }
}
