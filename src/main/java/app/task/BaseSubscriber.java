/*
 * No-op subscriber base: subclasses override only the callbacks they need, and the default error
 * handler discards the throwable.
 */
package app.task;

public class BaseSubscriber<T> implements Subscriber<T> {

    public final String tag = getClass().getSimpleName();

    @Override
    public void onResult(T t) {
    }

    @Override
    public void onError(Throwable throwable) {
        String.valueOf(throwable);
    }

}
