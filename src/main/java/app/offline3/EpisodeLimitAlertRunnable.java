package app.offline3;

import app.fragment.ops.HostActivity;
import com.ralrevex.orionandroid.R;

/** Shows the manage-downloads dialog when the per-studio episode download limit is reached. */
public final class EpisodeLimitAlertRunnable implements Runnable {
    public final OfflineEventDispatcher params;

    public EpisodeLimitAlertRunnable(OfflineEventDispatcher offlineEventDispatcher) {
        this.params = offlineEventDispatcher;
    }

    @Override
    public final void run() {
        HostActivity activity = this.params.activity;
        this.params.dialogHelper.showManageDownloadsDialog(activity, this.params.dialogFacade, "OV_MAXIMUM_EPISODES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED",
                activity.getString(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_STUDIO_REACHED_ALERT_HEADER), activity.getString(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_STUDIO_REACHED_ALERT_BODY_WITHOUT_PARAMETER));
    }
}
