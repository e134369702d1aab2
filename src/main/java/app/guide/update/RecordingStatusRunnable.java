/*
 * Updates the recording indicator in the open info panel, then starts a status refresh for the
 * channels visible in the grid. The session service supplies the selected listing's status string,
 * which is mapped to a numeric recording code and a mask. The info panel's metadata builder
 * receives them through one of two methods, chosen by the parental lock flag. The refresh of
 * visible channels starts whether or not an info panel is open.
 */
package app.guide.update;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import java.util.List;

import app.infopanel.EpgInfoPresenter;
import app.playback7.SessionService;
import app.query.util.StringUtils;
import metadata.primary.PrimaryMetadataBuilder;
import app.coachmark.DeepLinkKt;

public final class RecordingStatusRunnable implements Runnable {
    /**
     * Scroll task that gives access to the grid fragment, its info panel presenter and the visible
     * channels.
     */
    public final EpgGridFragment.DelayedScrollTask owner;

    @Override
    public final void run() {
        EpgGridFragment.DelayedScrollTask task = this.owner;
        EpgInfoPresenter presenter = task.fragment.infoPanelPresenter;
        if (presenter != null) {
            String stationId = presenter.stationId;
            String activeProgramId = presenter.listingId;
            // Both the station and the listing id must be non-empty; otherwise the panel is left
            // unchanged.
            if (StringUtils.hasLength(stationId) && StringUtils.hasLength(activeProgramId)) {
                SessionService sessionService = presenter.timeSource.getValue();
                // The returned string is compared with RecordingState string keys, and the
                // listing's end time is passed as the third argument.
                String statusCode = sessionService.resolveUrl(stationId, activeProgramId, presenter.endTimeMillis);
                // The code starts at 1, which PLANNED keeps. Mapping: null or empty 0, ONGOING 2,
                // PARTIALLY_RECORDED 3, RECORDED 4, FAILED -1.
                int flags = 1;
                int mask = 0;
                if (statusCode == null || statusCode.length() == 0) {
                    flags = 0;
                } else if (!rf0.Intrinsics.areEqual(statusCode, RecordingState.PLANNED.getStringKey())) {
                    if (rf0.Intrinsics.areEqual(statusCode, RecordingState.ONGOING.getStringKey())) {
                        flags = 2;
                    } else if (rf0.Intrinsics.areEqual(statusCode, RecordingState.RECORDED.getStringKey())) {
                        flags = 4;
                    } else if (rf0.Intrinsics.areEqual(statusCode, RecordingState.PARTIALLY_RECORDED.getStringKey())) {
                        flags = 3;
                    } else if (rf0.Intrinsics.areEqual(statusCode, RecordingState.FAILED.getStringKey())) {
                        flags = -1;
                    } else {
                        if (!rf0.Intrinsics.areEqual(statusCode, RecordingState.REPLACED.getStringKey())
                                && !rf0.Intrinsics.areEqual(statusCode, RecordingState.BLACKOUT.getStringKey())) {
                            flags = rf0.Intrinsics.areEqual(statusCode, RecordingState.QUOTA_EXCEEDED.getStringKey()) ? 1 : 0;
                        }
                        if (flags == 0) {
                            rf0.Intrinsics.areEqual(statusCode, RecordingState.UNDEFINED.getStringKey());
                        }
                        // Every other status is shown as undefined
                        flags = Integer.MIN_VALUE;
                    }
                }
                // Integer.MIN_VALUE marks the undefined case, and only that case sends mask 8; for
                // example, REPLACED or BLACKOUT yields code MIN_VALUE with mask 8.
                if (flags == Integer.MIN_VALUE) {
                    mask = 8;
                }
                PrimaryMetadataBuilder metadataBuilder = presenter.infoPanelView.getPrimaryMetadataBuilder();
                // The same code and mask go to withRecordingStatusCode when the parental lock flag
                // is set and to withRecording otherwise; submitItems then applies them.
                if (presenter.resourceSource.getValue().isParentalLocked()) {
                    metadataBuilder.withRecordingStatusCode(flags, mask);
                } else {
                    metadataBuilder.withRecording(flags, mask);
                }
                metadataBuilder.submitItems();
            }
        }
        // When getVisibleChannels returns null no status refresh is started; otherwise the list
        // and this task are handed to StatusUpdateTask through executeAsync.
        List channels = task.fragment.epgGrid.getVisibleChannels();
        if (channels != null) {
            DeepLinkKt.executeAsync(new StatusUpdateTask(task, channels));
        }
    }

    public RecordingStatusRunnable(EpgGridFragment.DelayedScrollTask delayedScrollTask) {
        this.owner = delayedScrollTask;
    }
}
