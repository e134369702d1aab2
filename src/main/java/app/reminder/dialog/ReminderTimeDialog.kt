/*
 * Shows a modal list of reminder lead times for a listing and schedules the one the user taps. On
 * view creation it reads ReminderDetails from the arguments. It then offers each
 * reminderScheduler.reminderIds entry, in milliseconds, that still fits before the listing starts,
 * measured against the server clock's lastSyncTime. On a tap, findReminderOption maps the position
 * back to a lead time in minutes. The dialog then builds ReminderData with a deep link, adds the
 * reminder, shows feedback and always dismisses.
 */
package app.reminder.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.model.reminder.ReminderData
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import app.recording2.RecordingUtils
import app.reminder.ReminderDetails
import app.session5.SessionState
import app.settings3.AppSettings2
import time.ClockService
import app.fragment.AppUtilsKt
import com.ralrevex.horizon.common.util.StringUtil

internal class ReminderTimeDialog : ModalDialog() {
    override fun getAnalyticsName() = "REMINDER_TIME_DIALOG"
    override fun getLayoutId() = R.layout.dialog_option_select
    override fun getStyleId() = R.style.ReminderTimeDialog

    override fun onDialogViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the argument is absent, reminderDetails stays null. The list is then empty, and a tap
        // would only dismiss.
        reminderDetails = arguments?.getParcelable("EXTRA_REMINDER_DETAILS")
        val titleView = view.findViewById<TextView>(com.conviva.sdk.R.id.title)
        val optionsList = view.findViewById<RecyclerView>(R.id.optionsList)
        AppUtilsKt.setTextResourceAndShow(titleView, R.string.REMINDER_SET_TITLE)
        optionsList.layoutManager = LinearLayoutManager(view.context)
        val list = mutableListOf<String>()
        // localize reminder options
        reminderDetails?.let { details ->
            val startTime = details.listingTimeDetails.startTime
            reminderScheduler.reminderIds.forEach {
                // Ids are durations in milliseconds; for example, 900000 becomes 15 minutes.
                val reminderOption = TimeUnit.MILLISECONDS.toMinutes(it)
                val timeLeft = startTime - serverTime.lastSyncTime
                // An option is kept only if the listing has not started and the time left covers
                // the lead time. For example, with 20 minutes left, a 15-minute option is kept and
                // a 30-minute option is dropped. A null label skips the option.
                if (timeLeft >= TimeUnit.MINUTES.toMillis(reminderOption) && timeLeft > 0) {
                    list.add(reminderScheduler.formatReminderTime(reminderOption) ?: return@forEach)
                }
            }
        }
        // The callback gets the tapped list position, and dismiss runs whether or not a reminder
        // was added.
        val adapter = SelectOptionAdapter(list) { position ->
            (activity ?: context)?.let { context ->
                reminderDetails?.let {
                    // The tapped position is the starting index into reminderIds, not into the
                    // filtered list.
                    val reminderOptionIndex = findReminderOption(it.listingTimeDetails.startTime, position)
                    // A result of -1 means no lead time fits, so nothing is scheduled.
                    if (reminderOptionIndex >= 0) {
                        // Null fields from the details are replaced with 0 or an empty string.
                        val reminderData = ReminderData(
                                it.databaseListingId ?: 0,
                                it.listingId ?: "",
                                it.stationId ?: "",
                                it.title ?: "",
                                it.stationTitle ?: "",
                                it.listingTimeDetails.startTime,
                                it.listingTimeDetails.endTime,
                                reminderDetails?.let { details ->
                                    val country = shareConfig.getLanguage2().lowercase()
                                    // The link is the fixed scheme followed by the lowercased
                                    // language code.
                                    val url = "hgo://" + country + '/'
                                    val locationId = settings.getSubscription().location
                                    val programId = details.programId
                                    val listingId = details.listingId
                                    val stationId = details.stationId
                                    // Without a station the link is empty. The full path needs
                                    // both program and listing ids; otherwise only station and
                                    // location are used.
                                    if (!stationId.isNullOrEmpty()) {
                                        if (!programId.isNullOrEmpty() && !listingId.isNullOrEmpty()) {
                                            StringUtil.format(url + "watchtv/station/%s/program/%s/listing/%s/location/%s",
                                                    stationId, programId, listingId, locationId)
                                        } else {
                                            StringUtil.format(url + "watchtv/station/%s/location/%s",
                                                    stationId, locationId)
                                        }
                                    } else ""
                                } ?: "",
                                reminderOptionIndex)
                        // The reminder is added before feedback, so a null activityListener skips
                        // only the notification.
                        reminderScheduler.addReminder(reminderData)
                        RecordingUtils.showNotificationFeedback(context, activityListener ?: return@let, R.string.REMINDER_SET_NOTIFICATION)
                    }
                }
            }
            dismiss()
        }
        optionsList.adapter = adapter
    }

    /**
     * Walks down from minIndex to the first id strictly shorter than the time left and returns it
     * in minutes, or -1 if none is. A lead time exactly equal to the time left passes the list
     * filter but not this test.
     */
    private fun findReminderOption(startTime: Long, minIndex: Int): Int = when {
        startTime - serverTime.lastSyncTime > reminderScheduler.reminderIds[minIndex] -> TimeUnit.MILLISECONDS.toMinutes(reminderScheduler.reminderIds[minIndex]).toInt()
        minIndex > 0 -> findReminderOption(startTime, minIndex - 1)
        else -> -1
    }

    /**
     * Assigned from the arguments in onDialogViewCreated; it is null until then.
     */
    var reminderDetails: ReminderDetails? = null

    val serverTime by inject<ClockService>()
    val shareConfig by inject<AppSettings2>()
    /**
     * Captured once from the session singleton when the dialog is constructed.
     */
    private val settings = SessionState.getInstance()
}
