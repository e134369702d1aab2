/*
 * When run, loads the header and parameterless body of the per-account episode limit alert through
 * the dispatcher's activity. It shows them in a manage-downloads dialog tagged with a fixed key
 * string. The dialog helper, activity and dialog controller all come from the
 * OfflineEventDispatcher passed to the constructor.
 */
package app.offline3;

import com.ralrevex.orionandroid.R;

import app.fragment.ops.HostActivity;
import ui.dialog.DialogController;

public final class MaxEpisodeDownloadsAlertRunnable implements Runnable {
    public final OfflineEventDispatcher params;

    @Override
    public final void run() {
        OfflineDialogs dialogHelper = this.params.dialogHelper;
        HostActivity activity = this.params.activity;
        DialogController dialogFacade = this.params.dialogFacade;
        String string = activity.getString(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_ACCOUNT_REACHED_ALERT_HEADER);
        String string2 = activity.getString(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_ACCOUNT_REACHED_ALERT_BODY_WITHOUT_PARAMETER);
        dialogHelper.showManageDownloadsDialog(activity, dialogFacade, "OV_MAXIMUM_EPISODES_PER_ACCOUNT_REACHED", string, string2);
    }

    public MaxEpisodeDownloadsAlertRunnable(OfflineEventDispatcher offlineEventDispatcher) {
        this.params = offlineEventDispatcher;
    }
}
