package vnc;

/**
 * Values are compared only with ==, so declaration order carries no meaning.
 */
public enum ConnectionState {
    STATE_FAILURE,
    STATE_DISCONNECTED,
    STATE_CONNECTING,
    STATE_CONNECTED
}
