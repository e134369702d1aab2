package app.kotlin.internal;

/** A mutable object reference that lambdas share with the code around them (Kotlin's Ref.ObjectRef). */
public final class w<T> {
    public T F;
}
