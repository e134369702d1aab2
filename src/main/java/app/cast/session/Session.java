/*
 * Binder interface for a session. It offers queries for the connected, connecting, disconnecting,
 * resuming and paused states, int setters for playback state, remote volume and mute, and a call
 * that returns an object of type a.
 */
package app.cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import ca.a;

public interface Session extends IInterface {
    boolean isConnected() throws RemoteException;

    boolean isPaused() throws RemoteException;

    void setPlaybackState(int state) throws RemoteException;

    void setRemoteVolume(int volume) throws RemoteException;

    void setMute(int mute) throws RemoteException;

    a getObjectWrapper() throws RemoteException;

    boolean isConnecting() throws RemoteException;

    boolean isDisconnecting() throws RemoteException;

    boolean isResuming() throws RemoteException;
}
