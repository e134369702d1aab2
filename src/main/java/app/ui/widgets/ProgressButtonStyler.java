/*
 * Builds a circular progress spinner for a material button, with its colour taken from the
 * button's theme and its stroke width and radius taken from its resources. The button and the
 * finished drawable are kept in final fields; animationCallback is not set in this constructor.
 */
package app.ui.widgets;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import app.ui.spinner.CircularProgressDrawable;
import app.fragment.AppUtilsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.BaseMaterialButton;

public final class ProgressButtonStyler {
    public final BaseMaterialButton button;
    public AnimatedVectorDrawableCompat animationCallback;
    public final CircularProgressDrawable progressDrawable;

    public ProgressButtonStyler(BaseMaterialButton baseMaterialButton) {
        this.button = baseMaterialButton;
        CircularProgressDrawable spinnerDrawable = new CircularProgressDrawable(baseMaterialButton.getContext());
        // A single-colour array, so 0 is the only valid colour index.
        int[] colors = {AppUtilsKt.getAttrColor(baseMaterialButton, R.attr.colorMoonlight)};
        CircularProgressDrawable.RingState ringState = spinnerDrawable.ringState;
        ringState.colors = colors;
        ringState.setColorIndex(0);
        spinnerDrawable.ringState.setColorIndex(0);
        spinnerDrawable.invalidateSelf();
        // getDimension returns pixels; the width is written to both the ring state and its paint
        // so drawing uses the new stroke.
        float dimension = baseMaterialButton.getResources().getDimension(R.dimen.progress_button_progress_stroke_width);
        spinnerDrawable.ringState.strokeWidth = dimension;
        spinnerDrawable.ringState.ringPaint.setStrokeWidth(dimension);
        // Each change is followed by invalidateSelf so the drawable requests a redraw with the
        // updated ring.
        spinnerDrawable.invalidateSelf();
        float dimension2 = baseMaterialButton.getResources().getDimension(R.dimen.progress_button_progress_radius);
        spinnerDrawable.ringState.centerRadius = dimension2;
        spinnerDrawable.invalidateSelf();
        this.progressDrawable = spinnerDrawable;
    }
}
