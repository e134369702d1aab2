/*
 * Builds the primary text line shown for a source on a tile, choosing by source kind. Recordings
 * and linear events get a time label grouped by day relative to server time, plus optional
 * recording-status, replay and now icons. OTT gets a fixed label, and transactional VOD gets
 * either the time left on a purchase or a price. Most collaborators sit behind lazy delegates fed
 * from the root scope; three are built from others: the server-time holder, the replay time label
 * and the recording-status mapper. The result is the primary line of a bar from
 * ActionMapper.buildBar, and null means no line.
 */
package app.companion.playback;

import adultcontent.ServerTimeHolder;
import app.actions2.ActionMapper;
import app.di.scope.KoinScope;
import app.format.DateTimeFormatting;
import app.format.PriceFormatter;
import functional.Lazy;
import functional.ResultUtils;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.functional2.Function0;
import app.metrics.StringCatalog;
import app.playback.RecordingStatusMapper;
import app.playback7.SessionService;
import app.replay3.ReplayAvailabilityPolicy;
import app.replaylabel.ReplayTimeLabel;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.titledetail.AvailableSource;
import app.titledetail.EntitlementSource;
import app.util2.AppUtils;
import availability.AvailabilityFormatter;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import time.ClockService;
import util2.DateUtils;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.est.PriceDescription;
import com.ralrevex.orionandroid.model.sharedobjects.EventReplay;

import java.util.Calendar;

public final class SourceAvailabilityResolver implements KoinComponent {
    public final ActionMapper resultBuilder;
    public final Lazy clock$delegate;
    public final Lazy contextProvider$delegate;
    public final PriceFormatter priceFormatter;
    public final Lazy priceResolver$delegate;
    public final Lazy replayPolicy$delegate;
    public final Lazy rightsResolver$delegate;
    public final Lazy stationEventLookup$delegate;
    public final Lazy textFormatter$delegate;
    public final Lazy watchActionFactory$delegate;

    public SourceAvailabilityResolver() {
        // The suppliers are wrapped with AppUtils.lazy and read back through getValue. Each one
        // fetches from the root scope of the context returned by getKoin.
        final KoinScopeManager koinScopeManager = getKoin();
        final KoinScope scope = koinScopeManager.rootScope;
        this.replayPolicy$delegate = AppUtils.lazy(new ReplayPolicyLazy(scope, null, null));
        final KoinScopeManager koinScopeManager2 = getKoin();
        final KoinScope scope2 = koinScopeManager2.rootScope;
        this.stationEventLookup$delegate = AppUtils.lazy(new StationEventLookupLazy(scope2, null, null));
        final KoinScopeManager koinScopeManager3 = getKoin();
        final KoinScope scope3 = koinScopeManager3.rootScope;
        this.contextProvider$delegate = AppUtils.lazy(new ContextProviderLazy(scope3, null, null));
        final KoinScopeManager koinScopeManager4 = getKoin();
        final KoinScope scope4 = koinScopeManager4.rootScope;
        this.clock$delegate = AppUtils.lazy(new ClockLazy(scope4, null, null));
        final KoinScopeManager koinScopeManager5 = getKoin();
        final KoinScope scope5 = koinScopeManager5.rootScope;
        this.priceResolver$delegate = AppUtils.lazy(new PriceResolverLazy(scope5, null, null));
        // Built from the clock delegate, so reading rightsResolver also resolves the ClockService.
        final class ServerTimeHolderLambda extends KotlinLambda implements Function0 {
            @Override
            public Object invoke() {
                return new ServerTimeHolder(SourceAvailabilityResolver.this.getClock());
            }

            public ServerTimeHolderLambda() {
                super(0);
            }
        }
        this.rightsResolver$delegate = AppUtils.lazy(new ServerTimeHolderLambda());
        // Combines the string catalog with the DateTimeFormatting held by priceResolver, so
        // reading textFormatter resolves both.
        final class ReplayTextFormatterLambda extends KotlinLambda implements Function0 {
            @Override
            public Object invoke() {
                return new ReplayTimeLabel(SourceAvailabilityResolver.this.getContextProvider(), (DateTimeFormatting) SourceAvailabilityResolver.this.priceResolver$delegate.getValue());
            }

            public ReplayTextFormatterLambda() {
                super(0);
            }
        }
        this.textFormatter$delegate = AppUtils.lazy(new ReplayTextFormatterLambda());
        // The watchActionFactory delegate holds a RecordingStatusMapper built from the catalog's
        // accessibility strings, and resolvePrimaryState casts it as one.
        final class RecordingStatusMapperLambda extends KotlinLambda implements Function0 {
            @Override
            public Object invoke() {
                return new RecordingStatusMapper(SourceAvailabilityResolver.this.getContextProvider().getAccessibilityStrings());
            }

            public RecordingStatusMapperLambda() {
                super(0);
            }
        }
        this.watchActionFactory$delegate = AppUtils.lazy(new RecordingStatusMapperLambda());
        this.priceFormatter = new PriceFormatter();
        this.resultBuilder = new ActionMapper();
    }

