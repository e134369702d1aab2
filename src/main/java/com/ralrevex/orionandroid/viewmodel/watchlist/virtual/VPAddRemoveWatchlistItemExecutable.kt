/*
 * Toggles one item's membership in the active profile's watchlist. If a local entry matches the
 * id, it sends a delete request to the watchlist service and removes the local row. Otherwise it
 * reads the item's details from the local listing, media group or media item tables, posts an add
 * request, then stores the new entry by fetching it by the returned uid or, failing that, by
 * reloading the whole watchlist. Both paths resolve the watchlist id from the active profile, run
 * their requests synchronously, let errors surface as exceptions and end by notifying observers of
 * the watchlist entry URI.
 */
package com.ralrevex.orionandroid.viewmodel.watchlist.virtual

import by.eltafen.android.xcore.ContentProvider
import by.eltafen.android.xcore.ContextHolder
import by.eltafen.android.xcore.Core
import by.eltafen.android.xcore.source.DataSourceRequest
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException
import by.eltafen.android.xcore.utils.CursorUtils
import com.google.gson.annotations.SerializedName
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem
import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.model.model.MediaType
import com.ralrevex.orionandroid.network.api.Api
import com.ralrevex.orionandroid.network.http.PostDataSourceRequest
import com.ralrevex.orionandroid.utils.ContentResolverUtils
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest
import com.ralrevex.orionandroid.xcore.impl.model.VPWatchlistProfileMap
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Adds specified item to the watchlist, or removes it if it is already there.
 *
 * When adding, this executable has following steps:
 * 1) Fetches the information about specified item from local storage
 * 2) Collects the needed parameters to perform network request
 * 3) Adds the information about added item to local storage
 *
 * @constructor
 *
 * @param[id] item identifier to add to or remove from watchlist
 *
 * @see BaseExecutable
 */
class VPAddRemoveWatchlistItemExecutable(private val id: String) : BaseExecutable<Boolean>(), KoinComponent {

    /**
     * Injected through Koin; supplies the active profile id and model used for the watchlist
     * lookup, the shared-profile flag and reloads.
     */
    private val activeTeltaRelHolder: IActiveTeltaRelHolder by inject()

    /**
     * The result matches the item's new state: true after an add, while the remove path leaves res
     * false.
     */
    override fun execute() : Boolean {
        var res = false
        val watchlistEntryId = findWatchlistEntryId()
        // No matching local entry means the item is not in the watchlist, so it is added.
        if (watchlistEntryId == null) {
            res = processEntryCursor()
        } else {
            // The delete URI needs both the watchlist id and the active profile; if either is
            // missing, it throws before any network call.
            val watchlistId = findWatchlistId()
                ?: throw IllegalStateException("watchlistId cannot be null")
            val activeProfile = activeTeltaRelHolder.getActiveProfileModel()
                ?: throw IllegalStateException("Active profile cannot be null")
            val deleteUri = Api.MicroServices
                .getWatchlistServiceApi()
                .getRemoveWatchlistItemUri(watchlistId, watchlistEntryId, activeProfile.isSharedProfile)

            // The request runs synchronously, so the local row below is deleted only if this call
            // returns without throwing.
            Core.with(ContextHolder.get())
                .setDataSourceKey("xcore:microServicesHttpDataSource")
                .setProcessorKey("xcore:post:empty:result:processor")
                .setDataSourceRequest(DeleteDataSourceRequest(deleteUri).putParam("obo_mqtt_client_id", "obo_mqtt_client_id"))
                .executeSync()

            // Deletes by the entry's own id found above, not by the item id, so an entry matched
            // through seriesId or listingId is removed too.
            ContentProvider.core().table(VPWatchlistEntry.TABLE).where("id = ?").whereArgs(watchlistEntryId).delete()
            notifyWatchlistChanged()
        }
        return res
    }

