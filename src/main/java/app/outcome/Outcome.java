package app.outcome;

/** Kotlin's Result under another name; its Failure is the app's other Failure types too. */
public class Outcome extends app.kotlin.stdlib.Result {
    protected Outcome() {
    }

    /** The exception of a failed result, null for a success. */
    public static Throwable exceptionOrNull(Object result) {
        return functional.Result.V(result);
    }

    public static class Failure extends app.kotlin.stdlib.Result.Failure {
        public Failure(Throwable exception) {
            super(exception);
        }
    }
}
