/*
 * Runnable that hands an actions details object to the presenter's more-actions binder and binds
 * it into the device view's more-actions area, using the presenter's activity for bind. The
 * presenter, details and view are captured at construction, so a run renders the details it was
 * built with.
 */
package app.companion4;

import com.ralrevex.horizon.ui.companion.MiniCompanionDeviceView;

import app.companion.CompanionActionBinder;
import app.companion.model.CompanionActionsDetails;

public final class CompanionActionsRunnable implements Runnable {
    public final CompanionPresenter presenter;
    public final CompanionActionsDetails actions;
    public final MiniCompanionDeviceView view;

    @Override
    public final void run() {
        CompanionPresenter companionPresenter = presenter;
        CompanionActionsDetails actionsDetails = actions;
        MiniCompanionDeviceView deviceView = view;
        CompanionActionBinder actionBinder = companionPresenter.moreActionsController;
        // Actions are set on the presenter's shared binder before bind, so bind renders this set.
        // When runs overlap, the last one wins.
        actionBinder.details = actionsDetails;
        // The target view is asked for on each run rather than stored.
        actionBinder.bind(companionPresenter.activity, deviceView.getMoreActionsView());
    }

    public CompanionActionsRunnable(CompanionPresenter companionPresenter, CompanionActionsDetails companionActionsDetails, MiniCompanionDeviceView miniCompanionDeviceView) {
        this.presenter = companionPresenter;
        this.actions = companionActionsDetails;
        this.view = miniCompanionDeviceView;
    }
}
