/*
 * Marker interface parameterised by a TileItem type and declaring no methods; the tile adapters
 * here implement it.
 */
package app.tiles;

public interface Tile<VH extends TileItem> {
}
