/*
 * Counterpart of the rent button on the same base controller. It counts any connected companion
 * device as relevant and also allows the action on Chromecast. Its constructors only forward their
 * arguments to the base class.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers

import android.app.Activity
import android.content.Context
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel
import com.ralrevex.orionandroid.notifications.common.INotificationManager
import com.ralrevex.orionandroid.viewmodel.titlecard.details.DetailsParams
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IEpisode

/**
 * Watch on TV action button.
 */
class WatchOnTvButtonController : AbstractTvButtonController {

    /**
     * Java callers also get a four-argument form that passes a null related-position delegate.
     */
    @JvmOverloads
    constructor(
        pContext: Context,
        pPlaybackType: Int,
        pDetailsModel: ITitleCardDetailsModel,
        pNotificationManager: INotificationManager,
        pRelatedPositionDelegate: AbstractTvButtonController.IRelatedPositionDelegate? = null)
        : super(pContext, pPlaybackType, pDetailsModel, pNotificationManager, pRelatedPositionDelegate)

    constructor(pContext: Context, pTitleCardType: Int, pDetailsParams: DetailsParams, pNotificationManager: INotificationManager) : super(pContext, pTitleCardType, pDetailsParams, pNotificationManager)

    constructor(pContext: Activity, pEpisode: IEpisode, pNotificationManager: INotificationManager) : super(pContext, pEpisode, pNotificationManager)

    /**
     * Unlike the rent button, this does not check the device type.
     */
    override fun isRelevantDeviceConnected(): Boolean = mCompanionDeviceController.isConnected

    override fun isSupportedActionOnChromecast(): Boolean = true
}
