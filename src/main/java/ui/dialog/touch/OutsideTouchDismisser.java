/*
 * Touch listener that passes touches landing outside a dialog's content area to the dialog's own
 * touch handling. The constructor records the left and top offsets of the bounds and the window
 * touch slop. onTouch rebuilds the content rectangle from these on every event and leaves inside
 * touches unhandled. For outside touches it returns Dialog.onTouchEvent's result for a rewritten
 * copy of the event.
 */
package ui.dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchDismisser implements View.OnTouchListener {
    public final int scaledTouchSlop;
    public final Dialog dialog;
    public final int left;
    public final int top;

    public OutsideTouchDismisser(Dialog dialog, Rect dialogBounds) {
        this.dialog = dialog;
        left = dialogBounds.left;
        top = dialogBounds.top;
        scaledTouchSlop = ViewConfiguration.get(dialog.getContext())
                .getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View content = v.findViewById(android.R.id.content);
        RectF dialogBounds = new RectF(
                content.getLeft() + left,
                content.getTop() + top,
                content.getLeft() + left + content.getWidth(),
                content.getTop() + top + content.getHeight());

        // Returning false leaves inside touches to normal dispatch.
        if (dialogBounds.contains(event.getX(), event.getY())) {
            return false;
        } else {
            MotionEvent outsideEvent = MotionEvent.obtain(event);
            // From API 28 on, only an up event is turned into ACTION_OUTSIDE; any other outside
            // action is forwarded unchanged.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            // Below API 28 the copy always becomes ACTION_DOWN, overriding ACTION_OUTSIDE, and is
            // moved slop+1 pixels beyond the top-left corner. Example: a slop of 16 puts it at
            // (-17, -17).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                outsideEvent.setAction(MotionEvent.ACTION_DOWN);
                outsideEvent.setLocation(-(scaledTouchSlop + 1), -(scaledTouchSlop + 1));
            }
            v.performClick();
            return dialog.onTouchEvent(outsideEvent);
        }
    }
}
