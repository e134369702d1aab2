/*
 * Tracks reminders as an in-memory set of ids paired with system alarms. Adding a reminder records
 * its id, arms an alarm through notificationManager with a PendingIntent that carries every
 * reminder field, and saves the reminder on a background pool. Loading reads the stored rows back
 * and re-arms each one. When an alarm or dismiss intent arrives, handleReminderIntent rebuilds the
 * message from the intent extras and either passes it to createAction or shows a dialog on a live
 * activity. It then cancels the reminder, which removes its id and submits an alarm refresh. Alarm
 * times are shifted by the gap between the clock service's last sync time and the device clock.
 */
package app.reminder2

import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.repository.ContentRepository
import app.format.DateTimeFormatting
import app.remote3.TvPushCallback
import app.task.Scheduler
import app.theme2.CursorUtils
import time.ClockService
import app.tracking.TrackingReporter
import app.util.isActivityAlive
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.dbentities.ProgramReminders
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel
import com.ralrevex.orionandroid.model.reminder.ReminderData
import com.ralrevex.orionandroid.model.reminder.ReminderTime
import com.ralrevex.orionandroid.programReminder.ReminderBootCompleteReceiver
import java.util.Collections
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import reminder.ReminderIntents
import reminder.ReminderNotifier
import reminder.ReminderScheduler

/**
 * This class handles reminders by supporting these high level operations:
 * <ul> <li>Restore reminders from storage <li>Add a new reminder <li>Cancel a reminder <li>Handle the Broadcasted alarm and
 * sending relevant intents to the system notification.
 * </ul>
 */
