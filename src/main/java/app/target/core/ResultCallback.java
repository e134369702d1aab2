/*
 * Generic single-method callback that receives one result value of type T.
 */
package app.target.core;

public interface ResultCallback<T> {
    public void call(T value);
}
