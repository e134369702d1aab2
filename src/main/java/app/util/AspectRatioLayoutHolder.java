package app.util;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

/**
 * Holds the layout it was created with.
 */
public final class AspectRatioLayoutHolder implements AspectRatioFrameLayout.AspectRatioListener {
    public final AspectRatioFrameLayout layout;

    public AspectRatioLayoutHolder(AspectRatioFrameLayout layout) {
        this.layout = layout;
    }

    /** The layout applies the new ratio itself; the holder does nothing more (its work is not known). */
    @Override
    public void onAspectRatioUpdated(float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch) {
    }
}
