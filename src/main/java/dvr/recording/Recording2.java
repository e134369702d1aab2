/*
 * Builds one DVR recording entry, either from a database cursor row or from a ContentValues map,
 * and exposes it through the DvrRecordingItem getters. Both constructors follow the same path.
 * They copy raw values, with defaults for missing ones, and turn the state text into a
 * RecordingState key. They then work out playback, box-only and entitlement from the state and the
 * restriction flags, and build the progress tile. Last, they ask the item service for a bookmark
 * and, through loadDetails, the repository for status details, keeping null whenever either call
 * throws. Equality uses a fixed set of ids plus the state key, while isSameItem uses a different
 * set.
 */
package dvr.recording;

import static app.util.CommonExtensionsKt.getBooleanOrDefault;
import static app.util.CommonExtensionsKt.getBooleanOrFalse;
import static app.util.CommonExtensionsKt.getIntOrDefault;
import static app.util.CommonExtensionsKt.getIntOrZero;
import static app.util.CommonExtensionsKt.getLongOrDefault;
import static app.util.CommonExtensionsKt.getLongOrZero;
import static app.util.CommonExtensionsKt.getStringOrDefault;
import static app.util.CommonExtensionsKt.getStringOrNull;

import android.content.ContentValues;
import android.database.Cursor;

import app.bookmarks.model.Bookmark;
import app.metrics.ConfigProvider;
import app.theme2.CursorUtils;
import itemrepository.ItemService;
import app.dvr.recordings.LdvrActionService;
import app.data.repository.ContentRepository;
import app.dvr.recording.RecordingStatusDetails;
import text.StringFormatter;
import app.tile.TileImage;
import app.tile.TileInteractionState;
import app.query.util.StringUtils;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;

import java.util.List;

/**
 * Several getters return a field whose name differs from the getter's, for instance isInProgress
 * gives boxOnly and getShowId gives the state key. Callers must go by the field behind each
 * getter, not the getter's name.
 */
public class Recording2 implements DvrRecordingItem {

