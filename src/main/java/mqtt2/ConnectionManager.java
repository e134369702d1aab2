/*
 * Keeps state listeners and exposes the Connection they observe.
 */
package mqtt2;

import app.recordings2.StateListener;

public interface ConnectionManager {
    void removeListener(StateListener listener);

    void addListener(StateListener listener);

    Connection getConnection();
}
