/*
 * Glide transformation that paints the top-gradient drawable over the upper third of each loaded
 * bitmap, drawing straight into the input bitmap and returning it.
 */
package com.ralrevex.horizon.ui.graphics.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import by.eltafen.android.xcore.ContextHolder;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.ralrevex.horizon.ui.R;

public class GradientTransformation extends BaseTransformation {
    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();
        // The drawable is loaded again on each call through the context held by ContextHolder.
        Drawable gradient = ContextCompat.getDrawable(ContextHolder.get(), R.drawable.bg_top_gradient);
        Canvas canvas = new Canvas();
        // Drawing goes into the input bitmap itself, so Android's Canvas requires it to be
        // mutable.
        canvas.setBitmap(toTransform);
        // Integer division sets the band height: a 300-pixel-tall bitmap gets a gradient 100
        // pixels tall at the top.
        gradient.setBounds(0, 0, width, height / 3);
        gradient.draw(canvas);
        return toTransform;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && (o == this || o instanceof GradientTransformation);
    }
}
