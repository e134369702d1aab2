package app.kotlin;

/** The app's copy of Kotlin's Result: a result value is either the value itself or a Failure. */
public class Result {
    protected Result() {
    }

    /** A failed result; it is the app's functional.Result.a too. */
    public static class Failure extends functional.Result.a {
        public Failure(Throwable exception) {
            super(exception);
        }
    }
}
