/*
 * Four color-scheme constants for tiles, with no fields or methods.
 */
package app.tile;

public enum TileColorScheme {
    DEFAULT,
    COLORLESS,
    DARKNESS,
    COLORLESS_DARKNESS
}
