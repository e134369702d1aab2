/*
 * Dialog cancel listener that hides its DeviceReplaceFragment's progress when the dialog is
 * cancelled, for example by back press or an outside touch.
 */
package app.devicemanagement;

import android.content.DialogInterface;

public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {

    public final DeviceReplaceFragment fragment;

    public DialogCancelListener2(final DeviceReplaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        fragment.dismissProgress();
    }
}
