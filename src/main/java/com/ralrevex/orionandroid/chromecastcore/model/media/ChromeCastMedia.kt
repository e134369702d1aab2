/*
 * Holds one item to cast: its id, stream type, tracks, display metadata and JSON extras.
 */
package com.ralrevex.orionandroid.chromecastcore.model.media

import app.chromecast2.StreamType as ChromeCastMediaStreamType
import org.json.JSONObject

/**
 * The generated equals compares the track id array and the JSON object by reference, not by
 * content.
 */
data class ChromeCastMedia(
    val contentId: String,
    val streamType: ChromeCastMediaStreamType?,
    val activeMediaTrackIds: LongArray?,
    val mediaTracks :List<ChromeCastMediaTrack>?,
    val mediaData: ChromeCastMediaData?,
    val customData: JSONObject?
)
