package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/**
 * A touch on a tablet filter control while the sliding menu is open closes the menu; the touch itself goes on to
 * the control (guess: the activity, possibly null, is all the control hands it).
 */
public final class ActivityTouchListener implements View.OnTouchListener {
    private final BaseMenuActivity activity;

    public ActivityTouchListener(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (activity != null && event.getAction() == MotionEvent.ACTION_DOWN && activity.isMenuShowing()) {
            activity.closeMenu();
        }
        return false;
    }
}