    /**
     * Resolves the text for one event or recording ID through SessionService.resolveUrl, passing
     * the station ID (empty if absent) and the listing end time (0 if absent). A null ID returns
     * "" without calling the service. A throwable from the lookup, or a null result, also gives
     * "".
     */
    public final String formatStationEpisodeTitle(StationDescription station, String str, ListingTimeDetails listingTimeDetails) {
        Object result2;
        if (str == null) {
            return "";
        }
        try {
            long j = listingTimeDetails == null ? 0L : listingTimeDetails.getEndTime();
            SessionService sessionService = (SessionService) this.stationEventLookup$delegate.getValue();
            String str2 = "";
            String stationId;
            if (station != null && (stationId = station.getStationId()) != null) {
                str2 = stationId;
            }
            result2 = sessionService.resolveUrl(str2, str, j);
        } catch (Throwable th) {
            // Wraps the throwable as a failure result so exceptionOrNull below can find it and
            // fall back to the empty string.
            result2 = AppUtils.failureResult(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(result2);
        if (error != null) {
            error.getMessage();
            result2 = "";
        }
        String str3 = (String) result2;
        return str3 == null ? "" : str3;
    }

    public final ClockService getClock() {
        return (ClockService) this.clock$delegate.getValue();
    }

    public final StringCatalog getContextProvider() {
        return (StringCatalog) this.contextProvider$delegate.getValue();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Tries the branches in the order recording or linear, then OTT, then transactional VOD. The
     * first that applies builds the result, and null is returned when none produces a line.
     */
    public final TileTextLine resolvePrimaryState(AvailableSource source, StationDescription station) {
        PriceDescription priceDescription;
        Intrinsics.checkNotNullParameter(source, "source");
        EntitlementSource entitlementSource = source.getEntitlementSource();
        if (source.isRecording() || source.isLinear()) {
            ListingTimeDetails listingTimeDetails = null;
            Long l = null;
            Long startTime;
            // A time window is built only when both the broadcast date and the duration are
            // present. The duration is in seconds and is multiplied by 1000 in int arithmetic, so
            // values above 2,147,483 seconds wrap before widening. Example: start 1,000,000 and
            // duration 5400 give end 6,400,000.
            if (entitlementSource != null && (startTime = entitlementSource.getBroadcastDate()) != null) {
                long longValue = startTime.longValue();
                Integer durationSeconds = source.getEntitlementSource().getDuration();
                if (durationSeconds != null) {
                    l = (long) (durationSeconds.intValue() * 1000);
                }
                if (l != null) {
                    // The first value passed is the clock's last sync time, read at this call.
                    listingTimeDetails = new ListingTimeDetails(getClock().getLastSyncTime(), longValue, longValue + l.longValue());
                }
            }
            Number number = null;
            if (listingTimeDetails != null) {
                ServerTimeHolder serverTimeHolder = (ServerTimeHolder) this.rightsResolver$delegate.getValue();
                long detailsStart = listingTimeDetails.getStartTime();
                long detailsEnd = listingTimeDetails.getEndTime();
                Calendar now = DateUtils.getServerCalendar(serverTimeHolder.serverTimeProvider);
                // now is set to the server time provider's last sync time, and start uses a
                // calendar from the same provider, so day comparisons share one basis.
                now.setTimeInMillis(serverTimeHolder.serverTimeProvider.getLastSyncTime());
                Calendar tomorrow = (Calendar) now.clone();
                tomorrow.add(Calendar.DATE, 1);
                Calendar yesterday = (Calendar) now.clone();
                yesterday.add(Calendar.DATE, -1);
                Calendar start = DateUtils.getServerCalendar(serverTimeHolder.serverTimeProvider);
                start.setTimeInMillis(detailsStart);
                // Day group of the start: 0 earlier, 1 yesterday, 2 today before 18:00, 3 today later,
                // 4 airing now, 5 tomorrow, 6 after tomorrow
                int dateGroupId;
                // Example: with now at 15:00, a start at 20:00 the same day gives 3. A start at
                // 14:00 ending 16:00 gives 4, since now lies in [start, end). A start at 10:00
                // ending 12:00 gives 2.
                if (start.get(Calendar.YEAR) == now.get(Calendar.YEAR) && start.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                    long nowMillis = now.getTimeInMillis();
                    dateGroupId = detailsStart <= nowMillis && nowMillis < detailsEnd ? 4
                            : start.get(Calendar.HOUR_OF_DAY) < 18 ? 2 : 3;
                } else {
                    // Outside today, tomorrow and yesterday, a start later than the instant
                    // exactly one day from now gives 6, and any other start gives 0. For example,
                    // with now at 15:00, a start two days later at 09:00 gives 6.
                    dateGroupId = start.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR) && start.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR) ? 5
                            : start.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && start.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR) ? 1
                            : start.getTimeInMillis() > tomorrow.getTimeInMillis() ? 6 : 0;
                }
                number = dateGroupId;
            }
            // With no time window, or a null label from the formatter, the text is the empty
            // string, so the primary text action always gets a string.
            String formatReplayText = number != null ? ((ReplayTimeLabel) this.textFormatter$delegate.getValue()).format(number.intValue(), listingTimeDetails.getStartTime(), listingTimeDetails.getEndTime()) : null;
            if (formatReplayText == null) {
                formatReplayText = "";
            }
            // Recordings look up their recording ID and linear events their event ID. The resolved
            // string is then mapped to a status icon; a null ID maps the empty string.
            ActionMapper.ActionItem.IconAction recordingStatus = source.isRecording() ? ((RecordingStatusMapper) this.watchActionFactory$delegate.getValue()).mapStatus(formatStationEpisodeTitle(station, entitlementSource == null ? null : entitlementSource.getRecordingId(), listingTimeDetails)) : source.isLinear() ? ((RecordingStatusMapper) this.watchActionFactory$delegate.getValue()).mapStatus(formatStationEpisodeTitle(station, entitlementSource == null ? null : entitlementSource.getEventId(), listingTimeDetails)) : null;
            ActionMapper.ActionItem.IconAction replayIcon = null;
            if (source.isLinear()) {
                EventReplay eventReplay = entitlementSource == null ? null : entitlementSource.getReplay();
                if (listingTimeDetails != null) {
                    // Only policy results with ordinal 1 or 2 give a replay icon, normal or greyed
                    // out. Any other result, or a missing time window, leaves the icon null.
                    int ordinal = ((ReplayAvailabilityPolicy) this.replayPolicy$delegate.getValue()).getReplayIconForEvent(eventReplay, listingTimeDetails).ordinal();
                    TileIcon.TileStatus tileStatus = ordinal == 1 ? TileIcon.TileStatus.REPLAY_NORMAL : ordinal == 2 ? TileIcon.TileStatus.REPLAY_GREYED_OUT : null;
                    if (tileStatus != null) {
                        replayIcon = new ActionMapper.ActionItem.IconAction(tileStatus, getContextProvider().getAccessibilityStrings().getReplayLabel());
                    }
                }
            }
            // The now icon is added only when a window exists and reports live; a null window
            // counts as not live.
            ActionMapper.ActionItem.IconAction nowIcon = Intrinsics.areEqual(listingTimeDetails == null ? null : Boolean.valueOf(listingTimeDetails.isLive()), Boolean.TRUE) ? new ActionMapper.ActionItem.IconAction(TileIcon.TileStatus.NOW, getContextProvider().getAccessibilityStrings().getNowLabel()) : null;
            // Only the primary line of the built bar is returned.
            return ActionMapper.buildBar(this.resultBuilder, new ActionMapper.ActionItem.TextAction.PrimaryTextAction(formatReplayText, true, null, 4), null, null, null, recordingStatus, replayIcon, nowIcon, null, null, true, 398).primary;
        }
        // OTT sources show a fixed label from the title card strings, whatever the time or
        // purchase state.
        if (source.isOtt()) {
            return ActionMapper.buildBar(this.resultBuilder, new ActionMapper.ActionItem.TextAction.PrimaryTextAction(getContextProvider().getTitleCardStrings().getOttAvailableLabel(), true, null, 4), null, null, null, null, null, null, null, null, false, 1022).primary;
        }
        // A purchased transactional VOD shows the time until its entitlement end, but only while
        // that end is later than the clock's last sync time. Example: end = sync + 3,600,000 is
        // passed to formatTimeUntilExpiry, while end = sync, or no end, falls through to null.
        if (source.isVod() && source.isTransaction()) {
            boolean z = false;
            if (entitlementSource != null && entitlementSource.isPurchased()) {
                z = true;
            }
            if (z) {
                Number number2 = entitlementSource.getEntitlementEnd();
                if (number2 != null) {
                    if (!(number2.longValue() > getClock().getLastSyncTime())) {
                        number2 = null;
                    }
                    if (number2 != null) {
                        long longValue2 = number2.longValue();
                        return ActionMapper.buildBar(this.resultBuilder, new ActionMapper.ActionItem.TextAction.ContrastTextAction(new AvailabilityFormatter().formatTimeUntilExpiry(longValue2), null, 2), null, null, null, null, null, null, null, null, false, 1022).primary;
                    }
                }
            } else {
                // An unpurchased transactional VOD shows a price. A missing entitlement source or
                // price becomes a description of three empty strings, and multi-offer prices use
                // the multi-price text instead of the single provider price.
                if (entitlementSource == null) {
                    priceDescription = null;
                } else {
                    priceDescription = app.errors.text.AppUtils.toPriceDescription(entitlementSource);
                }
                if (priceDescription == null) {
                    priceDescription = new PriceDescription("", "", "");
                }
                PriceDescription priceDescription2 = priceDescription;
                ActionMapper.ActionItem.TextAction.PrimaryTextAction primaryTextAction = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(priceDescription2.isMultiOffer() ? getContextProvider().getTitleCardStrings().getMultiPrice(this.priceFormatter.formatWithPrefix(priceDescription2.getPriceToDisplay(), priceDescription2.getCurrency())) : getContextProvider().getTitleCardStrings().getProviderPrice(this.priceFormatter.formatWithPrefix(priceDescription2.getPriceToDisplay(), priceDescription2.getCurrency())), true, null, 4);
                return ActionMapper.buildBar(this.resultBuilder, primaryTextAction, null, null, null, null, null, null, null, null, false, 1022).primary;
            }
        }
        // Reached by non-transactional VOD, by purchased VOD without a future end time, and by any
        // source of no handled kind.
        return null;
    }
}
