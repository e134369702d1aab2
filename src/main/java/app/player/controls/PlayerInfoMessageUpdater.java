/*
 * Writes the message's updated text into the controls' info message view when run, so the update
 * can be posted and run later. The text is read from the message at run time, not when the
 * runnable is built.
 */
package app.player.controls;

import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;
import com.ralrevex.orionandroid.model.player.PlayerInfoMessage;

public class PlayerInfoMessageUpdater implements Runnable {
    public final NonLinearPlayerControls controls;
    public final PlayerInfoMessage message;

    public PlayerInfoMessageUpdater(NonLinearPlayerControls controls, PlayerInfoMessage message) {
        this.controls = controls;
        this.message = message;
    }

    @Override
    public void run() {
        controls.infoMessageView.setText(message.getUpdatedMessage());
    }
}
