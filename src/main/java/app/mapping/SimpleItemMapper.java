/*
 * Turns a ProviderItem into a ProviderTile holding only its logo and title.
 */
package app.mapping;

import app.functional2.l;

import app.kotlin.internal.j;

import app.tile.Tile.ProviderTile;
import provider.ProviderItem;

public final class SimpleItemMapper implements l {
    @Override
    public Object invoke(Object o) {
        // The cast runs first, so an argument that is not a ProviderItem fails with a
        // ClassCastException.
        ProviderItem item = (ProviderItem) o;
        j.C(item, "item");
        String str = item.logo;
        return new ProviderTile(str, item.title);
    }
}
