/*
 * Declares box discovery: search under a two-value policy with a listener, remove boxes or
 * listeners, stop, and close.
 */
package dial.discovery;

import java.io.Closeable;

import app.boxes.BoxListener;

public interface BoxDiscovery extends Closeable {

    enum SearchPolicy {
        COMMON,
        WAKE_ON_LAN
    }

    void removeBySmartCardId(String id);

    void removeListener(BoxListener listener);

    void searchBoxes(SearchPolicy searchPolicy, BoxListener listener, boolean forceRefresh);

    void stop();
}
