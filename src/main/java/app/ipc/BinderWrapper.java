/*
 * Wraps an IBinder so it can serve as a RemoteService and be handed back unchanged from asBinder.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderWrapper implements RemoteService, IInterface {

    public final IBinder binder;

    public BinderWrapper(IBinder iBinder) {
        binder = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
