package app.companion4;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;

/**
 * Shows the general error toast over the title card of the callback whose result failed; nothing
 * is shown once that screen is gone.
 */
public final class GeneralErrorToastRunnable implements Runnable {
    public final TitleCardDataCallback owner;

    public GeneralErrorToastRunnable(TitleCardDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (CommonExtensionsKt.isActivityAlive(owner.activity)) {
            CommonExtensionsKt.showToastResource(owner.activity, R.string.GENERAL_NO_SERVICE_ERROR);
        }
    }
}
