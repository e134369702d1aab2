package collections;

import java.util.Collections;
import java.util.Map;

import functional.BroadcastSlot;

/** Kotlin's mapOf(pair) under another name. */
public final class MapHelper {
    public static <K, V> Map<K, V> pairToMap(BroadcastSlot<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.component1, pair.component2);
    }
}
