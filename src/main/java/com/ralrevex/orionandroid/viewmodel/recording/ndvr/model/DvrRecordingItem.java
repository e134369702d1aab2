/*
 * Turns the current row of an Android Cursor into a view-model item for one network DVR recording.
 * CursorIndexHolder resolves column indexes once per cursor. The DvrRecordingItem constructor
 * reads the row through those indexes and substitutes "", null, -1, FAILED or Integer.MAX_VALUE
 * for most columns the cursor lacks. During construction the item also picks its tile image,
 * derives box-only, entitlement and playback flags from a RecordingRestrictionModel, and looks up
 * a cached bookmark. Formatted strings, focus, pin lock, the relevant state and the season list
 * stay empty until the caller sets them, and equality and hashing use six identifier fields only.
 */
package com.ralrevex.orionandroid.viewmodel.recording.ndvr.model;

import android.database.Cursor;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IAppDrawableProvider;
import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory;
import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.recordings.ndvr.IDvrRecordingSeason;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.tile.ITileImage;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.StationResolutionExecutable;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * Fields read from the cursor are final. The non-final fields below are either derived in the
 * constructor or filled later through setters, and none of them take part in equals or hashCode.
 */
public class DvrRecordingItem implements IDvrRecordingItem {

    /**
     * Koin injects this lazily. getValue is reached only on the portrait-URL branch of image
     * selection, so an item with a season, show or episode poster never resolves the matcher.
     */
    private final Lazy<IHighResMatcher> highResMatcher = KoinJavaComponent.inject(IHighResMatcher.class);
    private final Long id;
    private final String recordingId;
    private final String recordingSeasonId;
    private final String recordingShowId;
    private final String listingId;
    private final String mediaGroupId;
    private final String parentMediaGroupId;
    private final String channelId;
    private final String stationId;
    private final Integer numberOfEpisodes;
    private final String type;
    private final String source;
    private final String recordingState;
    private final Long startTime;
    private final Long endTime;
    private final Long expirationTime;
    private final String title;
    private final Boolean pinProtected;
    private final Boolean privateCopy;
    private final Integer duration;
    private final String lockState;
    private final String channelTitle;
    private final String genre;
    private final Integer seasonNumber;
    private final String basicPosterUrl;
    private final String episodePosterUrl;
    private final String imagePortraitUrl;
    private final String imageUrlLand;
    private final String boxCoverUrl;
    private final String showPosterUrl;
    private final String seasonPosterUrl;
    private final String backgroundUrl;
    private final String episodeId;
    private final String episodeTitle;
    private final Integer episodeNumber;
    private final Boolean mostRelevant;
    private final String showTitle;
    private final String mostRelevantEpisodeId;
    private final String mostRelevantEpisodeRecordingState;
    private final boolean adult;
    private final ITileImage image;
    private final String localRecordingId;
    private final String cpeId;

    /**
     * Stays null until setRecordingSeasonsList is called.
     */
    private List<IDvrRecordingSeason> recordingSeasons;
    private String durationFormatted;
    private String airingDateFormatted;
    private String seasonTitleFormatted;
    private boolean hasFocus;
    private boolean pinLocked;
    /**
     * Written only through setRelevantRecordingState. It is separate from recordingState and from
     * mostRelevantEpisodeRecordingState, which both come from the cursor.
     */
    private String relevantRecordingState;
    /**
     * Not final, although only the constructor writes it; -1 means the cursor had no column for
     * the most relevant episode's start time.
     */
    private long mostRelevantEpisodeStartTime;
    /**
     * Starts from the recording state alone and is narrowed later in the constructor by the
     * restriction checks.
     */
    private boolean playbackAvailable;
    private boolean boxOnly;
    private IBookmark bookmark;
    /**
     * Defaults to true and is overwritten only when the constructor is asked to check
     * restrictions.
     */
    private boolean available = true;

