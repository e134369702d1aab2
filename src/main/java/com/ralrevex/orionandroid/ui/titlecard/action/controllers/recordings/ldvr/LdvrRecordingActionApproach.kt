package com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ldvr

/**
 * How a local box recording action is carried out: over MQTT to a box that is online, or through
 * the back end for a box that is offline or in network standby.
 */
enum class LdvrRecordingActionApproach {
    BACKEND,
    MQTT
}
