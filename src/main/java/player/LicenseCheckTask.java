/*
 * Runnable that builds the license-not-found dialog for the host activity and shows it through the
 * player's session tracker under the tag "OV_NO_LICENSE_FOUND".
 */
package player;

import app.dialog.DialogFactory;

public final class LicenseCheckTask implements Runnable {
    public final LegacyPlayer.PlayerListener listener;
    public final androidx.fragment.app.FragmentActivity context;

    public LicenseCheckTask(LegacyPlayer.PlayerListener listener, androidx.fragment.app.FragmentActivity context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void run() {
        LegacyPlayer.PlayerListener playerListener = this.listener;
        androidx.fragment.app.FragmentActivity hostActivity = this.context;
        // Dismissing this dialog closes the player's host fragment, because DialogDismissListener
        // wraps the same player listener that is used to reach the tracker.
        androidx.fragment.app.DialogFragment dialogFragment = new DialogFactory().createLicenseNotFoundDialog(hostActivity, new DialogDismissListener(playerListener), null);
        playerListener.player.sessionTracker.getValue().showDialog("OV_NO_LICENSE_FOUND", hostActivity.getSupportFragmentManager(), dialogFragment);
    }
}
