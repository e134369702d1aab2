/*
 * Handles single taps on the highlight overlay. A tap inside highlightBounds whose zzcv.zza value,
 * computed from the tap point and the outer highlight's L and a_4, is below F is consumed and does
 * nothing. Every other tap calls tapCallback.zzb(). Both paths return true.
 */
package app.cast.highlight;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.gms.cast.framework.internal.featurehighlight.OuterHighlightDrawable;
import com.google.android.gms.internal.cast.zzcv;

public final class HighlightTapListener extends GestureDetector.SimpleOnGestureListener {
    public final HighlightOverlay overlay;

    public HighlightTapListener(HighlightOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Rounding turns the float touch position into the int arguments that contains takes.
        if (overlay.highlightBounds.contains(Math.round(x), Math.round(y))) {
            OuterHighlightDrawable zoneDrawable = overlay.outerHighlight;
            if (zzcv.zza(x, y, zoneDrawable.L, zoneDrawable.a_4) < zoneDrawable.F) {
                return true;
            }
        }

        overlay.tapCallback.zzb();
        return true;
    }
}
