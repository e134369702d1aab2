/*
 * Rent-on-TV button built on the shared TV button controller, whose constructors only forward to
 * the base class. It narrows when the action applies: a device must be connected and report the
 * device type Mediabox, and the action is never offered on Chromecast.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers

import android.app.Activity
import android.content.Context
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel
import com.ralrevex.orionandroid.notifications.common.INotificationManager
import com.ralrevex.orionandroid.viewmodel.titlecard.details.DetailsParams
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IEpisode

class RentOnTvButtonController : AbstractTvButtonController {
    constructor(pContext: Context, pPlaybackType: Int, pDetailsModel: ITitleCardDetailsModel, pNotificationManager: INotificationManager) : super(pContext, pPlaybackType, pDetailsModel, pNotificationManager)

    constructor(pContext: Context, pTitleCardType: Int, pDetailsParams: DetailsParams, pNotificationManager: INotificationManager) : super(pContext, pTitleCardType, pDetailsParams, pNotificationManager)

    constructor(pContext: Activity, pEpisode: IEpisode, pNotificationManager: INotificationManager) : super(pContext, pEpisode, pNotificationManager)

    /**
     * False when nothing is connected, so the connected device is read only while a connection
     * exists. Otherwise its type must match "Mediabox" exactly, case included.
     */
    override fun isRelevantDeviceConnected(): Boolean =
        mCompanionDeviceController.let {
            when {
                it.isConnected -> {
                    val connectedDevice = it.connectedDevice
                    val deviceType = connectedDevice.deviceType
                    deviceType == "Mediabox"
                }
                else           -> false
            }
        }

    override fun isSupportedActionOnChromecast(): Boolean = false
}
