package app.offline3;

import app.fragment.ops.HostActivity;
import com.ralrevex.orionandroid.R;

/** Shows the manage-downloads dialog when the per-studio movie download limit is reached. */
public final class StudioMovieLimitAlertRunnable implements Runnable {
    public final OfflineEventDispatcher params;

    public StudioMovieLimitAlertRunnable(OfflineEventDispatcher offlineEventDispatcher) {
        this.params = offlineEventDispatcher;
    }

    @Override
    public final void run() {
        HostActivity activity = this.params.activity;
        this.params.dialogHelper.showManageDownloadsDialog(activity, this.params.dialogFacade, "OV_MAXIMUM_MOVIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED",
                activity.getString(R.string.OV_MAX_MOVIE_DOWNLOADS_PER_STUDIO_REACHED_ALERT_HEADER), activity.getString(R.string.OV_MAX_MOVIE_DOWNLOADS_PER_STUDIO_REACHED_ALERT_BODY_WITHOUT_PARAMETER));
    }
}
