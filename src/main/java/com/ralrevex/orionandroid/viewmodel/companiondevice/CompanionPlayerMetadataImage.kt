/*
 * Represents the player metadata image as a poster URL with optional blur, a live-image URL, or a
 * drawable resource fallback.
 */
package com.ralrevex.orionandroid.viewmodel.companiondevice

import androidx.annotation.DrawableRes

sealed class CompanionPlayerMetadataImage {
    data class PosterImage(val url: String?, val isBlurred: Boolean = false) : CompanionPlayerMetadataImage()
    data class LiveImage(val url: String?) : CompanionPlayerMetadataImage()
    data class FallbackImage(@DrawableRes val id: Int) : CompanionPlayerMetadataImage()
}
