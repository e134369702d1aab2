// Stands in for androidx.collection's SparseArrayCompat under its obfuscated name (h1.i_2): int keys to values, keys sorted. Its fields are read by the app, so it is written out here: D = has deleted slots, L = keys, b = size.
package h1;

import java.util.Arrays;

public class i_2<E> {
    private static final Object DELETED = new Object();

    public boolean D;
    public int[] L;
    public Object[] values;
    public int b;

    public i_2(int initialCapacity) {
        L = new int[Math.max(initialCapacity, 0)];
        values = new Object[Math.max(initialCapacity, 0)];
    }

    /** get(key). */
    public E B(int key) {
        return C(key, null);
    }

    /** get(key, valueIfKeyNotFound). */
    @SuppressWarnings("unchecked")
    public E C(int key, E valueIfKeyNotFound) {
        int i = d_2.V(L, b, key);
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        }
        return (E) values[i];
    }

    /** put(key, value). */
    public void F(int key, E value) {
        int i = d_2.V(L, b, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        i = ~i;
        if (i < b && values[i] == DELETED) {
            L[i] = key;
            values[i] = value;
            return;
        }
        if (D && b >= L.length) {
            Z();
            i = ~d_2.V(L, b, key);
        }
        if (b >= L.length) {
            int n = Math.max(b * 2, 4);
            L = Arrays.copyOf(L, n);
            values = Arrays.copyOf(values, n);
        }
        if (b - i != 0) {
            System.arraycopy(L, i, L, i + 1, b - i);
            System.arraycopy(values, i, values, i + 1, b - i);
        }
        L[i] = key;
        values[i] = value;
        b++;
    }

    /** size(). */
    public int L() {
        if (D) {
            Z();
        }
        return b;
    }

    /** keyAt(index). */
    public int S(int index) {
        if (D) {
            Z();
        }
        return L[index];
    }

    /** valueAt(index). */
    @SuppressWarnings("unchecked")
    public E a(int index) {
        if (D) {
            Z();
        }
        return (E) values[index];
    }

    /** append(key, value): put, fast when the key is past the last one. */
    public void V(int key, E value) {
        if (b != 0 && key <= L[b - 1]) {
            F(key, value);
            return;
        }
        if (D && b >= L.length) {
            Z();
        }
        if (b >= L.length) {
            int n = Math.max(b * 2, 4);
            L = Arrays.copyOf(L, n);
            values = Arrays.copyOf(values, n);
        }
        L[b] = key;
        values[b] = value;
        b++;
    }

    /** Compacts the arrays, dropping deleted slots. */
    public void Z() {
        int o = 0;
        for (int i = 0; i < b; i++) {
            Object value = values[i];
            if (value != DELETED) {
                if (i != o) {
                    L[o] = L[i];
                    values[o] = value;
                    values[i] = null;
                }
                o++;
            }
        }
        D = false;
        b = o;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder("{");
        for (int i = 0; i < L(); i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(S(i)).append('=').append(a(i));
        }
        return buffer.append('}').toString();
    }
}
