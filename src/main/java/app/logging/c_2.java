package app.logging;

/**
 * The logger factory under the short name the MQTT client's debug helper calls: V is createLogger.
 */
public final class c_2 {
    private c_2() {
    }

    public static b_2 V(String resourceBundle, String loggerName) {
        return (b_2) LoggerFactory.createLogger(resourceBundle, loggerName);
    }
}
