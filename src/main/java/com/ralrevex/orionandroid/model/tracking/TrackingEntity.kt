/*
 * Carries one item's descriptive attributes as a single value, mostly as nullable strings that
 * callers fill only where known.
 */
package com.ralrevex.orionandroid.model.tracking

/**
 * Only isAdult has no default, so every constructor call must pass it, even as null.
 */
data class TrackingEntity(
    val assetName: String? = null,
    val isAdult: Boolean?,
    val type: String? = null,
    val contentId: String? = null,
    val genre: String? = null,
    val pinAge: String? = null,
    val episodeNumber: String? = null,
    val episodeName: String? = null,
    val season: String? = null,
    val category: String? = null,
    val displayProvider: String? = null,
    val show: String? = null,
    val contentType: String? = null,
    val vodType: String? = null,
    val contentProvider: String? = null,
    val contentProviderName: String? = null,
    val displayProviderName: String? = null,
    val channel: String? = null,
    val sharingActionOption: String? = null
)
