package com.ralrevex.orionandroid.ui.titlecard.action.controllers.share

import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel
import com.ralrevex.orionandroid.model.sharing.ShareModel

/**
 * Share data of the title card's item.
 */
fun ITitleCardDetailsModel.toShareModel(): ShareModel =
    ShareModel(R.string.A11Y_SHARE, shareFallbackDrawable(isAdult, isLive), poster,
        title.orEmpty(), secondaryTitle, shareableLink)