    /**
     * Constructor for SQLite cursor.
     *
     * @param cursor              the cursor
     * @param indexes             the cached indexes
     * @param autoDeletionAllowed whether the capability is allowed or not
     */
    public Recording2(Cursor cursor, ColumnIndexes indexes, ItemService contentApiService, ContentRepository contentRepository, StringFormatter stringFormatter, ConfigProvider appCountry,
            boolean autoDeletionAllowed) {
        // Assigned first because buildProgress, called near the end of the constructor, reads the
        // linear colour from this field.
        mSettings = appCountry;

        // Every read follows one rule: an index of -1 leaves the field at a default, which is null
        // for the boxed numbers and an empty string for most strings.
        contentId = indexes.idIndex == -1 ? null : cursor.getLong(indexes.idIndex);
        recordingId = indexes.recordingIdIndex == -1 ? "" : cursor.getString(indexes.recordingIdIndex);
        recordingSeasonId = indexes.recordingSeasonIdIndex == -1 ? "" : cursor.getString(indexes.recordingSeasonIdIndex);
        recordingShowId = indexes.recordingShowIdIndex == -1 ? "" : cursor.getString(indexes.recordingShowIdIndex);
        listingId = indexes.listingIdIndex == -1 ? "" : cursor.getString(indexes.listingIdIndex);
        // Media group, title, local id, CPE id and recording type are read into a local first, so
        // a null value from the cursor also becomes an empty string. The other string columns keep
        // whatever getString returns.
        String mediaGroup = indexes.mediaGroupIdIndex == -1 ? null : cursor.getString(indexes.mediaGroupIdIndex);
        mediaGroupId = mediaGroup == null ? "" : mediaGroup;
        parentMediaGroupId = indexes.parentMediaGroupIdIndex == -1 ? "" : cursor.getString(indexes.parentMediaGroupIdIndex);
        stationServiceId = indexes.stationServiceIdIndex == -1 ? "" : cursor.getString(indexes.stationServiceIdIndex);
        String stationId = indexes.stationIdIndex == -1 ? "" : cursor.getString(indexes.stationIdIndex);
        numberOfEpisodes = indexes.numberOfEpisodesIndex == -1 ? null : cursor.getInt(indexes.numberOfEpisodesIndex);
        type = indexes.typeIndex == -1 ? "" : cursor.getString(indexes.typeIndex);
        source = indexes.sourceIndex == -1 ? "" : cursor.getString(indexes.sourceIndex);

        // FAILED is used when the column is absent and is also handed to resolveBy as its fallback
        // value. Only the string key is stored, so the state checks below compare keys.
        final RecordingState recordingState = indexes.recordingStateIndex == -1 ? RecordingState.FAILED
                : RecordingState.resolveBy(cursor.getString(indexes.recordingStateIndex), RecordingState.FAILED);
        this.recordingState = recordingState.getStringKey();

        startTime = indexes.startTimeIndex == -1 ? null : cursor.getLong(indexes.startTimeIndex);
        endTime = indexes.endTimeIndex == -1 ? null : cursor.getLong(indexes.endTimeIndex);
        expirationTime = indexes.expirationTimeIndex == -1 ? null : cursor.getLong(indexes.expirationTimeIndex);
        String titleValue = indexes.titleIndex == -1 ? null : cursor.getString(indexes.titleIndex);
        title = titleValue == null ? "" : titleValue;
        // The flag is true only when the column is present and holds the text true in any letter
        // case; Boolean.parseBoolean gives false for null or any other text.
        boolean isPinProtected = indexes.pinProtectedIndex != -1 && Boolean.parseBoolean(cursor.getString(indexes.pinProtectedIndex));
        boolean isPrivateCopy = indexes.privateCopyIndex != -1 && Boolean.parseBoolean(cursor.getString(indexes.privateCopyIndex));
        duration = indexes.durationIndex == -1 ? null : cursor.getInt(indexes.durationIndex);
        String lockState = indexes.lockStateIndex == -1 ? "" : cursor.getString(indexes.lockStateIndex);
        String channelName = indexes.channelTitleIndex == -1 ? "" : cursor.getString(indexes.channelTitleIndex);
        channelTitle = channelName;
        // The season is Integer.MAX_VALUE, never null, when the column is absent or the cell is
        // NULL. isNull is checked first so that a NULL cell is told apart from a stored 0.
        seasonNumber = indexes.seasonNumberIndex == -1 || cursor.isNull(indexes.seasonNumberIndex) ? Integer.MAX_VALUE : cursor.getInt(indexes.seasonNumberIndex);

        posterUrl = indexes.posterUrlIndex == -1 ? "" : cursor.getString(indexes.posterUrlIndex);
        episodePosterUrl = indexes.episodePosterUrlIndex == -1 ? "" : cursor.getString(indexes.episodePosterUrlIndex);

        imageUrlPortrait = indexes.imageUrlPortraitIndex == -1 ? "" : cursor.getString(indexes.imageUrlPortraitIndex);
        imageUrlLand = indexes.imageUrlLandIndex == -1 ? "" : cursor.getString(indexes.imageUrlLandIndex);

        String boxCoverImageUrl = indexes.boxCoverIndex == -1 ? "" : cursor.getString(indexes.boxCoverIndex);
        String seasonPoster = indexes.seasonPosterIndex == -1 ? "" : cursor.getString(indexes.seasonPosterIndex);
        String showPoster = indexes.showPosterIndex == -1 ? "" : cursor.getString(indexes.showPosterIndex);
        backgroundUrl = indexes.backgroundUrlIndex == -1 ? "" : cursor.getString(indexes.backgroundUrlIndex);


        String episodeId = indexes.episodeIdIndex == -1 ? "" : cursor.getString(indexes.episodeIdIndex);
        episodeTitle = indexes.episodeTitleIndex == -1 ? null : cursor.getString(indexes.episodeTitleIndex);
        episodeNumber = indexes.episodeNumberIndex == -1 ? null : cursor.getInt(indexes.episodeNumberIndex);

        showTitle = indexes.showTitleIndex == -1 ? null : cursor.getString(indexes.showTitleIndex);

        mreId = indexes.mreIdIndex == -1 ? null : cursor.getString(indexes.mreIdIndex);
        String mostRelevantRecordingState = indexes.mreRecordingStateIndex == -1 ? null : cursor.getString(indexes.mreRecordingStateIndex);
        long mostRelevantStartTime = indexes.mostRelevantStartIndex == -1 ? -1 : cursor.getLong(indexes.mostRelevantStartIndex);


        // Adult only when the column exists and holds exactly 1; any other number, for example 2,
        // gives false.
        adult = indexes.adultIndex != -1 && 1 == cursor.getInt(indexes.adultIndex);

        // First pass at playback, true only for the ONGOING, RECORDED and PARTIALLY_RECORDED keys.
        // It is narrowed again after the restriction step below.
        playbackAvailable = RecordingState.ONGOING.isEqualState(this.recordingState) || RecordingState.RECORDED.isEqualState(this.recordingState)
                || RecordingState.PARTIALLY_RECORDED.isEqualState(this.recordingState);

        String localId = indexes.localRecordingIdIndex == -1 ? null : cursor.getString(indexes.localRecordingIdIndex);
        localRecordingId = localId == null ? "" : localId;
        String cpe = indexes.cpeIdIndex == -1 ? null : cursor.getString(indexes.cpeIdIndex);
        cpeId = cpe == null ? "" : cpe;
        // Protection needs both the caller's capability flag and the cursor value. With
        // autoDeletionAllowed false, the cursor is not read at all, since && short-circuits.
        this.autoDeletionProtected = autoDeletionAllowed && CursorUtils.itemProtectedFromCursor(indexes.autoDeletionProtectedIndex, cursor);
        String resolutionValue = indexes.resolutionIndex == -1 ? null : cursor.getString(indexes.resolutionIndex);
        // The primary resolution column is parsed first. When parseString returns null, the
        // fallback column is parsed the same way, and the result may still be null after that.
        RecordingResolution resolution = RecordingResolution.parseString(resolutionValue == null ? "" : resolutionValue);
        if (resolution == null) {
            String fallbackValue = indexes.resolutionFallbackIndex == -1 ? null : cursor.getString(indexes.resolutionFallbackIndex);
            resolution = RecordingResolution.parseString(fallbackValue == null ? "" : fallbackValue);
        }
        // Blackout and restriction flags come from the same CursorUtils helper that gives
        // auto-deletion protection, each with its own column index.
        boolean isBlackedOut = CursorUtils.itemProtectedFromCursor(indexes.boxOnlyIndex, cursor);
        boolean isRestricted = CursorUtils.itemProtectedFromCursor(indexes.restrictedIndex, cursor);

        String typeValue = indexes.recordingTypeIndex == -1 ? null : cursor.getString(indexes.recordingTypeIndex);
        recordingType = typeValue == null ? "" : typeValue;

        // boxOnly starts as the blackout flag, and entitled keeps its field default of true. Only
        // an LDVR recording type, compared ignoring case, lets RecordingRestrictionModel replace
        // both from blackout, restriction and resolution. Example: a non-LDVR recording with
        // blackout set is box-only yet still entitled.
        boxOnly = isBlackedOut;
        if ("LDVR".equalsIgnoreCase(recordingType)) {
            RecordingRestrictionModel recordingRestriction = new RecordingRestrictionModel(isBlackedOut, isRestricted, resolution);
            this.boxOnly = recordingRestriction.isBoxOnly();
            this.entitled = recordingRestriction.isEntitled();
        }

        // Must run after posterUrl and mSettings are assigned, because buildProgress reads both
        // from this object.
        this.progress = buildProgress(this, stringFormatter);
        // A tile is DISABLED only when the LDVR restriction model reported the recording as not
        // entitled.
        availabilityState = entitled ? TileInteractionState.DEFAULT : TileInteractionState.DISABLED;
        // Final playback rule: a playable state, not box-only, and entitled. Example: a RECORDED
        // LDVR recording that the model marks box-only ends with playbackAvailable false.
        playbackAvailable = playbackAvailable && !boxOnly && entitled;

        // The bookmark lookup by recordingId is awaited here through execute(). Any exception
        // leaves bookmark null instead of failing construction.
        if (recordingId != null)
            try {
                bookmark = contentApiService.fetchItemBySlug(recordingId).execute();
            } catch (Exception e) {
                bookmark = null;
            }
        // Kept as the last step because loadDetails reads recordingId, mreId and cpeId, which are
        // all assigned above.
        details = loadDetails(contentRepository);
    }

