/*
 * Decides whether a listing is marked adult by reading local tables through ContentProvider. It
 * first checks the stored rows for the given id or crid. If none are found, it loads and stores
 * listing details through MultiListingDetailsService and then queries again. The listing id takes
 * priority over the crid. Every miss or failed load ends in false, so callers cannot tell a
 * missing listing from a non-adult one.
 */
package com.ralrevex.orionandroid.viewmodel.util

import by.eltafen.android.xcore.ContentProvider

import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.extensions.getBooleanOrNull
import com.ralrevex.orionandroid.model.base.ListingDescription
import com.ralrevex.orionandroid.viewmodel.titlecard.details.MultiListingDetailsService
import com.ralrevex.orionandroid.dbentities.ListingShort

class AdultStateExecutable(private val listingDescription: ListingDescription) : BaseExecutable<Boolean>() {

    /**
     * Only one branch runs. A non-empty listingId is always used, and listingCridId is consulted
     * only when the id is empty.
     */
    override fun execute(): Boolean {
        if (listingDescription.listingId.isNotEmpty()) {
            // Reads column "a" of the short listing table for the row whose "i" matches the id,
            // and limit(1) keeps the first match.
            val cursor = ContentProvider.core().table(ListingShort.TABLE)
                    .projection("a")
                    .where("i = ?")
                    .whereArgs(listingDescription.listingId)
                    .limit(1)
                    .cursor()
            if (cursor != null) {
                // A null column value is treated as not adult.
                return cursor.use { it.getBooleanOrNull("a") ?: false }
            } else {
                // This is reached only when the short table gave no cursor, and a failed load
                // skips the second lookup and falls through to false.
                if (tryLoadMultiListing(listOf(listingDescription.listingId), emptyList())) {
                    // The same id is matched against both id_as_string and scCridImi, so a value
                    // stored in either column finds the row.
                    val cursor = ContentProvider.core().table(Listing.TABLE)
                            .projection("program_isAdult")
                            .where("id_as_string = ? OR scCridImi = ?")
                            .whereArgs(listingDescription.listingId, listingDescription.listingId)
                            .limit(1)
                            .cursor()
                    if (cursor != null) {
                        return cursor.use { it.getBooleanOrNull("program_isAdult") ?: false }
                    }
                }
            }
        } else if (listingDescription.listingCridId.isNotEmpty()) {
            val cursor = ContentProvider.core().table(Listing.TABLE)
                    .projection("program_isAdult")
                    .where("id_as_string = ? OR scCridImi = ?")
                    .whereArgs(listingDescription.listingCridId, listingDescription.listingCridId)
                    .limit(1)
                    .cursor()
            if (cursor != null) {
                return cursor.use { it.getBooleanOrNull("program_isAdult") ?: false }
            } else {
                // The crid is passed as the crid list and the id list is left empty, mirroring the
                // id branch above.
                if (tryLoadMultiListing(emptyList(), listOf(listingDescription.listingCridId))) {
                    val cursor = ContentProvider.core().table(Listing.TABLE)
                            .projection("program_isAdult")
                            .where("id_as_string = ? OR scCridImi = ?")
                            .whereArgs(listingDescription.listingCridId, listingDescription.listingCridId)
                            .limit(1)
                            .cursor()
                    if (cursor != null) {
                        return cursor.use { it.getBooleanOrNull("program_isAdult") ?: false }
                    }
                }
            }
        }
        // Reached when both identifiers are empty or every lookup and load came up with nothing.
        return false
    }

    /**
     * Any exception from loading is swallowed and reported as false, so a query is retried only
     * after the store succeeded.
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
