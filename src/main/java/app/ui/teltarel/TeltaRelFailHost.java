package app.ui.teltarel;

import app.presenter.Presenter;

/**
 * Presenter typed to TeltaRelFailView. It adds no methods of its own.
 */
public interface TeltaRelFailHost extends Presenter<TeltaRelFailView> {
}
