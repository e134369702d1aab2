/*
 * Declares the locale-dependent strings and format patterns, plus one video asset type, that a
 * concrete HorizonConfig returns from getResourceDependencies. Each method is a plain getter with
 * no arguments, so an implementation decides where the values come from, and callers only ever
 * read them.
 */
package com.ralrevex.orionandroid;

import com.ralrevex.orionandroid.xcore.impl.model.Video;

public interface HorizonConfig$ResourceDependencies {
    String getToday();

    String getTomorrow();

    String getYestreday();

    /**
     * The only member that returns a Video.AssetType rather than a String.
     */
    Video.AssetType getVideoAssetType();

    String getDurationHourShort();

    String getDurationMinShort();

    String getDurationSecShort();

    String getDateFormat();

    String getDateFormatHeaderFormatter();

    String getDateFormatPlayerLRTime();

    String getDateFormatFullDayAndShortMonth();

    String getDateFormatBaseMonthFormat();

    String getDateFormatBaseYearFormat();

    String getDateFormatLatestBroadcastStartTime();

    String getDateFormatLatestBroadcastEndTime();

    String getVodExpirationDateFormat();

    String getTvGuideLoadingPrograms();

    String getTvGuideNoDataTimeFrame();

    String getTvGuideAdult();

    String getAdultTitle();

    String getAdultDescription();

    String getEmptyTitle();

    String getReportingFormatter();

    String getAvailabilityUntil();

    String getTimeFormat();

    String getEpisodeShortFormat();

    String getEpisodeSeasonShortFormat();

    String getFastTimeFormat();

    String getFastDateFormat();

    String getTitleCardSubtitlesFormat();

    String getReplayAvailabilityDateFormat();
}