    /**
     * Builds the progress tile from the formatter's title for item.posterUrl, passing 5 as the
     * first argument, and uses the linear colour for both colour slots. A null title becomes an
     * empty string. The colour comes from this object's mSettings, not from item, so mSettings
     * must be set before this runs.
     */
    public final TileImage buildProgress(Recording2 item, StringFormatter stringFormatter) {
        String text = stringFormatter.buildTitle(5, item.posterUrl);
        int color = mSettings.getFlags().getLinear();
        return new TileImage(text == null ? "" : text, color, color);
    }

    /**
     * Holds the column position for each value the cursor constructor reads, so one instance can
     * be built per cursor and reused for every row of it.
     */
    public static class ColumnIndexes {
        // An index of -1 marks a column that is absent from the cursor.
        public final int idIndex;
        public final int recordingIdIndex;
        public final int recordingSeasonIdIndex;
        public final int recordingShowIdIndex;
        public final int listingIdIndex;
        public final int mediaGroupIdIndex;
        public final int parentMediaGroupIdIndex;
        public final int stationServiceIdIndex;
        public final int stationIdIndex;
        public final int numberOfEpisodesIndex;
        public final int typeIndex;
        public final int sourceIndex;
        public final int recordingStateIndex;
        public final int startTimeIndex;
        public final int endTimeIndex;
        public final int expirationTimeIndex;
        public final int titleIndex;
        public final int pinProtectedIndex;
        public final int privateCopyIndex;
        public final int durationIndex;
        public final int lockStateIndex;
        public final int posterUrlIndex;
        public final int episodePosterUrlIndex;
        public final int imageUrlPortraitIndex;
        public final int imageUrlLandIndex;
        public final int boxCoverIndex;
        public final int seasonPosterIndex;
        public final int showPosterIndex;

