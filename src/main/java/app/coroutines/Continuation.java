/*
 * A callback that is handed a result through resumeWith and exposes the context it belongs to.
 */
package app.coroutines;

public interface Continuation<T> {
    void resumeWith(Object obj);

    CoroutineContext getContext();
}
