/*
 * Matches only when every matcher in the iterable matches; an empty iterable matches.
 */
package matchers;

public class AllOf<T> extends tg0.c_2<T> {
    public final Iterable<tg0.d_2<? super T>> matchers;

    public AllOf (final Iterable<tg0.d_2<? super T>> matchers) {
        this.matchers = matchers;
    }

    @Override
    public boolean V(final Object o, final tg0.b_2 description) {
        // Stops at the first failing matcher, so later matchers are neither run nor described; the
        // failing matcher and its mismatch go to the description.
        for (tg0.d_2<? super T> matcher : this.matchers) {
            if (!matcher.matches(o)) {
                description.I(matcher).Z(" ");
                matcher.describeMismatch(o, description);
                return false;
            }
        }
        return true;
    }

    @Override
    public void describeTo(final tg0.b_2 description) {
        description.V("(", " and ", ")", this.matchers);
    }
}