        public final int backgroundUrlIndex;
        public final int channelTitleIndex;
        public final int resolutionFallbackIndex;
        public final int seasonNumberIndex;

        public final int episodeIdIndex;
        public final int episodeTitleIndex;
        public final int episodeNumberIndex;

        public final int mreIdIndex;
        public final int mreRecordingStateIndex;
        public final int mostRelevantStartIndex;

        public final int showTitleIndex;
        public final int adultIndex;

        public final int boxOnlyIndex;
        public final int restrictedIndex;
        public final int resolutionIndex;
        public final int cpeIdIndex;
        public final int localRecordingIdIndex;
        public final int recordingTypeIndex;
        public final int autoDeletionProtectedIndex;

        /**
         * Arguments are int positions matched by order only, and that order differs from the field
         * order. For example, recordingTypeIndex is taken from the argument right after
         * privateCopyIndex, and mostRelevantStartIndex is taken from
         * mostRelevantEpisodeStartTimeIndex. A swapped argument still compiles but reads the wrong
         * column, so check the order against this signature when adding a column.
         */
        public ColumnIndexes(int idIndex, int recordingIdIndex, int recordingSeasonIdIndex, int recordingShowIdIndex, int listingIdIndex, int mediaGroupIdIndex,
                int parentMediaGroupIdIndex, int stationServiceIdIndex, int stationIdIndex, int numberOfEpisodesIndex, int typeIndex, int sourceIndex,
                int recordingStateIndex, int startStimeIndex, int startTimeIndex, int endTimeIndex, int expirationTimeIndex, int titleIndex, int pinProtectedIndex,
                int privateCopyIndex, int recordingTypeIndex, int durationIndex, int lockStateIndex, int channelTitleIndex, int resolutionFallbackIndex, int seasonNumberIndex, int posterUrlIndex, int episodePosterUrlIndex,
                int imageUrlPortraitIndex, int imageUrlLandIndex, int boxCoverIndex, int seasonPosterIndex, int showPosterIndex, int backgroundUrlIndex, int episodeIdIndex,
                int episodeTitleIndex, int episodeNumberIndex,
                int mreIdIndex, int mreRecordingStateIndex, int mostRelevantEpisodeStartTimeIndex, int showTitleIndex, int adultIndex,
                int boxOnlyIndex, int restrictedIndex, int resolutionIndex, int cpeIdIndex, int localRecordingIdIndex, int ldvrRecordingTypeIndex, int autoDeletionProtectedIndex) {
            this.idIndex = idIndex;
            this.recordingIdIndex = recordingIdIndex;
            this.recordingSeasonIdIndex = recordingSeasonIdIndex;
            this.recordingShowIdIndex = recordingShowIdIndex;
            this.listingIdIndex = listingIdIndex;
            this.mediaGroupIdIndex = mediaGroupIdIndex;
            this.parentMediaGroupIdIndex = parentMediaGroupIdIndex;
            this.stationServiceIdIndex = stationServiceIdIndex;
            this.stationIdIndex = stationIdIndex;
            this.numberOfEpisodesIndex = numberOfEpisodesIndex;
            this.typeIndex = typeIndex;
            this.sourceIndex = sourceIndex;
            this.recordingStateIndex = recordingStateIndex;
            this.startTimeIndex = startTimeIndex;
            this.endTimeIndex = endTimeIndex;
            this.expirationTimeIndex = expirationTimeIndex;
            this.titleIndex = titleIndex;
            this.pinProtectedIndex = pinProtectedIndex;
            this.privateCopyIndex = privateCopyIndex;
            this.durationIndex = durationIndex;
            this.lockStateIndex = lockStateIndex;
            this.posterUrlIndex = posterUrlIndex;
            this.episodePosterUrlIndex = episodePosterUrlIndex;
            this.channelTitleIndex = channelTitleIndex;
            this.resolutionFallbackIndex = resolutionFallbackIndex;
            this.seasonNumberIndex = seasonNumberIndex;
            this.episodeIdIndex = episodeIdIndex;
            this.episodeTitleIndex = episodeTitleIndex;
            this.episodeNumberIndex = episodeNumberIndex;

            this.mreIdIndex = mreIdIndex;
            this.mreRecordingStateIndex = mreRecordingStateIndex;
            this.mostRelevantStartIndex = mostRelevantEpisodeStartTimeIndex;

            this.showTitleIndex = showTitleIndex;

            this.adultIndex = adultIndex;

            this.boxOnlyIndex = boxOnlyIndex;
            this.restrictedIndex = restrictedIndex;
            this.resolutionIndex = resolutionIndex;
            this.cpeIdIndex = cpeIdIndex;
            this.localRecordingIdIndex = localRecordingIdIndex;
            this.recordingTypeIndex = ldvrRecordingTypeIndex;
            this.autoDeletionProtectedIndex = autoDeletionProtectedIndex;

            this.imageUrlPortraitIndex = imageUrlPortraitIndex;
            this.imageUrlLandIndex = imageUrlLandIndex;
            this.boxCoverIndex = boxCoverIndex;
            this.seasonPosterIndex = seasonPosterIndex;
            this.showPosterIndex = showPosterIndex;
            this.backgroundUrlIndex = backgroundUrlIndex;
        }

    }


