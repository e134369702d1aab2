/*
 * Bundles one item's ids, type and content flags.
 */
package com.ralrevex.orionandroid.model.tracking

import com.ralrevex.orionandroid.model.model.MediaType

data class TrackingEntityParams @JvmOverloads constructor(
    val mediaItemIdAsString: String?,
    val listingIdAsString: String?,
    val mediaType: MediaType?,
    val isLive: Boolean,
    val isAdult: Boolean?,
    val mainGenre: String?,
    val ageRating: String?,
    var offset: Long = 0L
)
