package app.presenter;

public interface Presenter<V extends MvpView> {
    void detachView();
    void attachView(V view);
}
