package app.collections;

import java.util.List;

/** The shared empty read-only list (Kotlin's own). */
public final class EmptyImmutableList {
    public static final List INSTANCE = EmptyList.INSTANCE;

    private EmptyImmutableList() {
    }
}
