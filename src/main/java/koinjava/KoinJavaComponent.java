package koinjava;

/** KoinJavaComponent under another name: B injects lazily, I gets at once, from the root scope. */
public final class KoinJavaComponent extends lh0.b_2 {
}
