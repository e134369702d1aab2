/*
 * Receives one result of type T; TeltaRelResultHost takes one through attachPresenter.
 */
package app.ui.teltarel;

public interface ResultCallback<T> {
    void onResult(T result);
}
