package rf0;

/** The app's copy of Kotlin's Ref.BooleanRef: a mutable flag lambdas share. */
public final class BooleanRef {
    public boolean element;
}
