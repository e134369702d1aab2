/*
 * Receives the outcome of a registration started through a RegistrationPositiveListener and turns
 * it into a follow-up dialog for the RegistrationDialog that listener holds. Success hides the
 * dialog's progress and shows a done dialog naming the device, wired to the dialog's
 * actionListener. Failure hides progress and shows an error dialog whose
 * RegistrationErrorRetryListener is given this same receiver.
 */
package com.ralrevex.orionandroid.ui.fragment.mydevices;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.R;

import unnamed.RegistrationErrorRetryListener;
import unnamed.RegistrationPositiveListener;

public class RegistrationDialog$1$3 extends StatusResultReceiver {

    /**
     * Link back to the listener. Its dialog field is the RegistrationDialog whose name, context
     * and listener the callbacks read.
     */
    public final RegistrationPositiveListener parentListener;

    public RegistrationDialog$1$3(RegistrationPositiveListener paramListener,
                           Handler handler) {
        super(handler);
        parentListener = paramListener;
    }

    @Override
    public void onStart(Bundle resultData) {
    }

    @Override
    public void onDone(Bundle resultData) {
        // Both callbacks do nothing when the dialog's context is null, so no follow-up dialog is
        // built without one.
        Context c = parentListener.dialog.getContext();
        if (c != null) {
            parentListener.dialog.hideProgress();
            MyDevicesHelper.showOnDoneDialog(
                    c,
                    c.getString(R.string.mydeviceregister_modaltitle_done),
                    c.getString(R.string.mydeviceregister_modalmessage_done,
                            RegistrationDialog.getDeviceName2(parentListener.dialog)),
                            RegistrationDialog.getActionListener(parentListener.dialog));
        }
    }

    @Override
    public void onError(Exception ex) {
        Context c = parentListener.dialog.getContext();
        if (c != null) {
            parentListener.dialog.hideProgress();
            MyDevicesHelper
                    .showOnErrorDialog(
                            c,
                            c.getString(R.string.mydeviceregister_modaltitle_error),
                            c.getString(R.string.mydeviceregister_modalmessage_error,
                                    RegistrationDialog.getDeviceName2(parentListener.dialog)),
                                    new RegistrationErrorRetryListener(RegistrationDialog$1$3.this));
        }
    }
}
