package collections;

import java.util.List;

/** The shared empty read-only list under another name. */
public final class EmptyLists {
    public static final List EMPTY = app.collections.EmptyList.INSTANCE;

    private EmptyLists() {
    }
}
