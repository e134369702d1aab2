/*
 * Callback for a quota request's result or failure.
 */
package app.dvr.delete;

public interface QuotaCallback {

    void onError(Throwable throwable);

    <T> void onSuccess(T t);
}
