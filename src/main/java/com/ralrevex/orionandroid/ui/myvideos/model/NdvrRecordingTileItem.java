/*
 * Turns a recording item from one of two source models into the text and flags a recording tile
 * shows. These are the title, a second line with channel and season/episode or an episode count,
 * and a third line with recording status, start date or expiry text. Both constructors map the raw
 * state string to a numeric status through toStatus before calling buildThirdLine. buildThirdLine
 * reads the status, startTime, expirationTime and dateFormat fields, so those must be assigned
 * first. The first constructor derives progress and watched from a bookmark, but only for recorded
 * or partially recorded items. The second copies them from the saved item.
 */
package com.ralrevex.orionandroid.ui.myvideos.model;

import android.content.res.Resources;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.landing.INdvrRecordingTileItem;
import com.ralrevex.horizon.ui.landing.ITileLine;
import com.ralrevex.horizon.ui.landing.TileLine;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.network.util.DateUtil;
import com.ralrevex.orionandroid.ui.myvideos.ExpireTimeConverter;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.IDvrRecordingItem;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.EpisodeIndicatorFormatter;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class NdvrRecordingTileItem implements INdvrRecordingTileItem {
    private final String title;
    private final String secondLine;
    private final ITileLine thirdLine;
    private final String episodePoster;
    private final String showPosterUrl;
    private final String seasonPosterUrl;
    private final String boxCoverUrl;
    private final String imageUrlPortrait;
    private final boolean locked;
    private final long expirationTime;
    private final long startTime;
    /**
     * Holds one of 1 planned, 2 ongoing, 3 partially recorded, 4 recorded, -1
     * failed/replaced/quota exceeded, or Integer.MIN_VALUE for any other state, as produced by
     * toStatus.
     */
    private final int status;
    private final boolean series;
    private final boolean adult;
    /**
     * Formats startTime for planned recordings and for items that expire more than 14 days out.
     */
    private final FastDateFormat dateFormat;
    private String showPoster;
    private int progressPercent;
    private boolean watched;
    private boolean boxOnly;
    private boolean available;

    @SuppressWarnings("ConstantConditions")
    public NdvrRecordingTileItem(IDvrRecordingItem pItem, Resources pResources, FastDateFormat pFormat) {
        title = pItem.getTitle();
        startTime = toStartTime(pItem);
        status = toStatus(pItem.getRecordingState());
        // A missing expiration becomes 0.
        expirationTime = pItem.getExpirationTime() == null ? 0 : pItem.getExpirationTime();
        locked = "Locked".equals(pItem.getLockState());
        String type = pItem.getType();
        // Any type other than "single", including null, counts as a series.
        series = !"single".equals(type);
        showPoster = pItem.getShowPosterUrl();
        episodePoster = pItem.getEpisodePosterUrl();
        imageUrlPortrait = pItem.getImagePortraitUrl();
        boxCoverUrl = pItem.getBoxCoverUrl();
        showPosterUrl = pItem.getShowPosterUrl();
        seasonPosterUrl = pItem.getSeasonPosterUrl();
        dateFormat = pFormat;
        // Keeps null when there is no season number, which buildSecondLine later treats as season
        // 0.
        Long seasonNumber = pItem.getSeasonNumber() == null ? null
                : Long.valueOf(pItem.getSeasonNumber().longValue());
        int numberOfEpisodes = pItem.getNumberOfEpisodes();
        String channelTitle = pItem.getChannelTitle();
        int episodeNumber = pItem.getEpisodeNumber() == null ? 0 : pItem.getEpisodeNumber();
        secondLine = buildSecondLine(type, pItem.getSource(), channelTitle, episodeNumber, seasonNumber,
                numberOfEpisodes, pResources);
        // Must follow the assignments above, because buildThirdLine is an instance method that
        // reads status, startTime, expirationTime and dateFormat.
        thirdLine = buildThirdLine(pResources);
        // recorded (4) or partially recorded (3)
        if (4 == status || 3 == status) {
            IBookmark bookmark = pItem.getBookmark();
            // The duration is scaled by 1000 before it is passed with the bookmark to getProgress.
            // For every other status, progressPercent stays 0 and watched stays false.
            long duration = pItem.getDuration() * 1000L;
            // A missing bookmark means not watched.
            watched = bookmark != null && bookmark.isCompleted();
            progressPercent = BookMarkKt.getProgress(bookmark, duration, 0L);
        }
        adult = pItem.isAdult();
        boxOnly = pItem.isBoxOnly();
        available = pItem.isAvailable();
    }

    @SuppressWarnings("ConstantConditions")
    public NdvrRecordingTileItem(ISavedModel.ISavedItem pItem, Resources pResources, FastDateFormat pFormat) {
        title = pItem.getTitle();
        // A missing start becomes 0, which buildThirdLine shows as empty text instead of a date.
        startTime = pItem.getStartTime() == null ? 0 : pItem.getStartTime();
        status = toStatus(pItem.getNdvrRecordingState());
        expirationTime = pItem.getExpirationDate();
        // Saved items are never locked and carry no show poster; the box cover, show poster and
        // season poster URLs are empty strings rather than null.
        locked = false;
        String type = pItem.getNdvrRecordingType();
        series = !"single".equals(type);
        showPoster = null;
        episodePoster = pItem.getPosterUrl();
        imageUrlPortrait = pItem.getImageUrlPortrait();
        boxCoverUrl = "";
        showPosterUrl = "";
        seasonPosterUrl = "";
        dateFormat = pFormat;
        Long seasonNumber = null;
        int numberOfEpisodes = pItem.getEpisodesCount();
        int episodeNumber = 0;
        // A null or non-numeric value makes parseInt throw; the exception is swallowed and the
        // episode number stays 0.
        try {
            episodeNumber = Integer.parseInt(pItem.getSeriesEpisodeNumber());
        } catch (Exception e) {
            // Do nothing.
        }
        try {
            // On a parse failure the season stays null, so the second line formats season 0.
            seasonNumber = Long.parseLong(pItem.getSeriesNumber());
        } catch (Exception e) {
            // Do nothing.
        }
        secondLine = buildSecondLine(type, pItem.getNdvrRecordingSource(), pItem.getChannelTitle(), episodeNumber,
                seasonNumber, numberOfEpisodes, pResources);
        thirdLine = buildThirdLine(pResources);
        // Unlike the other constructor, progress and watched are taken as given, whatever the
        // status.
        progressPercent = pItem.getProgress();
        watched = pItem.isWatched();
        adult = pItem.isAdult();
        boxOnly = pItem.isBoxOnly();
        available = pItem.isAvailable();
    }

    /**
     * A single recording uses its own start; a series uses the start of its most relevant episode.
     */
    private static long toStartTime(IDvrRecordingItem pItem) {
        return "single".equals(pItem.getType()) ? pItem.getStartTime()
                : pItem.getMostRelevantEpisodeStartTime();
    }

    /**
     * Builds the line in three ways. A single type from a non-single source gives the channel
     * title, then ", " and the formatter's season/episode text, skipping either part when empty. A
     * single type from a single source gives the channel title alone, which may be null. A show or
     * season type gives a count such as 3 followed by the plural episode string, for example "3 "
     * plus the quantity string. Any other type gives an empty string.
     */
    private static String buildSecondLine(String type, String source, String channelTitle, long episodeNumber,
                                          Long seasonNumber, int numberOfEpisodes, Resources pResources) {
        String secondLine = "";
        String seasonTitle = ContextHolder.get()
                .getString(R.string.EPISODES_PICKER_EPISODE_TITLE_SEASON_SHORT);
        String episodeTitle = ContextHolder.get()
                .getString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT);
        if ("single".equals(type)) {
            if (!"single".equals(source)) {
                // Integer.MAX_VALUE is treated like null and formatted as season 0.
                long season = seasonNumber == null || seasonNumber == Integer.MAX_VALUE ? 0 : seasonNumber;
                String seasonEpisode = new EpisodeIndicatorFormatter(seasonTitle, episodeTitle)
                        .formatSeriesAndEpisodesIndicator(season, episodeNumber);
                if (StringUtil.isNotEmpty(channelTitle)) {
                    secondLine += channelTitle;
                }
                if (StringUtil.isNotEmpty(seasonEpisode)) {
                    // The comma is added only when a channel title is already present.
                    if (StringUtil.isNotEmpty(secondLine)) {
                        secondLine += ", ";
                    }
                    secondLine += seasonEpisode;
                }
            } else {
                secondLine = channelTitle;
            }
        } else if ("show".equals(type) || "season".equals(type)) {
            secondLine = String.format("%1$d %2$s", numberOfEpisodes,
                    pResources.getQuantityString(R.plurals.number_of_episodes, numberOfEpisodes));
        }
        return secondLine;
    }

    /**
     * Ongoing shows the now-recording text and planned shows the formatted start time. Every other
     * status, including failed, compares expiry to now: when daysBetween of the expiry calendar
     * and the current calendar is under 14, it shows the converted expiry text with contrast.
     * Otherwise it shows the start date, or empty text when startTime is 0.
     */
    private ITileLine buildThirdLine(Resources pResources) {
        if (2 == status) {
            return TileLine
                    .builder()
                    .setText(pResources.getString(R.string.NDVR_NOW_RECORDING))
                    .build();
        } else if (1 == status) {
            return TileLine
                    .builder()
                    .setText(dateFormat.format(startTime))
                    .build();
        } else {
            if (DateUtil.daysBetween(DateUtil.obtainCalendar(expirationTime), DateUtil.getCalendar()) < 14) {
                String formattedExpireTime = new ExpireTimeConverter(pResources)
                        .convertExpireTime(expirationTime);
                return TileLine.builder().setText(formattedExpireTime).setContrast(true).build();
            } else {
                return startTime != 0 ? TileLine.builder()
                        .setText(dateFormat.format(startTime))
                        .build()
                        : TileLine.builder().setText("").build();
            }
        }
    }

    /**
     * The constructors and buildThirdLine compare against these exact numbers, so changing a
     * mapping changes which tiles get progress and which third line they show.
     */
    private static int toStatus(String pStateString) {
        RecordingState state = RecordingState.resolveBy(pStateString);
        switch (state) {
            case PLANNED:
                return 1;
            case ONGOING:
                return 2;
            case FAILED:
            case REPLACED:
            case QUOTA_EXCEEDED:
                return -1;
            case RECORDED:
                return 4;
            case PARTIALLY_RECORDED:
                return 3;
            // Any state without a case here gets Integer.MIN_VALUE, which falls into the
            // expiry/start-date branch of buildThirdLine.
            default:
                return Integer.MIN_VALUE;
        }
    }

    @Override
    public String getFirstLine() {
        return title;
    }

    @Override
    public String getSecondLine() {
        return secondLine;
    }

    @Override
    public ITileLine getThirdLine() {
        return thirdLine;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean isSeries() {
        return series;
    }

    @Override
    public boolean isBoxOnly() {
        return boxOnly;
    }

    @Override
    public long getExpirationTime() {
        return expirationTime;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getShowPoster() {
        return showPoster;
    }

    @Override
    public String getEpisodePoster() {
        return episodePoster;
    }

    @Override
    public String getBoxCoverUrl() {
        return boxCoverUrl;
    }

    @Override
    public String getShowPosterUrl() {
        return showPosterUrl;
    }

    @Override
    public String getSeasonPosterUrl() {
        return seasonPosterUrl;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public boolean isAdult() {
        return adult;
    }

    @Override
    public boolean isWatched() {
        return watched;
    }

    @Override
    public int getProgressPercent() {
        return progressPercent;
    }

    @Nullable
    @Override
    public String getImageUrlPortrait() {
        return imageUrlPortrait;
    }

}
