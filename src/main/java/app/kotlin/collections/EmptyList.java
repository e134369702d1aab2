package app.kotlin.collections;

import java.util.List;

/** The shared empty read-only list. */
public final class EmptyList {
    public static final List INSTANCE = app.collections.EmptyList.INSTANCE;

    private EmptyList() {
    }
}
