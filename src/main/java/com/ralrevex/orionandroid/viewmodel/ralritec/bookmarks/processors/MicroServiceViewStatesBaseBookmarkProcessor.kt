/*
 * Replaces the locally cached view-state bookmarks with a microservice response and notifies
 * observers of the table URI. Rows go through the content provider's writable connection in one
 * transaction, each stamped with the active profile id from the injected holder.
 */
package com.ralrevex.orionandroid.viewmodel.ralritec.bookmarks.processors

import android.content.Context

import by.eltafen.android.xcore.ContentProvider
import by.eltafen.android.xcore.ContextHolder
import by.eltafen.android.xcore.source.DataSourceRequest

import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkModel
import com.ralrevex.orionandroid.viewmodel.ralritec.bookmarks.model.VPViewStateBookmark
import app.progress.ViewingProgress as BookmarkResponseEntry

import org.koin.core.KoinComponent
import org.koin.core.inject

class MicroServiceViewStatesBaseBookmarkProcessor : MicroServiceBookmarksProcessor(), KoinComponent {

    private val activeTeltaRelHolder: IActiveTeltaRelHolder by inject()

    override fun cache(context: Context?, dataSourceRequest: DataSourceRequest?, result: Array<BookmarkResponseEntry>?) {
        val contentProvider = ContentProvider.core()
        val bookmarkTable = contentProvider.table(VPViewStateBookmark.TABLE)
        // The table is emptied before the null check, so a null result leaves it empty rather than
        // keeping old rows.
        bookmarkTable.delete()
        if(result != null) {
            ContentProvider.writableConnection().let {
                try {
                    // endTransaction in the finally block commits only if setTransactionSuccessful
                    // was reached, so an exception partway through rolls back every insert from
                    // this call, though the earlier delete still stands.
                    it.beginTransaction()
                    for (item in result) {
                        val contentValues = BookmarkModel.toVPContentValues(item, activeTeltaRelHolder.getActiveProfileId())
                        it.insertOrReplace(VPViewStateBookmark.TABLE, contentValues)
                    }
                    it.setTransactionSuccessful()
                } finally {
                    it.endTransaction()
                }
            }
        }
        val appContext: Context = ContextHolder.get()
        // Runs whether or not result was null, so observers also re-query after the table was only
        // cleared.
        appContext.contentResolver.notifyChange(VPViewStateBookmark.URI, null)
    }

    override fun getAppServiceKey(): String {
        return APP_SERVICE_KEY
    }

    companion object {
        const val APP_SERVICE_KEY = "xcore:microservice:view:state:base_bookmark_processor"
    }
}
