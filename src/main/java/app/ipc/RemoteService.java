package app.ipc;

import android.os.IInterface;

/**
 * The interface of a bound remote service, as its binder is handed back (BinderWrapper).
 */
public interface RemoteService extends IInterface {
}
