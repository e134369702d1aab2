/*
 * On dialog dismiss, drops the fragment's dialogController reference and does nothing else.
 */
package app.devicemanagement;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DeviceManagementFragment fragment;

    public DialogDismissListener(DeviceManagementFragment deviceManagementFragment) {
        fragment = deviceManagementFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        fragment.dialogController = null;
    }
}
