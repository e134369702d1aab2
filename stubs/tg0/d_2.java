// The app's name for hamcrest's Matcher (org.hamcrest.Matcher): what its matchers package implements.
package tg0;

public interface d_2<T> {
    boolean matches(Object item);

    void describeMismatch(Object item, b_2 description);

    void describeTo(b_2 description);
}