    /**
     * Builds the same entry from a ContentValues map keyed by name. The channel title, a
     * resolution fallback string and the list of accepted season numbers come from the caller
     * instead of the map.
     */
    public Recording2(ContentValues values, ItemService contentApiService, ContentRepository contentRepository, StringFormatter stringFormatter, ConfigProvider appCountry,
            String resolutionFallback, String channelTitle, boolean autoDeletionAllowed, List<Integer> seasonNumbers) {
        mSettings = appCountry;

        // This source has no row id, so entries built here always report a null getId. isSameItem
        // and equals then match only another entry whose id is also null.
        contentId = null;
        recordingId = getStringOrDefault(values, "recordingId", "");
        recordingSeasonId = getStringOrDefault(values, "recordingSeasonId", "");
        recordingShowId = getStringOrDefault(values, "recordingShowId", "");
        listingId = getStringOrDefault(values, "listingId", "");
        mediaGroupId = getStringOrDefault(values, "mediaGroupId", "");
        parentMediaGroupId = getStringOrDefault(values, "parentMediaGroupId", "");
        // stationServiceId is read from the channelId key.
        stationServiceId = getStringOrDefault(values, "channelId", "");
        String stationId = getStringOrDefault(values, "stationId", "");
        numberOfEpisodes = getIntOrZero(values, "numberOfEpisodes");
        type = getStringOrDefault(values, "type", "");
        source = getStringOrDefault(values, "source", "");

        // Same FAILED default as the cursor path: it is used when the key is missing and is passed
        // to resolveBy as the fallback.
        final RecordingState recordingState = values.containsKey("recordingState") ? RecordingState.resolveBy(values.getAsString("recordingState"), RecordingState.FAILED)
                : RecordingState.FAILED;
        this.recordingState = recordingState.getStringKey();

        startTime = getLongOrZero(values, "startTime");
        endTime = getLongOrZero(values, "endTime");
        expirationTime = getLongOrZero(values, "expirationDate");
        title = getStringOrDefault(values, "title", "");
        boolean isPinProtected = getBooleanOrFalse(values, "pinProtected");
        boolean isPrivateCopy = getBooleanOrFalse(values, "privateCopy");
        duration = getIntOrZero(values, "duration");
        String lockState = getStringOrDefault(values, "lockState", "");
        String channelName = channelTitle;
        this.channelTitle = channelName;
        posterUrl = getStringOrDefault(values, "POSTER_URL", "");
        episodePosterUrl = getStringOrDefault(values, "episodePosterUrl", "");


        imageUrlPortrait = getStringOrDefault(values, "imageUrlPortrait", "");
        imageUrlLand = getStringOrDefault(values, "imageUrlLand", "");

        String boxCoverImageUrl = getStringOrDefault(values, "BOX_COVER_IMAGE_URL", "");
        String showPoster = getStringOrDefault(values, "showPoster", "");
        String seasonPoster = getStringOrDefault(values, "seasonPoster", "");
        backgroundUrl = getStringOrDefault(values, "backgroundUrl", "");

        String episodeId = getStringOrNull(values, "episodeId");
        episodeTitle = getStringOrNull(values, "episodeTitle");
        // A missing episode number gets the default -1 here, where the cursor path leaves null
        // when the column is absent.
        episodeNumber = getIntOrDefault(values, "episodeNumber", -1);

        mreId = getStringOrNull(values, "mre_id");
        String mostRelevantRecordingState = getStringOrNull(values, "mre_recordingState");

        long mostRelevantStartTime = getLongOrDefault(values, "MOST_RELEVANT_EPISODE_START_TIME", -1L);
        showTitle = getStringOrNull(values, "showTitle");

        adult = getBooleanOrFalse(values, "is_adult");

        playbackAvailable = RecordingState.ONGOING.isEqualState(this.recordingState) || RecordingState.RECORDED.isEqualState(this.recordingState)
                || RecordingState.PARTIALLY_RECORDED.isEqualState(this.recordingState);

        localRecordingId = getStringOrDefault(values, "LDVR_ID", "");
        cpeId = getStringOrDefault(values, "CPE_ID", "");

        // As in the cursor path, protection requires the caller's capability flag; the map value
        // defaults to false when the key is absent.
        autoDeletionProtected = autoDeletionAllowed && getBooleanOrDefault(values, "autoDeletionProtected", false);
        // The map's RESOLUTION value is parsed first. Only when that gives null is the caller's
        // resolutionFallback string parsed in its place.
        RecordingResolution resolution = RecordingResolution.parseString(getStringOrDefault(values, "RESOLUTION", ""));
        int season = getIntOrDefault(values, "seasonNumber", Integer.MAX_VALUE);
        // A season is kept only if seasonNumbers contains it; otherwise, including when the key is
        // missing, it becomes Integer.MAX_VALUE. Example: with seasonNumbers [1, 2], a stored 3
        // becomes MAX_VALUE while 2 is kept. seasonNumbers must not be null, since contains is
        // called on it.
        seasonNumber = seasonNumbers.contains(season) ? season : Integer.MAX_VALUE;
        if (resolution == null) {
            resolution = RecordingResolution.parseString(resolutionFallback);
        }
        boolean isBlackedOut = getBooleanOrFalse(values, "IS_BLACKED_OUT");
        boolean isRestricted = getBooleanOrFalse(values, "RESTRICTED");

        recordingType = getStringOrDefault(values, "RECORDING_TYPE", "");

        // Same restriction step as the cursor path: only an LDVR type lets the model replace
        // boxOnly and entitled.
        boxOnly = isBlackedOut;
        if ("LDVR".equalsIgnoreCase(recordingType)) {
            RecordingRestrictionModel recordingRestriction = new RecordingRestrictionModel(isBlackedOut, isRestricted, resolution);
            this.boxOnly = recordingRestriction.isBoxOnly();
            this.entitled = recordingRestriction.isEntitled();
        }

        // Placed after posterUrl is set, for the same reason as in the cursor constructor.
        this.progress = buildProgress(this, stringFormatter);
        availabilityState = entitled ? TileInteractionState.DEFAULT : TileInteractionState.DISABLED;
        playbackAvailable = playbackAvailable && !boxOnly && entitled;

        // Same bookmark lookup as the cursor path; any exception leaves bookmark null.
        try {
            bookmark = contentApiService.fetchItemBySlug(recordingId).execute();
        } catch (Exception e) {
            bookmark = null;
        }
        details = loadDetails(contentRepository);
    }

