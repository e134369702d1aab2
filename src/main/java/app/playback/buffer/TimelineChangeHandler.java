/*
 * Reacts to a new timeline from a sink by rebuilding the owner's masked timeline and publishing
 * it. If the owner is already prepared, the new timeline is wrapped with the old replaced uids and
 * any pending period gets its position override. If not prepared and the timeline has content, a
 * default or requested position is resolved to a period uid and position. An empty timeline gets
 * placeholder uids unless one was received before. After publishing, a pending period may be
 * created with the resolved period id.
 */
package app.playback.buffer;

import android.util.Pair;

import java.util.Objects;

import app.playback6.ShowPageDetails;

public final class TimelineChangeHandler
        implements Sink.Listener  {

    public final ChildSourceHost owner;
    public final Object payload;

    @Override
    public final void onChanged(Sink sink, ShowPageDetails showPageDetails) {
        ChildSourceHost this_ = owner;
        Object obj = payload;

        // The owner must be a TimelineMaskingSource and the payload must be null, since a cast to
        // Void fails for any other object.
        TimelineMaskingSource viewModel = (TimelineMaskingSource) this_;
        Void unused = (Void) obj;

        Sink.PeriodId newPosition = null;
        if (viewModel.prepared) {
            TimelineMaskingSource.MaskedTimeline oldTimeline = viewModel.maskedTimeline;
            viewModel.maskedTimeline = new TimelineMaskingSource.MaskedTimeline(showPageDetails, oldTimeline.replacedWindowUid, oldTimeline.replacedPeriodUid);
            PendingPeriod mediaController = viewModel.pendingPeriod;
            if (mediaController != null) {
                viewModel.overridePreparePosition(mediaController.positionOverrideUs);
            }
        } else if (!showPageDetails.isEmpty()) {
            showPageDetails.fillWindow(0, viewModel.window);
            ShowPageDetails.NotificationManager2 window = viewModel.window;
            long v = window.defaultPositionUs;
            PendingPeriod mediaController2 = viewModel.pendingPeriod;
            // A nonzero requested position replaces the window default; for example a default of
            // 5000000 and a request of 2000000 resolve from 2000000.
            if (mediaController2 != null && mediaController2.requestedPositionUs != 0)
                v = mediaController2.requestedPositionUs;
            // the window uid is taken before the period lookup refills the window
            Object windowUid = window.uid;

            Pair<Object, Long> periodPosition = showPageDetails
                    .resolvePeriodPosition(window, viewModel.period, 0, v);

            Object periodUid = periodPosition.first;
            v = periodPosition.second.longValue();
            // Once any timeline has been received, the earlier replaced uids are kept; only the
            // first one takes the freshly resolved uids.
            viewModel.maskedTimeline = viewModel.receivedTimeline
                    ? new TimelineMaskingSource.MaskedTimeline(showPageDetails, viewModel.maskedTimeline.replacedWindowUid, viewModel.maskedTimeline.replacedPeriodUid)
                    : new TimelineMaskingSource.MaskedTimeline(showPageDetails, windowUid, periodUid);

            PendingPeriod mediaController3 = viewModel.pendingPeriod;
            if (mediaController3 != null) {
                viewModel.overridePreparePosition(v);
                // A period id still carrying the placeholder uid is given the replaced period uid
                // when one exists; otherwise its own uid stays.
                newPosition = mediaController3.periodId.withUid(viewModel.maskedTimeline.replacedPeriodUid != null && mediaController3.periodId.periodUid.equals(TimelineMaskingSource.MaskedTimeline.PLACEHOLDER_UID) ? viewModel.maskedTimeline.replacedPeriodUid : mediaController3.periodId.periodUid);
            }
        } else {
            viewModel.maskedTimeline = viewModel.receivedTimeline
                    ? new TimelineMaskingSource.MaskedTimeline(showPageDetails, viewModel.maskedTimeline.replacedWindowUid, viewModel.maskedTimeline.replacedPeriodUid)
                    : new TimelineMaskingSource.MaskedTimeline(showPageDetails, ShowPageDetails.NotificationManager2.SINGLE_UID, TimelineMaskingSource.MaskedTimeline.PLACEHOLDER_UID);
        }
        // Both flags are set on every path, so later calls take the prepared branch.
        viewModel.receivedTimeline = true;
        viewModel.prepared = true;
        viewModel.publishTimeline(viewModel.maskedTimeline);
        // A new position is set only in the non-empty, not-yet-prepared branch, and the period is
        // created only after the timeline is published.
        if (newPosition != null) {
            PendingPeriod mediaController4 = viewModel.pendingPeriod;
            Objects.requireNonNull(mediaController4);
            mediaController4.createPeriod(newPosition);
        }
    }

    public TimelineChangeHandler(final ChildSourceHost owner, final Object payload) {
        this.owner = owner;
        this.payload = payload;
    }
}