class ReminderSchedulerImpl(
        @JvmField val context: Context,
        @JvmField val notificationManager: ReminderIntents,
        @JvmField val dialogManager: ReminderNotifier,
        private val serverTime: ClockService,
        private val lgiTracker: TrackingReporter,
        @JvmField val modelEditor: TvPushCallback,
        private val viewModelFactory: ContentRepository,
        private val timeFormatter: DateTimeFormatting) : ReminderScheduler {

    /**
     * Pool for storage work; loadReminders, addReminder and cancelReminder2 return its Futures so
     * callers can wait on that work.
     */
    private val executorService = Scheduler.Executors2.cachedPool

    // ids of the reminders scheduled in this session
    private val scheduledIds: MutableSet<Long> = Collections.synchronizedSet(HashSet<Long>())

    /**
     * Told about reminders dismissed through handleIntent; clearAll sets it back to null.
     */
    private var callback: ReminderScheduler.ReminderCallback? = null

    companion object {

        /**
         * Writes every ReminderData field into extras on an explicit intent, under the same keys
         * that handleReminderIntent reads back.
         */
        fun buildReminderIntent(context: Context, reminderData: ReminderData): Intent {
            val intent = Intent(context, ReminderBootCompleteReceiver::class.java)
            intent.putExtra(ProgramReminders.ID, reminderData.id)
            intent.putExtra(ProgramReminders.ID_AS_STRING, reminderData.listingId)
            intent.putExtra(ProgramReminders.STATION_ID, reminderData.stationId)
            intent.putExtra(ProgramReminders.PROGRAM_NAME, reminderData.programName)
            intent.putExtra(ProgramReminders.CHANNEL_NAME, reminderData.channelName)
            intent.putExtra(ProgramReminders.START_TIME, reminderData.startTime)
            intent.putExtra(ProgramReminders.END_TIME, reminderData.endTime)
            intent.putExtra(ProgramReminders.REMIND_BEFORE_IN_MINUTES, reminderData.reminderBefore)
            intent.putExtra(ProgramReminders.PROGRAM_URI, reminderData.programUri)
            return intent
        }

        fun buildPendingIntent(context: Context, reminderData: ReminderData): PendingIntent {
            val intent = buildReminderIntent(context, reminderData)
            // The action is set only here, so intents from buildReminderIntent alone carry no
            // action.
            intent.action = "com.ralrevex.orionandroid.ACTION_SHOW_REMINDER"
            // The request code is the id truncated to Int, so ids that differ only above 32 bits
            // share a code: 4294967297 becomes 1, the same as id 1.
            return PendingIntent.getBroadcast(context, reminderData.id.toInt(), intent, 0)
        }

        /**
         * Reads a stored row by the same column keys as the intent extras; the argument order must
         * match the ReminderData constructor.
         */
        fun ContentValues.toReminder(): ReminderData {
            val reminderId = getAsLong(ProgramReminders.ID)
            val alternativeId = getAsString(ProgramReminders.ID_AS_STRING)
            val stationId = getAsString(ProgramReminders.STATION_ID)
            val programName = getAsString(ProgramReminders.PROGRAM_NAME)
            val channelName = getAsString(ProgramReminders.CHANNEL_NAME)
            val startTime = getAsLong(ProgramReminders.START_TIME)
            val endTime = getAsLong(ProgramReminders.END_TIME)
            val programUri = getAsString(ProgramReminders.PROGRAM_URI)
            val reminderBefore = getAsInteger(ProgramReminders.REMIND_BEFORE_IN_MINUTES)
            return ReminderData(reminderId, alternativeId, stationId, programName, channelName, startTime, endTime, programUri, reminderBefore)
        }

    }

    /**
     * Returns offsets in milliseconds, not ids: 0 first, then each ReminderTime option converted
     * from minutes. For example, a timeBefore of 5 gives 300000.
     */
    override fun getReminderIds() = longArrayOf(
        0L,
        TimeUnit.MINUTES.toMillis(ReminderTime.BEFORE_5.timeBefore),
        TimeUnit.MINUTES.toMillis(ReminderTime.BEFORE_15.timeBefore),
        TimeUnit.MINUTES.toMillis(ReminderTime.BEFORE_30.timeBefore),
        TimeUnit.MINUTES.toMillis(ReminderTime.BEFORE_60.timeBefore)
    )

    /**
     * Only drops the callback; recorded ids, armed alarms and stored reminders are left as they
     * are.
     */
    override fun clearAll() {
        callback = null
    }

    /**
     * Runs on the pool and queries all ProgramReminders rows. For each row it arms an alarm and
     * records the id, so hasReminder sees restored reminders. A null query result does nothing,
     * and the block returns Unit so the Future has a value.
     */
    override fun loadReminders(): Future<Any> {
        return executorService.submit<Any> {
            CursorUtils.query(context, ProgramReminders::class.java, null, null)?.map { it.toReminder() }?.forEach { reminder ->
                notificationManager.scheduleAlarm(buildPendingIntent(context, reminder), computeNextTime(reminder.startTime, reminder.reminderBefore))
                scheduleReminder(reminder)
            }
            Unit
        }
    }

    private fun addAlarmAndScheduleReminder(reminderData: ReminderData) {
        // The id is recorded before the alarm is armed, so hasReminder turns true at once, long
        // before the save finishes.
        scheduleReminder(reminderData)
        notificationManager.scheduleAlarm(buildPendingIntent(context, reminderData), computeNextTime(reminderData.startTime, reminderData.reminderBefore))
    }

    override fun setCallback(callback: ReminderScheduler.ReminderCallback?) {
        this.callback = callback
    }

    /**
     * Dismiss path: may show a dialog rather than a notification action. Afterwards the callback
     * gets the listing id string, not the numeric id.
     */
    override fun handleIntent(intent: Intent, currentContext: Context) {
        handleReminderIntent(intent, false, currentContext)

        // inform the callback that the reminder was removed
        val programId = intent.getStringExtra(ProgramReminders.ID_AS_STRING)
        if (programId != null) {
            callback?.also {
                it.onRemindMeCanceled(programId)
            }
        }
    }

    /**
     * Alarm path: builds a notification action, needs no activity context, and then cancels the
     * reminder.
     */
    override fun onAlarmIntent(intent: Intent) = handleReminderIntent(intent, true, null)

    /**
     * Removes the notification that dialogManager is currently showing.
     */
    override fun reset() = dialogManager.cancelNotification()

    /**
     * The alarm is armed and the id recorded on the calling thread; only the save goes to the
     * pool.
     */
    override fun addReminder(reminderData: ReminderData): Future<Any> {
        addAlarmAndScheduleReminder(reminderData)

        return executorService.submit(ReminderSaveCallable(this, reminderData)).also {
            // Tracking and the learn event are reported once the save is submitted, not after it
            // completes or succeeds.
            lgiTracker.reportBufferingTime("internal", TimeUnit.MINUTES.toSeconds(reminderData.reminderBefore.toLong()))

            modelEditor.reportLearnEvent(LearnEventModel(14, "1", serverTime.currentTime, reminderData.listingId, 1))
        }
    }

    override fun cancelReminder2(reminderId: Long?): Future<Any> {
        // Removing the id first makes hasReminder false immediately; ReminderAlarmRefresh then
        // runs on the pool with this scheduler.
        unscheduleReminder(reminderId)

        return executorService.submit(ReminderAlarmRefresh(this, reminderId))
    }

    private fun scheduleReminder(reminderData: ReminderData) {
        scheduledIds.add(reminderData.id)
    }

    /**
     * Covers only ids added by addReminder or loadReminders in this process, minus those cancelled
     * since.
     */
    override fun hasReminder(reminderId: Long?): Boolean = scheduledIds.contains(reminderId)

    private fun unscheduleReminder(reminderId: Long?) = scheduledIds.remove(reminderId)

    /**
     * Maps minutes to a label string resource and returns null for values that match no option.
     * BEFORE_0 is included here, unlike in handleReminderIntent.
     */
    override fun formatReminderTime(timeBefore: Long) = when (timeBefore) {
        ReminderTime.BEFORE_0.timeBefore -> R.string.REMINDER_VALUE_0
        ReminderTime.BEFORE_5.timeBefore -> R.string.REMINDER_VALUE_5_BEFORE
        ReminderTime.BEFORE_15.timeBefore -> R.string.REMINDER_VALUE_15_BEFORE
        ReminderTime.BEFORE_30.timeBefore -> R.string.REMINDER_VALUE_30_BEFORE
        ReminderTime.BEFORE_60.timeBefore -> R.string.REMINDER_VALUE_60_BEFORE
        else -> null
    }?.let(context::getString)

    // Re-arms the stored reminders, as after a reboot.
    override fun restoreReminders() {
        loadReminders()
    }

    override fun computeNextTime(startTimestamp: Long, timeBefore: Int): Long {
        // adjust times to server clock during alarm scheduling
        val systemServerTimeDiff = serverTime.lastSyncTime - System.currentTimeMillis()
        return (startTimestamp - systemServerTimeDiff - TimeUnit.MINUTES.toMillis(timeBefore.toLong()))
    }

    private fun handleReminderIntent(intent: Intent, createAction: Boolean, currentContext: Context?) {
        // Missing extras fall back to 0 or an empty string; names that are absent stay null and
        // are formatted into the body as they are.
        val programId = intent.getLongExtra(ProgramReminders.ID, 0)
        val alternativeId = intent.getStringExtra(ProgramReminders.ID_AS_STRING).orEmpty()
        val stationId = intent.getStringExtra(ProgramReminders.STATION_ID).orEmpty()
        val programName = intent.getStringExtra(ProgramReminders.PROGRAM_NAME)
        val channelName = intent.getStringExtra(ProgramReminders.CHANNEL_NAME)
        val whenTimestamp = intent.getLongExtra(ProgramReminders.START_TIME, 0)
        val startTime = timeFormatter.getTimeLabelFormatter().format(whenTimestamp)
        // True when the remind-before extra is 0 or missing, which selects the "now" body; the
        // same extra gives timeBefore on the next line.
        val beforeNow = intent.getIntExtra(ProgramReminders.REMIND_BEFORE_IN_MINUTES, 0) == 0
        val timeBefore = intent.getIntExtra(ProgramReminders.REMIND_BEFORE_IN_MINUTES, 0).toLong()
        // There is no zero case because zero always takes the beforeNow body, so timeBeforeString
        // is only used for the listed offsets.
        val timeBeforeString = when (timeBefore) {
            ReminderTime.BEFORE_5.timeBefore -> R.string.REMINDER_VALUE_5
            ReminderTime.BEFORE_15.timeBefore -> R.string.REMINDER_VALUE_15
            ReminderTime.BEFORE_30.timeBefore -> R.string.REMINDER_VALUE_30
            ReminderTime.BEFORE_60.timeBefore -> R.string.REMINDER_VALUE_60
            else -> null
        }?.let(context::getString)

        // Set message for each type of reminder time
        val body =
            if (beforeNow) context.getString(R.string.REMINDER_BODY_NOW, programName, channelName)
            else context.getString(
                R.string.REMINDER_BODY, programName, channelName,
                startTime, timeBeforeString
            )
        val uri = Uri.parse(intent.getStringExtra(ProgramReminders.PROGRAM_URI))

        // True only when called from onAlarmIntent.
        if (createAction) {
            notificationManager.createAction(programId, body, uri, beforeNow)
        } else {
            // show the dialog only for a live activity context
            currentContext?.takeIf { isActivityAlive(it) }?.also {
                dialogManager.showNotification(
                    it, notificationManager,
                    programId, alternativeId, stationId, body, uri, beforeNow
                )
            }
        }

        // Runs on both paths, so a fired or dismissed reminder leaves scheduledIds and its alarm
        // refresh is submitted.
        cancelReminder2(programId)
    }
}
