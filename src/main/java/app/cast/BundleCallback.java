/*
 * Binder callback with a single method that receives a Bundle.
 */
package app.cast;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {
    void onBundleReceived(Bundle bundle) throws RemoteException;
}
