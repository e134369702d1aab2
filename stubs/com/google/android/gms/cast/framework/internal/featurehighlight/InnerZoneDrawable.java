// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// The feature highlight's inner zone around the target, with its pulse ring.
package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class InnerZoneDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect zone = new Rect();
    private float scale = 1.0f;
    private float pulseScale;
    private float pulseAlpha;
    private float centerX;
    private float centerY;
    private float radius;

    public InnerZoneDrawable(int color) {
        paint.setColor(color);
        pulsePaint.setColor(color);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        zone.set(bounds);
        centerX = bounds.exactCenterX();
        centerY = bounds.exactCenterY();
        radius = Math.max(bounds.width(), bounds.height()) / 2.0f;
        invalidateSelf();
    }

    public void setScale(float value) {
        scale = value;
        invalidateSelf();
    }

    public float getScale() {
        return scale;
    }

    public void setPulseScale(float value) {
        pulseScale = value;
        invalidateSelf();
    }

    public float getPulseScale() {
        return pulseScale;
    }

    public void setPulseAlpha(float value) {
        pulseAlpha = value;
        invalidateSelf();
    }

    public float getPulseAlpha() {
        return pulseAlpha;
    }

    @Override
    public void draw(Canvas canvas) {
        if (pulseAlpha > 0.0f) {
            pulsePaint.setAlpha((int) (pulseAlpha * paint.getAlpha()));
            canvas.drawCircle(centerX, centerY, radius * pulseScale, pulsePaint);
        }
        canvas.drawCircle(centerX, centerY, radius * scale, paint);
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
        pulsePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
