/*
 * Matches exactly the values the wrapped matcher rejects, and describes itself as "not " followed
 * by that matcher.
 */
package matchers;

public class IsNot<T> extends tg0.a<T> {
    public final tg0.d_2<T> matcher;

    public IsNot (final tg0.d_2<T> matcher) {
        this.matcher = matcher;
    }

    @Override
    public void describeTo(final tg0.b_2 description) {
        description.Z("not ").I(this.matcher);
    }

    @Override
    public boolean matches(final Object o) {
        return !this.matcher.matches(o);
    }
}
