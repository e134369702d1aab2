package com.ralrevex.orionandroid.tracking

import app.tracking4.LinearTrackingBundle
import app.tracking4.VodTrackingBundle
import com.ralrevex.orionandroid.tracking.model.ITrackingBundle
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlayerTrackingBundle

/**
 * The player's bundle as a linear tracking bundle: the station is the channel, the playback state
 * the state. The player bundle carries no studio, box or power status.
 */
fun IPlayerTrackingBundle.toLinearTrackingBundle(): ITrackingBundle =
    LinearTrackingBundle(stationId, stationTitle, programId, programTitle, playbackState, providerId, null, null, null)

/**
 * The player's bundle as a VOD tracking bundle (media group and media item).
 */
fun IPlayerTrackingBundle.toVodTrackingBundle(): ITrackingBundle =
    VodTrackingBundle(mediaGroupId, mediaGroupName, mediaItemId, mediaItemName, providerId, null)
