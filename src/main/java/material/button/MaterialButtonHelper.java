/*
 * Keeps a MaterialButton's styling state and edits the shapes inside its layered background. Shape
 * access depends on the layout of layerDrawable: layer 0 is an InsetDrawable around a nested layer
 * list holding the outer and inner shapes, and the shape drawable sits at index 2 when there are
 * more than two layers, otherwise at index 1. Each accessor returns null while layerDrawable is
 * unset or has too few layers. setShapeAppearance and updateStrokeColors skip any layer that is
 * missing.
 */
package material.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.color.MaterialColors;
import com.ralrevex.orionandroid.R;

public class MaterialButtonHelper {
    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearance;
    public int insetBottom;
    public int insetTop;
    public int insetCorner;
    public int rippleColor;
    public ColorStateList rippleColorStateList;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public ColorStateList fillColor;
    public PorterDuff.Mode tintMode;
    public int insetStrokeWidth;
    public Drawable background;
    public boolean checked = false;
    public boolean pressed = false;
    public boolean hovered = false;
    public boolean checkable;
    public LayerDrawable layerDrawable;

    public MaterialButtonHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearance = shapeAppearanceModel;
    }

    public final MaterialShapeDrawable getOuterShape() {
        return this.getShapeLayer(true);
    }

    public void setShapeAppearance(ShapeAppearanceModel value) {
        // The stored model changes first, so it is updated even when no layer exists yet; the
        // inner and outer shapes are then invalidated so they redraw.
        this.shapeAppearance = value;
        if (this.getInnerShape() != null) {
            MaterialShapeDrawable materialShapeDrawable = this.getInnerShape();
            materialShapeDrawable.setShapeAppearanceModel(value);
            materialShapeDrawable.invalidateSelf();
        }

        if (this.getOuterShape() != null) {
            MaterialShapeDrawable materialShapeDrawable = this.getOuterShape();
            materialShapeDrawable.setShapeAppearanceModel(value);
            materialShapeDrawable.invalidateSelf();
        }

        if (this.getShapeDrawable() != null) {
            this.getShapeDrawable().setShapeAppearanceModel(value);
        }
    }

    public MaterialShapeDrawable getInnerShape() {
        return this.getShapeLayer(false);
    }

    public final void updateStrokeColors() {
        MaterialShapeDrawable strokeBackground = this.getInnerShape();
        MaterialShapeDrawable strokeBackground2 = this.getOuterShape();
        if (strokeBackground != null) {
            strokeBackground.setStroke(this.strokeWidth, this.strokeColor);
            if (strokeBackground2 != null) {
                // When checked, the outer shape is stroked in the theme's colorSurface at the same
                // width; otherwise it gets color 0, which is fully transparent. None of this runs
                // when the inner shape is missing.
                strokeBackground2.setStroke(this.strokeWidth, this.checked ? MaterialColors.getColor(this.button, R.attr.colorSurface) : 0);
            }
        }
    }

    public Shapeable getShapeDrawable() {
        if (this.layerDrawable != null && this.layerDrawable.getNumberOfLayers() > 1) {
            // Three or more layers give index 2 and exactly two give index 1; zero or one layer
            // gives null.
            return this.layerDrawable.getNumberOfLayers() > 2 ? (Shapeable) this.layerDrawable.getDrawable(2) : (Shapeable) this.layerDrawable.getDrawable(1);
        } else {
            return null;
        }
    }

    public final MaterialShapeDrawable getShapeLayer(boolean outer) {
        if (this.layerDrawable != null && this.layerDrawable.getNumberOfLayers() > 0) {
            // The first layer wraps an inset layer list: outer shape at index 0, inner shape at index 1
            LayerDrawable item = (LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable();
            // outer true reads index 0 and false reads index 1; if layer 0 is not an InsetDrawable
            // wrapping a LayerDrawable, the casts throw ClassCastException.
            return (MaterialShapeDrawable) item.getDrawable(!outer ? 1 : 0);
        }
        return null;
    }
}
