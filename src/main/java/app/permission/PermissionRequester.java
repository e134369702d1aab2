/*
 * Contract for runtime permissions: show a dialog for a host activity, request a permission from a
 * fragment with a request code, and deliver grant results to a target.
 */
package app.permission;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.model.permission.IPermissionsResult;

import app.fragment.ops.HostActivity;

public interface PermissionRequester {

    void showPermissionDialog(HostActivity hostActivity);

    void requestPermissions(Fragment fragment, String permission, int requestCode, IPermissionsResult delegate);

    void onRequestPermissionsResult(int[] grantResults, IPermissionsResult target);
}
