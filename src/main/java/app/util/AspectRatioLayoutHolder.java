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
}
