/*
 * Holds one matcher for X in a final field, with no behavior.
 */
package matchers;

public final class MatcherHolder<X> {
    public final tg0.d_2<? super X> matcher;

    public MatcherHolder (final tg0.d_2<? super X> matcher) {
        this.matcher = matcher;
    }
}
