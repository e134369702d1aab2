package util;

/** The fixed-capacity pool (SimplePool) under the short name the dependency graph builds. */
public class e<T> extends SimplePool<T> implements d_2<T> {
    public e(int maxPoolSize) {
        super(maxPoolSize);
    }
}
