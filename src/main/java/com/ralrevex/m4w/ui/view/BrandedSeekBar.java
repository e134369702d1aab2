/*
 * A seek bar whose progress fill and thumb are tinted with a color read from the m4w_colorAccent
 * attribute, with white as the default. Tinting happens once, in the constructors that receive
 * attributes, and is skipped in the layout editor's edit mode. The single-argument constructor
 * applies no tint.
 */
package com.ralrevex.m4w.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.ralrevex.m4w.ui.R;

public class BrandedSeekBar extends AppCompatSeekBar {

    public BrandedSeekBar(Context context) {
        super(context);
    }

    public BrandedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            applyAccentColor(context, attrs, 0);
        }
    }

    public BrandedSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()) {
            applyAccentColor(context, attrs, defStyleAttr);
        }
    }

    /**
     * Relies on both the progress and indeterminate drawables, and on Jelly Bean and later the
     * thumb, being LayerDrawables with the standard layer ids; otherwise the cast or lookup fails.
     */
    private void applyAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray seekbarAttrs = context.obtainStyledAttributes(attrs, R.styleable.m4w_BrandedSeekBar, defStyleAttr, 0);
        int accentColor = seekbarAttrs.getColor(R.styleable.m4w_BrandedSeekBar_m4w_colorAccent, Color.WHITE);
        seekbarAttrs.recycle();

        LayerDrawable progressDrawable = (LayerDrawable) getProgressDrawable();
        // Only the layer with id progress is tinted, so the track background keeps its own color.
        progressDrawable.findDrawableByLayerId(android.R.id.progress).setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

        LayerDrawable indeterminateDrawable = (LayerDrawable) getIndeterminateDrawable();
        indeterminateDrawable.findDrawableByLayerId(android.R.id.progress).setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

        // Before Jelly Bean, getThumb is not available, so a thumb is loaded from resources,
        // tinted, and set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            LayerDrawable thumbDrawable = (LayerDrawable) getThumb();
            // On the thumb, the layer tinted is the one with the background id.
            thumbDrawable.findDrawableByLayerId(android.R.id.background).setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            LayerDrawable thumbDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.m4w_thumb);
            thumbDrawable.findDrawableByLayerId(android.R.id.background).setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
            setThumb(thumbDrawable);
        }
    }
}
