// Glide's Resource under the short names the app's resources implement: C is getResourceClass, V getSize, B recycle.
package s5;

public interface v<Z> extends engine.FilterRule<Z> {
    Class<Z> C();

    int V();

    void B();

    @Override
    default Class<Z> getResourceClass() {
        return C();
    }

    @Override
    default int getSize() {
        return V();
    }

    @Override
    default void recycle() {
        B();
    }
}
