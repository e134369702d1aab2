package rf0;

/** The app's copy of Kotlin's Ref.IntRef: a mutable int lambdas share. */
public final class IntRef {
    public int element;
}
