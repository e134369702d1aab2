/*
 * A Runnable that onActionMenuItemClick hands to the menu view. When run, it asks the presenter to
 * load the action menu for the stored params and anchor view.
 */
package actionmenu2;

import android.view.View;

import com.ralrevex.orionandroid.model.actionmenu.ActionMenuParams;


public final class ActionMenuTask implements Runnable {
    public final ActionMenuPresenter presenter;
    public final ActionMenuParams actionMenuParams;
    public final View anchorView;

    public ActionMenuTask(final ActionMenuPresenter presenterView, final ActionMenuParams actionMenuParams, final View anchorView) {
        super();

        this.presenter = presenterView;
        this.actionMenuParams = actionMenuParams;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        // loadActionMenu checks the feature again and stores these params before fetching.
        this.presenter.loadActionMenu(this.actionMenuParams, this.anchorView);
    }
}
