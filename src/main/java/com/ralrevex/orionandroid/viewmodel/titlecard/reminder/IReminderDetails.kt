package com.ralrevex.orionandroid.viewmodel.titlecard.reminder

/** A reminder's listing, station and episode details under the name the older calendar code uses. */
typealias IReminderDetails = app.reminder.ReminderDetails
