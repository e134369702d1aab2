/*
 * Bitmap transformation that draws a poster as a stack. An EmptyState just scales the source to
 * the output size; a SizedState draws the image three times, each copy shifted up and left, with
 * the first two tinted and outlined and the last one plain on top. Any other ViewState leaves the
 * result undrawn. The rectangles and paints are fields reused and mutated by each Z call, and
 * equals and hashCode depend on params while B returns only the class name.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import app.kotlin.internal.j;
import viewstate.ViewState;

public final class StackTransformation extends BaseTransformation {

    /**
     * Z uses the SizedState fields by these names: spacing sets the shift, bottom the border
     * width, top and left the tints of the first and second copies, right the border color.
     */
    public final ViewState params;
    public final String cacheKey;
    public final RectF imageRect;
    public final RectF borderRect;
    public final Paint strokePaint;
    public final Paint imagePaint;

    public StackTransformation(ViewState params) {
        super();
        j.C(params, "params");

        this.params = params;

        String name = StackTransformation.class.getName();
        j.B(name, "StackTransformation::class.java.name");
        cacheKey = name;
        imageRect = new RectF();
        borderRect = new RectF();
        Paint paint = new Paint();
        // STROKE style makes drawRect paint only the outline.
        paint.setStyle(Paint.Style.STROKE);
        strokePaint = paint;
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        imagePaint = paint1;
    }

    @Override
    public String B() {
        return cacheKey;
    }

    @Override
    public Bitmap Z(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
        j.C(bitmapPool, "bitmapPool");
        j.C(toTransform, "toTransform");

        // Unlike the tint and grayscale transforms, the output has the requested outWidth by
        // outHeight and is always ARGB_8888, not sized to the source.
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap result = bitmapPool.get(outWidth, outHeight, config);
        j.B(result, "bitmapPool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)");

        if (!toTransform.isRecycled()) {
            Canvas canvas = new Canvas(result);
            ViewState params = this.params;
            if (params instanceof ViewState.EmptyState) {
                // The source is stretched over the whole output with no paint; borderRect is set
                // but not drawn in this branch.
                imageRect.set(0f, 0f, outWidth, outHeight);
                borderRect.set(0f, 0f, outWidth, outHeight);
                canvas.drawBitmap(toTransform, null, imageRect, null);
            } else if (params instanceof ViewState.SizedState) {
                ViewState.SizedState sizedState = (ViewState.SizedState) params;
                float spacing = sizedState.spacing;
                // The float cast keeps the output aspect ratio. Example: out 300x450, spacing 20
                // gives image 280x420, offsetHeight 30, emptySpaceY 15 and emptySpaceX 10, so the
                // copies sit at (20,30), (10,15) and (0,0); the back copy ends exactly at
                // (300,450).
                float imageWidth = outWidth - spacing;
                float imageHeight = (float) outHeight / outWidth * imageWidth;
                float offsetHeight = outHeight - imageHeight;
                float emptySpaceY = offsetHeight / 2;
                float emptySpaceX = spacing / 2;
                imageRect.set(0f, 0f, imageWidth, imageHeight);
                borderRect.set(0f, 0f, imageWidth, imageHeight);
                float borderSize = sizedState.bottom;
                // A stroke is centered on its path, so insetting by half the width keeps the whole
                // border inside the image; border 4 turns (0,0)-(280,420) into (2,2)-(278,418).
                borderRect.inset(borderSize / 2, borderSize / 2);

                // firstImage
                canvas.translate(spacing, offsetHeight);
                // The filter is replaced here on every call because imagePaint is a field that
                // keeps the previous call's filter.
                imagePaint.setColorFilter(new PorterDuffColorFilter(sizedState.top, PorterDuff.Mode.SRC_ATOP));
                strokePaint.setColor(sizedState.right);
                strokePaint.setStrokeWidth(borderSize);
                canvas.drawBitmap(toTransform, null, imageRect, imagePaint);
                canvas.drawRect(borderRect, strokePaint);

                // secondImage
                canvas.translate(-emptySpaceX, -emptySpaceY);
                imagePaint.setColorFilter(new PorterDuffColorFilter(sizedState.left, PorterDuff.Mode.SRC_ATOP));
                canvas.drawBitmap(toTransform, null, imageRect, imagePaint);
                canvas.drawRect(borderRect, strokePaint);

                // thirdImage
                canvas.translate(-emptySpaceX, -emptySpaceY);
                // The front copy is drawn with no paint, so it is untinted, and no border is drawn
                // around it.
                canvas.drawBitmap(toTransform, null, imageRect, null);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && (o == this || o instanceof StackTransformation
                && params.equals(((StackTransformation) o).params));
    }

    @Override
    public int hashCode() {
        // Equal params give equal hashes, matching equals, which compares params only.
        return cacheKey.hashCode() + params.hashCode();
    }

}
