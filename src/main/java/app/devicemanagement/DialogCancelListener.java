/*
 * On dialog cancel, clears the presenter's replace-dialog state when a presenter exists, then
 * drops the fragment's dialogController reference.
 */
package app.devicemanagement;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DeviceManagementFragment fragment;

    public DialogCancelListener(DeviceManagementFragment deviceManagementFragment) {
        fragment = deviceManagementFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DeviceManagementPresenter deviceManagementPresenter = fragment.presenter;
        if (deviceManagementPresenter != null) {
            deviceManagementPresenter.updateReplaceDialogState(null);
        }
        // The reference is cleared even when there is no presenter.
        fragment.dialogController = null;
    }
}
