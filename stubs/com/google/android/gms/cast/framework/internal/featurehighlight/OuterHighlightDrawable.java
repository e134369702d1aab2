// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// The feature highlight's outer circle. L and a_4 are its centre, F its radius and d its full alpha,
// named as in the obfuscated build the app was compiled against.
package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class OuterHighlightDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float L;
    public float a_4;
    public float F;
    public int d = 244;
    private float scale = 1.0f;
    private float translationX;
    private float translationY;

    public OuterHighlightDrawable(int color) {
        paint.setColor(color);
        d = paint.getAlpha();
    }

    public void setCenter(float x, float y, float radius) {
        L = x;
        a_4 = y;
        F = radius;
        invalidateSelf();
    }

    public void setScale(float value) {
        scale = value;
        invalidateSelf();
    }

    public float getScale() {
        return scale;
    }

    public void setTranslationX(float value) {
        translationX = value;
        invalidateSelf();
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationY(float value) {
        translationY = value;
        invalidateSelf();
    }

    public float getTranslationY() {
        return translationY;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(L + translationX, a_4 + translationY, F * scale, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }
}
