/*
 * Describes one media track; only the id is required, and the other fields may be null.
 */
package com.ralrevex.orionandroid.chromecastcore.model.media

data class ChromeCastMediaTrack(
    val id: Int,
    val type: String?,
    val name: String?,
    val language: String?
)