    /**
     * Reads the row the cursor currently points at, so the caller must position the cursor first
     * and must not move it while construction runs. boCheckRestrinction decides whether boxOnly
     * and available are taken from the restriction model. The constructor also executes a station
     * resolution lookup for show and season items and a bookmark lookup, both called directly
     * here.
     */
    public DvrRecordingItem(final Cursor cursor, final CursorIndexHolder iCursorIndexHolder, final boolean boCheckRestrinction) {
        // Each column index is -1 when the cursor lacks that column. Missing ids, times and
        // numbers become null, while most missing strings become "", so a field's absent value
        // depends on its type.
        id = iCursorIndexHolder.idColumnIndex == -1 ? null : cursor.getLong(iCursorIndexHolder.idColumnIndex);
        recordingId = iCursorIndexHolder.recordingIdColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.recordingIdColumnIndex);
        recordingSeasonId = iCursorIndexHolder.recordingSeasonIdColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.recordingSeasonIdColumnIndex);
        recordingShowId = iCursorIndexHolder.recordingShowIdColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.recordingShowIdColumnIndex);
        listingId = iCursorIndexHolder.listingIdColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.listingIdColumnIndex);
        // CursorUtils.getString with a "" default is used for mediaGroupId, stationId, title,
        // localRecordingId, cpeId and resolution. The other string columns are read with
        // cursor.getString directly.
        mediaGroupId = iCursorIndexHolder.mediaGroupIdColumnIndex == -1 ? "" : CursorUtils.getString(iCursorIndexHolder.mediaGroupIdColumnIndex, cursor, "");
        parentMediaGroupId = iCursorIndexHolder.parentMediaGroupIdColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.parentMediaGroupIdColumnIndex);
        channelId = iCursorIndexHolder.channelIdColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.channelIdColumnIndex);
        stationId = iCursorIndexHolder.stationIdColumnIndex == -1 ? "" : CursorUtils.getString(iCursorIndexHolder.stationIdColumnIndex, cursor, "");
        numberOfEpisodes = iCursorIndexHolder.numberOfEpisodesColumnIndex == -1 ? null : cursor.getInt(iCursorIndexHolder.numberOfEpisodesColumnIndex);
        type = iCursorIndexHolder.typeColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.typeColumnIndex);
        source = iCursorIndexHolder.sourceColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.sourceColumnIndex);
        // The raw state text is normalised. A missing column yields FAILED; otherwise
        // RecordingState.resolveBy receives FAILED as its fallback argument. The enum's string key
        // is stored, and that key is what the playbackAvailable comparisons below match against.
        recordingState = (iCursorIndexHolder.recordingStateColumnIndex == -1 ? RecordingState.FAILED : RecordingState.resolveBy(cursor.getString(iCursorIndexHolder.recordingStateColumnIndex), RecordingState.FAILED)).getStringKey();
        startTime = iCursorIndexHolder.startTimeColumnIndex == -1 ? null : cursor.getLong(iCursorIndexHolder.startTimeColumnIndex);
        endTime = iCursorIndexHolder.endTimeColumnIndex == -1 ? null : cursor.getLong(iCursorIndexHolder.endTimeColumnIndex);
        expirationTime = iCursorIndexHolder.expirationDateColumnIndex == -1 ? null : cursor.getLong(iCursorIndexHolder.expirationDateColumnIndex);
        title = iCursorIndexHolder.titleColumnIndex == -1 ? "" : CursorUtils.getString(iCursorIndexHolder.titleColumnIndex, cursor, "");
        // Boolean.parseBoolean yields true only for the text "true" in any letter case. Null or
        // any other text gives false, so a column holding 1 reads as false.
        pinProtected = iCursorIndexHolder.pinProtectedColumnIndex == -1 ? null : Boolean.parseBoolean(cursor.getString(iCursorIndexHolder.pinProtectedColumnIndex));
        privateCopy = iCursorIndexHolder.privateCopyColumnIndex == -1 ? null : Boolean.parseBoolean(cursor.getString(iCursorIndexHolder.privateCopyColumnIndex));
        duration = iCursorIndexHolder.durationColumnIndex == -1 ? null : cursor.getInt(iCursorIndexHolder.durationColumnIndex);
        lockState = iCursorIndexHolder.lockStateColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.lockStateColumnIndex);
        channelTitle = iCursorIndexHolder.stationTitleColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.stationTitleColumnIndex);
        genre = iCursorIndexHolder.categoryTitleColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.categoryTitleColumnIndex);
        // Both a missing column and an SQL NULL value map to Integer.MAX_VALUE, so in an ascending
        // comparison the item sorts after every real season number. For example, season 3 compares
        // below an item without a season number.
        seasonNumber = iCursorIndexHolder.seasonNumberColumnIndex == -1 || cursor.isNull(iCursorIndexHolder.seasonNumberColumnIndex) ? Integer.MAX_VALUE : cursor.getInt(iCursorIndexHolder.seasonNumberColumnIndex);
        basicPosterUrl = iCursorIndexHolder.posterUrlColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.posterUrlColumnIndex);
        episodePosterUrl = iCursorIndexHolder.episodePosterUrlColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.episodePosterUrlColumnIndex);
        imagePortraitUrl = iCursorIndexHolder.imagePortraitUrlColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.imagePortraitUrlColumnIndex);
        imageUrlLand = iCursorIndexHolder.imageUrlLandColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.imageUrlLandColumnIndex);
        boxCoverUrl = iCursorIndexHolder.boxCoverUrlColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.boxCoverUrlColumnIndex);
        showPosterUrl = iCursorIndexHolder.showPosterColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.showPosterColumnIndex);
        seasonPosterUrl = iCursorIndexHolder.seasonPosterColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.seasonPosterColumnIndex);
        backgroundUrl = iCursorIndexHolder.backgroundUrlColumnIndex == -1 ? "" : cursor.getString(iCursorIndexHolder.backgroundUrlColumnIndex);
        episodeId = iCursorIndexHolder.episodeIdColumnIndex == -1 ? null : cursor.getString(iCursorIndexHolder.episodeIdColumnIndex);
        episodeTitle = iCursorIndexHolder.episodeTitleColumnIndex == -1 ? null : cursor.getString(iCursorIndexHolder.episodeTitleColumnIndex);
        episodeNumber = iCursorIndexHolder.episodeNumberColumnIndex == -1 ? null : cursor.getInt(iCursorIndexHolder.episodeNumberColumnIndex);
        // Three-valued: null without the column, true only for a stored integer of 1, and false
        // for any other integer, including 2.
        mostRelevant = iCursorIndexHolder.mostRelevantColumnIndex == -1 ? null : cursor.getInt(iCursorIndexHolder.mostRelevantColumnIndex) == 1;
        showTitle = iCursorIndexHolder.showTitleColumnIndex == -1 ? null : cursor.getString(iCursorIndexHolder.showTitleColumnIndex);
        mostRelevantEpisodeId = iCursorIndexHolder.mostRelevantEpisodeIdColumnIndex == -1 ? null : cursor.getString(iCursorIndexHolder.mostRelevantEpisodeIdColumnIndex);
        mostRelevantEpisodeRecordingState = iCursorIndexHolder.mostRelevantEpisodeRecordingStateColumnIndex == -1 ? null : cursor.getString(iCursorIndexHolder.mostRelevantEpisodeRecordingStateColumnIndex);
        mostRelevantEpisodeStartTime = iCursorIndexHolder.mostRelevantEpisodeStartTimeColumnIndex == -1 ? -1 : cursor.getLong(iCursorIndexHolder.mostRelevantEpisodeStartTimeColumnIndex);

        // Unlike most flags here, adult is a primitive. It is false when the column is missing,
        // and only a stored value of exactly 1 marks the item as adult.
        adult = iCursorIndexHolder.mIsAdult != -1 && cursor.getInt(iCursorIndexHolder.mIsAdult) == 1;

        // Playback starts as allowed only when the stored key equals the key of ONGOING, RECORDED
        // or PARTIALLY_RECORDED.
        playbackAvailable = RecordingState.ONGOING.getStringKey().equals(recordingState)
                || RecordingState.RECORDED.getStringKey().equals(recordingState)
                || RecordingState.PARTIALLY_RECORDED.getStringKey().equals(recordingState);
        // These locals call the getters, which read the URL fields assigned above. They must stay
        // after those assignments, because an earlier call would see the fields still null. Four
        // of the locals shadow the fields of the same name.
        final String imageUrlPortrait = getImageUrlPortrait();
        final String boxCoverUrl = getBoxCoverUrl();
        final String showPosterUrl = getShowPosterUrl();
        final String episodePosterUrl = getEpisodePosterUrl();
        final String seasonPosterUrl = getSeasonPosterUrl();
        // The same linear fallback drawable is used as both the placeholder and the error image.
        final int landscapeFallbackImage = IAppDrawableProvider.Impl.get().getFallbackDrawableProvider().getLinearFallback();
        // Precedence is season poster, then show poster, episode poster, portrait image and box
        // cover; the first one StringUtil.isNotEmpty accepts wins. For example, with season and
        // show posters of "" and an episode poster present, the episode poster is used even when a
        // portrait URL exists. Only the portrait branch rewrites the URL, through the high-res
        // matcher; the box cover is used as-is.
        String url;
        if (StringUtil.isNotEmpty(seasonPosterUrl)) {
            url = seasonPosterUrl;
        } else if (StringUtil.isNotEmpty(showPosterUrl)) {
            url = showPosterUrl;
        } else if (StringUtil.isNotEmpty(episodePosterUrl)) {
            url = episodePosterUrl;
        } else if (StringUtil.isNotEmpty(imageUrlPortrait)) {
            url = highResMatcher.getValue().getHighResPortraitUrl(5, imageUrlPortrait);
        } else {
            url = boxCoverUrl;
        }
        image = ITileImage.Impl
                .getBuilder()
                .setUrl(url)
                .setImageMode(0)
                .setPlaceholderResourceId(landscapeFallbackImage)
                .setErrorResourceId(landscapeFallbackImage)
                .build();
        // Both values feed equals and hashCode, so a missing column's "" is part of the item's
        // identity.
        localRecordingId = iCursorIndexHolder.localRecordingIdColumnIndex == -1 ? "" : CursorUtils.getString(iCursorIndexHolder.localRecordingIdColumnIndex, cursor, "");
        cpeId = iCursorIndexHolder.cpeIdColumnIndex == -1 ? "" : CursorUtils.getString(iCursorIndexHolder.cpeIdColumnIndex, cursor, "");

        // Show and season items take their resolution from StationResolutionExecutable for
        // stationId, executed synchronously here. Only other types read the RESOLUTION column,
        // falling back to "" when it is absent. type is compared case-sensitively against the
        // literals "show" and "season".
        String resolutionValue = "show".equals(type) || "season".equals(type) ? new StationResolutionExecutable(stationId).execute() :
                iCursorIndexHolder.resolutionColumnIndex == -1 ? "" : CursorUtils.getString(iCursorIndexHolder.resolutionColumnIndex, cursor, "");
        final RecordingResolution resolution = RecordingResolution.parseString(resolutionValue);
        boolean isChannelBased = CursorUtils.getBoolean(iCursorIndexHolder.channelBasedAuthorizationColumnIndex, cursor);
        boolean isRestricted = CursorUtils.getBoolean(iCursorIndexHolder.restrictedColumnIndex, cursor);
        // The model combines channel-based authorization, the restricted flag and the parsed
        // resolution. It is built even when restriction checks are off, because playbackAvailable
        // below always consults it.
        RecordingRestrictionModel restrictionModel = new RecordingRestrictionModel(isChannelBased, isRestricted, resolution);
        // With the flag false, boxOnly stays false and available stays true whatever the model
        // reports.
        if (boCheckRestrinction) {
            boxOnly = restrictionModel.isBoxOnly();
            available = restrictionModel.isEntitled();
        }
        // Entitlement is applied whether or not restrictions were checked. For example, a RECORDED
        // item built with boCheckRestrinction false and a model reporting not entitled ends with
        // available true but playbackAvailable false. With the flag true, a box-only item also
        // loses playback here.
        playbackAvailable = playbackAvailable && !boxOnly && restrictionModel.isEntitled();

        // The lookup is keyed by recordingId, and the factory implementation is chosen by
        // HorizonConfig's isVPBookmarksAvailable setting. Any exception from the lookup leaves the
        // bookmark null rather than failing construction, so getBookmark may return null.
        if (recordingId != null) {
            try {
                bookmark = IBookmarksModelFactory.Impl.get(HorizonConfig.getInstance().isVPBookmarksAvailable()).getSingleCachedNdvrBookmarkByIdCall(recordingId)
                        .execute();
            } catch (Exception e) {
                bookmark = null;
            }
        }
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public String getRecordingId() {
        return this.recordingId;
    }

    @Override
    public String getCpeId() {
        return this.cpeId;
    }

    @Override
    public String getLocalRecordingId() {
        return this.localRecordingId;
    }

    @Override
    public String getRecordingSeasonId() {
        return this.recordingSeasonId;
    }

    @Override
    public String getRecordingShowId() {
        return this.recordingShowId;
    }

    @Override
    public String getListingId() {
        return this.listingId;
    }

    /**
     * Returns the same field as getMediaGroupId.
     */
    @Override
    public String getMediagroupId() {
        return this.mediaGroupId;
    }

    @Override
    public String getParentMediagroupId() {
        return this.parentMediaGroupId;
    }

    @Override
    public String getChannelId() {
        return this.channelId;
    }

    /**
     * Returns stationId, which show and season items also use in the constructor to resolve their
     * resolution.
     */
    @Override
    public String getStationlId() {
        return this.stationId;
    }

    @Override
    public String getChannelTitle() {
        return channelTitle;
    }

    @Override
    public String getMediaGroupId() {
        return this.mediaGroupId;
    }

    @Override
    public int getNumberOfEpisodes() {
        return this.numberOfEpisodes;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public String getSource() {
        return this.source;
    }

    @Override
    public String getRecordingState() {
        return this.recordingState;
    }

    @Override
    public Long getStartTime() {
        return this.startTime;
    }

    @Override
    public long getEndTime() {
        return this.endTime;
    }

    @Override
    public Long getExpirationTime() {
        return this.expirationTime;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean isPinProtected() {
        return this.pinProtected;
    }

    @Override
    public boolean isPrivateCopy() {
        return this.privateCopy;
    }

    @Override
    public int getDuration() {
        return this.duration;
    }

    @Override
    public String getLockState() {
        return this.lockState;
    }

    @Override
    public String getBasicPosterUrl() {
        return this.basicPosterUrl;
    }

    @Override
    public String getEpisodePosterUrl() {
        return this.episodePosterUrl;
    }

    @Override
    public String getImagePortraitUrl() {
        return imagePortraitUrl;
    }

    @Override
    public String getGenre() {
        return this.genre;
    }

    /**
     * Integer.MAX_VALUE here means no season number was stored; it is not a real season.
     */
    @Override
    public Integer getSeasonNumber() {
        return this.seasonNumber;
    }

    /**
     * Returns the list last passed to setRecordingSeasonsList, or null if it was never set.
     */
    @Override
    public List<IDvrRecordingSeason> getNdvrSeasonsRecording() {
        return this.recordingSeasons;
    }

    @Override
    public String getEpisodeId() {
        return this.episodeId;
    }

    @Override
    public String getEpisodeTitle() {
        return this.episodeTitle;
    }

    @Override
    public Integer getEpisodeNumber() {
        return this.episodeNumber;
    }

    @Override
    public Boolean isMostRelevant() {
        return this.mostRelevant;
    }

    @Override
    public String getShowTitle() {
        return this.showTitle;
    }

    /**
     * The item never formats the duration itself; this is null until setDurationFormatted is
     * called.
     */
    @Override
    public String getDurationFormatted() {
        return this.durationFormatted;
    }

    public void setDurationFormatted(final String newDuration) {
        this.durationFormatted = newDuration;
    }

    @Override
    public boolean isHasFocus() {
        return this.hasFocus;
    }

    @Override
    public IBookmark getBookmark() {
        return this.bookmark;
    }

    @Override
    public ITileImage getImage() {
        return this.image;
    }

    /**
     * Focus does not affect equality or hashing, so toggling it keeps the item at the same place
     * in hashed collections.
     */
    public void setHasFocus(final boolean newFocusValue) {

        this.hasFocus = newFocusValue;
    }

    @Override
    public String getAiringDateFormatted() {
        return this.airingDateFormatted;
    }

    /**
     * Like the duration, the airing date text is supplied by the caller and stays null until set.
     */
    public void setAiringDateFormatted(final String newAiringDate) {
        this.airingDateFormatted = newAiringDate;
    }

    @Override
    public String getSeasonTitleFormatted() {
        return this.seasonTitleFormatted;
    }

    /**
     * The season title text is also caller-supplied and null until this setter runs.
     */
    public void setSeasonTitleFormatted(final String newSeasonTitleFormatted) {
        this.seasonTitleFormatted = newSeasonTitleFormatted;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show through getNdvrSeasonsRecording.
     */
    public void setRecordingSeasonsList(final List<IDvrRecordingSeason> items) {
        this.recordingSeasons = items;
    }

    @Override
    public String getMostRelevantEpisodeId() {
        return mostRelevantEpisodeId;
    }

    /**
     * Returns -1 when the cursor had no start-time column for the most relevant episode.
     */
    @Override
    public long getMostRelevantEpisodeStartTime() {
        return mostRelevantEpisodeStartTime;
    }

    @Override
    public String getMostRelevantEpisodeRecordingState() {
        return mostRelevantEpisodeRecordingState;
    }

    @Override
    public String getRelevantRecordingState() {
        return relevantRecordingState;
    }

    @Override
    public boolean isAdult() {
        return adult;
    }

    @Override
    public boolean isPinLocked() {
        return pinLocked;
    }

    /**
     * Reflects recording state, the box-only restriction and entitlement as computed once in the
     * constructor. It is not recomputed later.
     */
    @Override
    public boolean isPlaybackAvailable() {
        return playbackAvailable;
    }

    @Override
    public boolean isBoxOnly() {
        return boxOnly;
    }

    /**
     * True unless the constructor checked restrictions and the model reported the item as not
     * entitled.
     */
    @Override
    public boolean isAvailable() {
        return available;
    }

    @Nullable
    @Override
    public String getImageUrlLand() {
        return imageUrlLand;
    }

    @Nullable
    @Override
    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setRelevantRecordingState(final String newRecordingState) {
        this.relevantRecordingState = newRecordingState;
    }

    /**
     * Episode stills come from the basic poster URL read from the posterUrl column.
     */
    @Override
    public String getEpisodeStillUrl() {
        return getBasicPosterUrl();
    }

    /**
     * Returns the same field as getImagePortraitUrl; the constructor reads it through this getter
     * for image selection.
     */
    @Nullable
    @Override
    public String getImageUrlPortrait() {
        return imagePortraitUrl;
    }

    @Override
    public String getBoxCoverUrl() {
        return boxCoverUrl;
    }

    @Override
    public String getShowPosterUrl(){
        return showPosterUrl;
    }

    @Override
    public String getSeasonPosterUrl(){
        return seasonPosterUrl;
    }

    /**
     * Pin lock is never derived from pinProtected or lockState. It is false until this setter is
     * called.
     */
    public void setPinLocked(final boolean newPinLockValue) {
        this.pinLocked = newPinLockValue;
    }

    /**
     * Equality requires the exact same runtime class, so a subclass instance never equals a
     * DvrRecordingItem. It compares id with null-aware equals and five string identifiers through
     * StringUtil.isEquals. Titles, states, images and all setter-driven fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final IDvrRecordingItem item = (IDvrRecordingItem) o;
        return (this.getId() == null ? item.getId() == null : this.getId().equals(item.getId()))
                && StringUtil.isEquals(this.getListingId(), item.getListingId())
                && StringUtil.isEquals(this.getRecordingShowId(), item.getRecordingShowId())
                && StringUtil.isEquals(this.getLocalRecordingId(), item.getLocalRecordingId())
                && StringUtil.isEquals(this.getCpeId(), item.getCpeId())
                && StringUtil.isEquals(this.getChannelId(), item.getChannelId());
    }

    /**
     * Folds in the same six fields that equals compares, so the two methods must change together.
     * Each step multiplies by 1000003 and XORs in the field's hash, with null counted as 0 and int
     * overflow wrapping. For example, with a null id the first step gives 1 * 1000003 ^ 0 =
     * 1000003.
     */
    @Override
    public int hashCode() {
        int hash = 1;
        hash = hash * 1000003 ^ (getId() == null ? 0 : getId().hashCode());
        hash = hash * 1000003 ^ (getListingId() == null ? 0 : getListingId().hashCode());
        hash = hash * 1000003 ^ (getRecordingShowId() == null ? 0 : getRecordingShowId().hashCode());
        hash = hash * 1000003 ^ (getLocalRecordingId() == null ? 0 : getLocalRecordingId().hashCode());
        hash = hash * 1000003 ^ (getCpeId() == null ? 0 : getCpeId().hashCode());
        hash = hash * 1000003 ^ (getChannelId() == null ? 0 : getChannelId().hashCode());
        return hash;
    }

    /**
     * This item type supplies no box art, production still, screen grab, still or stream image
     * URL: these five getters return null, and the two boolean getters after them return false.
     */
    @Override
    public String getBoxArtUrl() {
        return null;
    }

    @Override
    public String getImageUrlLandProductionStillUrl() {
        return null;
    }

    @Override
    public String getScreenGrab1Url() {
        return null;
    }

    @Override
    public String getStillUrl() {
        return null;
    }

    @Override
    public String getStreamImageUrl() {
        return null;
    }

    @Override
    public boolean isBlurredImage() {
        return false;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    /**
     * Holds the cursor column index for each field the item reads. Computing them once lets many
     * rows of one cursor become items without repeating name lookups, and an index is -1 when its
     * column is missing.
     */
    public static class CursorIndexHolder {

        private final int idColumnIndex;
        private final int recordingIdColumnIndex;
        private final int recordingSeasonIdColumnIndex;
        private final int recordingShowIdColumnIndex;
        private final int imagePortraitUrlColumnIndex;
        private final int imageUrlLandColumnIndex;
        private final int boxCoverUrlColumnIndex;
        private final int showPosterColumnIndex;
        private final int seasonPosterColumnIndex;
        private final int backgroundUrlColumnIndex;
        private final int listingIdColumnIndex;
        private final int mediaGroupIdColumnIndex;
        private final int parentMediaGroupIdColumnIndex;
        private final int channelIdColumnIndex;
        private final int stationIdColumnIndex;
        private final int numberOfEpisodesColumnIndex;
        private final int typeColumnIndex;
        private final int sourceColumnIndex;
        private final int recordingStateColumnIndex;
        private final int viewStateColumnIndex;
        private final int startTimeColumnIndex;
        private final int endTimeColumnIndex;
        private final int expirationDateColumnIndex;
        private final int titleColumnIndex;
        private final int pinProtectedColumnIndex;
        private final int privateCopyColumnIndex;
        private final int bookmarkColumnIndex;
        private final int durationColumnIndex;
        private final int lockStateColumnIndex;
        private final int posterUrlColumnIndex;
        private final int episodePosterUrlColumnIndex;
        private final int stationTitleColumnIndex;
        private final int categoryTitleColumnIndex;
        private final int seasonNumberColumnIndex;
        private final int episodeIdColumnIndex;
        private final int episodeTitleColumnIndex;
        private final int episodeNumberColumnIndex;
        private final int mostRelevantColumnIndex;
        private final int mostRelevantEpisodeIdColumnIndex;
        private final int mostRelevantEpisodeRecordingStateColumnIndex;
        private final int mostRelevantEpisodeStartTimeColumnIndex;
        private final int showTitleColumnIndex;
        /**
         * Index of the is_adult column; unlike its sibling indexes it is public.
         */
        public final int mIsAdult;

        private final int channelBasedAuthorizationColumnIndex;
        private final int restrictedColumnIndex;
        private final int resolutionColumnIndex;
        private final int cpeIdColumnIndex;
        private final int localRecordingIdColumnIndex;


        /**
         * Every parameter is a plain int passed by position, and their order differs from the
         * field declaration order. Swapping two arguments still compiles but makes the item read
         * the wrong column. getDefaultHolder passes them in exactly this order.
         */
        public CursorIndexHolder(int idColumnIndex, int recordingIdColumnIndex, int recordingSeasonIdColumnIndex, int recordingShowIdColumnIndex, int listingIdColumnIndex, int mediaGroupIdColumnIndex, int parentMediaGroupIdColumnIndex, int channelIdColumnIndex, int stationIdColumnIndex, int numberOfEpisodesColumnIndex, int typeColumnIndex, int sourceColumnIndex, int recordingStateColumnIndex, int viewStateColumnIndex, int startTimeColumnIndex, int endTimeColumnIndex, int expirationDateColumnIndex, int titleColumnIndex, int pinProtectedColumnIndex, int privateCopyColumnIndex, int bookmarkColumnIndex, int durationColumnIndex, int lockStateColumnIndex, int stationTitleColumnIndex, int categoryTitleColumnIndex, int seasonNumberColumnIndex, int posterUrlColumnIndex, int episodePosterUrlColumnIndex, int imagePortraitUrlColumnIndex, int imageUrlLandColumnIndex, int boxCoverUrlColumnIndex, int showPosterColumnIndex, int seasonPosterColumnIndex, int backgroundUrlColumnIndex, int episodeIdColumnIndex, int episodeTitleColumnIndex, int episodeNumberColumnIndex, int mostRelevantColumnIndex, int mostRelevantEpisodeIdColumnIndex, int mostRelevantEpisodeRecordingStateColumnIndex, int mostRelevantEpisodeStartTimeColumnIndex, int showTitleColumnIndex, int mIsAdult
                , final int channelBasedAuthorizationColumnIndex
                , final int restrictedColumnIndex
                , final int resolutionColumnIndex
                , final int cpeIdColumnIndex
                , final int localRecordingIdColumnIndex) {

            this.idColumnIndex = idColumnIndex;
            this.recordingIdColumnIndex = recordingIdColumnIndex;
            this.recordingSeasonIdColumnIndex = recordingSeasonIdColumnIndex;
            this.recordingShowIdColumnIndex = recordingShowIdColumnIndex;
            this.imagePortraitUrlColumnIndex = imagePortraitUrlColumnIndex;
            this.imageUrlLandColumnIndex = imageUrlLandColumnIndex;
            this.boxCoverUrlColumnIndex = boxCoverUrlColumnIndex;
            this.showPosterColumnIndex = showPosterColumnIndex;
            this.seasonPosterColumnIndex = seasonPosterColumnIndex;
            this.backgroundUrlColumnIndex = backgroundUrlColumnIndex;
            this.listingIdColumnIndex = listingIdColumnIndex;
            this.mediaGroupIdColumnIndex = mediaGroupIdColumnIndex;
            this.parentMediaGroupIdColumnIndex = parentMediaGroupIdColumnIndex;
            this.channelIdColumnIndex = channelIdColumnIndex;
            this.stationIdColumnIndex = stationIdColumnIndex;
            this.numberOfEpisodesColumnIndex = numberOfEpisodesColumnIndex;
            this.typeColumnIndex = typeColumnIndex;
            this.sourceColumnIndex = sourceColumnIndex;
            this.recordingStateColumnIndex = recordingStateColumnIndex;
            this.viewStateColumnIndex = viewStateColumnIndex;
            this.startTimeColumnIndex = startTimeColumnIndex;
            this.endTimeColumnIndex = endTimeColumnIndex;
            this.expirationDateColumnIndex = expirationDateColumnIndex;
            this.titleColumnIndex = titleColumnIndex;
            this.pinProtectedColumnIndex = pinProtectedColumnIndex;
            this.privateCopyColumnIndex = privateCopyColumnIndex;
            this.bookmarkColumnIndex = bookmarkColumnIndex;
            this.durationColumnIndex = durationColumnIndex;
            this.lockStateColumnIndex = lockStateColumnIndex;
            this.posterUrlColumnIndex = posterUrlColumnIndex;
            this.episodePosterUrlColumnIndex = episodePosterUrlColumnIndex;
            this.stationTitleColumnIndex = stationTitleColumnIndex;
            this.categoryTitleColumnIndex = categoryTitleColumnIndex;
            this.seasonNumberColumnIndex = seasonNumberColumnIndex;
            this.episodeIdColumnIndex = episodeIdColumnIndex;
            this.episodeTitleColumnIndex = episodeTitleColumnIndex;
            this.episodeNumberColumnIndex = episodeNumberColumnIndex;
            this.mostRelevantColumnIndex = mostRelevantColumnIndex;
            this.mostRelevantEpisodeIdColumnIndex = mostRelevantEpisodeIdColumnIndex;
            this.mostRelevantEpisodeRecordingStateColumnIndex = mostRelevantEpisodeRecordingStateColumnIndex;
            this.mostRelevantEpisodeStartTimeColumnIndex = mostRelevantEpisodeStartTimeColumnIndex;
            this.showTitleColumnIndex = showTitleColumnIndex;
            this.mIsAdult = mIsAdult;
            this.channelBasedAuthorizationColumnIndex = channelBasedAuthorizationColumnIndex;
            this.restrictedColumnIndex = restrictedColumnIndex;
            this.resolutionColumnIndex = resolutionColumnIndex;
            this.cpeIdColumnIndex = cpeIdColumnIndex;
            this.localRecordingIdColumnIndex = localRecordingIdColumnIndex;
        }

        /**
         * Looks up each column by name with Cursor.getColumnIndex, which returns -1 for a name the
         * cursor does not have, and passes the results in constructor order. The category title
         * column name is Category.TABLE joined directly to "title". The most relevant episode's id
         * and state come from the mre_id and mre_recordingState columns.
         */
        public static CursorIndexHolder getDefaultHolder(Cursor cursor) {
            return new CursorIndexHolder(cursor.getColumnIndex("_id"), cursor.getColumnIndex("recordingId"), cursor.getColumnIndex("recordingSeasonId"), cursor.getColumnIndex("recordingShowId"), cursor.getColumnIndex("listingId"), cursor.getColumnIndex("mediaGroupId"), cursor.getColumnIndex("parentMediaGroupId"), cursor.getColumnIndex("channelId"), cursor.getColumnIndex("stationId"), cursor.getColumnIndex("numberOfEpisodes"), cursor.getColumnIndex("type"), cursor.getColumnIndex("source"), cursor.getColumnIndex("recordingState"), cursor.getColumnIndex("viewState"), cursor.getColumnIndex("startTime"), cursor.getColumnIndex("endTime"), cursor.getColumnIndex("expirationDate"), cursor.getColumnIndex("title"), cursor.getColumnIndex("pinProtected"), cursor.getColumnIndex("privateCopy"), cursor.getColumnIndex("bookmark"), cursor.getColumnIndex("duration"), cursor.getColumnIndex("lockState"), cursor.getColumnIndex("station_title"), cursor.getColumnIndex(Category.TABLE + "title"), cursor.getColumnIndex("seasonNumber"), cursor.getColumnIndex("posterUrl"), cursor.getColumnIndex("episodePosterUrl"), cursor.getColumnIndex("imageUrlPortrait"), cursor.getColumnIndex("imageUrlLand"), cursor.getColumnIndex("BOX_COVER_IMAGE_URL"), cursor.getColumnIndex("showPoster"), cursor.getColumnIndex("seasonPoster"), cursor.getColumnIndex("backgroundUrl"), cursor.getColumnIndex("episodeId"), cursor.getColumnIndex("episodeTitle"), cursor.getColumnIndex("episodeNumber"), cursor.getColumnIndex("mostRelevant"), cursor.getColumnIndex("mre_id"), cursor.getColumnIndex("mre_recordingState"), cursor.getColumnIndex("MOST_RELEVANT_EPISODE_START_TIME"), cursor.getColumnIndex("showTitle"), cursor.getColumnIndex("is_adult"), cursor.getColumnIndex("CHANNEL_BASED_AUTHORIZATION"), cursor.getColumnIndex("RESTRICTED"), cursor.getColumnIndex("RESOLUTION")
                    , cursor.getColumnIndex("CPE_ID")
                    , cursor.getColumnIndex("LDVR_ID"));
        }
    }
}
