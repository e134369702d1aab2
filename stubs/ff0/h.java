// Stands in for kotlin.Triple under its obfuscated name (ff0.h): F, D and L are the three values.
package ff0;

import java.io.Serializable;
import java.util.Objects;

public final class h<A, B, C> implements Serializable {
    public final A F;
    public final B D;
    public final C L;

    public h(A first, B second, C third) {
        this.F = first;
        this.D = second;
        this.L = third;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof h)) {
            return false;
        }
        h<?, ?, ?> that = (h<?, ?, ?>) other;
        return Objects.equals(F, that.F) && Objects.equals(D, that.D) && Objects.equals(L, that.L);
    }

    @Override
    public int hashCode() {
        return Objects.hash(F, D, L);
    }

    @Override
    public String toString() {
        return "(" + F + ", " + D + ", " + L + ")";
    }
}
