package analytics.flags;

/**
 * One event the measurement service is asked to log.
 */
public final class ServiceEventRequest {
}
