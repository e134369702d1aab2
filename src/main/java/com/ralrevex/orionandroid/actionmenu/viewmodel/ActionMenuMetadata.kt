package com.ralrevex.orionandroid.actionmenu.viewmodel

import app.model.actionmenu.AiringDate

/**
 * The formatted metadata line of the action menu; a null part is not shown.
 */
data class ActionMenuMetadata(
        val airingDate: AiringDate? = null,
        val year: String? = null,
        val duration: String? = null,
        val genre: String? = null,
        val episodeInfo: String? = null,
        val availability: String? = null,
        val channelLogo: String? = null,
        val channelName: String? = null,
        val price: String? = null
)
