/*
 * Binder interface for a session manager: it registers a callback, returns two objects of type a,
 * and sets a pair of session flags.
 */
package app.cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import ca.a;

public interface SessionManager extends IInterface {
    void registerCallback(SessionManagerCallback callback) throws RemoteException;

    a getObjectWrapper() throws RemoteException;

    a getContextWrapper() throws RemoteException;

    void setSessionEnabled(boolean closed, boolean enabled) throws RemoteException;
}
