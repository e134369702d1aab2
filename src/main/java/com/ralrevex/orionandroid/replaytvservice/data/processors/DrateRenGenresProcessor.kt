/*
 * Stores the genre list from a Gson-parsed genres response in the local genre table, the same way
 * the channel processor works. onStartProcessing empties the table, then onBeforeTransactionCommit
 * inserts one id-and-name row per received genre, so old genres never remain alongside the new
 * list.
 */
package com.ralrevex.orionandroid.replaytvservice.data.processors

import android.content.ContentValues

import by.eltafen.android.xcore.db.IDBConnection
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor
import by.eltafen.android.xcore.provider.IDBContentProviderSupport
import by.eltafen.android.xcore.source.DataSourceRequest

import com.ralrevex.orionandroid.replaytvservice.data.entity.genre.DrateRenGenreDbEntity
import com.ralrevex.orionandroid.replaytvservice.data.entity.genre.DrateRenGenreNetworkEntity
import com.ralrevex.orionandroid.replaytvservice.data.response.DrateRenGenresResponse

class DrateRenGenresProcessor(
        dbContentProvider: IDBContentProviderSupport
) : AbstractGsonBatchProcessor<DrateRenGenresResponse>(
        DrateRenGenreNetworkEntity::class.java,
        DrateRenGenresResponse::class.java,
        dbContentProvider
) {
    override fun getAppServiceKey() = SYSTEM_SERVICE_KEY

    override fun onStartProcessing(dataSourceRequest: DataSourceRequest?, dbConnection: IDBConnection) {
        super.onStartProcessing(dataSourceRequest, dbConnection)
        // Clears every genre row; with a null response or an empty genre list nothing is written
        // back, which leaves the table empty.
        dbConnection.delete(DrateRenGenreDbEntity.TABLE, null, null)
    }

    override fun onBeforeTransactionCommit(dataSourceRequest: DataSourceRequest?, result: DrateRenGenresResponse?, dbConnection: IDBConnection) {
        super.onBeforeTransactionCommit(dataSourceRequest, result, dbConnection)
        // Only id and name are stored per genre; a null result or null list writes nothing.
        result?.genres?.forEach {
            dbConnection.insertOrReplace(DrateRenGenreDbEntity.TABLE, ContentValues().apply {
                with(it) {
                    put(DrateRenGenreDbEntity.ID, id)
                    put(DrateRenGenreDbEntity.NAME, name)
                }
            })
        }
    }

    companion object {
        const val SYSTEM_SERVICE_KEY = "xcore:DrateRenGenresProcessor:processor"
    }

}
