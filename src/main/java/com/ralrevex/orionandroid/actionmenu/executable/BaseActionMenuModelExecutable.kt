/*
 * Builds an ActionMenuModel from three pieces of data: a details cursor, entitlements and an nDVR
 * recording summary. All three are fetched concurrently inside runBlocking, and the model is built
 * once all have arrived. Subclasses supply the three fetches, the title card type, the
 * availability text and a final detailed-model step. This class owns the cursor: it closes it
 * after building, or when another fetch fails. A null cursor yields a model with actions from
 * empty details and no other cursor-derived fields.
 */
package com.ralrevex.orionandroid.actionmenu.executable

import android.database.Cursor

import by.eltafen.android.xcore.model.CursorModel
import by.eltafen.android.xcore.utils.CursorUtils

import com.ralrevex.orionandroid.actionmenu.model.ActionMenuModel
import app.model.actionmenu.AiringDate
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.extensions.getIntOrNull
import com.ralrevex.orionandroid.extensions.getLongOrNull
import com.ralrevex.orionandroid.extensions.getStringOrNull
import com.ralrevex.orionandroid.interfaces.titlecard.IActions
import app.format.SplitPair
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary
import com.ralrevex.orionandroid.viewmodel.titlecard.AiringDateFormatter
import com.ralrevex.orionandroid.viewmodel.titlecard.details.ActionDetails
import com.ralrevex.orionandroid.viewmodel.titlecard.details.Actions
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

abstract class BaseActionMenuModelExecutable(id: String) : BaseExecutable<ActionMenuModel?>() {
    val id: String = id

    /**
     * runBlocking blocks the calling thread until all three async children finish. A failing child
     * cancels the scope, and its exception is rethrown from execute.
     */
    @Throws(InterruptedException::class)
    override fun execute(): ActionMenuModel = runBlocking {
        val detailsCursor: Deferred<CursorModel?> = async {
            getDetailsCursor()
        }
        val entitlements: Deferred<IEntitlementsModel?> = async {
            getEntitlements()
        }
        val ndvrRecordingSummary: Deferred<INdvrRecordingSummary?> = async {
            getNdvrRecordingSummary()
        }

        // The cursor is awaited first so it is already in hand when the other awaits fail, letting
        // the catch below close it.
        val detailsCursorResult = detailsCursor.await()
        // A later failure closes the cursor, which nothing else would.
        val (entitlementsResult, ndvrRecordingSummaryResult) = try {
            entitlements.await() to ndvrRecordingSummary.await()
        } catch (e: Throwable) {
            detailsCursorResult?.close()
            throw e
        }
        buildActionMenuModel(detailsCursorResult, entitlementsResult, ndvrRecordingSummaryResult)
    }

    /**
     * The subclass supplies this value, and it is stored in every model built here.
     */
    abstract val titleCardType: Int

    internal abstract suspend fun getDetailsCursor(): CursorModel?

    internal abstract suspend fun getEntitlements(): IEntitlementsModel?

    internal abstract suspend fun getNdvrRecordingSummary(): INdvrRecordingSummary?

    private fun buildActionMenuModel(
        cursor: CursorModel?,
        entitlements: IEntitlementsModel?,
        ndvrRecordingSummary: INdvrRecordingSummary?): ActionMenuModel =
            if (cursor != null) {
                // use closes the cursor once createDetailedActionMenuModel returns or throws, so
                // subclasses must not keep the cursor.
                cursor.use { cursor ->
                    val actions = Actions.fromActionDetails(ActionDetails.fromCursor(cursor).build(), entitlements)
                    // Missing columns fall back to defaults: year "", duration 0, genres "".
                    val year = cursor.getStringOrNull("YEAR_OF_PRODUCTION") ?: ""
                    val duration = cursor.getIntOrNull("DURATION_IN_SECONDS") ?: 0
                    val genres = cursor.getStringOrNull("GENRES") ?: ""
                    // The first part of the genres string becomes mainGenre, and the second part
                    // becomes subGenre.
                    val genresFormatter = SplitPair(genres)
                    val mainGenre = genresFormatter.first
                    val subGenre = genresFormatter.second
                    // When the formatter returns null, airingDate stays null and is passed on as
                    // null.
                    val airingDateData = AiringDateFormatter().formatAiringDate(CursorUtils.getSafeLong("START_TIME", cursor), CursorUtils.getSafeLong("END_TIME", cursor))
                    val airingDate = airingDateData?.let {
                        AiringDate(it.first, it.second)
                    }
                    val logo = cursor.getStringOrNull("LOGO") ?: ""
                    // Season and episode remain null when their columns are absent.
                    val seasonNumber = cursor.getLongOrNull("SERIES_NUMBER")
                    val episodeNumber = cursor.getLongOrNull("SERIES_EPISODE_NUMBER")
                    // Availability is computed by the subclass after the actions are built, so it
                    // can depend on them.
                    val availability = getAvailability(actions, cursor, ndvrRecordingSummary)

                    // duration is widened to Long here.
                    val commonActionModel = ActionMenuModel(
                            titleCardType,
                            id,
                            actions,
                            ndvrRecordingSummary,
                            airingDate = airingDate,
                            year = year,
                            duration = duration.toLong(),
                            mainGenre = mainGenre,
                            subGenre = subGenre,
                            season = seasonNumber,
                            episode = episodeNumber,
                            availability = availability,
                            channelLogo = logo)

                    // The subclass receives the common model together with the still-open cursor.
                    createDetailedActionMenuModel(commonActionModel, cursor)
                }
            } else {
                // Only type, id, actions and the summary are set here; every other field keeps its
                // ActionMenuModel default.
                ActionMenuModel(
                        titleCardType,
                        id,
                        actions = Actions.fromActionDetails(ActionDetails.getEmptyModel(), entitlements),
                        ndvrRecordingSummary = ndvrRecordingSummary
                )
            }

    /**
     * Called inside cursor.use, so the cursor is valid only for the duration of this call.
     */
    abstract fun createDetailedActionMenuModel(commonActionModel: ActionMenuModel, cursor: CursorModel): ActionMenuModel
    /**
     * May return null; the result is stored as the model's availability.
     */
    abstract fun getAvailability(actions: IActions, cursor: Cursor, ndvrRecordingSummary: INdvrRecordingSummary?): String?
}
