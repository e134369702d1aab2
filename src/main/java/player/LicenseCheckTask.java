package player;

import app.dialog.DialogFactory;

public final class LicenseCheckTask implements Runnable {
    public final LegacyPlayer.PlayerListener listener;
    public final k2.d_2 context;

    public LicenseCheckTask(LegacyPlayer.PlayerListener listener, k2.d_2 context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void run() {
        LegacyPlayer.PlayerListener playerListener = this.listener;
        k2.d_2 hostActivity = this.context;
        // Dismissing the license dialog closes the player fragment through DialogDismissListener.
        // The dialog is shown under the OV_NO_LICENSE_FOUND tag.
        k2.c_2 dialogFragment = new DialogFactory().createLicenseNotFoundDialog(hostActivity, new DialogDismissListener(playerListener), null);
        playerListener.player.sessionTracker.getValue().showDialog("OV_NO_LICENSE_FOUND", hostActivity.K3(), dialogFragment);
    }
}
