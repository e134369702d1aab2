package rf0;

/** The app's copy of Kotlin's Ref.ObjectRef: a mutable slot lambdas share. */
public final class ObjectRef<T> {
    public T element;
}
