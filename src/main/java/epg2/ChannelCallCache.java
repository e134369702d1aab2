/*
 * Holds channel calls keyed by integer, iterated in insertion order.
 */
package epg2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ChannelCallCache {
    public final Map<Integer, ChannelCall> calls = new LinkedHashMap<>();
}
