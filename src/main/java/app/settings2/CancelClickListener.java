/*
 * Cancel action for the no-connection dialog that ParentalControlFragment.StatusCallback shows
 * when a status load fails; it keeps the callback it was built with.
 */
package app.settings2;

import android.view.View;

public final class CancelClickListener implements android.view.View.OnClickListener {

    public final ParentalControlFragment.StatusCallback statusCallback;

    @Override
    public final void onClick(View v) {
        // No action on cancel.
    }

    public CancelClickListener(ParentalControlFragment.StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }
}
