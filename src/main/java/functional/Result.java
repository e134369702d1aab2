package functional;

/** The app's copy of Kotlin's Result: a result value is either the value itself or a Failure (a), a ResultUtils.Failure too. */
public class Result {
    protected Result() {
    }

    /** The exception of a failed result, null for a success. */
    public static Throwable V(Object result) {
        return result instanceof a ? ((a) result).V : null;
    }

    public static class a extends ResultUtils.Failure {
        public final Throwable V;

        public a(Throwable exception) {
            super(exception);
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
