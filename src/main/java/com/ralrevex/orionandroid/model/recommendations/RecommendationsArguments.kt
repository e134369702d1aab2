/*
 * Closed, Serializable set of recommendation argument kinds: MoreLikeThis carries a resource and
 * channel context, and YouMayAlsoLike carries no data.
 */
package com.ralrevex.orionandroid.model.recommendations

import java.io.Serializable

sealed class RecommendationsArguments : Serializable {
    data class MoreLikeThis @JvmOverloads constructor(val resourceId: String,
                            val isReplay: Boolean,
                            val channelId: String?,
                            val resourceContentSourceId: Int? = null,
                            val isCollaborative: Boolean = false) : RecommendationsArguments()

    object YouMayAlsoLike : RecommendationsArguments()
}
