/*
 * Click listener that forwards every click to its DeviceReplaceFragment's dismissProgress, so the
 * fragment's progress indicator is hidden.
 */
package app.devicemanagement;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final DeviceReplaceFragment fragment;

    public CancelClickListener(final DeviceReplaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.dismissProgress();
    }
}
