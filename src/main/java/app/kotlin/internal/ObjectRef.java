package app.kotlin.internal;

/** The app's copy of Kotlin's Ref.ObjectRef: a mutable object reference that lambdas share with the code around them. */
public final class ObjectRef<T> {
    public T element;
}