    /**
     * Asks the repository's notifications service for this recording's status details. The id is
     * recordingId when it has length, else mreId; for example, an empty recordingId with mreId m1
     * queries m1. When neither id is usable, it returns null without calling the service. Any
     * exception from the call also gives null, so details can be null.
     */
    public final RecordingStatusDetails loadDetails(ContentRepository contentRepository) {
        String id = StringUtils.hasLength(recordingId) ? recordingId : mreId;
        if (StringUtils.isEmptyValue(id))
            return null;
        // With a CPE id, the description carries that id as well, with an empty string as its
        // middle argument; without one, it carries only the id.
        RecordingDescription recordingDescription = StringUtils.isEmptyValue(cpeId) ? new RecordingDescription(id) : new RecordingDescription(id, "", cpeId);
        // Only the recording part of the ItemDescription is filled; its other four arguments are
        // null.
        ItemDescription itemDescription = new ItemDescription(null, null, null, null, recordingDescription);

        LdvrActionService notifications = contentRepository.getNotifications();
        try {
            return notifications.getRecordingStatusDetails(itemDescription).execute();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Null when the cursor had no id column, and always null for entries built from ContentValues.
     */
    @Override
    public Long getId() {
        return contentId;
    }

    public String streamUrl;
    public boolean pinProtected;
    public boolean privateCopy;
    /**
     * Stays true unless the LDVR restriction step sets it; getter isAvailable and
     * availabilityState both follow it.
     */
    public boolean entitled = true;
    public final Long contentId;
    public final ConfigProvider mSettings;
    public final String recordingId;
    public final String recordingSeasonId;
    public final String recordingShowId;
    public final String listingId;
    public final String mediaGroupId;
    public final String parentMediaGroupId;
    public final String stationServiceId;
    public final Integer numberOfEpisodes;
    public final String type;
    public final String source;
    public final String recordingState;
    public final Long startTime;
    public final Long endTime;
    public final Long expirationTime;
    public final String title;
    public final Integer duration;
    public final String channelTitle;
    public final String posterUrl;
    public final String episodePosterUrl;
    public final String imageUrlPortrait;
    public final String imageUrlLand;
    public final String backgroundUrl;
    public final String episodeTitle;
    public final Integer episodeNumber;
    public final String mreId;
    public final String showTitle;
    public final boolean adult;
    /**
     * Set twice in each constructor: first from the state, then narrowed by boxOnly and entitled.
     */
    public boolean playbackAvailable;
    public final String localRecordingId;
    public final String cpeId;
    public boolean autoDeletionProtected;
    /**
     * Never null from either constructor; it is Integer.MAX_VALUE when no accepted season was
     * found.
     */
    public final Integer seasonNumber;
    public final String recordingType;
    public boolean boxOnly;
    public final TileImage progress;
    public final TileInteractionState availabilityState;
    public Bookmark bookmark;
    /**
     * Null when no id was available or the status call threw.
     */
    public final RecordingStatusDetails details;

    @Override
    public RecordingStatusDetails getPlaybackMetadata() {
        return details;
    }

    /**
     * Reports the box-only flag, which is the blackout flag or, for LDVR recordings, the
     * restriction model's value.
     */
    @Override
    public boolean isInProgress() {
        return boxOnly;
    }

    @Override
    public String getDescriptionText() {
        return episodePosterUrl;
    }

    /**
     * Gives the state key; equals relies on this when it compares this entry's state with the
     * other entry's getShowId.
     */
    @Override
    public String getShowId() {
        return recordingState;
    }


    /**
     * Matches on row id, listing id, media group id and recording id, each compared null-safely.
     * It ignores the state and CPE fields that equals uses. So a recording whose state moved from
     * ONGOING to RECORDED is still the same item, but it is not equal.
     */
    @Override
    public boolean isSameItem(DvrRecordingItem recording) {
        // Two null ids match each other; a null id never matches a non-null one.
        if (!(recording.getId() == null ? contentId == null : recording.getId().equals(contentId)))
            return false;
        if (!StringUtils.equalsNullSafe(recording.getListingId(), listingId))
            return false;
        if (!StringUtils.equalsNullSafe(recording.getMediaGroupId(), mediaGroupId))
            return false;
        return StringUtils.equalsNullSafe(recording.getRecordingId(), recordingId);
    }

    @Override
    public String getChannelId() {
        return posterUrl;
    }

    @Override
    public String getImageUrl() {
        return mreId;
    }

    @Override
    public String getTitle2() {
        return source;
    }

    @Override
    public String getSubtitle() {
        return showTitle;
    }

    /**
     * Reports auto-deletion protection, which can be true only when the caller allowed the
     * capability.
     */
    @Override
    public boolean isRecordable() {
        return autoDeletionProtected;
    }

    @Override
    public String getRecordingState() {
        return recordingState;
    }

    @Override
    public String getStateKey() {
        return recordingState;
    }


    @Override
    public boolean isRecording() {
        return privateCopy;
    }

    @Override
    public String getChannelName() {
        return parentMediaGroupId;
    }

    @Override
    public TileImage getRecordingStatus() {
        return progress;
    }

    @Override
    public String getSeriesId() {
        return backgroundUrl;
    }

    @Override
    public boolean isSeries() {
        return pinProtected;
    }

    @Override
    public Bookmark getBookmark() {
        return bookmark;
    }

    @Override
    public String getChannelTitle() {
        return channelTitle;
    }

    @Override
    public String getCpeId() {
        return cpeId;
    }

    /**
     * A null duration, left when the cursor had no duration column, is reported as 0.
     */
    @Override
    public int getDuration() {
        return duration == null ? 0 : duration;
    }

    /**
     * A null end time, from an absent cursor column, is reported as 0.
     */
    @Override
    public long getEndTime() {
        return endTime == null ? 0L : endTime;
    }

    @Override
    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public Long getExpirationTime() {
        return expirationTime;
    }

    @Override
    public String getImageUrlLand() {
        return imageUrlLand;
    }

    @Override
    public String getImageUrlPortrait() {
        return imageUrlPortrait;
    }

    @Override
    public String getListingId() {
        return listingId;
    }

    @Override
    public String getLocalRecordingId() {
        return localRecordingId;
    }

    @Override
    public String getMediaGroupId() {
        return mediaGroupId;
    }

    @Override
    public int getNumberOfEpisodes() {
        // A null count, from an absent cursor column, is reported as 0.
        return numberOfEpisodes == null ? 0 : numberOfEpisodes;
    }

    @Override
    public String getRecordingId() {
        return recordingId;
    }

    @Override
    public String getRecordingSeasonId() {
        return recordingSeasonId;
    }

    @Override
    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public Long getStartTime() {
        return startTime;
    }

    @Override
    public String getStationServiceId() {
        return stationServiceId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getProgramId() {
        return recordingShowId;
    }

    @Override
    public String getServiceName() {
        return episodeTitle;
    }

    @Override
    public String getStatus() {
        return streamUrl;
    }

    /**
     * o must be exactly of class Recording2, so an instance of a subclass is never equal to it.
     * The cast is to the interface, and the fields of o are then read through its getters.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Recording2.class != o.getClass()) return false;

        DvrRecordingItem that = (DvrRecordingItem) o;


        // Compares the row id together with the listing, show, local recording, CPE and station
        // service ids and the state key. The first term is true when both ids are null or when
        // contentId equals the other id. The state is compared with that.getShowId(), which in
        // Recording2 also returns the state key.
        return (!(contentId == null ? that.getId() != null : !contentId.equals(that.getId()))
                && StringUtils.equalsNullSafe(listingId, that.getListingId())
                && StringUtils.equalsNullSafe(recordingShowId, that.getProgramId())
                && StringUtils.equalsNullSafe(localRecordingId, that.getLocalRecordingId())
                && StringUtils.equalsNullSafe(cpeId, that.getCpeId())
                && StringUtils.equalsNullSafe(recordingState, that.getShowId())
                && StringUtils.equalsNullSafe(stationServiceId, that.getStationServiceId())
        );
    }

    @Override
    public boolean isAdult() {
        return adult;
    }

    @Override
    public boolean isAvailable() {
        return entitled;
    }

    @Override
    public boolean isPlaybackAvailable() {
        return playbackAvailable;
    }

    /**
     * Mixes the same values that equals compares except the state key, so equal entries always
     * hash alike, and entries differing only in state share a hash. 0xf4243 is 1000003, the
     * multiplier used at each step; int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        int result = (contentId == null ? 0 : contentId.hashCode()) ^ 0xf4243;
        result = 1000003 * result ^ (listingId == null ? 0 : listingId.hashCode());
        result = 1000003 * result ^ (recordingShowId == null ? 0 : recordingShowId.hashCode());
        result = 1000003 * result ^ (localRecordingId == null ? 0 : localRecordingId.hashCode());
        result = 1000003 * result ^ (cpeId == null ? 0 : cpeId.hashCode());
        result = 1000003 * result ^ (stationServiceId == null ? 0 : stationServiceId.hashCode());
        return result;
    }


}
