package com.ralrevex.orionandroid.model.recordings.ldvr

import android.os.Parcelable

/**
 * A local recording action for the box boxId, started from source.
 */
abstract class LdvrActionRequest : Parcelable {
    abstract val boxId: String
    abstract val source: ActionSource
}
