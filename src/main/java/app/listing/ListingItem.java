/*
 * Builds a display model for one list row from a ProgramItem, doing all the work in the
 * constructor. Most fields are copied straight from getters. A few are derived: a recording status
 * code from the recordings list, a broadcast time window, a duration string, two genres, an
 * availability text from server time and entitlement data, and two series labels. The clock and
 * the string catalog come from the two injected lazies, which are initialised before the
 * constructor body and first read inside it. Fields that are not final can be replaced after
 * construction.
 */
package app.listing;

import com.ralrevex.orionandroid.model.base.ItemTrackInformation;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.recordings.RecordingModel;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import java.util.List;

import app.actions3.RecordingStatusMapper;
import app.details.viewmodel.BroadcastTimeRange;
import app.episodes.EpisodeNumberFormatter;
import app.format.DurationFormatter;
import app.media.model.IntentImageUrls;
import app.media.model.ProgramItem;
import app.metrics.StringCatalog;
import app.query.util.StringUtils;
import availability.AvailabilityFormatter;
import availability.AvailabilityFormatterParams;
import availability.AvailableActions;
import di.inject.DependencyResolver;
import entitlements.EntitlementsModel;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import time.ClockService;

/**
 * List item model built from a program item.
 */
public class ListingItem implements ListingModel {

    /**
     * Field initialisers run before the constructor body, so both lazies exist by the time the
     * constructor calls getValue on them below.
     */
    public final Lazy<ClockService> serverTimeLazy = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final Lazy<StringCatalog> resourcesLazy = DependencyResolver.inject(StringCatalog.class, null, null, 6);

    public final String listingId;
    public final String title;
    public final String channelLogo;
    public final String channelId;
    public final String stationTitle;
    public String poster;
    public String seriesTitle;
    public final String recordingId;
    public final String episodeTitle;
    public final String genreText;
    public final String mediaLabel;
    public final String secondaryTitle;
    public String imageUrlPortrait;
    public String imageUrlLand;
    public final IntentImageUrls listingTimes;
    public final String description;
    public final int recordingStatus;
    public final RecordingState recordingState;
    public final boolean hasReminder;
    public final Pair<Integer, String> timeWindow;
    public final String durationText;
    public final Long startTime;
    public final String yearOfProduction;
    public final String ratingInfo;
    public final String categoryText;
    public final String ageRating;
    public final String ageRatingDescription;
    public final String episodeInfo;
    public final boolean isLive;
    public final ReplayIcon replayIcon;
    public final boolean isReplayAvailable;
    public final boolean isBlackedOut;
    public final boolean isRestricted;
    public final boolean isAdult;
    public final boolean isRecordable;
    public final String channelTrackInfo;
    public String primaryGenre;
    public String secondaryGenre;
    public String timeDetailsText;
    public List<String> subtitleTracks;
    public List<String> audioTracks;
    public List<String> audioDescriptionTracks;
    public List<String> signLanguageTracks;
    public String seriesLabel;
    public String seriesLabelWithPrefix;

