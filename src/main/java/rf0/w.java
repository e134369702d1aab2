package rf0;

/** Ref.ObjectRef under its obfuscated name: a mutable slot lambdas share. */
public final class w<T> {
    public T F;
}
