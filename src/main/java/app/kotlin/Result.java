package app.kotlin;

/** The app's copy of Kotlin's Result: a result value is either the value itself or a Failure. */
public class Result {
    protected Result() {
    }

    /** A failed result; it is the app's functional.f.a too. */
    public static class Failure extends functional.f.a {
        public Failure(Throwable exception) {
            super(exception);
        }
    }
}
