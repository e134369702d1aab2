package com.ralrevex.orionandroid.componentprovider.resourceprovider;

/**
 * The localized strings and format patterns the shared components read, and the app's version.
 */
public interface IResourceDependencies {
    DrateRen getDrateRenResourceProvider();

    Recording getRecordingResourceProvider();

    String getFaqBody();
    String getTvGuideLoadingPrograms();
    String getToday();
    String getTomorrow();
    String getYesterday();
    String getTvGuideNoDataTimeFrame();
    String getTvGuideAdult();
    String getAdultTitle();
    String getAdultProgram();
    String getAdultDescription();
    String getEmptyTitle();
    String getDateFormatHeaderFormatter();
    String getReportingFormatter();
    String getDateFormat();
    String getDateFormatBaseMonthFormat();
    String getDateFormatLatestBroadcastStartTime();
    String getDateFormatLatestBroadcastStartTimeNoTime();
    String getDateFormatLatestBroadcastStartTimeNoWeekday();
    String getDateFormatNoWeekday();
    String getDateFormatLatestBroadcastStartTimeShort();
    String getDateFormatLatestBroadcastEndTime();
    String getTimeFormat();
    String getDateFormatBaseYearFormat();
    String getDateFormatFullDayAndShortMonth();
    String getDateFormatPlayerLRTime();
    String getFastDateFormat();
    String getFastTimeFormat();
    String getVodExpirationDateFormat();
    String getReplayAvailabilityDateFormat();
    String getRecordingAvailabilityDateFormat();
    String getAvailabilityUntil();
    String getSavedUntil();
    String getRemainingRentalTime();
    String getAvailabilityFrom();
    String getUndefinedString();
    String getDurationHourShort();
    String getDurationMinShort();
    String getDurationSecShort();
    String getTitleCardSubtitlesFormat();
    String getTitleCardAudioMainFormat();
    String getTitleCardAudioDescriptionFormat();
    String getEpisodeSeasonShortFormat();
    String getEpisodeShortFormat();
    String getSettingRecordingsPickerNone();
    String getRewindHintSeconds();
    String getNotSpecified();
    String getSeasonFormat();
    String getAssetThirdPartyWebMessageHeader();
    String getAssetThirdPartyWebMessage(String arg);
    String getAssetThirdPartyAppMessageHeader(String arg);
    String getAssetThirdPartyAppMessage(String arg0, String arg1);
    String getAssetThirdPartyStoreMessage(String arg0, String arg1);
    String getAssetThirdPartyNotAvailable();
    String getMyVideosDaysLeft();
    String getMyVideosHoursLeft();
    String getMyVideosMinutesLeft();
    String getNumberOfDays(int dayQuantity);
    String getNumberOfHours(int hoursQuantity);
    String getNumberOfMinutes(int minutesQuantity);
    String getTitleNotAvailable();
    String getNdvrOngoingState();
    String getStartoverOngoingState();
    String getSharedProfile();
    int getCurrentVersion();
    String getCurrentVersionName();

    /** The prompts of recordings that play only on the box or in another quality. */
    interface Recording {
        String getBoxOnlyMessage();
        String getNonStreamableMessage(String boxName);
        String getUltraQualityOnlyPromptMessage();
        String getUltraQualityAlsoPromptMessage();
    }

    /** The replay catalogue's sort and day filter labels. */
    interface DrateRen {
        String getPopularitySort();
        String getAZSort();
        String getAllDays();
        String getToday();
        String getYesterday();
        String getDayBeforeYesterday();
        String getLastSevenDays();
        String getLastFourteenDays();
    }
}
