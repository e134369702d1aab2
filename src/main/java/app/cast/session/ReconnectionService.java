/*
 * Binder interface that mirrors service lifecycle calls: create, a start command that returns an
 * int, bind that returns a binder, and destroy, each run remotely.
 */
package app.cast.session;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReconnectionService extends IInterface {
    void onCreate() throws RemoteException;

    int onStartCommand(Intent intent, int flags, int startId) throws RemoteException;

    IBinder onBind(Intent intent) throws RemoteException;

    void onDestroy() throws RemoteException;
}
