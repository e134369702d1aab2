package player;

import android.view.MotionEvent;
import android.view.View;

import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;

/**
 * A tap on the player surface that does not scrub: shown controls hide, hidden controls show and
 * their auto-hide countdown restarts.
 */
public final class PlayerTouchListener implements View.OnTouchListener {
    public final PlayerPresenter presenter;

    public PlayerTouchListener(PlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        NonLinearPlayerControls controls = presenter.controls;
        if (controls.isControlsShown) {
            controls.hideControls();
        } else {
            controls.showControls();
            presenter.restoreState();
        }
        return true;
    }
}
