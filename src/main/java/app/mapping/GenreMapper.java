/*
 * Turns a genre item into a GenreTile. The tile carries the item's image URL and title, the
 * provider's getMoonlightOpacity10 value and a description built from the title.
 */
package app.mapping;

import com.ralrevex.orionandroid.model.genres.GenreItem;

import app.functional2.l;

import app.kotlin.internal.j;

import app.metrics.CountProvider;
import app.metrics.StringCatalog;
import app.tile.Tile.GenreTile;

public final class GenreMapper implements l<GenreItem, GenreTile> {
    public final CountProvider colorProvider;
    public final StringCatalog resources;

    public GenreMapper(
            final CountProvider colorResourceProvider,
            final StringCatalog resourceDependencies
    ) {
        j.C(colorResourceProvider, "colorResourceProvider");
        j.C(resourceDependencies, "resourceDependencies");
        this.colorProvider = colorResourceProvider;
        this.resources = resourceDependencies;
    }

    @Override
    public GenreTile invoke(GenreItem item) {
        j.C(item, "item");
        // The title is passed as it comes, both to the tile and to getGenreTileText, so a null or
        // empty title reaches the catalog unchanged.
        return new GenreTile(
                item.getImageUrl(),
                this.colorProvider.getMoonlightOpacity10(),
                item.getTitle(),
                this.resources.getCatalogText().getGenreTileText(item.getTitle())
        );
    }
}
