/*
 * Marker type joining the network callback and connectivity listener interfaces, adding no
 * members.
 */
package app.download;

import app.network.ConnectivityMonitor2;
import app.network.NetworkCallbacks;

public interface DownloadItem extends NetworkCallbacks.Listener, ConnectivityMonitor2.ConnectivityListener {
}
