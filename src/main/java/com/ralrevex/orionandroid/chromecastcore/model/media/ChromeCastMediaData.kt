/*
 * Holds display metadata for cast media; only the image list is required, and it may be empty.
 */
package com.ralrevex.orionandroid.chromecastcore.model.media

data class ChromeCastMediaData(
    val title: String?,
    val subTitle: String?,
    val images: List<String>
)
