package com.ralrevex.orionandroid.model.recordings.ldvr

/**
 * A local recording action sent to a box that is online; a multi edit action carries several events.
 */
abstract class LdvrOnlineActionRequest(override val boxId: String, override val source: ActionSource, open val isSilent: Boolean, val isMultiEditAction: Boolean, val actionDetails: List<LdvrActionDetails>) : LdvrActionRequest()
