package com.ralrevex.orionandroid.componentprovider.resourceprovider

/**
 * The localized strings and format patterns the shared components read, and the app's version.
 */
interface IResourceDependencies {
    fun getDrateRenResourceProvider(): DrateRen

    fun getRecordingResourceProvider(): Recording

    fun getFaqBody(): String
    fun getTvGuideLoadingPrograms(): String
    fun getToday(): String
    fun getTomorrow(): String
    fun getYesterday(): String
    fun getTvGuideNoDataTimeFrame(): String
    fun getTvGuideAdult(): String
    fun getAdultTitle(): String
    fun getAdultProgram(): String
    fun getAdultDescription(): String
    fun getEmptyTitle(): String
    fun getDateFormatHeaderFormatter(): String
    fun getReportingFormatter(): String
    fun getDateFormat(): String
    fun getDateFormatBaseMonthFormat(): String
    fun getDateFormatLatestBroadcastStartTime(): String
    fun getDateFormatLatestBroadcastStartTimeNoTime(): String
    fun getDateFormatLatestBroadcastStartTimeNoWeekday(): String
    fun getDateFormatNoWeekday(): String
    fun getDateFormatLatestBroadcastStartTimeShort(): String
    fun getDateFormatLatestBroadcastEndTime(): String
    fun getTimeFormat(): String
    fun getDateFormatBaseYearFormat(): String
    fun getDateFormatFullDayAndShortMonth(): String
    fun getDateFormatPlayerLRTime(): String
    fun getFastDateFormat(): String
    fun getFastTimeFormat(): String
    fun getVodExpirationDateFormat(): String
    fun getReplayAvailabilityDateFormat(): String
    fun getRecordingAvailabilityDateFormat(): String
    fun getAvailabilityUntil(): String
    fun getSavedUntil(): String
    fun getRemainingRentalTime(): String
    fun getAvailabilityFrom(): String
    fun getUndefinedString(): String
    fun getDurationHourShort(): String
    fun getDurationMinShort(): String
    fun getDurationSecShort(): String
    fun getTitleCardSubtitlesFormat(): String
    fun getTitleCardAudioMainFormat(): String
    fun getTitleCardAudioDescriptionFormat(): String
    fun getEpisodeSeasonShortFormat(): String
    fun getEpisodeShortFormat(): String
    fun getSettingRecordingsPickerNone(): String
    fun getRewindHintSeconds(): String
    fun getNotSpecified(): String
    fun getSeasonFormat(): String
    fun getAssetThirdPartyWebMessageHeader(): String
    fun getAssetThirdPartyWebMessage(arg: String): String
    fun getAssetThirdPartyAppMessageHeader(arg: String): String
    fun getAssetThirdPartyAppMessage(arg0: String, arg1: String): String
    fun getAssetThirdPartyStoreMessage(arg0: String, arg1: String): String
    fun getAssetThirdPartyNotAvailable(): String
    fun getMyVideosDaysLeft(): String
    fun getMyVideosHoursLeft(): String
    fun getMyVideosMinutesLeft(): String
    fun getNumberOfDays(dayQuantity: Int): String
    fun getNumberOfHours(hoursQuantity: Int): String
    fun getNumberOfMinutes(minutesQuantity: Int): String
    fun getTitleNotAvailable(): String
    fun getNdvrOngoingState(): String
    fun getStartoverOngoingState(): String
    fun getSharedProfile(): String
    fun getCurrentVersion(): Int
    fun getCurrentVersionName(): String

    /** The prompts of recordings that play only on the box or in another quality. */
    interface Recording {
        fun getBoxOnlyMessage(): String
        fun getNonStreamableMessage(boxName: String): String
        fun getUltraQualityOnlyPromptMessage(): String
        fun getUltraQualityAlsoPromptMessage(): String
    }

    /** The replay catalogue's sort and day filter labels. */
    interface DrateRen {
        fun getPopularitySort(): String
        fun getAZSort(): String
        fun getAllDays(): String
        fun getToday(): String
        fun getYesterday(): String
        fun getDayBeforeYesterday(): String
        fun getLastSevenDays(): String
        fun getLastFourteenDays(): String
    }
}
