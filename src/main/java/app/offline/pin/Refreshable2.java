package app.offline.pin;

/**
 * Refreshes the screen and resumes work deferred while the offline PIN was asked.
 */
public interface Refreshable2 {
    void refresh3();

    void resumePending();
}
