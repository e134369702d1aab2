package app.accessibility;

import app.metrics.StringCatalog;
import app.tile.Tile;
import app.tile.TileTextLine;

/**
 * Spoken descriptions of a poster tile: the three text lines and the icons description, put into
 * the saved-tile texts of the string catalog. A missing line or text is passed as "".
 */
public final class TileDescriptionFormatter {

    public final String getDescription(Tile.PosterTile tile, StringCatalog.CatalogText strings) {
        return strings.getSavedTileText(text(tile.primaryTextLine), text(tile.secondaryTextLine), tile.iconsDescription, text(tile.thirdTextLine));
    }

    /**
     * Edit mode, tile selected: the text announces that a tap unselects it.
     */
    public final String getSelectedDescription(Tile.PosterTile tile, StringCatalog.CatalogText strings) {
        return strings.getEditModeUnselectSavedText(text(tile.primaryTextLine), text(tile.secondaryTextLine), tile.iconsDescription, text(tile.thirdTextLine));
    }

    public final String getUnselectedDescription(Tile.PosterTile tile, StringCatalog.CatalogText strings) {
        return strings.getSavedEditModeNotSelectedText(text(tile.primaryTextLine), text(tile.secondaryTextLine), tile.iconsDescription, text(tile.thirdTextLine));
    }

    private static String text(TileTextLine line) {
        return line == null || line.text == null ? "" : line.text;
    }
}
