/*
 * Stores the presenter's view. attachView sets it and rejects null, detachView clears it, and
 * isViewAttached reports whether one is set.
 */
package app.presenter;

import kotlin.jvm.internal.Intrinsics;

public abstract class BasePresenter<V extends PresenterView> implements Presenter<V> {

    public V view;

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void attachView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
