/*
 * Stores, for one program, its list of relevant event instances and its bookmark, both tagged with
 * the program id taken from the request parameter program_id_param. onStartProcessing removes only
 * the rows in both tables whose parent id matches that program, leaving other programs' data
 * untouched. onBeforeTransactionCommit then writes the new instances and bookmark under the same
 * parent id. Both hooks read the same parameter, so the deleted and inserted rows are keyed alike.
 */
package com.ralrevex.orionandroid.replaytvservice.data.processors

import android.content.ContentValues

import by.eltafen.android.xcore.db.IDBConnection
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor
import by.eltafen.android.xcore.provider.IDBContentProviderSupport
import by.eltafen.android.xcore.source.DataSourceRequest

import com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark.DrateRenBookmarkDbEntity
import com.ralrevex.orionandroid.replaytvservice.data.entity.mostrelevant.DrateRenMostRelevantDbEntity
import com.ralrevex.orionandroid.replaytvservice.data.entity.mostrelevant.DrateRenMostRelevantNetworkEntity
import com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark.DrateRenBookmarkNetworkEntity
import com.ralrevex.orionandroid.replaytvservice.data.response.DrateRenMostRelevantResponse

class DrateRenMostRelevantProcessor(
        dbContentProvider: IDBContentProviderSupport
) : AbstractGsonBatchProcessor<DrateRenMostRelevantResponse>(
        DrateRenMostRelevantNetworkEntity::class.java,
        DrateRenMostRelevantResponse::class.java,
        dbContentProvider
) {
    override fun getAppServiceKey() = SYSTEM_SERVICE_KEY

    override fun onStartProcessing(dataSourceRequest: DataSourceRequest, dbConnection: IDBConnection) {
        super.onStartProcessing(dataSourceRequest, dbConnection)
        // This parameter is the parent id that scopes both deletes below.
        val programId = dataSourceRequest.getParam("program_id_param")
        dbConnection.delete(
                DrateRenMostRelevantDbEntity.TABLE,
                "${DrateRenMostRelevantDbEntity.PARENT_ID} = ?",
                arrayOf(programId)
        )
        // The bookmark is cleared too, so a response without a bookmark leaves the program with
        // none stored.
        dbConnection.delete(
                DrateRenBookmarkDbEntity.TABLE,
                "${DrateRenBookmarkDbEntity.PARENT_ID} = ?",
                arrayOf(programId)
        )
    }

    override fun onBeforeTransactionCommit(dataSourceRequest: DataSourceRequest, result: DrateRenMostRelevantResponse?, dbConnection: IDBConnection) {
        super.onBeforeTransactionCommit(dataSourceRequest, result, dbConnection)
        // The parameter is read again here rather than shared with onStartProcessing, because the
        // processor keeps no state between the hooks.
        val parentId = dataSourceRequest.getParam("program_id_param")
        // Each instance becomes one row carrying the parent id plus its event ids, channel, start
        // time, and adult and age fields.
        result?.instances?.forEach { instance ->
            dbConnection.insertOrReplace(DrateRenMostRelevantDbEntity.TABLE, ContentValues().apply {
                put(DrateRenMostRelevantDbEntity.PARENT_ID, parentId)
                with(instance) {
                    put(DrateRenMostRelevantDbEntity.EVENT_ID, eventId)
                    put(DrateRenMostRelevantDbEntity.TS_TV_EVENT_ID, tsTvEventId)
                    put(DrateRenMostRelevantDbEntity.CHANNEL_ID, channelId)
                    put(DrateRenMostRelevantDbEntity.EVENT_START_TIME, eventStartTime)
                    put(DrateRenMostRelevantDbEntity.IS_ADULT, isAdult)
                    put(DrateRenMostRelevantDbEntity.REPLAY_CONTAINS_ADULT, replayContainsAdult)
                    put(DrateRenMostRelevantDbEntity.REPLAY_MIN_AGE, replayMinAge)
                }
            })
        }
        // At most one bookmark is written per program, holding position, duration and event id
        // under the parent id.
        result?.bookmark?.let {
            dbConnection.insertOrReplace(DrateRenBookmarkDbEntity.TABLE, ContentValues().apply {
                put(DrateRenBookmarkDbEntity.PARENT_ID, parentId)
                with(it) {
                    put(DrateRenBookmarkDbEntity.POSITION, position)
                    put(DrateRenBookmarkDbEntity.DURATION, duration)
                    put(DrateRenBookmarkDbEntity.EVENT_ID, eventId)
                }
            })
        }
    }

    companion object {
        const val SYSTEM_SERVICE_KEY = "xcore:DrateRenMostRelevantProcessor:processor"
    }

}
