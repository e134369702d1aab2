package di.inject;

/** KoinJavaComponent under its obfuscated name: B injects lazily, I gets at once, from the root scope. */
public final class b_2 extends lh0.b_2 {
}
