// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/** A ResultReceiver that hands every result to onReceiveResultCode. */
public class ResultReceiverAdapter extends ResultReceiver implements IResultReceiver {

    public ResultReceiverAdapter(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        onReceiveResultCode(resultCode, resultData);
    }

    public void onReceiveResultCode(int resultCode, Bundle resultData) {
    }
}
