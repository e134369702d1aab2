package app.logging;

/**
 * The resource logger under the short name the MQTT client's debug helper holds it by: F sets the
 * prefix its messages carry.
 */
public interface b_2 extends ResourceLogger {
    default void F(String prefix) {
        setPrefix(prefix);
    }
}
