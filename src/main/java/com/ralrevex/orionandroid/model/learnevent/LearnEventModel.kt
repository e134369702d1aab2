package com.ralrevex.orionandroid.model.learnevent

/**
 * A learn action (viewed, added to the watchlist, ...) on one resource, as the screens report it.
 * resourceType tells what resourceId names: 1 a listing, 2 a media item, 3 a media group.
 * SyncManager sends it as a LearnModelOesp (legacy learn-actions URL) or a LearnModelService
 * (learn-events service).
 */
class LearnEventModel(
    val actionId: Int,
    val contentSourceId: String?,
    val actionTime: Long,
    val resourceId: String?,
    val resourceType: Int
) {

    /** Builds a model step by step; setListingId or setMediaGroupId names the resource and its type. */
    class Builder {
        private var actionId = 0
        private var contentSourceId: String? = null
        private var actionTime = 0L
        private var resourceId: String? = null
        private var resourceType = 0

        fun setActionId(actionId: Int) = apply { this.actionId = actionId }

        fun setActionTime(actionTime: Long) = apply { this.actionTime = actionTime }

        fun setContentSourceId(contentSourceId: String?) = apply { this.contentSourceId = contentSourceId }

        fun setListingId(listingId: String?) = apply { resourceId = listingId; resourceType = 1 }

        fun setMediaGroupId(mediaGroupId: String?) = apply { resourceId = mediaGroupId; resourceType = 3 }

        fun build() = LearnEventModel(actionId, contentSourceId, actionTime, resourceId, resourceType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** The client type the learn models carry: the app's client name (as in its continue-watching requests). */
const val LEARN_CLIENT_TYPE = "HZNGO"

/** The key of the resource id in the legacy model's resourceId map. */
fun LearnEventModel.getResourceKey(): String = when (resourceType) {
    1 -> "listingId"
    2 -> "mediaItemId"
    else -> "mediaGroupId"
}

fun LearnEventModel.getLegacyModel(): LearnModelOesp = LearnModelOesp(
    actionId,
    LEARN_CLIENT_TYPE,
    contentSourceId ?: "",
    mapOf(getResourceKey() to (resourceId ?: "")),
    actionTime
)

fun LearnEventModel.getOboModel(profileId: String, isSharedProfile: Boolean): LearnModelService = LearnModelService(
    actionId,
    profileId,
    isSharedProfile,
    LEARN_CLIENT_TYPE,
    contentSourceId ?: "",
    resourceId ?: "",
    actionTime
)

/**
 * Content source of a listing at the given time: "3" (replay) once it has ended, otherwise "1"
 * (linear).
 */
fun getListingContentSourceId(now: Long, startTime: Long, endTime: Long): String =
    if (endTime in 1 until now) "3" else "1"
