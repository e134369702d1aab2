/*
 * Stores a bitmap delivered for one cache key in the grid's bitmap cache, then asks the grid to
 * redraw so the image can appear.
 */
package app.epg.grid;

import android.graphics.Bitmap;

import com.ralrevex.orionandroid.ui.epg.grid.view.EpgGridView;

import kotlin.jvm.functions.Function2;

public final class EpgBitmapCallback implements Function2 {
    public final EpgGridView grid;
    public final String key;

    public EpgBitmapCallback(EpgGridView grid, String key) {
        this.grid = grid;
        this.key = key;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Bitmap bitmap = (Bitmap) arg1;
        // The cache is written under bitmapLock, and the redraw request is made after that lock is
        // released.
        synchronized (grid.bitmapLock) {
            grid.bitmapCache.put(key, bitmap);
        }
        grid.requestRedraw(false);
        return null;
    }
}
