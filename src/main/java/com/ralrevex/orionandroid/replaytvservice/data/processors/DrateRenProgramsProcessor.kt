/*
 * Stores one load of replay programs, with their bookmarks, under a tag read from the request's
 * tag_param. At the start of processing, every program and bookmark row carrying that tag is
 * deleted. Just before the transaction commits, each program in the response is written with the
 * response's page number and the tag. A bookmark row, linked by program id, is added when the
 * program has one. Both hooks read the same parameter, so the rows removed are exactly the set
 * this load rewrites, and rows under other tags are left alone.
 */
package com.ralrevex.orionandroid.replaytvservice.data.processors

import android.content.ContentValues

import by.eltafen.android.xcore.db.IDBConnection
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor
import by.eltafen.android.xcore.provider.IDBContentProviderSupport
import by.eltafen.android.xcore.source.DataSourceRequest

import com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark.DrateRenBookmarkDbEntity
import com.ralrevex.orionandroid.replaytvservice.data.entity.program.DrateRenProgramDbEntity
import com.ralrevex.orionandroid.replaytvservice.data.entity.program.DrateRenProgramNetworkEntity
import com.ralrevex.orionandroid.replaytvservice.data.response.DrateRenProgramsResponse

class DrateRenProgramsProcessor(dbContentProvider: IDBContentProviderSupport) :
        AbstractGsonBatchProcessor<DrateRenProgramsResponse>(DrateRenProgramNetworkEntity::class.java, DrateRenProgramsResponse::class.java, dbContentProvider) {

    companion object {
        const val SYSTEM_SERVICE_KEY = "xcore:DrateRenProgramsProcessor:processor"
    }

    override fun getAppServiceKey(): String {
        return SYSTEM_SERVICE_KEY
    }

    override fun onStartProcessing(dataSourceRequest: DataSourceRequest, dbConnection: IDBConnection) {
        super.onStartProcessing(dataSourceRequest, dbConnection)
        val tag = dataSourceRequest.getParam("tag_param")

        // rows stored earlier under the same tag are replaced by this load
        dbConnection.delete(DrateRenProgramDbEntity.TABLE, "${DrateRenProgramDbEntity.TAG} = ?", arrayOf(tag))
        // Bookmarks are cleared by tag too; otherwise a bookmark whose program is no longer
        // returned would outlive it.
        dbConnection.delete(DrateRenBookmarkDbEntity.TABLE, "${DrateRenBookmarkDbEntity.TAG} = ?", arrayOf(tag))
    }

    override fun onBeforeTransactionCommit(dataSourceRequest: DataSourceRequest, drateRenProgramsResponse: DrateRenProgramsResponse?, dbConnection: IDBConnection) {
        super.onBeforeTransactionCommit(dataSourceRequest, drateRenProgramsResponse, dbConnection)
        // Must match the tag used for the deletes at start, or old rows would stay beside the new
        // ones.
        val tag = dataSourceRequest.getParam("tag_param")
        // A null response writes nothing, leaving the tag with no rows after the
        // start-of-processing deletes.
        if (drateRenProgramsResponse != null) {
            // One page number per response, stamped on every program row of this batch.
            val page = drateRenProgramsResponse.page
            drateRenProgramsResponse.replayPrograms.forEach { drateRenProgramNetworkEntity ->
                dbConnection.insertOrReplace(DrateRenProgramDbEntity.TABLE, ContentValues().apply {
                    put(DrateRenProgramDbEntity.ID, drateRenProgramNetworkEntity.id)
                    put(DrateRenProgramDbEntity.NAME, drateRenProgramNetworkEntity.name)
                    put(DrateRenProgramDbEntity.TYPE, drateRenProgramNetworkEntity.type)
                    put(DrateRenProgramDbEntity.CHANNEL_ID, drateRenProgramNetworkEntity.channelId)
                    put(DrateRenProgramDbEntity.IS_ADULT, drateRenProgramNetworkEntity.isAdult)
                    put(DrateRenProgramDbEntity.IMAGE, drateRenProgramNetworkEntity.image)
                    put(DrateRenProgramDbEntity.PAGE, page)
                    put(DrateRenProgramDbEntity.TAG, tag)
                })

                // Only programs that carry a bookmark get a bookmark row; PARENT_ID holds the
                // program's id to link the two.
                drateRenProgramNetworkEntity.bookmark?.let { drateRenBookmarkNetworkEntity ->
                    dbConnection.insertOrReplace(DrateRenBookmarkDbEntity.TABLE, ContentValues().apply {
                        put(DrateRenBookmarkDbEntity.PARENT_ID, drateRenProgramNetworkEntity.id)
                        put(DrateRenBookmarkDbEntity.POSITION, drateRenBookmarkNetworkEntity.position)
                        put(DrateRenBookmarkDbEntity.DURATION, drateRenBookmarkNetworkEntity.duration)
                        put(DrateRenBookmarkDbEntity.EVENT_ID, drateRenBookmarkNetworkEntity.eventId)
                        // Tagged like its program so the next load with this tag removes it.
                        put(DrateRenBookmarkDbEntity.TAG, tag)
                    })
                }
            }
        }
    }
}
