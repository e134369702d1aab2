package actionmenu3

import android.database.Cursor
import app.actions4.Actions
import app.activity.ActivityAccess
import app.cq5.ConfigProvider
import app.cursor2.CursorWrapper2
import app.details.viewmodel.MediaSqlQueries
import app.listing2.ActionDetails
import app.model.actionmenu.ActionMenuModel
import app.model.mappings.MappingsHolder
import app.quamerio.ListingResolver
import app.replay3.ReplayAvailabilityPolicy
import app.session.Customer
import app.theme2.CursorUtils
import app.util.getNullableLongByName
import app.util.getNullableStringByName
import apptypes.AppTypeResolver
import availability.AvailabilityFormatter
import availability.AvailabilityFormatterParams
import availability.AvailableActions
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.model.base.ListingDescription
import com.ralrevex.orionandroid.model.base.ListingTimeDetails
import cursor.mapping.ChromeCastAvailabilityMapper
import cursor.mapping.ChromeCastSupportCursorMapper
import cursor.mapping.ListingRecordingMapper
import entitlements.EntitlementFactory
import entitlements.EntitlementsApi
import entitlements.EntitlementsModel

/**
 * Builds the action menu for one listing, looked up by its id_as_string, and reports action type 0.
 */
class ReplayListingAction(listingId: String) : BaseActionMenuModelExecutable(listingId) {

    private val entitlementsApi by lazyValue { koin.get<EntitlementsApi>() }
    private val settings by lazyValue { koin.get<ConfigProvider>() }
    private val mappingsHolder by lazyValue { koin.get<MappingsHolder>() }
    private val appTypeResolver by lazyValue { koin.get<AppTypeResolver>() }
    private val customer by lazyValue { koin.get<Customer>() }
    private val replayPolicy by lazyValue { koin.get<ReplayAvailabilityPolicy>() }
    private val activityAccess by lazyValue { koin.get<ActivityAccess>() }

    override val actionType: Int
        get() = 0

    override fun buildListingDetails(cursor: CursorWrapper2): ActionDetails {
        val chromecastAvailability = ChromeCastAvailabilityMapper(settings, customer)(ChromeCastSupportCursorMapper()(cursor))
        val details = ListingRecordingMapper(mappingsHolder, appTypeResolver, replayPolicy, serverTime, activityAccess)(cursor)
        // copy(chromeCastSupports = chromecastAvailability): the masks keep every other field.
        return ActionDetails.copy(
            details, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null,
            chromecastAvailability, null, null, null, false, null, false, false, false, false, false, null, 0L, 0L, null,
            false, false, false, null, null, null, null, null, 131072.inv(), 255
        )
    }

    /**
     * A failed entitlement call gives EntitlementFactory.EMPTY, so the menu still shows.
     */
    override suspend fun fetchListingsBatch(): EntitlementsModel =
        runCatching { entitlementsApi.getListingEntitlement(itemId, "", true) }.getOrElse { EntitlementFactory.EMPTY }

    override suspend fun fetchListingId(): CursorWrapper2? {
        // A failed refresh still lets the stored listing be queried.
        runCatching {
            ListingResolver(ListingDescription(itemId)).execute()
        }
        val uri = CursorUtils.buildUri(MediaSqlQueries.listingQueryById(serverTime.lastSyncTime), Listing.URI)
        return CursorUtils.newQuery().apply {
            fromUri(uri)
            selectionArgs(itemId)
        }.first()
    }

    /** Listings are not rented. */
    override fun extractIdFromCursor(cursor: Cursor): String = ""

    override fun buildSerializedDetails(actions: Actions, actionDetails: ActionDetails, cursor: Cursor): String {
        val recordingId = cursor.getNullableStringByName("NDVR_RECORDING_ID")
        return AvailabilityFormatter().buildAvailabilityText(
            AvailabilityFormatterParams(
                AvailableActions(actions.isReplayEntitledActionAvailable),
                ListingTimeDetails(
                    serverTime.currentTime,
                    cursor.getNullableLongByName("START_TIME") ?: 0L,
                    cursor.getNullableLongByName("END_TIME") ?: 0L
                ),
                0L,
                !recordingId.isNullOrEmpty(),
                0L,
                cursor.getNullableLongByName("EXPIRATION_DATE") ?: 0L,
                cursor.getNullableStringByName("LISTING_ID_AS_STRING"),
                null,
                recordingId,
                cursor.getNullableStringByName("recordingState")
            )
        )
    }

    /** A listing adds its channel's name. */
    override fun applyActionDetails(commonActionModel: ActionMenuModel, cursor: CursorWrapper2): ActionMenuModel =
        ActionMenuModel.copy(
            commonActionModel, 0, null, null, null, null, null, null, null, false, false, false, null, false, null, null, null,
            null, null, null, null, null, null, null, null, null, null, cursor.getNullableStringByName("STATION_TITLE"), null, null,
            0x4000000.inv()
        )
}
