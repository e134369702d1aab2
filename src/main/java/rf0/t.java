package rf0;

/** Ref.BooleanRef under its obfuscated name: a mutable flag lambdas share. */
public final class t {
    public boolean F;
}
