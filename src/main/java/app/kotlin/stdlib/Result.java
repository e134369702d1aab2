package app.kotlin.stdlib;

/** Kotlin's Result under another name; its Failure is the app's other Failure types too. */
public class Result extends app.kotlin.Result {
    protected Result() {
    }

    /** The exception of a failed result, null for a success. */
    public static Throwable exceptionOrNull(Object result) {
        return functional.Result.V(result);
    }

    public static class Failure extends app.kotlin.Result.Failure {
        public Failure(Throwable exception) {
            super(exception);
        }
    }
}
