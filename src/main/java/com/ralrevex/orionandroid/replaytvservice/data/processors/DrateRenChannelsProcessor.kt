/*
 * Stores the replay channel list from a Gson-parsed channels response in the local channel table.
 * onStartProcessing deletes every row of that table, and onBeforeTransactionCommit then writes one
 * row per received channel with its id, name and logo. The table therefore ends up holding only
 * the latest list rather than a merge with old entries.
 */
package com.ralrevex.orionandroid.replaytvservice.data.processors

import android.content.ContentValues

import by.eltafen.android.xcore.db.IDBConnection
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor
import by.eltafen.android.xcore.provider.IDBContentProviderSupport
import by.eltafen.android.xcore.source.DataSourceRequest

import com.ralrevex.orionandroid.replaytvservice.data.entity.channel.DrateRenChannelDbEntity
import com.ralrevex.orionandroid.replaytvservice.data.entity.channel.DrateRenChannelNetworkEntity
import com.ralrevex.orionandroid.replaytvservice.data.response.DrateRenChannelsResponse

class DrateRenChannelsProcessor(
    dbContentProvider: IDBContentProviderSupport
) : AbstractGsonBatchProcessor<DrateRenChannelsResponse>(
        DrateRenChannelNetworkEntity::class.java,
        DrateRenChannelsResponse::class.java,
        dbContentProvider
) {
    override fun getAppServiceKey() = SYSTEM_SERVICE_KEY

    override fun onStartProcessing(dataSourceRequest: DataSourceRequest?, dbConnection: IDBConnection) {
        super.onStartProcessing(dataSourceRequest, dbConnection)
        // A null selection deletes all rows; if the response is null or has no channels, the table
        // is left empty.
        dbConnection.delete(DrateRenChannelDbEntity.TABLE, null, null)
    }

    override fun onBeforeTransactionCommit(dataSourceRequest: DataSourceRequest?, result: DrateRenChannelsResponse?, dbConnection: IDBConnection) {
        super.onBeforeTransactionCommit(dataSourceRequest, result, dbConnection)
        // Each channel becomes one row, written with insertOrReplace; a null result or null list
        // writes nothing.
        result?.replayChannels?.forEach {
            dbConnection.insertOrReplace(DrateRenChannelDbEntity.TABLE, ContentValues().apply {
                with(it) {
                    put(DrateRenChannelDbEntity.ID, id)
                    put(DrateRenChannelDbEntity.NAME, name)
                    put(DrateRenChannelDbEntity.LOGO, logo)
                }
            })
        }
    }

    companion object {
        const val SYSTEM_SERVICE_KEY = "xcore:DrateRenChannelsProcessor:processor"
    }

}
