/*
 * Bitmap transformation that removes color: Z draws the source into a pooled bitmap of the same
 * size and config through a ColorMatrix with saturation 0. There is no parameter, so every
 * instance is equal to every other, shares one hash and returns the class name from B.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import app.kotlin.internal.j;

public final class GrayscaleTransformation extends BaseTransformation {

    public final String cacheKey;

    public GrayscaleTransformation() {
        super();
        String name = GrayscaleTransformation.class.getName();
        j.B(name, "GrayTransformation::class.java.name");
        cacheKey = name;
    }

    @Override
    public String B() {
        return cacheKey;
    }

    @Override
    public Bitmap Z(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
        j.C(bitmapPool, "bitmapPool");
        j.C(toTransform, "toTransform");

        // Same null-config fallback to ARGB_8888 as the other transformations.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmapPool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        j.B(result, "bitmapPool.get(width, height, config)");

        Canvas canvas = new Canvas(result);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 maps each pixel's RGB to a weighted luminance gray while its alpha is kept.
        colorMatrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // A recycled source is not drawn, and the pooled result is returned without its pixels.
        if (!toTransform.isRecycled()) {
            canvas.drawBitmap(toTransform, 0f, 0f, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Any two GrayscaleTransformation instances compare equal, since none carries state.
        return o != null && (o == this || o instanceof GrayscaleTransformation);
    }

    @Override
    public int hashCode() {
        return cacheKey.hashCode();
    }

}
