// The app's name for hamcrest's TypeSafeMatcher: null never matches, others go to matchesSafely.
package tg0;

public abstract class h<T> extends a<T> {
    public abstract boolean matchesSafely(Object item);

    public void describeMismatchSafely(Object item, b_2 mismatch) {
        super.describeMismatch(item, mismatch);
    }

    @Override
    public final boolean matches(Object item) {
        return item != null && matchesSafely(item);
    }

    @Override
    public final void describeMismatch(Object item, b_2 mismatch) {
        if (item == null) {
            super.describeMismatch(null, mismatch);
        } else {
            describeMismatchSafely(item, mismatch);
        }
    }
}
