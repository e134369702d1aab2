/*
 * Maps a cursor's first row to a ListingDescription: it reads the string id column, refreshes that
 * single listing through the given resolver, then runs a new resolver on the description copied
 * with that id.
 */
package app.quamerio

import android.database.Cursor
import app.util.getNullableStringByName
import app.util2.AppUtils
import com.ralrevex.orionandroid.model.base.ListingDescription

internal class ListingIdCursorMapper(private val cursor: Cursor,
                                              private val action: ListingResolver.ListingIdResolver,) : (Cursor) -> Any? {
    override fun invoke(cursor: Cursor): Any? {
        if (this.cursor.moveToFirst()) {
            val listingId = cursor.getNullableStringByName("id_as_string")
            return if (listingId != null) {
                action.refreshListings(AppUtils.listOfSingle(listingId))
                val newDescription = action.listingDescription.copy(listingId)
                ListingResolver.ListingIdResolver(
                    newDescription, true
                ).execute() as ListingDescription
            } else {
                // A missing id is an error rather than a null result.
                throw IllegalStateException("Empty listingId")
            }
        }
        // Reached only when the constructor's cursor has no first row, that is, when it is empty.
        return null
    }

}
