/*
 * Runs a runtime-permission request for a fragment and offers a dialog that sends the user to the
 * app's system settings. requestPermissions either reports a permission already held or calls
 * onRequest and asks the fragment to request it. The grant codes from the fragment's result are
 * passed to onRequestPermissionsResult, which looks only at the first code. The dialog is keyed
 * "PERMISSION_DIALOG" so DialogController can skip showing it when one is already shown.
 */
package app.core2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.permission.IPermissionsResult;

import app.compat.ContextExecutors;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.fragment.ops.HostActivity;
import ui.dialog.DialogController;

public final class PermissionRequester implements app.permission.PermissionRequester {
    public final DialogController dialogFacade;

    public PermissionRequester(DialogController dialogFacade2) {
        this.dialogFacade = dialogFacade2;
    }

    @Override // app.permission.PermissionRequester
    public void showPermissionDialog(final HostActivity hostActivity) {
        // Uses the microphone-permission string as the message; the primary button, labelled with
        // the settings string, opens system settings, and the secondary button uses the close
        // string and has no listener set here.
        ModalDialog createModalWithSecondary = new DialogFactory().createModalWithSecondary("PERMISSION_DIALOG", "", hostActivity.getString(R.string.SEARCH_MICROPHONE_PERMISSIONS), hostActivity.getString(R.string.NAVIGATION_MENU_SETTINGS), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter and exit instrumentation callbacks bracket the handler; the outer finally
                // makes the exit call run even if both startActivity calls throw.
                Callback.onClick_ENTER(view);
                try {
                    try {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The "package:" URI points the detail-settings screen at this app's own
                        // package.
                        intent.setData(Uri.parse("package:com.ralrevex.orionandroid"));
                        hostActivity.startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        // Falls back to the general applications list when no activity handles the
                        // app's detail page.
                        hostActivity.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                    }
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        }, hostActivity.getString(R.string.CLOSE));
        this.dialogFacade.showIfNotShown("PERMISSION_DIALOG", hostActivity.getSupportFragmentManager(), createModalWithSecondary);
    }

    @Override // app.permission.PermissionRequester
    public final void onRequestPermissionsResult(int[] iArr, IPermissionsResult iPermissionsResult) {
        // Grant code 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED; an empty
        // array or any other first code calls neither callback.
        if (iArr.length > 0 && iArr[0] == 0) {
            iPermissionsResult.onPermissionGranted();
        } else if (iArr.length > 0 && iArr[0] == -1) {
            iPermissionsResult.onPermissionDenied();
        }
    }

    @Override // app.permission.PermissionRequester
    public final void requestPermissions(Fragment fragment, String str, int i, IPermissionsResult iPermissionsResult) {
        // A non-zero result is treated as not granted: onRequest fires before the request, and i
        // is the request code the fragment's result callback receives.
        if (ContextExecutors.checkPermission(fragment.getContext(), str) != 0) {
            iPermissionsResult.onRequest();
            fragment.requestPermissions(new String[]{str}, i);
            return;
        }
        iPermissionsResult.onPermissionGranted();
    }
}
