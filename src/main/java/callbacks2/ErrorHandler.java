/*
 * Callback receiving a failure, typed to a chosen Throwable subtype.
 */
package callbacks2;

public interface ErrorHandler<T extends Throwable> {
    void onError(T cause);
}
