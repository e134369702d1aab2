package com.ralrevex.orionandroid;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.model.permission.IPermissionsResult;

import app.core2.PermissionRequester;

/**
 * Runtime permissions for the G2 screens, as the app's PermissionRequester asks for them: a granted permission is
 * reported at once, otherwise the system request goes out; a denied one can lead to the app's settings page.
 */
public final class RuntimePermissionsHandler {

    /** The outcome of a permission request (the record permission of voice search). */
    public interface IRecordPermission extends IPermissionsResult {
    }

    private static final PermissionRequester REQUESTER = new PermissionRequester(null);

    private RuntimePermissionsHandler() {
    }

    public static void requestPermission(Fragment fragment, String permission, int requestCode, IRecordPermission callback) {
        REQUESTER.requestPermissions(fragment, permission, requestCode, callback);
    }

    public static void handlePermissionResponse(int[] grantResults, IRecordPermission callback) {
        REQUESTER.onRequestPermissionsResult(grantResults, callback);
    }

    /**
     * Tells why the permission is needed; the settings button opens the package's details page (or the app list).
     */
    public static void showPermissionDialog(final Context context, final String packageName, int message, int settingsButton,
                                            int closeButton) {
        if (context == null) {
            return;
        }
        IDialogManager dialogManager = IDialogManager.Impl.get();
        ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(context);
        dialog.setMessage(message);
        dialog.setPositiveButton(settingsButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            .setData(Uri.parse("package:" + packageName)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                }
            }
        });
        dialog.setNegativeButton(closeButton, null);
        dialogManager.showAlertDialog(dialog);
    }
}
