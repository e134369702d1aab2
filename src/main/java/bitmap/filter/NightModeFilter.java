/*
 * Bitmap step that ignores its filter argument and returns processor.applyColorMask, passing the
 * colorNight_60 theme attribute id.
 */
package bitmap.filter;

import android.graphics.Bitmap;

import com.ralrevex.orionandroid.R;

import image.BitmapProcessor;

public final class NightModeFilter implements BitmapTransform {
    @Override
    public Bitmap apply(BitmapFilter filter, BitmapProcessor processor, Bitmap bitmap) {
        return processor.applyColorMask(bitmap, R.attr.colorNight_60);
    }
}
