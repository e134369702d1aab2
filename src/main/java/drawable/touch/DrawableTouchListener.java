package drawable.touch;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Touch listener for a field's right compound drawable (HznSearchView's clear icon): a touch that
 * ends on that drawable clears the field's text and is consumed; other touches go to the field.
 * GUESS: the clearing is read from the subclass name (ClearButtonTouchListener) and the view's
 * comment ("a clear icon that is offered while the field holds text"); no caller overrides it.
 */
public class DrawableTouchListener implements View.OnTouchListener {

    public final EditText target;

    public DrawableTouchListener(EditText target) {
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // index 2 is the right compound drawable
        Drawable right = target.getCompoundDrawables()[2];
        if (right == null) {
            return false;
        }
        boolean onDrawable = event.getX() >= target.getWidth() - target.getPaddingRight() - right.getBounds().width();
        if (!onDrawable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            target.setText("");
        }
        return true;
    }
}
