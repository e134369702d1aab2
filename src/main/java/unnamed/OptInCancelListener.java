package unnamed;

import android.content.DialogInterface;

/** OptedInHelper's opt-in prompt, cancelled: a decline, as the no button. */
public final class OptInCancelListener implements DialogInterface.OnCancelListener {
    private final Boolean isOnHome;
    private final Runnable cancelRunnable;

    public OptInCancelListener(Boolean isOnHome, Runnable cancelRunnable) {
        this.isOnHome = isOnHome;
        this.cancelRunnable = cancelRunnable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        OptInNegativeListener.decline(isOnHome, cancelRunnable);
    }
}
