/*
 * Mutable holder that PermissionObserver fills for a waiting caller.
 */
package app.download4;

import com.briridor.virtuososdk.client.IAsset;

public class PermissionResult {
    public IAsset asset = null;
    public boolean granted = false;
    public boolean fromCache = false;
    public int status;
}
