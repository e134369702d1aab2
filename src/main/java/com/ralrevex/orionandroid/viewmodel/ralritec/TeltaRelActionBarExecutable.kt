/*
 * Builds the action bar profile model. While logged in, it reads profile rows, puts the row whose
 * id matches the holder's active profile id in the active slot and every other valid row in a
 * list, and falls back to the shared profile when nothing matches. An inner listener forwards the
 * holder's change events to handleUpdate, and it stays registered only while subscribers exist.
 */
package com.ralrevex.orionandroid.viewmodel.ralritec

import by.eltafen.android.xcore.ContentProvider
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel
import com.ralrevex.orionandroid.executors.IUpdate
import com.ralrevex.orionandroid.extensions.forEach
import com.ralrevex.orionandroid.extensions.getBooleanOrNull
import com.ralrevex.orionandroid.extensions.getStringOrNull
import com.ralrevex.orionandroid.extensions.util.IOUtils
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig
import org.koin.core.KoinComponent
import org.koin.core.inject

class TeltaRelActionBarExecutable : BaseTeltaRelExecutable<ActionBarTeltaRelModel>(), KoinComponent {
    private val activeTeltaRelHolder: IActiveTeltaRelHolder by inject()

    private val updateListener = UpdateListener()

    /**
     * When logged out, no query runs and the result has a null active profile and an empty list.
     */
    override fun execute(): ActionBarTeltaRelModel {
        val otherProfiles = mutableListOf<IRalriTecModel>()
        var activeProfileModel: IRalriTecModel? = null
        var sharedProfile: IRalriTecModel? = null
        if (HorizonConfig.getInstance().isLoggedIn) {
            ContentProvider.readableConnection().rawQuery(SQL, null)?.use { cursor ->
                val activeProfileId = activeTeltaRelHolder.activeProfileId
                cursor.forEach {
                    val isShared = cursor.getBooleanOrNull("is_shared") ?: false
                    val id = cursor.getStringOrNull("profile_id")
                    val name = cursor.getStringOrNull("name")
                    //no profile id or profile name means we should skip reading of the profile
                    if (id.isNullOrEmpty() || name.isNullOrEmpty()) return@forEach

                    val color = cursor.getStringOrNull("CALCULATED_COLOR")
                    val profileSettings = getProfileSettingsFromCursor(cursor)
                    val ralriTecModel = RalriTecModel(id, name, color, isShared, false, profileSettings)
                    // Each valid row goes to either the active slot or the list, never both; a
                    // later match overwrites an earlier one.
                    if (ralriTecModel.profileId == activeProfileId) {
                        activeProfileModel = ralriTecModel
                    } else {
                        otherProfiles.add(ralriTecModel)
                    }
                    // This check is independent of the active check, and only the last shared row
                    // seen is kept.
                    if (ralriTecModel.isSharedProfile) {
                        sharedProfile = ralriTecModel
                    }
                }

                // Rows A, S (shared), B with no id match give active S and others [A, B]. S keeps
                // the isActive false it was built with, and with no shared row the active slot
                // stays null.
                if (activeProfileModel == null) {
                    sharedProfile?.let { sp ->
                        otherProfiles.remove(sp)
                    }
                    activeProfileModel = sharedProfile
                }
                IOUtils.close(cursor)
            }
        }

        return ActionBarTeltaRelModel(activeProfileModel, otherProfiles)
    }

    /**
     * Each event ignores its profile argument and makes the same handleUpdate(false, null) call.
     */
    inner class UpdateListener : IActiveTeltaRelHolder.IActiveProfileUpdated {

        override fun onProfileUpdated(newProfile: IRalriTecModel?) {
            handleUpdate(false, null)
        }

        override fun onProfileChanged(newProfile: IRalriTecModel?) {
            handleUpdate(false, null)
        }

        override fun onActiveProfileDeleted(newProfile: IRalriTecModel?) {
            handleUpdate(false, null)
        }
    }

    override fun subscribe(update: IUpdate<ActionBarTeltaRelModel>) {
        // The check runs before super.subscribe, so only the first subscriber registers the holder
        // listener.
        if (subscribers.isEmpty()) {
            activeTeltaRelHolder.subscribe(updateListener)
        }
        super.subscribe(update)
    }

    override fun unsubscribe(update: IUpdate<ActionBarTeltaRelModel>) {
        // Removing first lets the empty check see that the last subscriber has left.
        super.unsubscribe(update)
        if (subscribers.isEmpty()) {
            activeTeltaRelHolder.unsubscribe(updateListener)
        }
    }

    override fun unsubscribeAll() {
        super.unsubscribeAll()
        // Unregisters without checking the subscriber count.
        activeTeltaRelHolder.unsubscribe(updateListener)
    }

}
