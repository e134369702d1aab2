/*
 * Shows the alert for reaching the maximum number of episode downloads per series and studio, as a
 * manage-downloads dialog built from the dispatcher's activity, dialog helper and dialog facade.
 */
package app.offline3;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.R;

import ui.dialog.DialogController;
import app.fragment.ops.HostActivity;

public final class MaxEpisodesAlert implements Runnable {
    public final OfflineEventDispatcher dispatcher;

    @Override
    public final void run() {
        OfflineEventDispatcher this_ = this.dispatcher;
        OfflineDialogs dialogs = this_.dialogHelper;
        FragmentActivity activity = this_.activity;
        DialogController dialogFacade = this_.dialogFacade;
        rf0.Intrinsics.C(activity, "fragmentActivity");
        rf0.Intrinsics.C(dialogFacade, "dialogFacade");
        String header = activity.getString(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_SERIES_PER_STUDIO_REACHED_ALERT_HEADER);
        rf0.Intrinsics.checkNotNullExpressionValue(header, "getString(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_SERIES_PER_STUDIO_REACHED_ALERT_HEADER)");
        // Uses the body variant without a parameter, so no count is formatted into the text.
        String body = activity.getString(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_SERIES_PER_STUDIO_REACHED_ALERT_BODY_WITHOUT_PARAMETER);
        rf0.Intrinsics.checkNotNullExpressionValue(body,
                "getString(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_SERIES_PER_STUDIO_REACHED_ALERT_BODY_WITHOUT_PARAMETER)");
        // The activity is cast to HostActivity, so the dispatcher's activity must implement it;
        // the fixed string key is passed to the dialog helper together with the header and body.
        dialogs.showManageDownloadsDialog((HostActivity) activity, dialogFacade, "OV_MAXIMUM_EPISODES_OF_SERIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED", header, body);
    }

    public MaxEpisodesAlert(OfflineEventDispatcher offlineEventDispatcher) {
        this.dispatcher = offlineEventDispatcher;
    }
}
