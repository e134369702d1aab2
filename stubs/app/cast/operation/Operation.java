// Stand-in for Play services' RemoteCall under the name the Cast operations use
// (app.cast.operation.Operation): one call on a connected client that completes the given task source.
package app.cast.operation;

import android.os.RemoteException;

public interface Operation {

    void execute(Object client, Object taskSource) throws RemoteException;
}
