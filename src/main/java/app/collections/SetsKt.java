package app.collections;

import java.util.Set;

/** The shared empty read-only set (Kotlin's own). */
public final class SetsKt {
    public static final Set EMPTY_SET = kotlin.collections.SetsKt.emptySet();

    private SetsKt() {
    }
}
