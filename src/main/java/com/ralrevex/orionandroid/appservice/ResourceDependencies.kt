/*
 * Supplies localized text and date/time pattern strings from the Android resources of the Context
 * it is built with, behind the IResourceDependencies interface. Most getters map one string key to
 * one value through getResourceString. A few others fill in format arguments, pick a plural form
 * by quantity, or append a format placeholder to a label. Recording and DrateRen strings are
 * grouped in two inner provider objects that share the outer Context. No strings are cached, so
 * every call reads the resources again.
 */
package com.ralrevex.orionandroid.appservice

import android.content.Context

import androidx.annotation.StringRes

import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies

/**
 * The Context is held for the whole life of this object and is read on every call, so it must stay
 * usable as long as the instance is in use. Because nothing is cached, each lookup follows that
 * Context's current configuration, such as its locale.
 */
class ResourceDependencies(private val context: Context) : IResourceDependencies {

    /**
     * Both inner providers are built once, when the outer object is built. Their getters below
     * therefore hand out the same instance on every call instead of a new one.
     */
    private val recordingResourceProvider = RecordingResourceProvider()
    private val drateRenResourceProvider = DrateRenResourceProvider()
    override fun getDrateRenResourceProvider(): IResourceDependencies.DrateRen = drateRenResourceProvider
    override fun getRecordingResourceProvider(): IResourceDependencies.Recording = recordingResourceProvider

    /**
     * Shared by the plain getters and backed by Resources.getString. An id that is not present in
     * the resources makes that call throw Resources.NotFoundException, not return an empty or null
     * string.
     */
    private fun getResourceString(@StringRes id: Int): String = context.resources.getString(id)

    override fun getFaqBody() = getResourceString(R.string.FAQ_BODY)
    override fun getTvGuideLoadingPrograms(): String = getResourceString(R.string.TV_GUIDE_LOADING_PROGRAMS)
    override fun getToday(): String = getResourceString(R.string.METADATA_DATE_TODAY)
    override fun getTomorrow(): String = getResourceString(R.string.TOMORROW)
    override fun getYesterday(): String = getResourceString(R.string.YESTERDAY)
    override fun getTvGuideNoDataTimeFrame(): String = getResourceString(R.string.TV_GUIDE_NO_DATA_TIMEFRAME)
    /**
     * This getter and getAdultTitle below read the same TV_GUIDE_ADULT key, so changing that one
     * string changes what both return.
     */
    override fun getTvGuideAdult(): String = getResourceString(R.string.TV_GUIDE_ADULT)
    override fun getAdultTitle(): String = getResourceString(R.string.TV_GUIDE_ADULT)
    override fun getAdultProgram(): String = getResourceString(R.string.PLAYER_ADULT_LOADING_TITLE_MASK)
    override fun getAdultDescription(): String = getResourceString(R.string.ASSET_NOT_PLAYABLE_ADULT_BODY)
    override fun getEmptyTitle(): String = getResourceString(R.string.NO_DATA_GENERAL)

