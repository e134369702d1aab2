/*
 * Receives connectivity changes: a new network type, or loss of connection.
 */
package app.remote4;

public interface NetworkCallback {

    void onNetworkChanged(int networkType);

    void onDisconnected();
}
