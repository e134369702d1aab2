/*
 * Turns a cast or crew entry into a CastTile. The tile gets a photo, a non-null title and a
 * description built from that title. The actors resource from the current config flags is used as
 * the photo's error image.
 */
package app.mapping;

import com.ralrevex.orionandroid.model.titlecard.CastAndCrewItem;

import app.functional2.l;

import app.kotlin.internal.j;

import app.metrics.ConfigProvider;
import app.metrics.ConfigProvider.ConfigFlags;
import app.metrics.StringCatalog.CatalogText;
import app.tile.Tile.CastTile;
import app.tile.Tile.CastTile.CastPhoto;
import app.tile.Tile.CastTile.CastPhoto.CastPhotoDefault;
import app.tile.Tile.CastTile.CastPhoto.CastPhotoPlaceholder;

public final class CastAndCrewItemMapper implements l<CastAndCrewItem, CastTile> {
    public final ConfigProvider iconProvider;
    public final CatalogText resources;

    public CastAndCrewItemMapper(
            final ConfigProvider iconResourceProvider,
            final CatalogText resourceDependencies
    ) {
        j.C(iconResourceProvider, "iconResourceProvider");
        j.C(resourceDependencies, "resourceDependencies");
        this.iconProvider = iconResourceProvider;
        this.resources = resourceDependencies;
    }

    @Override
    public CastTile invoke(CastAndCrewItem item) {
        j.C(item, "item");
        // Flags are read on every call rather than in the constructor, so each tile uses whatever
        // the provider returns at mapping time.
        final ConfigFlags flags = iconProvider.getFlags();
        String photoUrl = item.getPhoto();
        String title = item.getName();
        // A missing name becomes "", so both the tile title and the description text are built
        // from an empty string instead of null.
        if (title == null) {
            title = "";
        }
        final int personErrorRes = flags.getActors();
        // Example: a photo of null or "" gives a CastPhotoPlaceholder with only the actors
        // resource. A non-empty URL gives a CastPhotoDefault that keeps the same resource as its
        // error image.
        CastPhoto photo = photoUrl == null || photoUrl.length() == 0
                ? new CastPhotoPlaceholder(personErrorRes)
                : new CastPhotoDefault(photoUrl, personErrorRes);
        String description = this.resources.getCastTileText(title);
        return new CastTile(photo, title, description);
    }
}
