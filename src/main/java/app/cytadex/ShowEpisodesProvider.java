/*
 * Holds the collaborators for presenting a show's episodes: a watch action resolver, a station
 * information cache and lookup map, the server clock and an episode number formatter. Each of
 * these is checked non-null at construction. It also sets up a lazy SessionService lookup from the
 * Koin root scope, a fixed BroadcastTimeRange and an empty map of pending DVR recordings keyed by
 * string.
 */
package app.cytadex;

import app.details.viewmodel.BroadcastTimeRange;
import app.episodes.EpisodeNumberFormatter;
import app.episodes.StationInformation;
import app.episodes.StationInformationCache;
import app.listing2.ServiceDependencies;
import app.util2.AppUtils;
import dvr.recording.DvrRecordingItem;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import time.ClockService;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ShowEpisodesProvider implements KoinComponent {
    public final ServiceDependencies episodeWatchActionResolver;
    public final StationInformationCache stationInfoResolver;
    /**
     * Stores the caller's map itself, so later changes the caller makes to it are visible here.
     */
    public final Map<String, StationInformation> stationInfoById;
    public final ClockService serverTime;
    public final EpisodeNumberFormatter episodeTitleFormatter;
    public final Lazy katoSettingsLookup;
    public final BroadcastTimeRange sortingOptions;
    public final Map<String, DvrRecordingItem> pendingEpisodes;

    public ShowEpisodesProvider(
        ServiceDependencies episodeWatchActionResolver,
        StationInformationCache stationInfoResolver,
        Map<String, StationInformation> stationIdToStationInformationMap,
        ClockService serverTime,
        EpisodeNumberFormatter episodeTitleFormatter
    ) {
        Intrinsics.checkNotNullParameter(episodeWatchActionResolver, "episodeWatchActionResolver");
        Intrinsics.checkNotNullParameter(stationInfoResolver, "stationInfoResolver");
        Intrinsics.checkNotNullParameter(stationIdToStationInformationMap, "stationIdToStationInformationMap");
        Intrinsics.checkNotNullParameter(serverTime, "serverTime");
        Intrinsics.checkNotNullParameter(episodeTitleFormatter, "episodeTitleFormatter");

        this.episodeWatchActionResolver = episodeWatchActionResolver;
        this.stationInfoResolver = stationInfoResolver;
        this.stationInfoById = stationIdToStationInformationMap;
        this.serverTime = serverTime;
        this.episodeTitleFormatter = episodeTitleFormatter;
        // The root scope comes from the context that getKoin below returns.
        katoSettingsLookup = AppUtils.lazyValue(new KoinDependencyLookup(getKoin().getRootScope(), null, null));
        sortingOptions = new BroadcastTimeRange(1, 0, false);
        // Insertion-ordered, so iteration follows the order in which entries are added; starts
        // empty.
        pendingEpisodes = new LinkedHashMap<>();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
