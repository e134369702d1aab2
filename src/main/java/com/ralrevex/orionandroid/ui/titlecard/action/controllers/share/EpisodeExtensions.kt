package com.ralrevex.orionandroid.ui.titlecard.action.controllers.share

import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.model.sharing.ShareModel
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IEpisode

/**
 * Share data of an episode: the show's title first and the episode's title second, as the share
 * message names the show.
 */
fun IEpisode.toShareModel(): ShareModel =
    ShareModel(R.string.A11Y_SHARE, shareFallbackDrawable(isAdult, isLive), poster,
        mediaGroupTitle ?: episodeTitle.orEmpty(), episodeTitle, shareableLink)

/**
 * Poster fallback of a shared item: adult content first, then live against on-demand.
 */
internal fun shareFallbackDrawable(adult: Boolean, live: Boolean): Int = when {
    adult -> R.drawable.ic_fallback_adult
    live -> R.drawable.ic_fallback_linear
    else -> R.drawable.ic_fallback_on_demand
}
