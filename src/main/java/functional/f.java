package functional;

import java.io.Serializable;

/** Result under its obfuscated name: a result value is either the value itself or a Failure (a). */
public class f {
    protected f() {
    }

    /** The exception of a failed result, null for a success. */
    public static Throwable V(Object result) {
        return result instanceof a ? ((a) result).V : null;
    }

    public static class a implements Serializable {
        public final Throwable V;

        public a(Throwable exception) {
            this.V = exception;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a && V.equals(((a) other).V);
        }

        @Override
        public int hashCode() {
            return V.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + V + ")";
        }
    }
}
