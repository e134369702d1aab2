/*
 * Decides whether a TV listing's replay is available, playable or watchable, and which replay icon
 * it shows. It combines listing times, per-listing availability data, the permission checker, the
 * customer's trial state, a progress position and the server's last sync time. Several checks rest
 * on computeReplayWindow, which builds a millisecond window from the listing's VOD offsets or,
 * when those are absent, from channel-level availability. isReplayAvailable tests the current time
 * against that window, and iconForWindow places the window relative to the listing. The public
 * checks are short-circuit chains, so an early false gate skips the window computation.
 */
package replay.availability;

import app.cq5.ConfigProvider;
import app.permission.PermissionChecker;
import app.playback4.ProgressSource;
import app.replay3.ReplayAvailabilityPolicy;
import functional.BroadcastSlot;
import app.session.Customer;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.sharedobjects.EventReplay;

import app.kotlin.internal.j;

import time.ClockService;
import util2.DateUtils;

import java.util.Calendar;

public final class ReplayAvailabilityEvaluator implements ReplayAvailabilityPolicy {
    /**
     * Supplies the switch that allows greyed-out icons for live or future listings in
     * iconForWindow.
     */
    public final ConfigProvider countryConfig;
    public final PermissionChecker permissionManager;
    /**
     * Its last sync time serves as the current time in every time comparison in this class.
     */
    public final ClockService serverTimeService;
    public final Customer webSessionConfig;
    /**
     * Only getPosition is read, as the threshold in isReplayExpired.
     */
    public final ProgressSource customerOptInProvider;

    public ReplayAvailabilityEvaluator(ConfigProvider countryConfig, PermissionChecker permissionManager,
                                       ClockService serverTimeService, Customer webSessionConfig,
                                       ProgressSource customerOptInProvider) {
        j.C(countryConfig, "countryConfig");
        j.C(permissionManager, "permissionManager");
        j.C(serverTimeService, "serverTimeService");
        j.C(webSessionConfig, "webSessionConfig");
        j.C(customerOptInProvider, "customerOptInProvider");

        this.countryConfig = countryConfig;
        this.permissionManager = permissionManager;
        this.serverTimeService = serverTimeService;
        this.webSessionConfig = webSessionConfig;
        this.customerOptInProvider = customerOptInProvider;
    }

    @Override
    public long getReplayWindow(ListingTimeDetails listingTimeDetails,
                                ReplayAvailabilityData replayAvailabilityData) {
        j.C(listingTimeDetails, "listingTimeDetails");
        j.C(replayAvailabilityData, "replayAvailabilityData");
        // Returns the window end only when the icon is NORMAL; otherwise, or when there is no
        // window, it returns 0L. For example, a listing starting at 1,000,000 with an end offset
        // of 3,600 yields 4,600,000.
        if (getReplayIcon(listingTimeDetails, replayAvailabilityData) == ReplayIcon.NORMAL) {
            BroadcastSlot<Long, Long> result = computeReplayWindow(listingTimeDetails, replayAvailabilityData);
            if (result != null) {
                Long windowEnd = result.component2;
                if (windowEnd != null) {
                    return windowEnd;
                }
            }
        }
        return 0L;
    }

    @Override
    public boolean isReplayExpired(long timestamp) {
        // A zero timestamp never passes. Otherwise the result is true once the timestamp reaches
        // the position: with position 500, timestamps 500 and 600 give true and 400 gives false.
        return timestamp != 0 && timestamp >= customerOptInProvider.getPosition();
    }

    @Override
    public ReplayIcon getReplayIconForEvent(EventReplay replay, ListingTimeDetails timeDetails) {
        j.C(timeDetails, "timeDetails");

        if (replay != null) {
            // Unless the isDrateRenAvailable check against Boolean.TRUE passes and a PIN is
            // required, the event is dropped and NONE is returned.
            EventReplay tmpReplay = j.V(replay.isDrateRenAvailable(), Boolean.TRUE)
                    && permissionManager.isPinRequired() ? replay : null;
            if (tmpReplay != null) {
                Long startSeconds = tmpReplay.getReplayAvailabilityStartInSeconds();
                // Bounds are multiplied by 1000, so 1,700 becomes 1,700,000; this is the same
                // scaling computeReplayWindow applies to its offsets.
                Long replayAvailabilityStartInSeconds = startSeconds == null ? null : startSeconds * 1000;
                Long endSeconds = tmpReplay.getReplayAvailabilityEndInSeconds();
                Long replayAvailabilityEndInSeconds = endSeconds == null ? null : endSeconds * 1000;

                if (replayAvailabilityStartInSeconds != null && replayAvailabilityEndInSeconds != null) {
                    return iconForWindow(timeDetails, new BroadcastSlot<>(replayAvailabilityStartInSeconds,
                            replayAvailabilityEndInSeconds));
                }

                // A qualifying event with either bound missing shows GREYED_OUT rather than NONE.
                return ReplayIcon.GREYED_OUT;
            }
        }
        return ReplayIcon.NONE;
    }

