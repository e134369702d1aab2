/*
 * Resolves a listing description to the stored listing id string. For a listing id or crid, it
 * first loads and stores details through MultiListingDetailsService and then reads id_as_string
 * from the listing table. For a program id, it searches only rows already stored. When nothing
 * resolves, it throws instead of returning an empty value.
 */
package com.ralrevex.orionandroid.viewmodel.util

import by.eltafen.android.xcore.ContentProvider

import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.extensions.getStringOrNull
import com.ralrevex.orionandroid.model.base.ListingDescription
import com.ralrevex.orionandroid.viewmodel.titlecard.details.MultiListingDetailsService

class ListingIdByListingDescriptionExecutable(private val listingDescription: ListingDescription) : BaseExecutable<String>() {

    /**
     * The first non-empty field of listingId, listingCridId and programId picks the single branch.
     * For example, an empty listingId with a set crid uses only the crid branch.
     */
    override fun execute(): String {
        if (listingDescription.listingId.isNotEmpty()) {
            // Details are loaded before querying even if the row already exists, and a failed load
            // skips the query entirely.
            if (tryLoadMultiListing(listOf(listingDescription.listingId), emptyList())) {
                val query = ContentProvider.core().table(Listing.TABLE)
                        .projection("id_as_string")
                        .where("id_as_string = ? OR scCridImi = ?")
                        .whereArgs(listingDescription.listingId, listingDescription.listingId)
                        .limit(1)
                // Returns id_as_string, which differs from the input when the input matched
                // scCridImi. A null cursor or column falls through to the error.
                query.cursor()?.use { model -> model.getStringOrNull("id_as_string") }?.let { return it }
            }
        } else if (listingDescription.listingCridId.isNotEmpty()) {
            if (tryLoadMultiListing(emptyList(), listOf(listingDescription.listingCridId))) {
                val query = ContentProvider.core().table(Listing.TABLE)
                        .projection("id_as_string")
                        .where("id_as_string = ? OR scCridImi = ?")
                        .whereArgs(listingDescription.listingCridId, listingDescription.listingCridId)
                        .limit(1)
                query.cursor()?.use { model -> model.getStringOrNull("id_as_string") }?.let { return it }
            }
        } else if (listingDescription.programId.isNotEmpty()) {
            // Program ids have no load step, and the first stored listing of that program is
            // taken.
            val query = ContentProvider.core().table(Listing.TABLE)
                    .projection("id_as_string")
                    .where("program_id_as_string = ?")
                    .whereArgs(listingDescription.programId)
                    .limit(1)
            query.cursor()?.use { model -> model.getStringOrNull("id_as_string") }?.let { return it }
        }
        // error throws IllegalStateException with the description in its message.
        error("ListingId not found in database $listingDescription")
    }

    /**
     * Any loading exception becomes false, which makes the caller skip its query.
     */
    private fun tryLoadMultiListing(listIds: List<String>, listCrids: List<String>): Boolean {
        return try {
            MultiListingDetailsService(listIds, listCrids).loadAndStore()
            true
        } catch (ex: Exception) {
            false
        }
    }
}
