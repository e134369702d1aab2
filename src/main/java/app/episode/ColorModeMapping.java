package app.episode;

import app.tile.TileColorScheme;

public class ColorModeMapping {
    /**
     * Case numbers for RecordingUtilsKt.applyStatusTint, indexed by TileColorScheme ordinal: 1 greyscale,
     * 2 darkened, 3 both. DEFAULT stays 0 (no case), so the poster is left as it is.
     */
    public static final int[] $SwitchMap$app$tile$TileColorScheme = new int[TileColorScheme.values().length];

    static {
        try {
            $SwitchMap$app$tile$TileColorScheme[TileColorScheme.COLORLESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$tile$TileColorScheme[TileColorScheme.DARKNESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$tile$TileColorScheme[TileColorScheme.COLORLESS_DARKNESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
