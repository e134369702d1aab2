package unnamed;

import android.content.DialogInterface;

/** OptedInHelper's opted-in confirmation, cancelled: runs the same action as OK. */
public final class ReplayTermsCancelListener implements DialogInterface.OnCancelListener {
    private final Runnable action;

    public ReplayTermsCancelListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (action != null) {
            action.run();
        }
    }
}
