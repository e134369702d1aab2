/*
 * Refreshes the status field of cached listings for a given set of grid channels, and schedules a
 * grid refresh if any listing was touched. For each channel, the station id stored in its
 * ContentValues leads through stationToChannelMap to the key of its listings in channelEvents.
 * Each of those listings then gets its status from the session service. The listings are updated
 * in place, so the lists already cached in the fragment change directly.
 */
package app.guide.update;

import android.content.ContentValues;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.playback7.SessionService;
import app.query.util.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StatusUpdateTask implements Function0 {
    public final List channels;
    public final EpgGridFragment.DelayedScrollTask holder;

    @Override
    public final Object invoke() {
        EpgGridFragment.DelayedScrollTask task = this.holder;
        List channelsList = this.channels;
        Objects.requireNonNull(task);
        // The loop walks a shallow copy, so changes to the caller's list do not affect the
        // iteration, while the ContentValues inside are still shared.
        ArrayList channelsCopy = new ArrayList(channelsList);
        SessionService sessionService = task.fragment.sessionLazy.getValue();
        boolean changed = false;
        Iterator channelIterator = channelsCopy.iterator();
        while (channelIterator.hasNext()) {
            ContentValues channel = (ContentValues) channelIterator.next();
            String stationId = channel.getAsString("STATION_ID_FROM_CHANNEL");
            // A channel without a station id, a mapped key or cached listings is skipped.
            String channelKey = stationId == null ? null : task.fragment.stationToChannelMap.get(stationId);
            List channelListings = channelKey == null ? null : (List) task.fragment.channelEvents.get(channelKey);
            if (channelListings == null) {
                continue;
            }
            for (ContentValues listing : (Iterable<ContentValues>) channelListings) {
                String activeProgramId = listing.getAsString("i");
                String statusUrl = "";
                // Unless both ids are present, the status is set to an empty string instead of
                // being queried.
                if (StringUtils.hasLength(activeProgramId) && StringUtils.hasLength(stationId)) {
                    // The third argument comes from the listing's e field, with 0 when it is
                    // absent.
                    Long startTime = listing.getAsLong("e");
                    statusUrl = sessionService.resolveUrl(stationId, activeProgramId, startTime == null ? 0L : startTime.longValue());
                }
                listing.put("status", statusUrl);
                // This puts the same list back under the same key; the real update already
                // happened through put on the listing.
                task.fragment.channelEvents.put(channelKey, channelListings);
                // changed becomes true for every listing visited, even when its status did not
                // change; a channel with an empty cached list leaves it false.
                changed = true;
            }
        }
        // One refresh is queued after all channels are processed, and it replaces any refresh
        // still waiting on the handler.
        if (changed) {
            EpgGridFragment gridFragment = task.fragment;
            gridFragment.uiHandler.removeCallbacks(gridFragment.gridRefreshTask);
            Handler uiHandler = gridFragment.uiHandler;
            Runnable gridRefreshTask = gridFragment.gridRefreshTask;
            uiHandler.post(gridRefreshTask);
        }
        return Unit.INSTANCE;
    }

    public StatusUpdateTask(EpgGridFragment.DelayedScrollTask delayedScrollTask, List list) {
        this.holder = delayedScrollTask;
        this.channels = list;
    }
}
