// The app's name for hamcrest's TypeSafeDiagnosingMatcher: null never matches.
package tg0;

public abstract class g<T> extends c_2<T> {
    @Override
    public boolean matches(Object item) {
        return item != null && super.matches(item);
    }

    @Override
    public void describeMismatch(Object item, b_2 mismatch) {
        if (item == null) {
            mismatch.Z("was null");
        } else {
            V(item, mismatch);
        }
    }
}
