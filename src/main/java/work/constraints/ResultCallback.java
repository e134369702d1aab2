/*
 * Generic single-method callback that receives one result of type T.
 */
package work.constraints;

public interface ResultCallback<T> {
    void onResult(T result);
}
