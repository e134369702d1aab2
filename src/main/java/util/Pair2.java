/*
 * Immutable pair of two values, compared with Objects.equals so nulls are allowed.
 */
package util;

import java.util.Objects;

import app.util.text.StringHelper;

@SuppressWarnings("unused")
public class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2 p = (Pair2) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        // XORs the two hashes, with null counting as 0. A pair and its swapped pair therefore hash
        // the same, and two equal values hash to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("Pair{").append(String.valueOf(first)).append(" ").append(String.valueOf(second)).append("}").toString();
    }
}
