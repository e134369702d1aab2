/*
 * Glide transformation that applies a backdrop mask through the shared image renderer, with the
 * top and bottom mask flags fixed at construction. Equality follows those two flags, so
 * transformations built with the same flags match.
 */
package com.ralrevex.horizon.ui.graphics.transformations;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.ralrevex.horizon.ui.graphics.IBitmapRendererView;
import com.ralrevex.horizon.ui.graphics.Rendering;

public class BackdropTransformation extends BaseTransformation {
    private final boolean maskTop;
    private final boolean maskBottom;

    public BackdropTransformation(boolean maskTop, boolean maskBottom) {
        this.maskTop = maskTop;
        this.maskBottom = maskBottom;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A new Rendering is built from the flags on each call; the pool and output size play no
        // part.
        return IBitmapRendererView.Utils.executeImageRendering(toTransform, Rendering.backdropMask(maskTop, maskBottom));
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && (o == this || o instanceof BackdropTransformation)) {
            BackdropTransformation another = (BackdropTransformation) o;
            // Equal only when both flags match; for example (true, false) and (true, true) differ.
            return another.maskTop == maskTop && another.maskBottom == maskBottom;
        }
        return false;
    }
}
