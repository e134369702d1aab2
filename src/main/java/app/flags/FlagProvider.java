/*
 * Declares the binder interface for reading typed flag values: init takes a wrapped object, then
 * each getter takes a key, a fallback default and a flag type, and any call may throw
 * RemoteException.
 */
package app.flags;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

public interface FlagProvider extends IInterface {
    void init(ObjectWrapper objectWrapper)
            throws RemoteException;

    int getIntFlagValue(String key, int defaultValue, int flagType)
            throws RemoteException;

    long getLongFlagValue(String key, long defaultValue, int flagType)
            throws RemoteException;

    String getStringFlagValue(String key, String defaultValue, int flagType)
            throws RemoteException;

    boolean getBooleanFlagValue(String key, boolean defaultValue, int flagType)
            throws RemoteException;
}
