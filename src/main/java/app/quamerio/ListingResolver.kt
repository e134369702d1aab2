/*
 * Resolves an item description of any supported kind (listing, station, media group, recording or
 * media item) to a ListingDescription, run as a ThrowingTask. executeChecked uses the first
 * non-null description in that order. Every branch except the listing branch turns its input into
 * a listing id or CRID id and runs a new ListingResolver on it, so each successful resolution ends
 * in ListingIdResolver. StationResolver picks a listing from local tables by station and time,
 * falling back to a backend request. ListingIdResolver reads the listing tables, refreshes them
 * through ListingArrayTask and reads them again, and CursorMapper turns the matching row into the
 * result.
 */
package app.quamerio

import android.database.Cursor
import app.bookmarks.model.Bookmark
import app.details.viewmodel.ListingIdLoader
import app.listing2.ListingArrayRequest
import app.session5.SessionState
import app.task.ThrowingTask
import app.theme2.CursorUtils
import app.util.getNullableStringByName
import app.util.text.StringHelper
import app.util2.AppUtils
import com.ralrevex.orionandroid.dbentities.ListingShort
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.ListingDescription
import com.ralrevex.orionandroid.model.base.ListingTimeDetails
import com.ralrevex.orionandroid.model.base.MediaGroupDescription
import com.ralrevex.orionandroid.model.base.MediaItemDescription
import com.ralrevex.orionandroid.model.base.StationDescription
import com.ralrevex.orionandroid.model.listing.ListingArrayResponse
import com.ralrevex.orionandroid.model.recordings.RecordingResolution
import listingarray.ListingArrayTask
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.inject
import provider2.Provider2
import time.ClockService

/**
 * cacheResults only reaches ListingIdResolver, where false skips the first local read so a refresh
 * always runs before the table is read. Every nested resolver built inside this class uses the
 * default true.
 */
