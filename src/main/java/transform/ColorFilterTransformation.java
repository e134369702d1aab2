/*
 * Bitmap transformation that tints an image with one color: Z draws the source onto a pooled
 * bitmap of the same size through a SRC_ATOP PorterDuff filter. Each pixel keeps its alpha while
 * its color is blended toward the filter color, replaced fully when that color is opaque. B and
 * hashCode combine the class name with the color, and equals compares colors only.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import app.kotlin.internal.j;

public final class ColorFilterTransformation extends BaseTransformation {

    public final int color;
    public final String cacheKey;

    public ColorFilterTransformation(final int color) {
        super();

        this.color = color;
        String name = ColorFilterTransformation.class.getName();
        j.B(name, "ColorFilterTransformation::class.java.name");
        cacheKey = name;
    }

    @Override
    public String B() {
        // Example: color 0xFF0000FF is -16776961 as an int, so the key is the class name followed
        // by -16776961.
        return cacheKey + color;
    }

    @Override
    public Bitmap Z(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
        j.C(bitmapPool, "bitmapPool");
        j.C(toTransform, "toTransform");

        // Bitmap.getConfig can return null for some bitmaps, and ARGB_8888 is used in that case.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmapPool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        j.B(result, "bitmapPool.get(width, height, config)");

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        ColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(porterDuffColorFilter);
        canvas.drawBitmap(toTransform, 0f, 0f, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && (o == this || o instanceof ColorFilterTransformation
                && ((ColorFilterTransformation) o).color == color);
    }

    @Override
    public int hashCode() {
        // Adding the color to the name hash may wrap around as int arithmetic; equal colors still
        // give equal hashes, matching equals.
        return cacheKey.hashCode() + color;
    }

}
