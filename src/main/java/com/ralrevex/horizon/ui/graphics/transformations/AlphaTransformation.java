/*
 * Glide bitmap transformation that passes each loaded bitmap to
 * IBitmapRendererView.Utils.executeImageRendering with the Rendering given at construction and
 * returns that result. The bitmap pool and the requested output width and height are not used.
 */
package com.ralrevex.horizon.ui.graphics.transformations;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.ralrevex.horizon.ui.graphics.IBitmapRendererView;
import com.ralrevex.horizon.ui.graphics.Rendering;

public final class AlphaTransformation extends BaseTransformation {
    private final Rendering mRendering;

    public AlphaTransformation(Rendering rendering) {
        mRendering = rendering;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool,
                            @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return IBitmapRendererView.Utils.executeImageRendering(toTransform, mRendering);
    }

    public Rendering getRendering() {
        return mRendering;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal only when they hold the very same Rendering object, compared by
        // reference, so two Renderings with equal settings still count as different.
        return obj != null && (obj == this || obj instanceof AlphaTransformation) && ((AlphaTransformation) obj).getRendering() == mRendering;
    }
}
