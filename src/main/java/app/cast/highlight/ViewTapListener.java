/*
 * On a single tap, clicks the target view only while it has a parent, then always calls
 * tapHandler.zza() and consumes the event.
 */
package app.cast.highlight;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.cast.zzx;

public final class ViewTapListener extends GestureDetector.SimpleOnGestureListener {
    public final View targetView;
    public final zzx tapHandler;

    public ViewTapListener(View targetView, zzx tapHandler) {
        this.targetView = targetView;
        this.tapHandler = tapHandler;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        // A view without a parent is not clicked, but the handler below is still notified.
        if (targetView.getParent() != null) {
            targetView.performClick();
        }
        tapHandler.zza();
        return true;
    }
}
