package app.kotlin.internal;

/** A mutable int that lambdas share with the code around them. */
public final class MutableInt {
    public int value;
}
