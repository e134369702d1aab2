// Stands in for kotlin.collections.EmptyMap under its obfuscated name (gf0.k): F is the shared empty read-only map.
package gf0;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

// Raw, like Kotlin's EmptyMap (a Map<Any?, Nothing>): it stands in for an empty Map of any key and value types.
public final class k extends AbstractMap implements Serializable {
    public static final k F = new k();

    private k() {
    }

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }

    private Object readResolve() {
        return F;
    }
}
