/*
 * Turns a promo item into an EditorialTile. It uses the background as image and the on-demand
 * resource from the config flags as error image. An accessibility description is built from the
 * title, with a fallback label when there is no usable title.
 */
package app.mapping;

import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;

import app.functional2.l;

import app.kotlin.internal.j;

import app.metrics.ConfigProvider;
import app.metrics.ConfigProvider.ConfigFlags;
import app.metrics.StringCatalog.CatalogText;
import app.tile.Tile.EditorialTile;

public final class PromoBannerMapper implements l<PromoCollectionModel.PromoItemModel, EditorialTile> {
    public final ConfigProvider iconProvider;
    public final CatalogText resources;

    public PromoBannerMapper(
            final ConfigProvider iconResourceProvider,
            final CatalogText resourceDependencies
    ) {
        j.C(iconResourceProvider, "iconResourceProvider");
        j.C(resourceDependencies, "resourceDependencies");
        this.iconProvider = iconResourceProvider;
        this.resources = resourceDependencies;
    }

    @Override
    public EditorialTile invoke(PromoCollectionModel.PromoItemModel it) {
        j.C(it, "item");
        ConfigFlags flags = this.iconProvider.getFlags();
        String imageUrl = it.getBackground();
        int posterErrorRes = flags.getOnDemand();
        String title = it.getTitle();
        String title2 = it.getTitle();
        String accessibilityDescription = null;
        // Example: title "Drama Week" gives getEditorialTileText("Drama Week"). A title of null or
        // "" skips the call, which leaves the description null.
        if (title2 != null) {
            if (!(title2.length() > 0)) {
                title2 = null;
            }
            if (title2 != null) {
                accessibilityDescription = this.resources.getEditorialTileText(title2);
            }
        }
        // Also covers the case where getEditorialTileText itself returns null, so the tile never
        // receives a null description.
        if (accessibilityDescription == null) {
            accessibilityDescription = this.resources.getFallbackLabel();
        }
        // The raw title goes to the tile even when it is null or empty; only the accessibility
        // text is replaced by the fallback.
        return new EditorialTile(imageUrl, posterErrorRes, title, accessibilityDescription, it.getShowTitle());
    }
}