    @Override
    public boolean isReplayPlayable(ListingTimeDetails listingTimeDetails,
                                    ReplayAvailabilityData replayAvailabilityData,
                                    boolean trialCheck,
                                    boolean optIn) {
        j.C(listingTimeDetails, "listingTimeDetails");
        j.C(replayAvailabilityData, "replayAvailabilityData");
        // All four gates must hold: a listing that is neither future nor live with replay flagged,
        // a window containing the current time, an active trial with both trialCheck and optIn
        // true, and the isReplayExpired test on the start time.
        return isReplayEnabledFor(replayAvailabilityData.isListingDrateRenAvailable(), listingTimeDetails)
                && isReplayAvailable(listingTimeDetails, replayAvailabilityData)
                && (webSessionConfig.isTrialActive() && trialCheck && optIn)
                && isReplayExpired(listingTimeDetails.getStartTime());
    }

    @Override
    public ReplayIcon getReplayIcon(ListingTimeDetails listingTimeDetails, ReplayAvailabilityData replayAvailabilityData) {
        j.C(listingTimeDetails, "listingTimeDetails");
        j.C(replayAvailabilityData, "replayAvailabilityData");
        // The window is computed only after the flag, the isReplayExpired test and the PIN check
        // all pass; a null window gives NONE.
        if (replayAvailabilityData.isListingDrateRenAvailable()
                && isReplayExpired(listingTimeDetails.getStartTime())
                && permissionManager.isPinRequired()) {
            BroadcastSlot<Long, Long> result = computeReplayWindow(listingTimeDetails, replayAvailabilityData);
            return result == null ? ReplayIcon.NONE : iconForWindow(listingTimeDetails, result);
        }
        return ReplayIcon.NONE;
    }

    @Override
    public boolean isReplayWatchable(ListingTimeDetails listingTimeDetails,
                                     ReplayAvailabilityData replayAvailabilityData,
                                     boolean trialCheck,
                                     boolean optIn) {
        j.C(listingTimeDetails, "listingTimeDetails");
        j.C(replayAvailabilityData, "replayAvailabilityData");
        // Same chain as isReplayPlayable, except the first gate is isReplaySourceAllowed, which
        // requires a live listing rather than a past one.
        return isReplaySourceAllowed(replayAvailabilityData.isListingDrateRenAvailable(),
                replayAvailabilityData.getListingReplaySource(), listingTimeDetails.isLive())
                && isReplayAvailable(listingTimeDetails, replayAvailabilityData)
                && (webSessionConfig.isTrialActive() && trialCheck && optIn)
                && isReplayExpired(listingTimeDetails.getStartTime());
    }

    @Override
    public boolean isReplayEnabledFor(boolean isListingDrateRenAvailable, ListingTimeDetails listingTimeDetails) {
        j.C(listingTimeDetails, "listingTimeDetails");
        return permissionManager.isPinRequired()
                && isListingDrateRenAvailable
                && !listingTimeDetails.isFuture()
                && !listingTimeDetails.isLive();
    }

    @Override
    public boolean isReplayAvailable(ListingTimeDetails listingTimeDetails,
                                     ReplayAvailabilityData replayAvailabilityData) {
        j.C(listingTimeDetails, "listingTimeDetails");
        j.C(replayAvailabilityData, "replayAvailabilityData");
        BroadcastSlot<Long, Long> replayAvailability = computeReplayWindow(listingTimeDetails, replayAvailabilityData);

        if (replayAvailability == null) {
            return false;
        } else {
            long now = serverTimeService.getLastSyncTime();
            // Half-open test, start <= now < end: for a window from 1,000 to 5,000, a current time
            // of 1,000 passes and 5,000 fails.
            return !(now < replayAvailability.component1) && now < replayAvailability.component2;
        }
    }

    @Override
    public boolean isReplaySourceAllowed(boolean isListingTVReplayAvailable, ReplaySource replaySource, boolean live) {
        j.C(replaySource, "replaySource");
        // The source must be CLOUD or APP and the listing must be live; any other source is
        // refused.
        return permissionManager.isPinRequired()
                && isListingTVReplayAvailable
                && (replaySource == ReplaySource.CLOUD || replaySource == ReplaySource.APP) && live;
    }

    @Override
    public boolean isReplayOfferedNow(ListingTimeDetails listingTimeDetails,
                                      ReplayAvailabilityData replayAvailabilityData,
                                      boolean defaultResult,
                                      Boolean defaultOrLive) {
        j.C(listingTimeDetails, "listingTimeDetails");
        // defaultOrLive is returned only when it is non-null, the source is VOD and the window
        // holds the current time. It is checked for null first because it is unboxed on return.
        // Null availability data falls back to defaultResult.
        boolean liveWindow = defaultOrLive != null && (replayAvailabilityData != null
                && replayAvailabilityData.getListingReplaySource() == ReplaySource.VOD)
                && isReplayAvailable(listingTimeDetails, replayAvailabilityData);
        return liveWindow
                ? defaultOrLive
                : defaultResult;
    }

