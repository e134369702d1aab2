package app.cq5;

/**
 * Tracks the views of a CQ5 page. The editorial grid holds one, injected, and calls nothing on it
 * yet.
 */
public interface PageTracker {
}
