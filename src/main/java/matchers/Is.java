/*
 * Decorator that delegates matching and mismatch reporting unchanged to the wrapped matcher and
 * only prefixes its own description with "is ".
 */
package matchers;

public class Is<T> extends tg0.a<T> {
    public final tg0.d_2<T> matcher;

    public Is (final tg0.d_2<T> matcher) {
        this.matcher = matcher;
    }

    @Override
    public void describeMismatch(final Object o, final tg0.b_2 description) {
        this.matcher.describeMismatch(o, description);
    }

    @Override
    public void describeTo(final tg0.b_2 description) {
        description.Z("is ").I(this.matcher);
    }

    @Override
    public boolean matches(final Object o) {
        return this.matcher.matches(o);
    }
}
