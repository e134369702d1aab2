/*
 * Converts a Cast SDK MediaStatus into the app's ChromeCastMedia model. It maps the stream type,
 * copies the tracks, and hands metadata to buildMediaData. When the status reports no active
 * tracks, it uses parseActiveTrackIds to read them from the status's custom data JSON.
 */
package com.ralrevex.orionandroid.chromecastcore.ext

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.ralrevex.orionandroid.chromecastcore.model.media.ChromeCastMedia
import com.ralrevex.orionandroid.chromecastcore.model.media.ChromeCastMediaData
import app.chromecast2.StreamType as ChromeCastMediaStreamType
import com.ralrevex.orionandroid.chromecastcore.model.media.ChromeCastMediaTrack
import org.json.JSONException
import org.json.JSONObject

fun MediaStatus.buildChromeCastMedia(): ChromeCastMedia {
    val mediaId = mediaInfo.contentId
    // Only STREAM_TYPE_LIVE yields LIVE; every other value, including NONE and INVALID, becomes
    // BUFFERED.
    val streamType = when (mediaInfo.streamType) {
        MediaInfo.STREAM_TYPE_LIVE -> ChromeCastMediaStreamType.LIVE
        MediaInfo.STREAM_TYPE_BUFFERED -> ChromeCastMediaStreamType.BUFFERED
        MediaInfo.STREAM_TYPE_NONE -> ChromeCastMediaStreamType.BUFFERED
        MediaInfo.STREAM_TYPE_INVALID -> ChromeCastMediaStreamType.BUFFERED
        else -> ChromeCastMediaStreamType.BUFFERED
    }

    // An empty track list becomes null rather than an empty list, and each track id is narrowed
    // from Long to Int.
    val castMediaTracks = mediaInfo.mediaTracks
        ?.takeIf { it.isNotEmpty() }
        ?.map { mediaTrack ->
            ChromeCastMediaTrack(
                mediaTrack.id.toInt(),
                mediaTrack.contentType,
                mediaTrack.name,
                mediaTrack.language
            )
        }

    val mediaData = buildMediaData(mediaInfo.metadata)

    // Falls back to the track ids carried in the status custom data
    val activeTrackIds = activeTrackIds ?: parseActiveTrackIds(customData)

    // This is declared after the fallback, so the earlier customData still names the status's
    // data, while the result carries the media info's data.
    val customData = mediaInfo.customData
    return ChromeCastMedia(mediaId, streamType, activeTrackIds, castMediaTracks, mediaData, customData)
}

/**
 * Returns null when the data is null, lacks an activeTrackIds array, or holds an entry that is not
 * a number; {"activeTrackIds":[1,3]} yields [1, 3].
 */
private fun parseActiveTrackIds(customData: JSONObject?): LongArray? = try {
    customData?.getJSONArray("activeTrackIds")?.let { jsonArray ->
        LongArray(jsonArray.length()) { jsonArray.getLong(it) }
    }
} catch (e: JSONException) {
    null
}

/**
 * Image URLs keep the metadata's order, and absent metadata yields an empty title, subtitle and
 * image list.
 */
private fun buildMediaData(metadata: MediaMetadata?): ChromeCastMediaData = metadata
    ?.let {
        val images = arrayListOf<String>()
        if (it.hasImages()) {
            it.images.forEach { webImage ->
                images.add(webImage.url.toString())
            }
        }

        ChromeCastMediaData(
            it.getString(MediaMetadata.KEY_TITLE),
            it.getString(MediaMetadata.KEY_SUBTITLE),
            images
        )
    }
    ?: ChromeCastMediaData("", "", emptyList())
