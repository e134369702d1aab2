/*
 * Creates a RegistrationDialog for an activity and a success callback, and returns it through the
 * IRegistrationDialog interface, so callers never depend on the concrete class.
 */
package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.app.Activity;

import by.eltafen.android.xcore.callable.ISuccess;

public final class IRegistrationDialog$Impl {

    private IRegistrationDialog$Impl() {
    }

    public static IRegistrationDialog newInstance(Activity activity, ISuccess<Boolean> successCallback) {
        return new RegistrationDialog(activity, successCallback);
    }
}
