/*
 * Draws a filled rounded rectangle in a state-dependent background color, with optional tinting,
 * and reports a matching outline. Bounds changes go through updateBounds, which copies the
 * rectangle. When compat padding is on, it insets that rectangle by the same amounts
 * CardShadowHelper gives the host, so drawing and the outline both use the inset area. State
 * changes pick the paint color again and rebuild the tint filter.
 */
package ui.cardview;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {
    /**
     * Used with cornerRadius to compute the compat-padding inset in updateBounds; set through
     * CardViewHelper.setRadius.
     */
    public float elevation;
    public ColorStateList backgroundColor;
    public PorterDuffColorFilter tintFilter;
    public ColorStateList tintList;
    /**
     * This flag and the next are read only in updateBounds, so changing either one takes effect
     * only after updateBounds runs.
     */
    public boolean useCompatPadding = false;
    public boolean preventCornerOverlap = true;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public float cornerRadius;
    public final Paint paint;
    public final RectF boundsF;
    public final Rect boundsRect;

    public RoundRectDrawable(ColorStateList colorStateList, float f) {
        this.cornerRadius = f;
        this.paint = new Paint(5);
        // setColor touches only the paint and the current state, so it can run before the bounds
        // objects exist.
        setColor(colorStateList);
        this.boundsF = new RectF();
        this.boundsRect = new Rect();
    }

    public final void setColor(ColorStateList colorStateList) {
        // A null list becomes a single color 0 (fully transparent), so backgroundColor is never
        // null afterward.
        if (colorStateList == null) {
            colorStateList = ColorStateList.valueOf(0);
        }
        this.backgroundColor = colorStateList;
        this.paint.setColor(colorStateList.getColorForState(getState(), this.backgroundColor.getDefaultColor()));
    }

    public final PorterDuffColorFilter createTintFilter(ColorStateList colorStateList, PorterDuff.Mode mode) {
        // Returns null unless both the list and the mode are set. The color is taken for the
        // current state, with 0 as the default.
        if (colorStateList != null && mode != null) {
            return new PorterDuffColorFilter(colorStateList.getColorForState(getState(), 0), mode);
        }
        return null;
    }

    /**
     * Example: bounds 0,0,100,100, compat padding on, elevation 4, radius 10 and overlap
     * prevention give insets of 7 horizontally and 9 vertically, producing 7,9,93,91.
     */
    public final void updateBounds(Rect rect) {
        if (rect == null) {
            rect = getBounds();
        }
        this.boundsF.set(rect.left, rect.top, rect.right, rect.bottom);
        this.boundsRect.set(rect);
        if (this.useCompatPadding) {
            float verticalPadding = CardShadowHelper.calculateVerticalPadding(this.elevation, this.cornerRadius, this.preventCornerOverlap);
            float horizontalPadding = CardShadowHelper.calculateHorizontalPadding(this.elevation, this.cornerRadius, this.preventCornerOverlap);
            double d = (double) verticalPadding;
            double d2 = (double) horizontalPadding;
            this.boundsRect.inset((int) Math.ceil(d2), (int) Math.ceil(d));
            // The float rectangle is reset from the integer inset rectangle, so draw and
            // getOutline cover the same area.
            this.boundsF.set(this.boundsRect);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        boolean z;
        Paint paint2 = this.paint;
        // The tint filter is applied only when no other color filter is on the paint. It is
        // removed right after drawing, so the next draw's check sees the same condition.
        if (this.tintFilter == null || paint2.getColorFilter() != null) {
            z = false;
        } else {
            paint2.setColorFilter(this.tintFilter);
            z = true;
        }
        RectF rectF = this.boundsF;
        float f = this.cornerRadius;
        canvas.drawRoundRect(rectF, f, f, paint2);
        if (z) {
            paint2.setColorFilter(null);
        }
    }

    @Override
    public void getOutline(Outline outline) {
        // Uses the integer rectangle, which matches the compat-padding inset.
        outline.setRoundRect(this.boundsRect, this.cornerRadius);
    }

    @Override
    public boolean isStateful() {
        ColorStateList colorStateList;
        ColorStateList colorStateList2 = this.tintList;
        // Stateful if either color list varies with state or the base Drawable reports so.
        if ((colorStateList2 != null && colorStateList2.isStateful()) || (((colorStateList = this.backgroundColor) != null && colorStateList.isStateful()) || super.isStateful())) {
            return true;
        }
        return false;
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        updateBounds(rect);
    }

    @Override
    public boolean onStateChange(int[] iArr) {
        // Falls back to the list's default color when it has no entry for the new state.
        int colorForState = this.backgroundColor.getColorForState(iArr, this.backgroundColor.getDefaultColor());
        boolean z = true;
        boolean z2 = colorForState != this.paint.getColor();
        if (z2) {
            this.paint.setColor(colorForState);
        }
        // With a tint list and mode set, the filter is rebuilt and the method reports a change
        // every time. Otherwise only a paint color change counts as a change.
        if (this.tintList == null || this.tintMode == null) {
            z = z2;
        } else {
            this.tintFilter = createTintFilter(this.tintList, this.tintMode);
        }
        return z;
    }

    @Override
    public void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public void setTintList(ColorStateList colorStateList) {
        // Rebuilds the filter from the current list and mode, so a null list clears it, then
        // requests a redraw.
        this.tintList = colorStateList;
        this.tintFilter = createTintFilter(this.tintList, this.tintMode);
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
        // Same rebuild as setTintList; a null mode clears the filter.
        this.tintMode = mode;
        this.tintFilter = createTintFilter(this.tintList, this.tintMode);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return -3;
    }
}
