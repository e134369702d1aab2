package db.schema;

/**
 * Settings of the event transport's store (size limit, batch size, clean-up age).
 */
public final class EventStore {
}
