package unnamed;

import android.content.DialogInterface;

/** OptedInHelper's retry dialog, cancelled: runs the decline action. */
public final class OptInRetryCancelListener implements DialogInterface.OnCancelListener {
    private final Runnable action;

    public OptInRetryCancelListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (action != null) {
            action.run();
        }
    }
}