    /**
     * Places the window against the listing's start and end to choose an icon. A window starting
     * before the listing start, with the start no later than the end, falls through every branch
     * and gives NONE.
     */
    public final ReplayIcon iconForWindow(ListingTimeDetails details, BroadcastSlot<Long, Long> window) {
        ReplayIcon icon = ReplayIcon.NONE;

        if (window.component1 >= details.getStartTime() && window.component2 <= details.getEndTime()) {
            if (details.isLive()) {
                icon = ReplayIcon.NORMAL;
            }
        } else if (window.component1 >= details.getEndTime()) {
            if (details.isPast() && serverTimeService.getLastSyncTime() <= window.component2) {
                icon = ReplayIcon.NORMAL;
            } else if ((details.isLive() || details.isFuture()) && countryConfig.isEnableFutureReplayIcon()) {
                icon = ReplayIcon.GREYED_OUT;
            }
        } else if (window.component1 >= details.getStartTime() && window.component2 > details.getEndTime()) {
            if (details.isPast() && serverTimeService.getLastSyncTime() <= window.component2) {
                icon = ReplayIcon.NORMAL;
            } else if (details.isLive()) {
                icon = ReplayIcon.NORMAL;
            } else if (details.isFuture() && countryConfig.isEnableFutureReplayIcon()) {
                icon = ReplayIcon.GREYED_OUT;
            }
        }
        return icon;
    }

    public final BroadcastSlot<Long, Long> computeReplayWindow(ListingTimeDetails details,
                                                               ReplayAvailabilityData availabilityData) {
        Number startOffset = availabilityData.getListingDrateRenVodStartOffset();
        // Offsets are multiplied by 1000 and added to the listing start. For example, a start of
        // 10,000,000 with offsets 0 and 7,200 gives a window from 10,000,000 to 17,200,000; if
        // either offset is missing, there is no VOD window.
        Long startTime = startOffset == null ? null : details.getStartTime() + (startOffset.longValue()*1000);
        Number endOffset = availabilityData.getListingDrateRenVodEndOffset();
        Long endTime = endOffset == null ? null : details.getStartTime() + (endOffset.longValue()*1000);

        BroadcastSlot<Long, Long> vodReplayAvailability =
                (startTime == null || endTime == null) ? null : new BroadcastSlot<>(startTime, endTime);

        // The channel based window is only looked at when the listing has no VOD offsets
        BroadcastSlot<Long, Long> cloudReplayAvailability = null;
        // The channel window also requires a CLOUD or APP source and a non-null channel Vosdal
        // availability.
        if (vodReplayAvailability == null && (availabilityData.getListingReplaySource() == ReplaySource.CLOUD || availabilityData.getListingReplaySource() == ReplaySource.APP) && availabilityData.getChannelVosdalAvailability() != null) {
            // endOfToday is the sync time's calendar day with its time of day cleared, moved
            // forward by one day.
            Calendar cal = DateUtils.calendarOf(serverTimeService.getLastSyncTime());
            CommonExtensionsKt.clearTimeOfDay(cal);
            cal.add(Calendar.DATE, 1);
            long endOfToday = cal.getTimeInMillis();

            Long startTimeOrNull;
            long startOfVOSDAL;
            // Any value other than Long.MIN_VALUE is subtracted from endOfToday, giving a window
            // that closes at endOfToday. For example, a value of 86,400,000 gives a window from
            // endOfToday minus 86,400,000 up to endOfToday.
            if (availabilityData.getChannelVosdalAvailability() == null || availabilityData.getChannelVosdalAvailability() != Long.MIN_VALUE) {
                Long vosdalAvailabilityOrNull = availabilityData.getChannelVosdalAvailability();
                startTimeOrNull = endOfToday - vosdalAvailabilityOrNull;
                startOfVOSDAL = endOfToday;
            } else {
                // For Long.MIN_VALUE, the window runs from the listing start for the start-over
                // span when isReplaySourceAllowed holds, and for the channel replay span
                // otherwise. A null span yields no window.
                Long startOverAvailability = null;
                if (isReplaySourceAllowed(availabilityData.isListingDrateRenAvailable(), availabilityData.getListingReplaySource(), details.isLive())) {
                    startOverAvailability = availabilityData.getChannelStartOverAvailability();
                } else {
                    startOverAvailability = availabilityData.getChannelReplayAvailability();
                }
                Long startOverAvailabilityOrNull = startOverAvailability;
                if (startOverAvailabilityOrNull == null) {
                    startTimeOrNull = null;
                    startOfVOSDAL = 0;
                } else {
                    startTimeOrNull = details.getStartTime();
                    startOfVOSDAL = details.getStartTime() + startOverAvailabilityOrNull;
                }
            }
            cloudReplayAvailability = startTimeOrNull != null ? new BroadcastSlot<>(startTimeOrNull, startOfVOSDAL) : null;
        }
        if (vodReplayAvailability != null) {
            return vodReplayAvailability;
        } else {
            return cloudReplayAvailability;
        }
    }
}
