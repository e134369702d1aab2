package unnamed;

import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/**
 * After the session's server time is refreshed, a device clock more than an hour off the server time gets the
 * shell's one-time alert (BaseMenuActivity.isDeviceTimeSkewed, showAlertDialogOnce).
 */
public final class SessionServerTimeRefreshListener implements ISuccess<Long> {
    private final BaseMenuActivity activity;

    public SessionServerTimeRefreshListener(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Long time) {
        if (BaseMenuActivity.isDeviceTimeSkewed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseMenuActivity.showAlertDialogOnce(activity);
                }
            });
        }
    }
}
