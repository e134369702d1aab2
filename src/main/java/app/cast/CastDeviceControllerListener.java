/*
 * Callbacks a cast device controller delivers across a binder: device state (standby, active
 * input, volume, settings), application lifecycle (connected, disconnected, stopped, status),
 * incoming and sent messages, and request outcomes. CastDeviceControllerListenerStub maps
 * transaction codes 1 to 15 onto these methods.
 */
package app.cast;

import android.os.IInterface;
import android.os.RemoteException;

// Binder interface of the cast device controller listener.
public interface CastDeviceControllerListener extends IInterface {
    void onStandbyStateChanged(int standby) throws RemoteException;

    void onActiveInputStateChanged(int activeInput) throws RemoteException;

    /**
     * The stub fills the first argument from a string read before the volume double and the mute
     * flag.
     */
    void onVolumeChanged(String string, double volume, boolean mute) throws RemoteException;

    void onMessageReceived(String providerId, String mediaJson) throws RemoteException;

    void onApplicationStatusChanged(ApplicationStatus status) throws RemoteException;

    void onBinaryMessageReceived(String providerId, byte[] data) throws RemoteException;

    void onRequestCompleted(String launchRequestId, long requestId) throws RemoteException;

    void onDeviceStatusChanged(DeviceStatus status) throws RemoteException;

    /**
     * The stub reads metaData through f9.d_2.CREATOR, then appStatus, appId and guestMode, in that
     * order.
     */
    void onApplicationConnected(f9.d_2 metaData, String appStatus, String appId, boolean guestMode) throws RemoteException;

    void onMessageSent(String providerId, long playbacksPosition, int requestId) throws RemoteException;

    void onSettingsChanged(int singleVolumeMode) throws RemoteException;

    void onApplicationDisconnected(int disconnectReason) throws RemoteException;

    void onApplicationStopped(int disconnectReason) throws RemoteException;

    void onRequestFailed(int disconnectReason) throws RemoteException;

    void onRequestSucceeded(int disconnectReason) throws RemoteException;
}
