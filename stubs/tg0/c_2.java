// The app's name for hamcrest's DiagnosingMatcher: V matches and writes the mismatch in one pass.
package tg0;

public abstract class c_2<T> extends a<T> {
    public abstract boolean V(Object item, b_2 mismatch);

    @Override
    public boolean matches(Object item) {
        return V(item, new b_2(new org.hamcrest.Description.NullDescription()));
    }

    @Override
    public void describeMismatch(Object item, b_2 mismatch) {
        V(item, mismatch);
    }
}
