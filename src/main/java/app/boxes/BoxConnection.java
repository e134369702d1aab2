/*
 * Closeable connection that reports box updates to registered listeners and sends named commands
 * carrying an integer value.
 */
package app.boxes;

import java.io.Closeable;

public interface BoxConnection extends Closeable {
    void addListener(BoxListener boxListener);

    void removeListener(BoxListener boxListener);

    void sendCommand(String command, int value);
}
