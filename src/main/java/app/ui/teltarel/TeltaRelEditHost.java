package app.ui.teltarel;

import app.presenter.Presenter;

/**
 * Presenter typed to TeltaRelEditView. It adds no methods of its own.
 */
public interface TeltaRelEditHost extends Presenter<TeltaRelEditView> {
}
