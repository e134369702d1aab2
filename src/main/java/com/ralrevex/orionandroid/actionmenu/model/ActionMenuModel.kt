package com.ralrevex.orionandroid.actionmenu.model

import app.model.actionmenu.AiringDate
import com.ralrevex.orionandroid.interfaces.titlecard.IActions
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary

/**
 * What the long-press action menu shows of one listing (titleCardType 0) or media item (1): the
 * actions and the metadata line. Built by the actionmenu executables; ActionMenuPresenter reads it.
 */
data class ActionMenuModel(
        val titleCardType: Int,
        val id: String,
        val actions: IActions,
        val ndvrRecordingSummary: INdvrRecordingSummary?,
        val airingDate: AiringDate? = null,
        val year: String? = null,
        /** In seconds, as DurationFormatter reads it. */
        val duration: Long? = null,
        val mainGenre: String? = null,
        val subGenre: String? = null,
        val season: Long? = null,
        val episode: Long? = null,
        val availability: String? = null,
        val channelLogo: String? = null,
        val channelTitle: String? = null,
        val isAdult: Boolean = false,
        val price: String? = null
)
