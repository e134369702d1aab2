/*
 * A base view whose attachPresenter takes a ResultCallback of T, plus reset and refresh.
 */
package app.ui.teltarel;

public interface TeltaRelResultHost<T> extends TeltaRelBaseView<ResultCallback<T>> {
    void reset();

    void refresh();
}
