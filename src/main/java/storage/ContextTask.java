package storage;

import android.content.Context;

/**
 * Holds a context and a content authority for subclasses; nothing here sets them.
 */
public abstract class ContextTask {
    public Context context;
    public String authority;
}
