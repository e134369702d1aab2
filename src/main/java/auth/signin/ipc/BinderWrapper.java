/*
 * Pairs an IBinder with a descriptor string and returns the binder through IInterface; the
 * descriptor is stored but not read here.
 */
package auth.signin.ipc;

import android.os.IBinder;
import android.os.IInterface;

public class BinderWrapper implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public BinderWrapper(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
