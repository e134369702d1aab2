package language;

/**
 * Outcome of sending the app language to the back office, as LanguageViewModel hands it on through
 * submitResults. LanguageChangeActivity shows a dialog only for Failure.
 */
public abstract class SubmitResult {

    SubmitResult() {
    }

    public static final class Success extends SubmitResult {
        public static final Success INSTANCE = new Success();

        private Success() {
        }
    }

    public static final class Failure extends SubmitResult {
        public final Throwable error;

        public Failure(Throwable error) {
            this.error = error;
        }
    }
}
