/*
 * Shows a drawable resource in a poster view once every URL has been tried; ImageLoadCallback
 * posts it with the fallback id.
 */
package app.episodes2;

import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;

import app.kotlin.internal.Intrinsics;

public final class ImageSetRunnable implements Runnable {
    /**
     * Holds a drawable resource id passed to loadResource, not a list position.
     */
    public final int position;
    public final BitmapRendererView view;

    @Override
    public final void run() {
        BitmapRendererView bitmapRendererView = this.view;
        int i = this.position;
        Intrinsics.checkNotNullParameter(bitmapRendererView, "$this_setImage");
        bitmapRendererView.loadResource(i);
    }

    public ImageSetRunnable(BitmapRendererView bitmapRendererView, int i) {
        this.view = bitmapRendererView;
        this.position = i;
    }
}
