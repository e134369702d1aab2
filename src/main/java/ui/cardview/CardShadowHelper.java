/*
 * Provides static shadow padding calculations for cards. When the flag is set, it adds the extra
 * inset a rounded corner needs, using cos 45°. The Drawable overrides draw nothing.
 */
package ui.cardview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class CardShadowHelper extends Drawable {
    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45.0d));

    /**
     * Returns the first value times 1.5, plus (1 - cos45) × the second value when the flag is set.
     * Example: 4 and 10 give 6.0, or about 8.93 with the flag.
     */
    public static float calculateVerticalPadding(float f, float f2, boolean z) {
        if (z) {
            return (float) (((1.0d - COS_45_DEGREES) * ((double) f2)) + ((double) (f * 1.5f)));
        }
        return f * 1.5f;
    }

    /**
     * Same as the vertical form but without the 1.5 factor. Example: 4 and 10 give 4.0, or about
     * 6.93 with the flag.
     */
    public static float calculateHorizontalPadding(float f, float f2, boolean z) {
        if (z) {
            return (float) (((1.0d - COS_45_DEGREES) * ((double) f2)) + ((double) f));
        }
        return f;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return -3;
    }
}
