package com.ralrevex.orionandroid.actionmenu.presenter

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.ralrevex.horizon.ui.action.TitleCardActionsBuilder
import com.ralrevex.orionandroid.auth.LoginHelper
import com.ralrevex.orionandroid.interfaces.titlecard.IActions
import com.ralrevex.orionandroid.model.model.MediaType
import com.ralrevex.orionandroid.notifications.common.INotificationManager
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.LoginButtonController
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.WatchListButtonController
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary

/**
 * Adds the action menu's buttons for one listing (titleCardType 0) or media item, as the title
 * card's TitleCardInfoInitializer does for the actions that need no details model: login and
 * watchlist.
 */
class ActionMenuActionInitializer(
        private val context: Context,
        private val supportFragmentManager: FragmentManager,
        private val notificationManager: INotificationManager
) {

    class Params(
            val titleCardType: Int,
            val id: String,
            val title: String,
            val ndvrRecordingSummary: INdvrRecordingSummary?,
            val actions: IActions
    )

    fun initialize(params: Params, actionsBuilder: TitleCardActionsBuilder) {
        val actions = params.actions
        actionsBuilder.clear()
        if (actions.isLoginActionAvailable) {
            actionsBuilder.setActionLogin(0, LoginButtonController(LoginHelper(context, supportFragmentManager)))
        }
        // Replay activation and recording are left out: their controllers (ActivateReplayButtonController,
        // RecordingButtonController) wait on the G1 replay opt-in screen and recording action controllers.
        // As on the title card without a watchlist id: a listing is added by its id as LINEAR; a
        // media item's media type is not known here, so it gets no watchlist button (guess).
        if (actions.isAddToWatchListActionAvailable && params.titleCardType == 0) {
            actionsBuilder.setActionWatchList(0, WatchListButtonController(context, params.id, params.title,
                    notificationManager, MediaType.LINEAR))
        }
        actionsBuilder.build()
    }
}