    private fun processEntryCursor(): Boolean {
        // Each of the three union branches binds the item id, and the fourth argument limits the
        // media item branch to feature films. Only the first row is read, and use closes the
        // cursor on return or throw.
        ContentProvider.readableConnection().rawQuery(SELECT_QUERY, arrayOf(id, id, id, MediaType.FEATURE_FILM.value())).use {
            // No row in any of the three tables means the item is unknown locally, so the add
            // aborts.
            if (it == null || !it.moveToFirst()) {
                throw IllegalStateException("Entry data cursor is null")
            }

            val id = CursorUtils.getString(ID, it)
            val resType = CursorUtils.getString(TYPE, it)
            val title = CursorUtils.getString(TITLE, it)
            val serviceId = CursorUtils.getString(SERVICE_ID, it)

            // A service id is non-null only for a listing row whose channel join matched, and it
            // marks a replay even if the type is "series". For example, a listing with
            // station_serviceId "S1" becomes REPLAY.
            val type = when {
                serviceId != null -> VPWatchlistItemType.REPLAY
                resType == "series" || resType == "show" -> VPWatchlistItemType.SERIES

                else -> VPWatchlistItemType.ASSET
            }
            // A series falls back to its own id when SHOW_ID is null. A replay gets a show id only
            // when the type is exactly "Episode", and assets send null.
            val rootId = when(type) {
                VPWatchlistItemType.SERIES -> CursorUtils.getString(SHOW_ID, it) ?: id
                VPWatchlistItemType.REPLAY -> if (resType == "Episode") CursorUtils.getString(SHOW_ID, it) ?: id else null

                else -> null
            }
            // id and title are asserted non-null, so a null column in the row throws here before
            // any request is sent.
            val request = AddWatchlistItemRequestModel(id!!, type.type, title!!, rootId, serviceId)

            // A 404 triggers one watchlist reload and a single retry, and a failing retry
            // propagates. Any other status propagates as well.
            var uid = IGsonFactory.Impl.get().getInstance().toJson(request).let { requestBody ->
                try {
                    addWatchlistItem(requestBody)
                } catch (exception: IOStatusException) {
                    if (exception.statusCode == 404) {
                        reloadWatchlist()
                        addWatchlistItem(requestBody)
                    } else {
                        throw exception
                    }
                }
            }

            // Stays true when the uid is null or empty, or when the targeted fetch fails with a
            // status error.
            var needFallback = true

            if (!uid.isNullOrEmpty()) {
                val fetchUri = Api.MicroServices.getWatchlistServiceApi().getFetchNewAddedWatchlistItemUri(uid)
                try {
                    // The profile id is passed with the fetch so the processor can tie the new
                    // entry to the active profile.
                    val fetchRequest = DataSourceRequest(fetchUri, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION").putParam("PROFILE_ID", activeTeltaRelHolder.getActiveProfileId())
                    Core.with(ContextHolder.get())
                        .setDataSourceRequest(fetchRequest)
                        .setDataSourceKey("xcore:microServicesHttpDataSource")
                        .setProcessorKey("xcore:VPNewWatchlistItemProcessor:processor")
                        .executeSync()

                    // Reached only when the fetch and processor finished; exceptions other than
                    // IOStatusException propagate instead of falling back.
                    needFallback = false
                } catch (e: IOStatusException) {
                    // falls back to reloading the whole watchlist
                }
            }

            if (needFallback) {
                reloadWatchlist()
            }

            // Observers are notified only after the entry is stored, so a re-query sees it.
            notifyWatchlistChanged()

            // Any failure of the add request has already thrown, so reaching this line always
            // means success.
            return true
        }
    }

    /**
     * Posts the JSON body to the add URI for the resolved watchlist and returns the processor's
     * result as the new item's uid, which may be null. The watchlist id and profile are looked up
     * on each call, so the retry after a reload reads them again.
     */
    private fun addWatchlistItem(data: String): String? {
        val id = findWatchlistId() ?: throw IllegalStateException("watchlistId cannot be null")
        val activeProfile = activeTeltaRelHolder.getActiveProfileModel()
            ?: throw IllegalStateException("Active profile cannot be null")
        val uri = Api.MicroServices
            .getWatchlistServiceApi()
            .getAddWatchlistItemUri(id, activeProfile.isSharedProfile)

        val request = PostDataSourceRequest(uri, data).putParam("LOCATION_REQUIRED", "LOCATION_REQUIRED")

        request.putParam("obo_mqtt_client_id", "obo_mqtt_client_id")

        return Core.with(ContextHolder.get())
            .setDataSourceKey("xcore:microServicesHttpDataSource")
            .setProcessorKey("xcore:vp_add_watchlist_item:processor")
            .setDataSourceRequest(request)
            .executeSync() as String?
    }

    /**
     * Loads and stores the full watchlist for the active profile; it is used before the 404 retry
     * and as the fallback when the new item cannot be fetched.
     */
    private fun reloadWatchlist() {
        val activeProfile = activeTeltaRelHolder.getActiveProfileModel()
            ?: throw IllegalStateException("Active profile cannot be null")

        VPWatchlistService(activeProfile.profileId, activeProfile.isSharedProfile).loadAndStore()
    }

    /**
     * Matches an entry by series id, by its own id when it has no series, or as a replay whose
     * listingId equals the item id. The id of the first match is returned, or null when there is
     * no cursor.
     */
    private fun findWatchlistEntryId(): String? {
        return ContentProvider.core().table(VPWatchlistEntry.TABLE)
            .projection("id")
            .where("seriesId = ? OR ( id = ? AND seriesId IS NULL ) OR ( listingId = ? AND type = ? )")
            .whereArgs(
                id,
                id,
                id,
                VPWatchlistItemType.REPLAY.type
            )
            .limit(1)
            .cursor()?.use {
                return it.getString("id")
            }
    }

    /**
     * Returns null when there is no active profile or no mapping row for it.
     */
    private fun findWatchlistId(): String? {
        val profileId = activeTeltaRelHolder.getActiveProfileId() ?: return null

        ContentProvider.core().table(VPWatchlistProfileMap.TABLE)
            .projection("watchlist_id")
            .where("profile_id = ?")
            .whereArgs(profileId)
            .cursor()?.use {
                return it.getAsString("watchlist_id")
            }

        return null
    }

    /** Notifies subscribers about changed watchlist */
    private fun notifyWatchlistChanged() {
        // Observers of this URI, such as VPWatchlistButtonStateExecutable, re-query on this
        // signal.
        ContentResolverUtils.notifyChange(VPWatchlistEntry.URI)
    }

    /**
     * Gson writes stationServiceId under the key "serviceId"; showId and serviceId may be null.
     */
    private data class AddWatchlistItemRequestModel(
        @SerializedName("id") private val id: String,
        @SerializedName("type") private val type: String,
        @SerializedName("title") private val title: String,
        @SerializedName("showId") private val showId: String?,
        @SerializedName("serviceId") private val stationServiceId: String?
    )

    companion object {
        private const val ID = "ID"
        private const val TITLE = "TITLE"
        private const val TYPE = "TYPE"
        private const val SHOW_ID = "SHOW_ID"
        private const val SERVICE_ID = "SERVICE_ID"

        /**
         * All three branches use the same column aliases, so one cursor read works whichever table
         * matched. The listing branch matches on listing_root_id and LEFT JOINs the channel, so
         * SERVICE_ID is null when no channel matches.
         */
        private val SELECT_QUERY = "SELECT l.scCridImi" +
                " AS $ID,l.program_title" +
                " AS $TITLE,l.program_mediaType" +
                " AS $TYPE,l.listing_root_id" +
                " AS $SHOW_ID,c.station_serviceId" +
                " AS $SERVICE_ID" +
                " FROM " + Listing.TABLE + " AS l" +
                " LEFT JOIN " + Channel.TABLE + " AS c" +
                " ON l.stationId" +
                " = c.STATION_ID_FROM_CHANNEL" +
                " WHERE l.listing_root_id = ?" +
                " UNION ALL" +
                " SELECT g.real_id" +
                " AS $ID,g.title" +
                " AS $TITLE,g.groupType" +
                " AS $TYPE,g.rootId" +
                " AS $SHOW_ID,NULL AS $SERVICE_ID" +
                " FROM " + MediaGroup.TABLE + " AS g" +
                " WHERE g.real_id = ?" +
                " UNION ALL" +
                " SELECT m.real_id" +
                " AS $ID,m.title" +
                " AS $TITLE,m.mediaType" +
                " AS $TYPE,m.rootId" +
                " AS $SHOW_ID,NULL AS $SERVICE_ID" +
                " FROM " + MediaItem.TABLE + " AS m" +
                " WHERE m.real_id = ?" +
                " AND mediaType = ?"
    }
}
