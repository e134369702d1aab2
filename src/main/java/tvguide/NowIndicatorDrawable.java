package tvguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The grid's now marker and its off-screen arrows, drawn in one colour. Shape 0 is the marker on
 * the now line (a triangle pointing down), 1 the arrow pointing right and 2 the arrow pointing
 * left, shown when now lies outside the visible span.
 */
public final class NowIndicatorDrawable extends Drawable {
    public final int width;
    public final int height;
    public final int shape;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NowIndicatorDrawable(Context context, int color, int shape) {
        float density = context.getResources().getDisplayMetrics().density;
        this.shape = shape;
        this.width = (int) (12 * density);
        this.height = (int) (12 * density);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Path path = new Path();
        if (shape == 1) {
            path.moveTo(0, 0);
            path.lineTo(width, height / 2f);
            path.lineTo(0, height);
        } else if (shape == 2) {
            path.moveTo(width, 0);
            path.lineTo(0, height / 2f);
            path.lineTo(width, height);
        } else {
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width / 2f, height);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
