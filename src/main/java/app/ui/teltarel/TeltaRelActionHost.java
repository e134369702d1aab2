/*
 * A base view whose attachPresenter takes an ActionCallback of T, plus reset, onStart and
 * setSubtitle.
 */
package app.ui.teltarel;

public interface TeltaRelActionHost<T> extends TeltaRelBaseView<ActionCallback<T>> {
    void reset();

    void onStart();

    void setSubtitle(String subtitle);
}
