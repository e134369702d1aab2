/*
 * Click listener that, on every click, passes its DeviceReplaceFragment and the clicked view to
 * the static DeviceReplaceFragment.openReplaceFragment.
 */
package app.devicemanagement;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final DeviceReplaceFragment fragment;

    public DismissClickListener(final DeviceReplaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        DeviceReplaceFragment.openReplaceFragment(fragment, view);
    }
}
