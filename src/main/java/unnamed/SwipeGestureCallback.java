package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralrevex.orionandroid.ui.tablet.remotecontrol.Event;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlFragment$SwipeAreaGestureListener;

/**
 * A swipe on the tablet remote's swipe area sends the navigation key of its main direction
 * (EK_NAVIGATE_UP/DOWN/LEFT/RIGHT, the events that no button or key sends).
 */
public final class SwipeGestureCallback extends GestureDetector.SimpleOnGestureListener {
    private final RemoteControlFragment$SwipeAreaGestureListener listener;

    public SwipeGestureCallback(RemoteControlFragment$SwipeAreaGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (start == null || end == null) {
            return false;
        }
        float deltaX = end.getX() - start.getX();
        float deltaY = end.getY() - start.getY();
        Event event;
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            event = deltaX > 0 ? Event.EK_NAVIGATE_RIGHT : Event.EK_NAVIGATE_LEFT;
        } else {
            event = deltaY > 0 ? Event.EK_NAVIGATE_DOWN : Event.EK_NAVIGATE_UP;
        }
        listener.fragment.handleEvent(event);
        return true;
    }
}
