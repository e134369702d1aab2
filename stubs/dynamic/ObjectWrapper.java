// Play services' ObjectWrapper under the name ConnectionParams uses: the ca.b_2 wrapper of an object in a binder.
package dynamic;

public final class ObjectWrapper<T> extends ca.b_2<T> {
    public ObjectWrapper(T value) {
        super(value);
    }

    public static <T> T unwrap(ca.a wrapper) {
        return ca.b_2.L(wrapper);
    }
}
