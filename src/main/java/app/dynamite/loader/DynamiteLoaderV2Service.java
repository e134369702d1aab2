package app.dynamite.loader;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the remote dynamite module loader, second version.
 */
public interface DynamiteLoaderV2Service extends IInterface {
    ca.a loadModuleWithSourceAndVersion(ca.a wrapper, String moduleId, int version, ca.a source) throws RemoteException;
    /**
     * Same parameters as loadModuleWithSourceAndVersion. Only the proxy's transaction code
     * distinguishes them.
     */
    ca.a loadModuleV2(ca.a wrapper, String moduleId, int version, ca.a source) throws RemoteException;
}
