/*
 * Runs a callback whenever a touch falls outside an AnchoredPopup's content view. That is either a
 * press beyond the content's bounds or an ACTION_OUTSIDE event.
 */
package popup2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.functional2.Function0;
import app.kotlin.internal.Intrinsics;

import functional.Unit;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final AnchoredPopup popup;
    public final Function0<Unit> onOutsideTouch;

    public OutsideTouchListener(AnchoredPopup anchoredPopup, Function0<Unit> function0) {
        this.popup = anchoredPopup;
        this.onOutsideTouch = function0;
    }

    @Override // android.view.View.OnTouchListener
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean outside = false;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // The coordinates are relative to the view receiving the event and are truncated to int
        // before they are compared with the content view's width and height.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // ACTION_DOWN outside the content bounds
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= this.popup.getContentView().getWidth() || y < 0 || y >= this.popup.getContentView().getHeight())) {
            outside = true;
        }
        if (outside) {
            this.onOutsideTouch.invoke();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // ACTION_OUTSIDE
            this.onOutsideTouch.invoke();
        }
        // Never consumes the event, so the view's default touch handling still runs after the
        // callback.
        return false;
    }
}
