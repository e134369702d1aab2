/*
 * Minimal connection contract: start a connection and report whether one is up.
 */
package mqtt2;

public interface Connection {
    void connect();

    boolean isConnected();
}
