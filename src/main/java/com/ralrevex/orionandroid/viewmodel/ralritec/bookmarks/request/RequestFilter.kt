/*
 * Holds the filter criteria for a bookmark request, each property mapped by Gson to the JSON key
 * its SerializedName annotation gives.
 */
package com.ralrevex.orionandroid.viewmodel.ralritec.bookmarks.request

import com.google.gson.annotations.SerializedName

/**
 * Only profileId has no default, so every caller must pass it, though null is accepted; all other
 * criteria default to null, and the list-valued ones carry several ids or values each.
 */
data class RequestFilter(
        @SerializedName("customerId")
        val customerId: String? = null,
        @SerializedName("profileId")
        val profileId: String?,
        @SerializedName("contentId")
        val contentId: List<String>? = null,
        @SerializedName("titleId")
        val titleId: List<String>? = null,
        @SerializedName("seasonId")
        val seasonId: List<String>? = null,
        @SerializedName("showId")
        val showId: List<String>? = null,
        @SerializedName("viewedState")
        val viewedState: List<String>? = null,
        @SerializedName("contentType")
        val contentType: List<String>? = null,
        @SerializedName("isAdult")
        val isAdult: Boolean? = null,
        @SerializedName("cpeID")
        val cpeID: String? = null,
        @SerializedName("creationDateFrom")
        val creationDateFrom: String? = null,
        @SerializedName("creationDateTo")
        val creationDateTo: String? = null,
        @SerializedName("limit")
        val limit: Int? = null,
        @SerializedName("groupBookmarksBy")
        val groupBookmarksBy: String? = null
)
