/*
 * Glide transformation that blurs each bitmap by running the shared image renderer with a new
 * Rendering.blur(), leaving out the pool and output size.
 */
package com.ralrevex.horizon.ui.graphics.transformations;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.ralrevex.horizon.ui.graphics.IBitmapRendererView;
import com.ralrevex.horizon.ui.graphics.Rendering;

public final class BlurringTransformation extends BaseTransformation {
    @Override
    public Bitmap transform(@NonNull BitmapPool pool,
                            @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return IBitmapRendererView.Utils.executeImageRendering(toTransform, Rendering.blur());
    }

    @Override
    public boolean equals(Object obj) {
        // The class has no state, so any two instances compare equal.
        return obj != null && (obj == this || obj instanceof BlurringTransformation);
    }
}
