/*
 * Wipes the locally stored content tables when run as a Runnable. It walks every model registered
 * with the content provider support and deletes all rows through each model's content URI. User
 * state, program reminders and action statuses are always kept, and ListingShort is kept when
 * keepListingShort is set. Listing preferences are cleared only when listings are not kept.
 */
package com.ralrevex.orionandroid.appservice

import android.content.Context

import by.eltafen.android.xcore.provider.ModelContract

import com.ralrevex.orionandroid.db.HGODBContentProviderSupport
import com.ralrevex.orionandroid.dbentities.ProgramReminders
import com.ralrevex.orionandroid.xcore.impl.ListingPrefsHelper
import com.ralrevex.orionandroid.dbentities.util.ActionStatus
import com.ralrevex.orionandroid.dbentities.ListingShort
import com.ralrevex.orionandroid.dbentities.UserEosState

internal class ClearDataTask(private val keepListingShort: Boolean, private val context: Context) : Runnable {

    override fun run() {
        for (c in HGODBContentProviderSupport.getModels()) {
            // The check is repeated for each model class; ListingShort is skipped only when the
            // flag asks to keep it.
            if (c != UserEosState::class.java && c != ProgramReminders::class.java && c != ActionStatus::class.java && !(keepListingShort && c == ListingShort::class.java)) {
                try {
                    val uri = ModelContract.UriBuilder(c).build()
                    // Null selection arguments delete every row; a failure is caught per table so
                    // the loop goes on to the other models.
                    context.contentResolver.delete(uri, null, null)
                } catch (e: Exception) {
                    // a table that cannot be cleared is skipped
                }
            }
        }

        if (!keepListingShort) {
            ListingPrefsHelper.clear()
        }
    }
}
