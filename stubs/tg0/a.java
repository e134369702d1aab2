// The app's name for hamcrest's BaseMatcher: an org.hamcrest.BaseMatcher whose descriptions go through b_2.
package tg0;

public abstract class a<T> extends org.hamcrest.BaseMatcher<T> implements d_2<T> {
    @Override
    public void describeTo(org.hamcrest.Description description) {
        describeTo(new b_2(description));
    }

    @Override
    public void describeMismatch(Object item, org.hamcrest.Description description) {
        describeMismatch(item, new b_2(description));
    }

    @Override
    public void describeMismatch(Object item, b_2 description) {
        description.Z("was ").B(item);
    }
}
