/*
 * A Runnable that onActionMenuShown hands to the menu view. When run, it asks the presenter to
 * load the action menu for the stored params and anchor view.
 */
package actionmenu2;

import android.view.View;

import com.ralrevex.orionandroid.model.actionmenu.ActionMenuParams;


public final class AnchoredActionMenuTask implements Runnable {
    public final ActionMenuPresenter presenter;
    public final ActionMenuParams actionMenuParams;
    public final View anchorView;

    public AnchoredActionMenuTask(final ActionMenuPresenter presenterView, final ActionMenuParams actionMenuParams, final View anchorView) {
        super();

        this.presenter = presenterView;
        this.actionMenuParams = actionMenuParams;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        // The presenter stores these params itself, so populateActions and onClick later read
        // them.
        this.presenter.loadActionMenu(this.actionMenuParams, this.anchorView);
    }
}
