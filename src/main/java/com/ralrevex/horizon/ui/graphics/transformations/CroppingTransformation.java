/*
 * Glide transformation that center-crops each bitmap to the width and height carried by its
 * Rendering, using Glide's TransformationUtils and bitmap pool. The requested output size from
 * Glide is not used; the Rendering alone decides the crop target.
 */
package com.ralrevex.horizon.ui.graphics.transformations;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.ralrevex.horizon.ui.graphics.Rendering;

public final class CroppingTransformation extends BaseTransformation {
    private final Rendering mRendering;

    public CroppingTransformation(@NonNull Rendering rendering) {
        mRendering = rendering;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool,
                            @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = mRendering.getWidth();
        int height = mRendering.getHeight();
        // Cropping happens only when both sizes are positive; a width or height of 0, for example,
        // returns the input bitmap unchanged.
        if (width > 0 && height > 0) {
            return TransformationUtils.centerCrop(pool, toTransform, width, height);
        }
        return toTransform;
    }

    public Rendering getRendering() {
        return mRendering;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when both hold the same Rendering object, compared by reference.
        return obj != null && (obj == this || obj instanceof CroppingTransformation) && ((CroppingTransformation) obj).getRendering() == mRendering;
    }
}
