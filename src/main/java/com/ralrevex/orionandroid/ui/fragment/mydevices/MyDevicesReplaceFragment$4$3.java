/*
 * Status receiver for a replace request, reaching the fragment and the replace dialog through the
 * listener's fields. The fragment's progress shows at start and is hidden on either outcome.
 * Success then shows a done dialog naming the device stored in the replace dialog, with the
 * fragment's doneListener. Failure shows a failure dialog with errorListener.
 */
package com.ralrevex.orionandroid.ui.fragment.mydevices;

import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.R;

import unnamed.ReplaceConfirmClickListener;

public class MyDevicesReplaceFragment$4$3 extends StatusResultReceiver {
    final ReplaceConfirmClickListener confirmListener;

    public MyDevicesReplaceFragment$4$3(
            ReplaceConfirmClickListener confirmListener, Handler resultReceiverHandler) {
        super(resultReceiverHandler);
        this.confirmListener = confirmListener;
    }

    @Override
    public void onStart(Bundle resultData) {
        confirmListener.fragment.showProgress();
    }

    @Override
    public void onDone(Bundle resultData) {
        confirmListener.fragment.hideProgress();
        MyDevicesHelper.showOnDoneDialog(confirmListener.fragment.getActivity(), confirmListener.fragment.getString(R.string.myDevicesReplacedDialogTitle), confirmListener.fragment.getString(R.string.myDevicesReplacedDialogContent, confirmListener.dialog.getDeviceName()), confirmListener.fragment.doneListener);
    }

    @Override
    public void onError(Exception ex) {
        confirmListener.fragment.hideProgress();
        // errorListener is the same RetryClickListener that the fragment's try-again button uses.
        MyDevicesHelper.showOnErrorDialog(confirmListener.fragment.getActivity(), confirmListener.fragment.getString(R.string.myDevicesReplacedFailedDialogTitle), confirmListener.fragment.getString(R.string.myDevicesReplacedFailedDialogContent, confirmListener.dialog.getDeviceName()), confirmListener.fragment.errorListener);
    }
}
