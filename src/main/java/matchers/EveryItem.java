/*
 * Matches an Iterable whose items all satisfy the one matcher; an empty Iterable matches.
 */
package matchers;

public class EveryItem<T> extends tg0.g {
    public final tg0.d_2<? super T> matcher;

    public EveryItem(final tg0.d_2<? super T> matcher) {
        this.matcher = matcher;
    }

    @Override
    public boolean V (Object o, final tg0.b_2 description) {
        // A non-Iterable argument throws ClassCastException and a null argument throws
        // NullPointerException; only the first failing item is described.
        for (Object next : (Iterable) o) {
            if (!this.matcher.matches(next)) {
                description.Z("an item ");
                this.matcher.describeMismatch(next, description);
                return false;
            }
        }
        return true;
    }

    @Override
    public void describeTo(final tg0.b_2 description) {
        description.Z("every item is ").I(this.matcher);
    }
}
