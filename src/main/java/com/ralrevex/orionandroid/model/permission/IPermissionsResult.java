package com.ralrevex.orionandroid.model.permission;

/**
 * Outcome of a runtime-permission request (PermissionRequester): the system dialog is about to be
 * shown (onRequest), or the permission was granted or denied.
 */
public interface IPermissionsResult {

    void onRequest();

    void onPermissionGranted();

    void onPermissionDenied();
}
