package com.ralrevex.orionandroid.actionmenu.viewmodel

import androidx.annotation.DrawableRes
import com.ralrevex.orionandroid.interfaces.titlecard.IActions

/**
 * What ActionMenuView shows: title and poster at once, metadata and actions once the model has
 * loaded.
 */
data class ActionMenuViewModel(
        val title: String,
        val posterUrl: String?,
        @DrawableRes val fallbackImageResId: Int,
        val metaData: ActionMenuMetadata? = null,
        val actions: IActions? = null
)
