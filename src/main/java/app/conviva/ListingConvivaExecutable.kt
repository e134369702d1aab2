package app.conviva

import android.text.TextUtils
import app.mediagroup2.MediaGroupLoader
import app.mediagroup2.MediaGroupModel
import app.theme2.CursorUtils
import app.util2.AppUtils
import com.ralrevex.orionandroid.viewmodel.conviva.EmptyListingException

/**
 * Builds the live listing model for one listing, looked up by its id_as_string. A listing with no
 * row throws EmptyListingException.
 */
class ListingConvivaExecutable(private val listingIdAsString: String) : AbstractListingFactory<ListingConvivaModel>() {

    override fun executeChecked(): ListingConvivaModel {
        val query = CursorUtils.newQuery()
        query.fromUri(CursorUtils.sqlUri(ConvivaQueries.LISTING_SQL, null))
        query.selectionArgs(listingIdAsString)
        val cursor = query.first() ?: throw EmptyListingException()
        var failure: Throwable? = null
        try {
            // As in ReplayConvivaLoader, the show is the title of the listing's media group.
            val mediaGroupId = CursorUtils.getString("program_mediaGroupId", cursor.cursor)
            val show = if (TextUtils.isEmpty(mediaGroupId)) null else (MediaGroupLoader(mediaGroupId).execute() as MediaGroupModel?)?.title
            return ListingConvivaModel(mapCursorToListing(cursor, StreamCategory.LIVE, show))
        } catch (error: Throwable) {
            failure = error
            throw error
        } finally {
            AppUtils.closeFinally(cursor, failure)
        }
    }
}
