/*
 * Callable element with result type R whose only member restates isSuspend from its parent.
 */
package app.property;

public interface SuspendableProperty<R> extends CallableElement<R> {
    @Override
    boolean isSuspend();
}
