// Stands in for kotlin.collections.EmptyList under its obfuscated name (gf0.j): F is the shared empty read-only list.
package gf0;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

// Raw supertype: Kotlin's EmptyList is a List<Nothing>, which Java code may assign to a list of any element type.
@SuppressWarnings("rawtypes")
public final class j extends AbstractList implements RandomAccess, Serializable {
    public static final j F = new j();

    private j() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }

    private Object readResolve() {
        return F;
    }
}
