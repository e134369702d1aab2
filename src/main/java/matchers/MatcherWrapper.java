/*
 * Same shape as MatcherHolder: one final matcher field and no methods.
 */
package matchers;

public final class MatcherWrapper<X> {
    public final tg0.d_2<? super X> matcher;

    public MatcherWrapper (final tg0.d_2<? super X> matcher) {
        this.matcher = matcher;
    }
}
