// Stands in for kotlin.Result under its obfuscated name (ff0.f); the app's copy functional.Result, its Failure (a) is also each of the app's Failure copies (functional.Result.a, app.kotlin.Result.Failure, app.kotlin.stdlib.Result.Failure, app.outcome.Outcome.Failure).
package ff0;

public final class f extends functional.Result {
    private f() {
    }

    public static final class a extends app.outcome.Outcome.Failure {
        public a(Throwable exception) {
            super(exception);
        }
    }
}
