package com.ralrevex.orionandroid.model.permission;

/**
 * Outcome of a runtime permission request (app.core2.PermissionRequester): onRequest when the
 * system dialog is shown, then granted or denied.
 */
public interface IPermissionsResult {

    void onRequest();

    void onPermissionGranted();

    void onPermissionDenied();
}
