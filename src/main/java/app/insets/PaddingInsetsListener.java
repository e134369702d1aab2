/*
 * Adds system window insets to the chosen sides of a PaddingValues, sets the result as the view's
 * relative padding, then hands the same insets and padding to an optional delegate. The bottom
 * inset always goes to bottom, while the left and right insets go to start or end depending on
 * layout direction. The padding object is changed in place before the delegate runs, so the
 * delegate sees the values with insets already added.
 */
package app.insets;

import android.view.View;

import c2.n;
import c2.t;
import ui.styleables.ViewUtils;

import java.util.WeakHashMap;
import androidx.core.view.WindowInsetsCompat;

public final class PaddingInsetsListener implements InsetsListener {
    public final boolean applyBottom;
    public final boolean applyStart;
    public final boolean applyEnd;
    public final InsetsListener delegate;

    public PaddingInsetsListener(boolean applyBottom, boolean applyStart, boolean applyEnd, InsetsListener delegate) {
        this.applyBottom = applyBottom;
        this.applyStart = applyStart;
        this.applyEnd = applyEnd;
        this.delegate = delegate;
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets, PaddingValues padding) {
        if (this.applyBottom) {
            padding.bottom += insets.getSystemWindowInsetBottom();
        }

        boolean isRtl = ViewUtils.isLayoutRtl(v);
        if (this.applyStart) {
            // In RTL the left edge is the end side, so a left inset of 24 raises end by 24 instead
            // of start.
            if (isRtl) {
                padding.end += insets.getSystemWindowInsetLeft();
            } else {
                padding.start += insets.getSystemWindowInsetLeft();
            }
        }

        if (this.applyEnd) {
            if (isRtl) {
                padding.start += insets.getSystemWindowInsetRight();
            } else {
                padding.end += insets.getSystemWindowInsetRight();
            }
        }

        WeakHashMap<View, t> map = n.V;
        v.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        if (this.delegate != null) {
            return this.delegate.onApplyInsets(v, insets, padding);
        }
        return insets;
    }
}
