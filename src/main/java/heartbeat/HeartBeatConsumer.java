package heartbeat;

/**
 * Marks a component that takes part in the daily heartbeat.
 */
public interface HeartBeatConsumer {
}
