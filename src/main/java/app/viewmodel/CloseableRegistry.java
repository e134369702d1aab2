/*
 * String-keyed registry where the first value stored for a key wins; Closeable values handed out
 * after closing are closed.
 */
package app.viewmodel;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class CloseableRegistry {
    public final Map<String, Object> values = new HashMap();
    public volatile boolean closed = false;

    /**
     * Returns the existing value for key, or stores and returns value if there is none. A stored
     * null counts as absent, so the next call replaces it.
     */
    public <T> T getOrPut(String key, T value) {
        T previous;
        synchronized (this.values) {
            previous = (T) this.values.get(key);
            if (previous == null) {
                this.values.put(key, value);
            }
        }
        value = previous != null ? previous : value;
        // A value handed out after closing is closed at once.
        if (this.closed && (value instanceof Closeable)) {
            try {
                ((Closeable) value).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return value;
    }

    public void onCleared() {
    }
}