    public ListingItem(ProgramItem program, String episodeTitlePrefix, String seasonTitlePrefix) {
        listingId = program.getTrailerUrl();
        title = program.getTitle();
        channelLogo = program.getChannelLogo();
        channelId = program.getDisplayName();
        program.getChannelTitle();
        stationTitle = program.getStationTitle();
        poster = program.getPoster();
        seriesTitle = program.getPlaybackUrl();
        recordingId = program.getPartnerName();
        episodeTitle = program.getOwnerId();
        genreText = program.getProviderName();
        mediaLabel = program.getCategory();
        secondaryTitle = program.getSeriesDescription();
        imageUrlPortrait = program.getImageUrlPortrait();
        imageUrlLand = program.getImageUrlLand();
        listingTimes = program.getIntentImageUrls();
        description = program.getDescription();
        // The status code is 0 when there are no recordings or none maps to 1 or 4. It becomes 4
        // as soon as any recording maps to 4; that ends the scan and skips the scheduled check,
        // because break leaves the labelled block. Otherwise it is 2 if any recording maps to 1.
        // Example: codes [1, 3, 4] give 4, and codes [3, 1] give 2.
        int localRecordStatus = 0;
        Iterable<RecordingModel> recordings = program.getRecordings();
        if (recordings != null) {
            boolean scheduled = false;
            loop: {
                for (RecordingModel recording : recordings) {
                    int status = RecordingStatusMapper.toStatusCode(recording.getStatus());
                    if (status != 1) {
                        if (status != 4) {
                            continue;
                        }
                        localRecordStatus = 4;
                        break loop;
                    }
                    scheduled = true;
                }
                if (scheduled) {
                    localRecordStatus = 2;
                }
            }
        }
        recordingStatus = localRecordStatus;
        NdvrRecordingSummary ndvrRecordingSummary = program.getNdvrRecordingSummary();
        // A missing summary passes null to resolveBy rather than skipping the lookup.
        recordingState = RecordingState.resolveBy(ndvrRecordingSummary == null ? null : ndvrRecordingSummary.getRecordingState());
        hasReminder = program.isHasReminder();
        boolean isReplayAvailablePlayable;
        // The time window is formatted only when the episode indicator is empty; otherwise it is
        // the placeholder pair (0, ""). The formatter is told whether the program is replayable or
        // playable.
        if (StringUtils.isEmptyValue(program.getEpisodeIndicator())) {
            isReplayAvailablePlayable = program.isReplayAvailable() || program.isPlayable();
            BroadcastTimeRange broadcastTimeRange = new BroadcastTimeRange(0, 0, isReplayAvailablePlayable);
            timeWindow = broadcastTimeRange.format(program.getStartTime(), program.getEndTime(), program.getDuration(), 0);
        } else {
            timeWindow = new Pair<>(0, "");
        }
        Long localStartTime = program.getStartTime();
        Long localEndTime = program.getEndTime();
        Integer localDuration = program.getDuration();
        String duration = "";
        // Duration text is built only when there is no show page summary. A non-zero program
        // duration is used as seconds. Otherwise end minus start, in milliseconds, is divided by
        // 1000, with missing times counted as 0. Example: duration null, start 1,000,000 and end
        // 4,600,000 give 3,600 seconds.
        if (program.getShowPageSummary() == null) {
            DurationFormatter durationFormatter = new DurationFormatter();
            long start = localStartTime == null ? 0 : localStartTime.longValue();
            long end = (localEndTime == null ? 0 : localEndTime.longValue()) - start;
            Integer duration1 = localDuration == null ? 0 : localDuration;
            duration = durationFormatter.formatSeconds(duration1 == 0 ? end / 1000 : duration1);
        }
        durationText = duration;
        startTime = program.getStartTime();
        program.getEndTime();
        yearOfProduction = program.getYearOfProduction();
        ratingInfo = program.getSlug();
        categoryText = program.getSeasonTitle();
        ageRating = program.getAgeRating();
        ageRatingDescription = program.getAgeRatingDescription();
        episodeInfo = program.getCopyright();
        isLive = program.isLive();
        replayIcon = program.getReplayIcon();
        // Both conditions are needed. replayIcon is dereferenced here, so getReplayIcon must not
        // return null.
        isReplayAvailable = program.isPast() && replayIcon.isReplayAvailable();
        isBlackedOut = program.isReplayEnabled();
        isRestricted = program.isWatchable();
        isAdult = program.isAdult();
        // The item is recordable exactly when the listing id string is not empty by
        // StringUtils.isEmptyValue.
        isRecordable = !StringUtils.isEmptyValue(program.getListingIdAsString());
        // This is the first read of resourcesLazy, which resolves the string catalog.
        channelTrackInfo = resourcesLazy.getValue().getEpisodesCountText(program.getEpisodeCount());
        // Genres are split on commas without trimming, and only the first two are kept; missing
        // ones become empty strings. Example: "Drama, Comedy,News" gives primary "Drama" and
        // secondary " Comedy", while a null genres value gives two empty strings.
        String[] genres = null;
        String localGenres = program.getGenres();
        if (localGenres != null) {
            genres = localGenres.split(",");
            primaryGenre = genres.length > 0 ? genres[0] : "";
            secondaryGenre = genres.length > 1 ? genres[1] : "";
        } else {
            primaryGenre = "";
            secondaryGenre = "";
        }
        // These are the inputs for the availability text. Missing start and end times become -1
        // here, unlike the 0 used for the duration above. Missing expiry time and expiration date
        // become 0.
        AvailabilityFormatter formatterBuild = new AvailabilityFormatter();
        ClockService clock = serverTimeLazy.getValue();
        // These checks fail fast when the clock resolved from serverTimeLazy is null.
        Intrinsics.checkNotNullParameter(program, "<this>");
        Intrinsics.checkNotNullParameter(clock, "serverTime");
        boolean playbackEnabled = program.getPlaybackOptions().isReplayEntitledActionAvailable;
        AvailableActions actions = new AvailableActions(playbackEnabled);
        long serverTime = clock.getLastSyncTime();
        Long localStartTime1 = program.getStartTime();
        long startTime = localStartTime1 == null ? -1 : localStartTime1.longValue();
        Long localEndTime1 = program.getEndTime();
        long endTime = localEndTime1 == null ? -1 : localEndTime1.longValue();
        ListingTimeDetails details = new ListingTimeDetails(serverTime, startTime, endTime);
        Number num = program.getExpiryTime();
        if (num == null) {
            num = 0L;
        }
        long expiryTime = num.longValue();
        boolean replayOrPlayable = program.isReplayAvailable() || program.isPlayable();
        EntitlementsModel entitlements = program.getStatus();
        Long entitlementEndTime = entitlements == null ? null : entitlements.entitlementEndTime;
        // Without entitlements or an entitlement end time, the window end falls back to
        // getDurationMillis.
        long entitlementWindowEnd = entitlementEndTime == null ? program.getDurationMillis() : entitlementEndTime.longValue();
        Number num2 = program.getExpirationDate();
        if (num2 == null) {
            num2 = 0L;
        }
        long expirationDate = num2.longValue();
        String listingId = program.getListingIdAsString();
        String seriesCode = program.getGenreId();
        String recordingId = program.getRecordingId();
        NdvrRecordingSummary summary = program.getNdvrRecordingSummary();
        String recordingState = summary == null ? null : summary.getRecordingState();
        AvailabilityFormatterParams params = new AvailabilityFormatterParams(actions, details, expiryTime, replayOrPlayable, entitlementWindowEnd, expirationDate, listingId, seriesCode, recordingId, recordingState);
        timeDetailsText = formatterBuild.buildAvailabilityText(params);
        // getTrackInformation must not return null, since its four track lists are read directly.
        ItemTrackInformation trackInformation = program.getTrackInformation();
        subtitleTracks = trackInformation.getSubtitleTracks();
        audioTracks = trackInformation.getAudioTracksMain();
        audioDescriptionTracks = trackInformation.getAudioTrackDescription();
        signLanguageTracks = trackInformation.getSignLanguage();

        // An item counts as a series when its media type is EPISODE or its recording id has
        // length.
        boolean isSeries = MediaType.EPISODE == program.getMediaType();
        isSeries = isSeries || StringUtils.hasLength(program.getRecordingId());
        StringCatalog.CatalogText metadata = resourcesLazy.getValue().getCatalogText();
        // seriesLabel uses the prefixes passed by the caller. seriesLabelWithPrefix uses the
        // catalog's episode and season labels, each followed by a space, so a season label
        // "Season" becomes the prefix "Season ". Non-series items get empty strings for both.
        seriesLabel = isSeries ? seriesLabel(program, episodeTitlePrefix, seasonTitlePrefix) : "";
        if (isSeries) {
            final String format = metadata.getEpisodeLabel() + " ";
            final String format2 = metadata.getSeasonLabel() + " ";
            seriesLabelWithPrefix = seriesLabel(program, format, format2);
        } else {
            seriesLabelWithPrefix = "";
        }
    }

    /**
     * Creates a fresh EpisodeNumberFormatter for the two prefixes and formats the series number,
     * episode number and secondary title with formatWithColon. The constructor calls it twice for
     * each series item.
     */
    public final String seriesLabel(final ProgramItem listingItem, String episodePrefix, String seasonPrefix) {
        return new EpisodeNumberFormatter(episodePrefix, seasonPrefix)
                .formatWithColon(
                        listingItem.getSeriesNumber(),
                        listingItem.getSeriesEpisodeNumber(),
                        listingItem.getSecondaryTitle()
                );
    }
}
