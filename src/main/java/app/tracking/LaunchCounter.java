/*
 * Single-method contract for incrementing a count; implementations choose where it is kept.
 */
package app.tracking;

public interface LaunchCounter {
    void incrementCount();
}
