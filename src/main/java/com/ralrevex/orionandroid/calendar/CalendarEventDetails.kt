/*
 * Holds the start time, end time, title and description of a calendar entry, and builds one from
 * reminder details.
 */
package com.ralrevex.orionandroid.calendar

import android.content.Context
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.deeplink.DeeplinkCreator
import com.ralrevex.orionandroid.extensions.util.StringUtil
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.EpisodeIndicatorFormatter
import com.ralrevex.orionandroid.viewmodel.titlecard.reminder.IReminderDetails

data class CalendarEventDetails(
        val startTime: Long,
        val endTime: Long,
        val title: String,
        val description: String?
){
    companion object{
        @JvmStatic
        fun fromReminderDetails(context: Context, reminderDetails: IReminderDetails) : CalendarEventDetails {
            val longSeason = context.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_SEASON_SHORT)
            val longEpisode = context.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT)
            val numbers = EpisodeIndicatorFormatter(longSeason, longEpisode).formatSeriesAndEpisodesIndicator(reminderDetails.seriesNumber, reminderDetails.seriesEpisodeNumber)

            val title = StringUtil.join(" - ", true, reminderDetails.title, reminderDetails.stationTitle, numbers)
            var description = reminderDetails.description.orEmpty()
            description += "\n" + DeeplinkCreator.createStationLinkForCalendar(reminderDetails.stationId ?: "", reminderDetails.programId ?: "",  reminderDetails.listingId ?: "")
            return CalendarEventDetails(reminderDetails.listingTimeDetails.startTime, reminderDetails.listingTimeDetails.endTime, title, description)
        }
    }
}
