/*
 * Button controller whose click listener forwards each click to onMenuButtonClick of the owning
 * presenter's playerControls. Dynatrace Callback enter and exit calls wrap the handler, and a
 * throw is passed on only after the exit call, so every entered click is closed.
 */
package player;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import ui.button.AbstractButtonController;

public class PlayerControlsFactory extends AbstractButtonController {
    public final LinearPlayerPresenter.PlayerMenuActions owner;

    public PlayerControlsFactory(LinearPlayerPresenter.PlayerMenuActions owner) {
        this.owner = owner;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                try {
                    owner.presenter.playerControls.onMenuButtonClick();
                    Callback.onClick_EXIT();
                    return;
                } catch (Throwable e) {
                    Callback.onClick_EXIT();
                    throw e;
                }
            }
        };
    }
}
