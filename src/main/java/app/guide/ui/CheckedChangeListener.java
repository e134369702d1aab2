/*
 * Sends the filter dialog's toggle to playback settings: each change passes the new checked value
 * to setMuted on the PlayerControls that the dialog's appSettings delegate provides.
 */
package app.guide.ui;

import android.widget.CompoundButton;

import app.playback9.PlayerControls;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Dialog whose appSettings delegate is resolved on every change, so the value is not cached
     * here.
     */
    public final DrateRenFilterDialog fragment;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        DrateRenFilterDialog fragment = this.fragment;
        int defaultIndex = DrateRenFilterDialog.DEFAULT_INDEX;
        rf0.Intrinsics.C(fragment, "this$0");
        ((PlayerControls) fragment.appSettings$delegate.getValue()).setMuted(isChecked);
    }

    public CheckedChangeListener(DrateRenFilterDialog fragment) {
        this.fragment = fragment;
    }
}