class ListingResolver(private val itemDescription: ItemDescription,
                               private val itemSource: Bookmark? = null,
                               private val cacheResults: Boolean = true) : ThrowingTask<Any?>(), KoinComponent {

  /**
   * Injected lazily from the Koin instance returned by getKoin below, and read only in the station
   * branch.
   */
  private val clock: ClockService by inject()

  /**
   * Wraps a bare ListingDescription in an ItemDescription with no other description set, so
   * executeChecked takes the listing branch.
   */
  constructor(listingDescription: ListingDescription,
              itemSource: Bookmark? = null,
              cacheResults: Boolean = true) : this(
    ItemDescription(
      listingDescription = listingDescription
    ),
    null,
    cacheResults
  )

  constructor(listingDescription: ListingDescription) : this(listingDescription, null)

  @Throws(Throwable::class)
  override fun executeChecked(): Any? {
    val listingDescription = itemDescription.listingDescription
    val stationDescription = itemDescription.stationDescription
    val mediaGroupDescription = itemDescription.mediaGroupDescription
    val recordingDescription = itemDescription.recordingDescription
    val mediaItemDescription = itemDescription.mediaItemDescription
    val result: ListingDescription
    // The order of these checks decides the result when several descriptions are set: an earlier
    // non-null description wins and the rest are ignored.
    if (listingDescription != null) {
      result = ListingIdResolver(listingDescription, cacheResults).execute() as ListingDescription
    } else if (stationDescription != null) {
      var timeDetails = itemDescription.timeDetails
      val now = clock.lastSyncTime
      // A zero start or end is replaced by the last sync time. For example, with start 0, end 5000
      // and lastSyncTime 1000, the new details are (1000, 1000, 5000). When both are non-zero the
      // original timeDetails are kept.
      if (itemDescription.timeDetails.startTime == 0L || itemDescription.timeDetails.endTime == 0L) {
        val start = if (itemDescription.timeDetails.startTime == 0L) now else itemDescription.timeDetails.startTime
        val end = if (itemDescription.timeDetails.endTime == 0L) now else itemDescription.timeDetails.endTime
        timeDetails = ListingTimeDetails(
          now,
          start,
          end
        )
      }
      result = StationResolver(stationDescription, timeDetails).execute() as ListingDescription
    } else if (mediaGroupDescription != null) {

      // A bookmark of type 1 is resolved as a listing id and one of type 2 as a CRID id; either
      // returns at once without running MediaGroupLoader. Any other type, or no bookmark, falls
      // through to the group lookup.
      itemSource?.let { bookmark ->
        if (bookmark.type == 1) {
          return ListingResolver(ListingDescription(listingId = bookmark.itemId)).execute() as ListingDescription
        } else if (bookmark.type == 2) {
          return ListingResolver(ListingDescription(listingCridId = bookmark.itemId)).execute() as ListingDescription
        }
      }

      val loadedDescription = MediaGroupLoader(mediaGroupDescription).execute() as MediaGroupDescription
      // The first non-empty id among mediaGroupId, parentId and rootId, in that order, goes to
      // ListingIdLoader, and its String result is resolved as a listing id.
      result = when {
        loadedDescription.mediaGroupId.isNotEmpty() -> {
          val listingId = ListingIdLoader(loadedDescription.mediaGroupId).execute() as String
          ListingResolver(ListingDescription(
            listingId = listingId)).execute() as ListingDescription
        }
        loadedDescription.parentId.isNotEmpty() -> {
          val listingId = ListingIdLoader(loadedDescription.parentId).execute() as String
          ListingResolver(ListingDescription(
            listingId = listingId)).execute() as ListingDescription
        }
        loadedDescription.rootId.isNotEmpty() -> {
          val listingId = ListingIdLoader(loadedDescription.rootId).execute() as String
          ListingResolver(ListingDescription(
            listingId = listingId)).execute() as ListingDescription
        }
        else -> throw IllegalArgumentException("MediaGroupId or ParentId or RootId should not be empty")
      }
    } else if (recordingDescription != null) {
      // A recordingId is resolved directly as a listing CRID id.
      result = when {
        recordingDescription.recordingId.isNotEmpty() -> ListingResolver(
          ListingDescription(
            listingCridId = recordingDescription.recordingId
          )
        ).execute() as ListingDescription
        // The local id is matched against LDVR_ID in the DVR recording table to read its
        // recordingId, which is then resolved as a CRID id. A missing cursor and a null
        // recordingId both leave null, which becomes the UnsupportedOperationException; use closes
        // the cursor either way.
        recordingDescription.localRecordingId.isNotEmpty() -> CursorUtils.query().run {
          table = DvrRecording.TABLE
          columns = arrayOf("recordingId")
          selection = "LDVR_ID = ?"
          selectionArgs(recordingDescription.localRecordingId)
          first()
        }?.use { cursor ->
          cursor.getNullableStringByName("recordingId")?.let { recordingId ->
            ListingResolver(ListingDescription(listingCridId = recordingId)).execute() as ListingDescription
          }
        } ?: throw UnsupportedOperationException("Recording by LocalRecordingId not found")
        else -> throw IllegalArgumentException("RecordingId or LocalRecordingId should not be empty")
      }
    } else if (mediaItemDescription != null) {
      // MediaItemLoader completes the description first, and its mediaItemId is matched against
      // real_id in the media item table to read the listingId.
      val mediaItemId = (MediaItemLoader(mediaItemDescription, null).execute() as MediaItemDescription).mediaItemId
      result = CursorUtils.query().run {
        table = MediaItem.TABLE
        columns = arrayOf("listingId")
        selection = "real_id = ?"
        selectionArgs(mediaItemId)
        first()
      }?.use { cursor ->
        cursor.getNullableStringByName("listingId")?.let { listingId ->
          ListingResolver(ListingDescription(listingId = listingId)).execute() as ListingDescription
        }
      } ?: throw IllegalStateException("Listing not found in database")
    } else {
      // Reached only when all five descriptions are null.
      throw IllegalArgumentException("At least one of description should not be null")
    }
    return result
  }

  /**
   * Points inject() at the Koin context held by AppUtils, which supplies clock.
   */
  override fun getKoin(): Koin = AppUtils.getKoinContext().koin

  /**
   * A stationId is used directly. A stationServiceId or channelId is first mapped to a stationId
   * through the channel table and then resolved by a new StationResolver with the same
   * timeDetails.
   */
  internal class StationResolver(private val stationDescription: StationDescription, private val timeDetails: ListingTimeDetails) : ThrowingTask<Any>() {

    // Tries the listing starting at the given time, then the one running at that time,
    // and finally asks the backend for the station's listings.
    @Throws(Throwable::class)
    override fun executeChecked(): Any {
      return when {
        stationDescription.stationId.isNotEmpty() -> {
          // The exact-start lookups try the full Listing table and then ListingShort, whose
          // columns use short names. The return inside use leaves executeChecked at once, and use
          // still closes the cursor. A cursor whose id is null falls through to the next query.
          CursorUtils.query().let {
            it.columns = arrayOf("id_as_string")
            it.table = Listing.TABLE
            it.selection = "stationId = ? AND startTime = ?"
            StringHelper.buildWithArgs(it, arrayOf(stationDescription.stationId, timeDetails.startTime), 1)
          }?.use {
            val value = it.getNullableStringByName("id_as_string")

            if (value != null) {
              return ListingResolver(ListingDescription(listingId = value)).execute() as ListingDescription
            }
          }

          CursorUtils.query().let {
            it.columns = arrayOf("i")
            it.table = ListingShort.TABLE
            it.selection = "st_id = ? AND s = ?"
            StringHelper.buildWithArgs(it, arrayOf(stationDescription.stationId, timeDetails.startTime), 1)
          }?.use {
            val value = it.getNullableStringByName("i")

            if (value != null) {
              return ListingResolver(ListingDescription(listingId = value)).execute() as ListingDescription
            }
          }

          // Matches a listing that starts strictly before the start and ends strictly after the
          // end. With start = end = 1000, a listing from 900 to 1100 matches, while one starting
          // exactly at 1000 does not, but the exact-start queries above have already covered that
          // case.
          CursorUtils.query().let {
            it.columns = arrayOf("id_as_string")
            it.table = Listing.TABLE
            it.selection = "stationId = ? AND startTime < ?  AND endTime > ? "
            StringHelper.buildWithArgs(it, arrayOf(stationDescription.stationId, timeDetails.startTime, timeDetails.endTime), 1)
          }?.use {
            val value = it.getNullableStringByName("id_as_string")

            if (value != null) {
              return ListingResolver(ListingDescription(listingId = value)).execute() as ListingDescription
            }
          }

          CursorUtils.query().let {
            it.columns = arrayOf("i")
            it.table = ListingShort.TABLE
            it.selection = "st_id = ? AND s < ?  AND e > ? "
            StringHelper.buildWithArgs(it, arrayOf(stationDescription.stationId, timeDetails.startTime, timeDetails.endTime), 1)
          }?.use {
            val value = it.getNullableStringByName("i")

            if (value != null) {
              return ListingResolver(ListingDescription(listingId = value)).execute() as ListingDescription
            }
          }

          // runIfEnabled may give null, which is handled the same way as an empty listing array.
          val response = ListingArrayRequest(stationDescription.stationId,
                                             timeDetails,
                                             RecordingResolution.getResolutionSubsetString(SessionState.getInstance().recordingResolution)).runIfEnabled() as ListingArrayResponse?
          val listings = response?.listings

          if (listings == null || listings.isEmpty()) {
            throw IllegalStateException("Listing not found in database")
          }
          // A missing id becomes "". With an empty id, and no CRID or program id,
          // ListingIdResolver throws IllegalArgumentException.
          val listingId = listings[0]?.getAsString("id_as_string") ?: ""
          ListingResolver(ListingDescription(listingId = listingId)).execute() as ListingDescription
        }
        // A null STATION_ID_FROM_CHANNEL becomes "", so the nested StationResolver ends in its
        // else branch. Only a missing cursor gives the exception after the elvis.
        stationDescription.stationServiceId.isNotEmpty() -> CursorUtils.query().let {
          it.table = Channel.TABLE
          it.columns = arrayOf("STATION_ID_FROM_CHANNEL")
          it.selection = "station_serviceId = ?"
          StringHelper.buildWithArgs(it, arrayOf(stationDescription.stationServiceId), 1)
        }?.use {
          StationResolver(
            StationDescription(stationId = it.getNullableStringByName("STATION_ID_FROM_CHANNEL") ?: ""),
            timeDetails
          ).execute() as ListingDescription
        } ?: throw IllegalStateException("StationId by StationServiceId not found in database")
        // Same mapping as the branch above, keyed by channel_id and reached only when stationId
        // and stationServiceId are both empty.
        stationDescription.channelId.isNotEmpty() -> CursorUtils.query().let {
          it.table = Channel.TABLE
          it.columns = arrayOf("STATION_ID_FROM_CHANNEL")
          it.selection = "channel_id = ?"
          StringHelper.buildWithArgs(it, arrayOf(stationDescription.channelId), 1)
        }?.use {
          StationResolver(
            StationDescription(stationId = it.getNullableStringByName("STATION_ID_FROM_CHANNEL") ?: ""),
            timeDetails
          ).execute() as ListingDescription
        } ?: throw IllegalStateException("StationId by StationServiceId not found in database")
        else -> throw IllegalStateException("StationId or StationServiceId or ChannelId should be not empty")
      }
    }
  }

  /**
   * Resolves by listingId, then listingCridId, then programId, taking the first non-empty one.
   */
  internal class ListingIdResolver(val listingDescription: ListingDescription, private val cacheResults: Boolean) : ThrowingTask<Any>(), KoinComponent {

    /**
     * Handed to ListingArrayTask during a refresh.
     */
    private val provider: Provider2 by inject()

    /**
     * Holds no state, so one instance serves every query of this resolver.
     */
    private val cursorMapper = CursorMapper()

    override fun executeChecked(): Any {
      return when {
          listingDescription.listingId.isNotEmpty() -> {
            // With caching on, a local hit returns at once, copying the caller's listingContext
            // onto the mapped row. On a miss, or with caching off, the listings are refreshed and
            // the table is read again.
            if (cacheResults) queryListing(listingDescription.listingId)?.use {
              cursorMapper(it)
            }?.copy(listingContext = listingDescription.listingContext)
                ?.let { return it }
            refreshListings(listOf(listingDescription.listingId))
            queryListing(listingDescription.listingId)?.use {
              cursorMapper(it)
            }?.copy(listingContext = listingDescription.listingContext)
                ?.let { return it }
            // Last fallback: a ListingShort row whose i equals the id and whose a or ra is "1".
            // The result carries only that id, with no CRID, program id or listingContext.
            CursorUtils.query().let {
              it.table = ListingShort.TABLE
              it.columns = arrayOf("i")
              it.selection = "i = ? AND (a = ? OR ra = ?)"
              StringHelper.buildWithArgs(it, arrayOf(listingDescription.listingId, "1", "1"), 1)
            }?.use { cursor ->
              cursor.getNullableStringByName("i")?.let { listingId ->
                ListingDescription(listingId = listingId)
              }
            } ?: throw IllegalStateException("ListingId ${listingDescription.listingId} not found in database")
          }
          // Follows the same read, refresh and re-read path as the listing id branch, but a second
          // miss throws because there is no ListingShort fallback.
          listingDescription.listingCridId.isNotEmpty() -> {
            if (cacheResults) queryListing(listingDescription.listingCridId)?.use {
              cursorMapper(it)
            }?.copy(listingContext = listingDescription.listingContext)
                ?.let { return it }
            refreshListings(listOf(listingDescription.listingCridId))
            queryListing(listingDescription.listingCridId)?.use {
              cursorMapper(it)
            }?.copy(listingContext = listingDescription.listingContext)
                ?: throw IllegalStateException("ListingCridId ${listingDescription.listingCridId} not found in database")
          }
        // Reads only the Listing table, even for the epg context. There is no refresh, and
        // listingContext is not copied onto the result.
        listingDescription.programId.isNotEmpty() -> {
          CursorUtils.query().let {
            it.table = Listing.TABLE
            it.columns = arrayOf("id_as_string", "scCridImi", "program_id_as_string")
            it.selection = "program_id_as_string = ?"
            StringHelper.buildWithArgs(it, arrayOf(listingDescription.programId), 1)
          }?.use { cursor ->
            cursorMapper(cursor)
          }?.let { return it }
          throw IllegalStateException("ProgramId ${listingDescription.programId} not found in database")
        }
        else -> throw IllegalArgumentException("ListingId or ListingCridId or ProgramId must not be empty")
      }
    }

    /**
     * The id is matched against both id_as_string and scCridImi, so one method serves listing ids
     * and CRID ids. The LISTING_SOURCE_ID query runs only when the first query yields no cursor.
     */
    private fun queryListing(listingIdCridId: String): Cursor? {
      // The epg context reads the EPG listing table, and any other context, including none, reads
      // the main Listing table.
      val listingTable = if ("epg" == listingDescription.listingContext) ListingEpg.getTABLE() else Listing.TABLE
      return CursorUtils.query().let { it ->
        it.table = listingTable
        // Each query gets its own copy, so nothing done to this array reaches the shared companion
        // array.
        it.columns = LISTING_COLUMNS.copyOf()
        it.selection = "id_as_string = ? OR scCridImi = ?"

        StringHelper.buildWithArgs(it, arrayOf(listingIdCridId, listingIdCridId), 1)
      } ?: CursorUtils.query().let { it ->
        it.table = listingTable
        it.columns = LISTING_COLUMNS.copyOf()
        it.selection = "LISTING_SOURCE_ID = ?"

        StringHelper.buildWithArgs(it, arrayOf(listingIdCridId), 1)
      }
    }

    // A failed refresh is ignored; the caller reads the database again afterwards.
    fun refreshListings(listingIds: List<String>) {
      // ListingArrayTask receives the ids, an empty second list, the provider and the
      // listingContext. runCatching catches any Throwable from load or from the cast.
      val response = runCatching {
        ListingArrayTask(listingIds,
                         listOf(),
                         provider,
                         listingDescription.listingContext).load() as ListingArrayResponse
      }

      response.exceptionOrNull()?.message
    }

    override fun getKoin(): Koin = AppUtils.getKoinContext().koin
  }

  /**
   * Implemented as Function1 so an instance can be called like a function, as in cursorMapper(it).
   */
  internal class CursorMapper : Function1<Cursor, ListingDescription> {
    override operator fun invoke(cursor: Cursor): ListingDescription {
      // Reads the three listing columns by name and maps a null value to "". Moving the cursor to
      // a row is left to the query helper.
      return cursor.run {
        ListingDescription(
          listingId = getNullableStringByName("id_as_string") ?: "",
          listingCridId = getNullableStringByName("scCridImi") ?: "",
          programId = getNullableStringByName("program_id_as_string") ?: ""
        )
      }
    }
  }

  companion object {

    /**
     * JvmField exposes the array as a static field to Java callers. Its elements can be changed in
     * place, which is why queryListing hands out copies.
     */
    @JvmField
    val LISTING_COLUMNS = arrayOf("id_as_string",
                                  "scCridImi",
                                  "program_id_as_string",
                                  "TIME_CACHE_EXPIRATION")

  }
}
