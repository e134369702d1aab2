/*
 * Defines the view contract for rendering images with Rendering steps, plus two helpers. One
 * applies a single Rendering to a bitmap directly through IImageRenderer.Impl.get(). The other
 * maps each Rendering, in order, to a Glide Transformation for BitmapRendererView.
 */
package com.ralrevex.horizon.ui.graphics;

import android.graphics.Bitmap;

import androidx.annotation.WorkerThread;

import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;
import java.util.List;

public interface IBitmapRendererView {
    void setImageBitmap(Bitmap bitmap);

    void addDefaultRendering(Rendering defaultRendering, int position);

    void setRenderedImage(String url, Rendering... renderings);

    void lock();

    void unlock();

    final class Utils {
        @WorkerThread
        public static Bitmap executeImageRendering(Bitmap bitmap, Rendering rendering) {
            // Returns null without rendering when the bitmap is null or already recycled.
            if (bitmap != null && !bitmap.isRecycled()) {
                return rendering.apply(IImageRenderer.Impl.get(), bitmap);
            }
            return null;
        }

        static List<Transformation<Bitmap>> createTransformations(List<Rendering> renderings) {
            final List<Transformation<Bitmap>> transformations = new ArrayList<>();

            for (int i = 0; i < renderings.size(); i++) {
                transformations.add(renderings.get(i).createTransformation());
            }

            return transformations;
        }
    }
}
