package app.ui.teltarel;

import android.os.Bundle;

import app.presenter.Presenter;

/**
 * A Presenter of TeltaRelEditPageView, where Y is the type that attachPresenter accepts.
 */
public interface TeltaRelBaseView<Y> extends Presenter<TeltaRelEditPageView> {
    void attachPresenter(Y presenter);

    void showTitle(String title);

    void showMessage(String message);

    void saveState(Bundle outState);

    void restoreState(Bundle mSavedInstanceState);
}