    /**
     * The values from here down are pattern strings read from resources rather than fixed in code.
     * Editing the resource changes how callers format dates and times, with no code change needed
     * here.
     */
    override fun getDateFormatHeaderFormatter(): String = getResourceString(R.string.DATEFORMAT_HEADER_FORMATTER)
    override fun getReportingFormatter(): String = getResourceString(R.string.DATEFORMAT_REPORTING)
    override fun getDateFormat(): String = getResourceString(R.string.DATE_FORMAT)
    override fun getDateFormatBaseMonthFormat(): String = getResourceString(R.string.DATEFORMAT_BASE_MONTH_FORMAT)
    override fun getDateFormatLatestBroadcastStartTime() = getResourceString(R.string.DATEFORMAT_LATEST_BROADCAST_START_TIME)
    override fun getDateFormatLatestBroadcastStartTimeNoTime() = getResourceString(R.string.DATEFORMAT_LATEST_BROADCAST_START_TIME_NO_TIME)
    override fun getDateFormatLatestBroadcastStartTimeNoWeekday() = getResourceString(R.string.DATEFORMAT_LATEST_BROADCAST_START_TIME_NO_WEEKDAY)
    override fun getDateFormatNoWeekday() = getResourceString(R.string.DATEFORMAT_CONTINUE_WATCHING_FULL)
    override fun getDateFormatLatestBroadcastStartTimeShort() = getResourceString(R.string.DATEFORMAT_LATEST_BROADCAST_START_TIME_SHORT)
    override fun getDateFormatLatestBroadcastEndTime() = getResourceString(R.string.DATEFORMAT_LATEST_BROADCAST_END_TIME)
    override fun getTimeFormat(): String = getResourceString(R.string.TIME_FORMAT)
    override fun getDateFormatBaseYearFormat(): String = getResourceString(R.string.DATEFORMAT_BASE_YEAR_FORMAT)
    override fun getDateFormatFullDayAndShortMonth(): String = getResourceString(R.string.DATEFORMAT_FULL_DAY_SHORT_MONTH)
    override fun getDateFormatPlayerLRTime(): String = getResourceString(R.string.DATEFORMAT_LINEAR_PLAYER_LR_TIME)
    override fun getFastDateFormat(): String = getResourceString(R.string.DATEFORMAT_FAST_DATE_FORMAT)
    override fun getFastTimeFormat(): String = getResourceString(R.string.DATEFORMAT_FAST_TIME_FORMAT)
    override fun getVodExpirationDateFormat(): String = getResourceString(R.string.DATEFORMAT_VOD_EXPIRATION_DATE_FORMAT)
    override fun getReplayAvailabilityDateFormat(): String = getResourceString(R.string.DATEFORMAT_REPLAY_AVAILABILITY_DATE_FORMAT)
    override fun getRecordingAvailabilityDateFormat(): String = getResourceString(R.string.DATEFORMAT_RECORDING_AVAILABILITY_DATE_FORMAT)
    override fun getAvailabilityUntil(): String = getResourceString(R.string.TITLECARD_REMAINING_TIME_MULTYLANG)
    override fun getSavedUntil(): String = getResourceString(R.string.TITLECARD_SAVED_UNTIL)
    override fun getRemainingRentalTime(): String = getResourceString(R.string.TITLECARD_RENTAL_REMAINING_TIME)
    override fun getAvailabilityFrom(): String = getResourceString(R.string.TITLECARD_AVAILABLE_FROM_MULTYLANG)
    override fun getUndefinedString(): String = getResourceString(R.string.TITLECARD_UNDEFINED)
    override fun getDurationHourShort(): String = getResourceString(R.string.METADATA_DURATION_H)
    override fun getDurationMinShort(): String = getResourceString(R.string.METADATA_DURATION_MIN)
    override fun getDurationSecShort(): String = getResourceString(R.string.METADATA_DURATION_SEC)
    /**
     * A localized label is joined to a literal positional placeholder. For example, a label
     * "Subtitles" gives "Subtitles: %1$s", which the caller then fills with String.format. The
     * backslash keeps Kotlin from reading $s as a string template.
     */
    override fun getTitleCardSubtitlesFormat(): String = getResourceString(R.string.TITLECARD_SUBTITLES) + ": %1\$s"
    override fun getTitleCardAudioMainFormat(): String = getResourceString(R.string.AUDIO) + ": %1\$s"
    override fun getTitleCardAudioDescriptionFormat(): String = getResourceString(R.string.AUDIOTRACK_DESCRIPTION) + ": %1\$s"
    override fun getEpisodeSeasonShortFormat(): String = getResourceString(R.string.EPISODES_PICKER_EPISODE_TITLE_SEASON_SHORT)
    override fun getEpisodeShortFormat(): String = getResourceString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT)
    override fun getSettingRecordingsPickerNone(): String = getResourceString(R.string.SETTINGS_RECORDINGS_VALUE_PICKER_NONE)
    override fun getRewindHintSeconds(): String = getResourceString(R.string.REWIND_HINT)
    override fun getNotSpecified(): String = getResourceString(R.string.SETTINGS_RECORDINGS_SECTION_PADDING_NOT_AVAILABLE)
    override fun getSeasonFormat(): String = getResourceString(R.string.SAVED_CONTENT_SEASON_NUMBER)
    override fun getAssetThirdPartyWebMessageHeader(): String = getResourceString(R.string.ASSET_THIRD_PARTY_WEB_MESSAGE_HEADER)
    /**
     * This getter and the next three use the vararg overload of getString, which formats the
     * stored string with the given arguments. Arguments fill the resource's placeholders in order,
     * so arg0 and arg1 must match the order that those strings expect.
     */
    override fun getAssetThirdPartyWebMessage(arg: String): String = context.resources.getString(R.string.ASSET_THIRD_PARTY_WEB_MESSAGE, arg)
    override fun getAssetThirdPartyAppMessageHeader(arg: String): String = context.resources.getString(R.string.ASSET_THIRD_PARTY_APP_MESSAGE_HEADER, arg)
    override fun getAssetThirdPartyAppMessage(arg0: String, arg1: String): String = context.resources.getString(R.string.ASSET_THIRD_PARTY_APP_MESSAGE, arg0, arg1)
    override fun getAssetThirdPartyStoreMessage(arg0: String, arg1: String): String = context.resources.getString(R.string.ASSET_THIRD_PARTY_STORE_MESSAGE, arg0, arg1)
    override fun getAssetThirdPartyNotAvailable(): String = getResourceString(R.string.ASSET_THIRD_PARTY_NOT_AVAILABLE)
    override fun getMyVideosDaysLeft(): String = getResourceString(R.string.MY_VIDEOS_DAYS_LEFT)
    override fun getMyVideosHoursLeft(): String = getResourceString(R.string.MY_VIDEOS_HOURS_LEFT)
    override fun getMyVideosMinutesLeft(): String = getResourceString(R.string.MY_VIDEOS_MINUTES_LEFT)
    /**
     * getQuantityString picks the plural form that the current locale's rules give for
     * dayQuantity. In English, 1 selects the "one" form and 5 selects "other". No format arguments
     * are passed, so any count placeholder in the chosen text stays as it is for the caller to
     * fill. The next two getters work the same way for hours and minutes.
     */
    override fun getNumberOfDays(dayQuantity: Int): String = context.resources.getQuantityString(R.plurals.number_of_days, dayQuantity)

    override fun getNumberOfHours(hoursQuantity: Int): String = context.resources.getQuantityString(R.plurals.number_of_hours, hoursQuantity)

    override fun getNumberOfMinutes(minutesQuantity: Int): String = context.resources.getQuantityString(R.plurals.number_of_minutes, minutesQuantity)

    override fun getTitleNotAvailable(): String = getResourceString(R.string.CONTINUE_WATCHING_TITLE_NOT_AVAILABLE)

    override fun getNdvrOngoingState(): String = getResourceString(R.string.NDVR_NOW_RECORDING)
    override fun getStartoverOngoingState(): String = getResourceString(R.string.CW_REPLAY_ONGOING)
    override fun getSharedProfile(): String = getResourceString(R.string.VP_SHARED_PROFILE)

    /**
     * This value and the version name below are fixed literals, not read from resources. They only
     * change when the code here is edited.
     */
    override fun getCurrentVersion(): Int = 19100
    override fun getCurrentVersionName(): String = "2.3.44"

    /**
     * Declared inner so its getters can reach the outer class's context. It is built as the outer
     * recordingResourceProvider field, and getRecordingResourceProvider returns it.
     */
    inner class RecordingResourceProvider : IResourceDependencies.Recording {
        override fun getBoxOnlyMessage(): String {
            return context.resources.getString(R.string.NON_STREAMABLE_CONTENT_TILE_LABEL)
        }

        /**
         * boxName is passed as the single format argument of the prompt string.
         */
        override fun getNonStreamableMessage(boxName: String): String {
            return context.resources.getString(R.string.NON_STREAMABLE_CONTENT_PROMPT_MESSAGE, boxName)
        }

        override fun getUltraQualityOnlyPromptMessage(): String {
            return context.resources.getString(R.string.PROMPT_4K_NOT_PLAYABLE)
        }

        override fun getUltraQualityAlsoPromptMessage(): String {
            return context.resources.getString(R.string.TITLECARD_4K_ALSO_PROMPT_WARNING)
        }
    }

    /**
     * Also inner, for the same access to context. Its getToday and getYesterday read different
     * keys from the outer class's getToday and getYesterday, so the two pairs can show different
     * text.
     */
    inner class DrateRenResourceProvider : IResourceDependencies.DrateRen {
        override fun getPopularitySort(): String {
            return context.resources.getString(R.string.REPLAY_TV_SORT_POPULARITY)
        }

        override fun getAZSort(): String {
            return context.resources.getString(R.string.REPLAY_TV_SORT_A_Z)
        }

        override fun getAllDays(): String {
            return context.resources.getString(R.string.REPLAY_TV_FILTER_SHOW_ALL)
        }

        override fun getToday(): String {
            return context.resources.getString(R.string.REPLAY_TV_FILTER_SORT_BY_TODAY)
        }

        override fun getYesterday(): String {
            return context.resources.getString(R.string.REPLAY_TV_FILTER_SORT_BY_YESTERDAY)
        }

        /**
         * Unlike its neighbors, this getter returns a string stored under a date-format key, not a
         * fixed label.
         */
        override fun getDayBeforeYesterday(): String {
            return context.resources.getString(R.string.REPLAY_TV_FILTER_DATE_FORMAT)
        }

        override fun getLastSevenDays(): String {
            return context.resources.getString(R.string.REPLAY_TV_FILTER_SORT_BY_LAST_7_DAYS)
        }

        override fun getLastFourteenDays(): String {
            return context.resources.getString(R.string.REPLAY_TV_FILTER_SORT_BY_LAST_14_DAYS)
        }
    }
}
