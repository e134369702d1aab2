/*
 * Adds const and lateinit flags to a callable element, plus a nested accessor type.
 */
package app.property;

public interface ConstCheckable<V> extends CallableElement<V> {
    boolean isConst();

    boolean isLateinit();

    public interface ConstAccessor<V> extends SuspendableProperty<V> {}
}
