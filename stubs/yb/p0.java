// Guava's RegularImmutableList under its obfuscated name (yb.p0): L is the empty list.
package yb;

import com.google.common.collect.ImmutableList;

public final class p0<E> extends t<E> {
    public static final p0<Object> L = new p0<>(ImmutableList.of());

    p0(ImmutableList<E> list) {
        super(list);
    }
}
