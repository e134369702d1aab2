/*
 * Matches an Iterable with at least one item the matcher accepts, returning at the first such
 * item; an empty Iterable never matches.
 */
package matchers;

public class IsCollectionContaining<T> extends tg0.g {
    public final tg0.d_2<? super T> matcher;

    public IsCollectionContaining (final tg0.d_2<? super T> matcher) {
        this.matcher = matcher;
    }

    @Override
    public boolean V(final Object o, final tg0.b_2 description) {
        boolean b = false;
        for (Object next : (Iterable) o) {
            if (this.matcher.matches(next)) {
                return true;
            }
            // b records that a mismatch was already described, so ", " separates later ones; items
            // before a match are still described even when the result is true.
            if (b) {
                description.Z(", ");
            }
            this.matcher.describeMismatch(next, description);
            b = true;
        }
        return false;
    }

    @Override
    public void describeTo(final tg0.b_2 description) {
        description.Z("a collection containing ").I(this.matcher);
    }
}
