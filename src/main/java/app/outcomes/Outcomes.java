package app.outcomes;

/** Kotlin's Result top-level functions under another name. */
public final class Outcomes {
    private Outcomes() {
    }

    /** createFailure: the failed result holding the exception (a Failure of every Result copy). */
    public static Object createFailure(Throwable exception) {
        return nc0.a.d0(exception);
    }
}
