package app.kotlin.collections;

import java.util.Map;

/** The shared empty read-only map (Kotlin's own). */
public final class EmptyMap {
    public static final Map INSTANCE = kotlin.collections.MapsKt.emptyMap();

    private EmptyMap() {
    }
}
