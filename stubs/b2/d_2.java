// The app's name for androidx's object pool (androidx.core.util.Pools.Pool): I acquires, V releases.
package b2;

public interface d_2<T> {
    T I();

    boolean V(T instance);
}
