/*
 * Contract for presenters that attach to and release a PresenterView.
 */
package app.presenter;

public interface Presenter<V extends PresenterView> {
    void detachView();
    void attachView(V view);
}
