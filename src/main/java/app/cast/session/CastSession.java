/*
 * Binder interface for cast session commands: start with a bundle, set state and volume, mute,
 * send a message, and launch an application. Each call can throw RemoteException because it
 * crosses processes.
 */
package app.cast.session;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import cast.d_2;
import app.ipc3.b_2;

public interface CastSession extends IInterface {
    void start(Bundle bundle) throws RemoteException;

    void setState(int state) throws RemoteException;

    void setVolume(int volume) throws RemoteException;

    void setMuted(boolean muted, int reserved) throws RemoteException;

    void sendMessage(b_2 message) throws RemoteException;

    void launchApplication(d_2 options, String applicationId, String message, boolean closed) throws RemoteException;
}
