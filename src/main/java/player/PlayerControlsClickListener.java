/*
 * Toggles the presenter's non-linear controls on click: expanded controls collapse and hide their
 * extras, and collapsed ones expand and show them. Callback enter and exit calls bracket the work.
 */
package player;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;

public final class PlayerControlsClickListener implements View.OnClickListener {
    public final PlayerPresenter presenter;

    @Override
    public final void onClick(View view) {
        PlayerPresenter playerPresenter = presenter;
        // onClick_EXIT runs on both the normal and the throwing path, so each ENTER is paired with
        // an EXIT, and the exception is rethrown.
        Callback.onClick_ENTER(view);
        try {
            NonLinearPlayerControls controls = playerPresenter.controls;
            if (controls.isExpanded) {
                controls.collapse();
                controls.hideExtraControls();
            } else {
                controls.expand();
                controls.showExtraControls();
            }
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public PlayerControlsClickListener(PlayerPresenter playerPresenter) {
        presenter = playerPresenter;
    }
}
