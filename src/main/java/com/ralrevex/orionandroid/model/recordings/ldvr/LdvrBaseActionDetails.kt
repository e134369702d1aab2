package com.ralrevex.orionandroid.model.recordings.ldvr

import android.os.Parcelable

/**
 * One event of a local recording action and what is done to it.
 */
abstract class LdvrBaseActionDetails : Parcelable {
    abstract val actionType: LdvrActionType
    abstract val eventId: String
}
