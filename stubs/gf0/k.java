// Stands in for kotlin.collections.EmptyMap under its obfuscated name (gf0.k): F is the shared empty read-only map.
package gf0;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class k extends AbstractMap<Object, Object> implements Serializable {
    public static final k F = new k();

    private k() {
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        return Collections.emptySet();
    }

    private Object readResolve() {
        return F;
    }
}
