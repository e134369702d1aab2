/*
 * Runnable posted by DeviceLoader. It wraps the loaded device row, which may be null, and the
 * detail list into a DevicesInfo. It then delivers that to the callback on the thread of the
 * handler that posted it.
 */
package app.devicemanagement;

import android.content.ContentValues;

import callbacks2.ResultListener;

import java.util.List;

public final class ResultDispatcher implements Runnable {

    public final ResultListener<? super DevicesInfo> callback;

    public final List<ContentValues> devices;

    public final ContentValues values;

    public ResultDispatcher(final ResultListener<? super DevicesInfo> callback, final ContentValues values,
                            final List<ContentValues> devices) {
        this.callback = callback;
        this.values = values;
        this.devices = devices;
    }

    @Override
    public final void run() {
        this.callback.onResult(new DevicesInfo(this.values, this.devices));
    }
}
