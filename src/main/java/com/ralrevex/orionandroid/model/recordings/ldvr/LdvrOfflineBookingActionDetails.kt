package com.ralrevex.orionandroid.model.recordings.ldvr

import kotlinx.parcelize.Parcelize

/**
 * The booking of one listing made through the back end; sourceType is "single" or "show".
 */
@Parcelize
data class LdvrOfflineBookingActionDetails(override val actionType: LdvrActionType, override val eventId: String, override val sourceType: String) : LdvrActionDetails()
