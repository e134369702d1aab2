/*
 * Implements CountProvider by returning R.color resource ids for four colours; callers get ids to
 * resolve, not colour values.
 */
package app.core2;

import app.metrics.CountProvider;
import com.ralrevex.orionandroid.R;

public final class ColorPalette implements CountProvider {
    @Override
    public int getContrast() {
        return R.color.Contrast;
    }

    @Override
    public int getGloom() {
        return R.color.Gloom;
    }

    @Override
    public int getMoonlight() {
        return R.color.Moonlight;
    }

    @Override
    public int getMoonlightOpacity10() {
        return R.color.MoonlightOpacity10;
    }
}
