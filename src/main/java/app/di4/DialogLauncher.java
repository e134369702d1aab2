/*
 * Implements OfflineEventListener by showing the insufficient-storage dialog for every event: each
 * onEvent creates a new OfflineDialogs and hands it the host activity, the stored controller and
 * the DownloadPolicy.
 */
package app.di4;

import app.fragment.ops.HostActivity;
import app.offline3.DownloadPolicy;
import app.offline3.OfflineDialogs;
import app.offline3.OfflineEventListener;
import ui.dialog.DialogController;

import app.kotlin.internal.j;

public final class DialogLauncher implements OfflineEventListener {
    /**
     * Set once from DialogLauncherFactory's scope.Z result and reused by every onEvent call.
     */
    public final DialogController dialogFacade;

    public DialogLauncher(DialogController dialogFacade) {
        j.C(dialogFacade, "dialogFacade");
        this.dialogFacade = dialogFacade;
    }

    @Override
    public void onEvent(HostActivity fragmentActivity, DownloadPolicy restrictionManager) {
        j.C(fragmentActivity, "fragmentActivity");
        j.C(restrictionManager, "restrictionManager");
        new OfflineDialogs().showInsufficientStorageDialog(fragmentActivity, dialogFacade, restrictionManager);
    }
}
