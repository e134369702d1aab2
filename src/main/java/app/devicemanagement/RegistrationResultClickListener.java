/*
 * On click, forwards the REGISTRATION_DIALOG_RESULT argument to the fragment's countObserver. It
 * passes null when there are no arguments and 0 when the key is missing, which is Bundle.getInt's
 * default.
 */
package app.devicemanagement;

import android.os.Bundle;
import android.view.View;

import com.dynatrace.android.callback.Callback;

import callbacks2.ResultListener;

public final class RegistrationResultClickListener implements View.OnClickListener {
    public final DeviceUnregisteredFragment fragment;

    public RegistrationResultClickListener(DeviceUnregisteredFragment deviceUnregisteredFragment) {
        this.fragment = deviceUnregisteredFragment;
    }

    @Override
    public final void onClick(View view) {
        DeviceUnregisteredFragment deviceUnregisteredFragment = this.fragment;
        // The Callback enter and exit pair wraps the body in try/finally, so exit runs even if the
        // body throws.
        Callback.onClick_ENTER(view);
        try {
            ResultListener<Integer> countObserver = deviceUnregisteredFragment.countObserver;
            if (countObserver != null) {
                Bundle arguments = deviceUnregisteredFragment.getArguments();
                countObserver.onResult(arguments == null ? null : Integer.valueOf(arguments.getInt("REGISTRATION_DIALOG_RESULT")));
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
