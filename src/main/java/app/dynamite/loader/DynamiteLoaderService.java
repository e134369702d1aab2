/*
 * Declares the seven calls sent over binder, and each one can throw RemoteException.
 * DynamiteLoaderProxy implements every one by writing the parameters in the order listed here.
 */
package app.dynamite.loader;

import android.os.IInterface;
import android.os.RemoteException;

/**
  * Binder interface of the remote dynamite module loader.
  */
public interface DynamiteLoaderService extends IInterface {
    ca.a loadModuleWithSource(ca.a wrapper, String moduleId, int version, ca.a source) throws RemoteException;
    ca.a createModuleContext(ca.a wrapper, String moduleId, int version) throws RemoteException;
    int getLocalVersionChecked(ca.a wrapper, String moduleId, boolean flag) throws RemoteException;
    int getRemoteVersionChecked(ca.a wrapper, String moduleId, boolean flag) throws RemoteException;
    ca.a loadLocalModule(ca.a wrapper, String moduleId, int version) throws RemoteException;
    ca.a loadModuleWithTimeout(ca.a wrapper, String moduleId, boolean flag, long timeout) throws RemoteException;
    /**
     * Takes no arguments. The proxy returns the int it reads straight from the reply.
     */
    int getLoaderVersion() throws RemoteException;
}
