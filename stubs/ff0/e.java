// Stands in for kotlin.Pair under its obfuscated name (ff0.e); the app's copy functional.Pair (F first, D second).
package ff0;

public final class e<A, B> extends functional.Pair<A, B> {
    public e(A first, B second) {
        super(first, second);
    }
}
