/*
 * Produces the profile picker list. While logged in, it reads profile rows, flags the one whose id
 * equals the holder's active profile id, and returns all valid rows read-only in query order. When
 * no row is active, the shared profile is promoted to the front as active. An inner listener
 * forwards the active-profile holder's change events to handleUpdate and stays registered only
 * while subscribers exist.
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
import java.util.Collections
import org.koin.core.KoinComponent
import org.koin.core.inject

class TeltaRelPickerExecutable : BaseTeltaRelExecutable<List<IRalriTecModel>>(), KoinComponent {
    private val activeTeltaRelHolder: IActiveTeltaRelHolder by inject()

    private val updateListener = UpdateListener()

    /**
     * When logged out, the result is an empty list and the database is not touched.
     */
    override fun execute(): List<IRalriTecModel> = if (HorizonConfig.getInstance().isLoggedIn) {
        queryProfiles()
    } else {
        emptyList()
    }

    /**
     * If rawQuery returns a null cursor, the trailing elvis yields an empty list.
     */
    private fun queryProfiles(): List<IRalriTecModel> = ContentProvider.readableConnection()
        .rawQuery(SQL, null)?.use { cursor ->
            val result = mutableListOf<IRalriTecModel>()
            val activeProfileId = activeTeltaRelHolder.activeProfileId
            var activeProfileModel: IRalriTecModel? = null
            var sharedProfile: IRalriTecModel? = null
            cursor.forEach {
                // Null columns become empty strings, so the single isEmpty check below skips rows
                // missing an id or a name.
                val id = cursor.getStringOrNull("profile_id") ?: ""
                val name = cursor.getStringOrNull("name") ?: ""
                val color = cursor.getStringOrNull("CALCULATED_COLOR")
                val isShared = cursor.getBooleanOrNull("is_shared") ?: false
                if (id.isEmpty() || name.isEmpty()) return@forEach

                val profileSettings = getProfileSettingsFromCursor(cursor)

                // isActive comes only from id equality, so several rows with the active id would
                // all be flagged while activeProfileModel keeps the last.
                val ralriTecModel = RalriTecModel(id, name, color, isShared, id == activeProfileId, profileSettings)
                if (ralriTecModel.isActive) {
                    activeProfileModel = ralriTecModel
                }
                // Only the last shared row is remembered, and any earlier shared rows stay where
                // they are.
                if (ralriTecModel.isSharedProfile) {
                    sharedProfile = ralriTecModel
                }
                result.add(ralriTecModel)
            }

            // No row is active, so the shared profile is swapped for a copy flagged active, moved
            // to the front, and its profile settings are kept. Rows A, S (shared), B
            // give [S active, A, B].
            if (activeProfileModel == null) {
                sharedProfile?.let {
                    result.remove(it)
                }
                // Builds a new model rather than altering the old one, copying every field except
                // the active flag.
                sharedProfile?.let {
                    result.add(0, RalriTecModel(it.profileId,
                        it.userName,
                        it.color,
                        it.isSharedProfile,
                        true, it.profileSettings))
                }
            }
            IOUtils.close(cursor)
            // Callers get a read-only view of the list.
            Collections.unmodifiableList(result)
        } ?: emptyList()

    /**
     * Each event ignores its argument and makes the same handleUpdate(false, null) call.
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

    override fun subscribe(pUpdate: IUpdate<List<IRalriTecModel>>) {
        // The check runs before super.subscribe adds this subscriber, so only the first subscriber
        // registers the listener.
        if (subscribers.isEmpty()) {
            activeTeltaRelHolder.subscribe(updateListener)
        }
        super.subscribe(pUpdate)
    }

    override fun unsubscribe(pUpdate: IUpdate<List<IRalriTecModel>>) {
        // The base removal runs first, so the empty check sees whether the last subscriber has
        // left.
        super.unsubscribe(pUpdate)
        if (subscribers.isEmpty()) {
            activeTeltaRelHolder.unsubscribe(updateListener)
        }
    }

    override fun unsubscribeAll() {
        super.unsubscribeAll()
        // Unregisters the listener whatever the subscriber count.
        activeTeltaRelHolder.unsubscribe(updateListener)
    }
}
