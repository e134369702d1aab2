/*
 * Opens the advanced recording options screen for the handler's current recording. run reads the
 * recording's playback metadata and packs it, with the account id and two download settings, into
 * a LinearDetailsData. That object is handed to a new AdvancedOptionsFragment as an argument, the
 * fragment is shown over the activity's content view with a back stack entry, and the same tag
 * string then registers the handler's action callback on the action bus.
 */
package app.dvr.box;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.customer.PersonalizationCustomer;
import app.dialog3.DialogActions;
import app.dvr.recording.RecordingStatusDetails;
import app.fragment.ViewFragmentKt;
import app.notifications.support.DownloadSettingsUtils;
import recordings.advanced.AdvancedOptionsFragment;
import recordings.advanced.LinearDetailsData;

public final class AdvancedOptionsRunnable implements Runnable {
    public final RecordingActionHandler owner;
    public final PersonalizationCustomer params;

    public AdvancedOptionsRunnable(RecordingActionHandler recordingActionHandler, PersonalizationCustomer personalizationCustomer) {
        this.owner = recordingActionHandler;
        this.params = personalizationCustomer;
    }

    @Override
    public final void run() {
        RecordingActionHandler recordingActionHandler = this.owner;
        PersonalizationCustomer personalizationCustomer = this.params;
        rf0.Intrinsics.C(recordingActionHandler, "this$0");
        RecordingStatusDetails playbackMetadata = recordingActionHandler.recordingModel.getPlaybackMetadata();
        // Without playback metadata nothing is shown and no callback is registered, so the click
        // is dropped without any message.
        if (playbackMetadata != null) {
            String str = recordingActionHandler.accountId;
            // A missing account id, like a missing channel id below, is passed on as an empty
            // string rather than null.
            if (str == null) {
                str = "";
            }
            String channelId = playbackMetadata.channelId;
            LinearDetailsData linearDetailsData = new LinearDetailsData(str, playbackMetadata.isSingle, playbackMetadata.assetShowType, playbackMetadata.listingId, channelId == null ? "" : channelId, playbackMetadata.seedTitle, playbackMetadata.seedEpisode, playbackMetadata.seedSeason, playbackMetadata.recordingId, playbackMetadata.recordingState, playbackMetadata.singleActionInheritanceParams, playbackMetadata.groupActionInheritanceParams, playbackMetadata.isPast, playbackMetadata.showStateData, DownloadSettingsUtils.getSelectedItemId(personalizationCustomer, recordingActionHandler.getAppSettings()), DownloadSettingsUtils.isDownloadEnabledForCountry(personalizationCustomer, recordingActionHandler.getAppSettings()));
            rf0.Intrinsics.C(linearDetailsData, "linearDetailsData");
            Fragment advancedOptionsFragment = new AdvancedOptionsFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_ADVANCED_DETAILS_DATA", linearDetailsData);
            advancedOptionsFragment.setArguments(bundle);
            androidx.fragment.app.FragmentManager fragmentManager = recordingActionHandler.activity.getSupportFragmentManager();
            rf0.Intrinsics.checkNotNullExpressionValue(fragmentManager, "activity.supportFragmentManager");
            // The tag given here is the same string used as the action bus key on the next line,
            // so the two must be changed together.
            ViewFragmentKt.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, advancedOptionsFragment, null, "RECORDING_ADVANCED_OPTIONS_DIALOG", false, 20);
            ((DialogActions) recordingActionHandler.actionBus.getValue()).put("RECORDING_ADVANCED_OPTIONS_DIALOG", recordingActionHandler.actionCallback);
        }
    }
}
