/*
 * Replaces the stored list of networks with the one in a parsed response. Processing starts by
 * clearing the network table. Just before the batch transaction commits, each network in the
 * response is written as one row with its id, name, images and type. Because the clear comes
 * first, no row from an earlier load survives next to the new ones.
 */
package com.ralrevex.orionandroid.replaytvservice.data.processors

import android.content.ContentValues

import by.eltafen.android.xcore.db.IDBConnection
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor
import by.eltafen.android.xcore.provider.IDBContentProviderSupport
import by.eltafen.android.xcore.source.DataSourceRequest

import com.ralrevex.orionandroid.replaytvservice.data.entity.network.DrateRenNetworkDbEntity
import com.ralrevex.orionandroid.replaytvservice.data.entity.network.DrateRenNetworkNetworkEntity
import com.ralrevex.orionandroid.replaytvservice.data.response.DrateRenNetworksResponse

class DrateRenNetworksProcessor(dbContentProvider: IDBContentProviderSupport) :
        AbstractGsonBatchProcessor<DrateRenNetworksResponse>(DrateRenNetworkNetworkEntity::class.java, DrateRenNetworksResponse::class.java, dbContentProvider) {

    companion object {
        /**
         * Returned by getAppServiceKey; each processor class here has its own value.
         */
        const val SYSTEM_SERVICE_KEY = "xcore:DrateRenNetworksProcessor:processor"
    }

    override fun getAppServiceKey(): String {
        return SYSTEM_SERVICE_KEY
    }

    override fun onStartProcessing(dataSourceRequest: DataSourceRequest?, dbConnection: IDBConnection) {
        super.onStartProcessing(dataSourceRequest, dbConnection)
        // the whole network list is replaced on every load
        dbConnection.delete(DrateRenNetworkDbEntity.TABLE, null, null)
    }

    override fun onBeforeTransactionCommit(dataSourceRequest: DataSourceRequest?, drateRenNetworksResponse: DrateRenNetworksResponse?, dbConnection: IDBConnection) {
        super.onBeforeTransactionCommit(dataSourceRequest, drateRenNetworksResponse, dbConnection)
        // A null response or a null replayNetworks list inserts nothing, so the table stays empty
        // for that load after the clear at start.
        drateRenNetworksResponse?.replayNetworks?.forEach{ drateRenNetworkNetworkEntity ->
            dbConnection.insertOrReplace(DrateRenNetworkDbEntity.TABLE, ContentValues().apply {
                // Each field is copied as it came from the network entity, with no conversion;
                // insertOrReplace replaces a row that clashes on a unique key instead of failing.
                put(DrateRenNetworkDbEntity.ID, drateRenNetworkNetworkEntity.id)
                put(DrateRenNetworkDbEntity.NAME, drateRenNetworkNetworkEntity.name)
                put(DrateRenNetworkDbEntity.BACKGROUND_IMAGE, drateRenNetworkNetworkEntity.backgroundImage)
                put(DrateRenNetworkDbEntity.LOGO, drateRenNetworkNetworkEntity.logo)
                put(DrateRenNetworkDbEntity.TYPE, drateRenNetworkNetworkEntity.type)
            })
        }
    }
}
