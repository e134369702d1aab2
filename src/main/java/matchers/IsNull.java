/*
 * Matches only a null value; every non-null object fails, and it describes itself as "null".
 */
package matchers;

public class IsNull<T> extends tg0.a<T> {
    @Override
    public void describeTo(final tg0.b_2 description) {
        description.Z("null");
    }

    @Override
    public boolean matches(final Object o) {
        return o == null;
    }
}
