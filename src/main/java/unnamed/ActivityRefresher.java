package unnamed;

import android.app.Activity;

import by.eltafen.android.xcore.service.StatusResultReceiver;

/**
 * Run by Transaction.updateStationParams once the changed station settings are stored: the screen
 * is built again so it shows them (recreating the activity is a guess; no file shows the refresh).
 */
public final class ActivityRefresher {

    public final StatusResultReceiver receiver;

    public ActivityRefresher(StatusResultReceiver receiver) {
        this.receiver = receiver;
    }

    public void refresh(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.recreate();
        }
    }
}
