/*
 * Binder interface for a cast context that reports whether the context is active and returns its
 * extras bundle, its session manager and its discovery manager.
 */
package app.cast.session;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface CastContextApi extends IInterface {
    boolean isActive() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    SessionManager getSessionManager() throws RemoteException;

    DiscoveryManager getDiscoveryManager() throws RemoteException;
}
