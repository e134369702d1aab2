package functional;

import java.io.Serializable;
import java.util.Objects;

/** The app's copy of Kotlin's Pair: F is the first value, D the second. */
public class Pair<A, B> implements Serializable {
    public final A F;
    public final B D;

    public Pair(A first, B second) {
        this.F = first;
        this.D = second;
    }

    /** Kotlin callers read the values as first and second. */
    public final A getFirst() {
        return F;
    }

    public final B getSecond() {
        return D;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Pair)) {
            return false;
        }
        Pair<?, ?> that = (Pair<?, ?>) other;
        return Objects.equals(F, that.F) && Objects.equals(D, that.D);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(F) * 31 + Objects.hashCode(D);
    }

    @Override
    public String toString() {
        return "(" + F + ", " + D + ")";
    }
}
