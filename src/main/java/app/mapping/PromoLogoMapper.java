/*
 * Turns a promo item into a TonightOnTvTile. It uses the background and logo as images, the title
 * and subtitle as texts, and the on-demand flag resource as error image. The accessibility text is
 * built from title and subtitle together, and the fallback label is used only when both are empty.
 */
package app.mapping;

import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;

import app.functional2.l;

import app.kotlin.internal.j;

import app.metrics.ConfigProvider;
import app.metrics.ConfigProvider.ConfigFlags;
import app.metrics.StringCatalog.CatalogText;
import app.tile.Tile.TonightOnTvTile;

public final class PromoLogoMapper implements l<PromoCollectionModel.PromoItemModel, TonightOnTvTile> {
    public final ConfigProvider iconProvider;
    public final CatalogText resources;

    public PromoLogoMapper(
            final ConfigProvider iconResourceProvider,
            final CatalogText resourceDependencies
    ) {
        j.C(iconResourceProvider, "iconResourceProvider");
        j.C(resourceDependencies, "resourceDependencies");
        this.iconProvider = iconResourceProvider;
        this.resources = resourceDependencies;
    }

    @Override
    public TonightOnTvTile invoke(PromoCollectionModel.PromoItemModel it) {
        j.C(it, "item");
        ConfigFlags flags = this.iconProvider.getFlags();
        String imageUrl = it.getBackground();
        int posterErrorRes = flags.getOnDemand();
        String logoUrl = it.getLogo();
        String title = it.getTitle();
        String programTitle = it.getSubtitle();

        String accessibilityDescription = null;
        // The title is read again here and used only for the emptiness test below, not as the
        // tile's channel field.
        String channel = it.getTitle();
        // A description is built when either the title or the subtitle has text
        boolean hasText;
        if (channel == null || channel.length() == 0) {
            String channelSubtitle = it.getSubtitle();
            hasText = channelSubtitle != null && channelSubtitle.length() != 0;
        } else {
            hasText = true;
        }
        // Example: title null and subtitle "News" gives hasText true, and the text is built from
        // ("", "News", ""). Title null and subtitle "" leaves the description null.
        if (hasText) {
            CatalogText catalogText = this.resources;
            String title2 = it.getTitle();
            if (title2 == null) {
                // Null parts are replaced with "" so the catalog formatter gets only non-null
                // strings, even when just one of the two has text.
                title2 = "";
            }
            String subtitle = it.getSubtitle();
            if (subtitle == null) {
                subtitle = "";
            }
            // No broadcast date is passed from the item; the formatter always gets an empty string
            // here.
            String broadcastDate = "";
            accessibilityDescription = catalogText.getTonightOnTvTileText(title2, subtitle, broadcastDate);
        }
        // Reached when both title and subtitle are empty or null, or when the formatter returns
        // null.
        if (accessibilityDescription == null) {
            accessibilityDescription = this.resources.getFallbackLabel();
        }
        boolean showTitle = it.getShowTitle();
        return new TonightOnTvTile(imageUrl, posterErrorRes, logoUrl, title, programTitle, accessibilityDescription, showTitle);
    }
}
