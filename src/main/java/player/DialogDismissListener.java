/*
 * Dismiss listener that closes the player's host fragment once its dialog goes away, as with the
 * license-not-found dialog built in LicenseCheckTask.
 */
package player;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final LegacyPlayer.PlayerListener listener;

    public DialogDismissListener(LegacyPlayer.PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        listener.player.hostFragment.close();
    }
}
