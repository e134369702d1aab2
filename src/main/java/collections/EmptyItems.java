package collections;

import java.util.List;

/** The shared empty read-only list under another name. */
public final class EmptyItems {
    public static final List INSTANCE = app.collections.EmptyList.INSTANCE;

    private EmptyItems() {
    }
}
