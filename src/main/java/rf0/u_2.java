package rf0;

/** Ref.IntRef under its obfuscated name: a mutable int lambdas share. */
public final class u_2 {
    public int F;
}
