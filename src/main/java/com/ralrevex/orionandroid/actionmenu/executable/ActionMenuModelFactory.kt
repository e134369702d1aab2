package com.ralrevex.orionandroid.actionmenu.executable

import com.ralrevex.orionandroid.actionmenu.model.ActionMenuModel
import com.ralrevex.orionandroid.actionmenu.params.ActionMenuParams
import com.ralrevex.orionandroid.executors.ICall
import com.ralrevex.orionandroid.executors.ICallBuilder

/**
 * Calls that load the action menu model, by media group (params) or by listing id.
 */
class ActionMenuModelFactory private constructor() {

    fun getActionMenuModel(actionMenuParams: ActionMenuParams): ICall<ActionMenuModel?> =
            ICallBuilder.Impl.newInstance(ActionMenuModelByMediaGroupIdExecutable(actionMenuParams.type, actionMenuParams.mediaGroupId)).build()

    fun getActionMenuModel(listingId: String): ICall<ActionMenuModel?> =
            ICallBuilder.Impl.newInstance(ListingActionMenuModelExecutable(listingId)).build()

    companion object {
        private val instance = ActionMenuModelFactory()

        @JvmStatic
        fun get() = instance
    }
}
