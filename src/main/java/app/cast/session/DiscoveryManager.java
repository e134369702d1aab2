/*
 * Binder interface with one call that returns an object of type a.
 */
package app.cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import ca.a;

public interface DiscoveryManager extends IInterface {
    a getObjectWrapper() throws RemoteException;
}
