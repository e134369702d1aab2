/*
 * Supplies the listing-specific steps of the shared executeChecked flow. The cursor holds the
 * newest local media item row matching itemId by real_id, and entitlements come from a VOD
 * entitlement load. The row is mapped into ActionDetails with Chromecast availability and, when a
 * feature check passes, branding details. Availability text and remaining rental time are
 * formatted from cursor columns. After the model is assembled, a rental price is added for TVOD
 * items the user can download. Dependencies are resolved lazily from koin, so none is fetched
 * until a step first uses it.
 */
package actionmenu3

import android.database.Cursor
import android.net.Uri
import app.actions4.Actions
import app.branding.FeatureAccess
import branding.BrandingDescriptionProvider
import app.cq5.ConfigProvider
import app.activity.ActivityAccess
import app.data.repository.ContentRepository
import app.details.viewmodel.MediaSqlQueries
import app.entitlement.VodEntitlementLoader
import app.quamerio.MediaItemLoader
import app.listing.RentalPriceFormatter
import app.listing2.ActionDetails
import app.model.actionmenu.ActionMenuModel
import app.model.mappings.MappingsHolder
import app.query.util.StringUtils
import app.replay3.ReplayAvailabilityPolicy
import app.session.Customer
import apptypes.AppTypeResolver
import app.util.getNullableLongByName
import app.util.getNullableStringByName
import app.theme2.CursorUtils
import availability.AvailabilityFormatter
import availability.AvailabilityFormatterParams
import availability.AvailableActions
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.ListingTimeDetails
import com.ralrevex.orionandroid.model.base.MediaItemDescription
import com.ralrevex.orionandroid.model.model.VodType
import entitlements.EntitlementsModel
import cursor.mapping.ChromeCastAvailabilityMapper
import cursor.mapping.ChromeCastSupportCursorMapper
import cursor.mapping.ListingRecordingMapper
import app.cursor2.CursorWrapper2

class ListingActionMenuExecutable(id: String) : BaseActionMenuModelExecutable(id) {

    /**
     * Each property pulls its koin binding on first access through lazyValue, and the type
     * parameter, not the property name, decides what is fetched.
     */
    private val listingExecutor by this.lazyValue { koin.get<BrandingDescriptionProvider>() }
    private val entitlementsRepository by this.lazyValue { koin.get<FeatureAccess>() }
    private val channelRepository by this.lazyValue { koin.get<ConfigProvider>() }
    private val productRepository by this.lazyValue { koin.get<MappingsHolder>() }
    private val cursorTitleSource by this.lazyValue { koin.get<AppTypeResolver>() }
    private val tvodProductService by this.lazyValue { koin.get<ContentRepository>() }
    private val userSettings by this.lazyValue { koin.get<Customer>() }
    private val subscriptionProvider by this.lazyValue { koin.get<ReplayAvailabilityPolicy>() }
    private val mediaGroupProvider by this.lazyValue { koin.get<ActivityAccess>() }

    /**
     * executeChecked passes this value as the model's titleCardType.
     */
    override val actionType: Int
        get() = 1

    /**
     * Chromecast support is read from the row and reduced to an availability value using the
     * config provider and customer. The recording mapper builds the base details, and the copy
     * then sets only the Chromecast field.
     */
    override fun buildListingDetails(cursor: CursorWrapper2): ActionDetails {
        val chromecastDetails = ChromeCastSupportCursorMapper()(cursor)
        val chromecastAvailability = ChromeCastAvailabilityMapper(channelRepository, userSettings)(chromecastDetails)
        return ListingRecordingMapper(
            productRepository,
            cursorTitleSource,
            subscriptionProvider,
            serverTime,
            mediaGroupProvider
        )(cursor).let {
            // copy(chromeCastSupports = chromecastAvailability): the masks keep every other field.
            ActionDetails.copy(
                it, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null,
                chromecastAvailability, null, null, null, false, null, false, false, false, false, false, null, 0L, 0L, null,
                false, false, false, null, null, null, null, null, 131072.inv(), 255
            )
        }.let {
            // The description request runs only when isEnabledWithCountry is true and blocks on
            // execute(). brandingProviderId becomes null when the response has no branding model.
            if (entitlementsRepository.isEnabledWithCountry) {
                val mediaItem = listingExecutor.createDescription(
                    ItemDescription(mediaItemDescription = MediaItemDescription(itemId)), null, false, null
                ).execute()
                // copy(brandingProviderId = ..., mediaItemDescription = ...)
                ActionDetails.copy(
                    it, mediaItem.brandingProviderModel?.brandingProviderId, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, false, null, null, null, null, null, null, false, null, false, false, false, false,
                    false, null, 0L, 0L, null, false, false, false, mediaItem.mediaItemDescription, null, null, null, null,
                    1.inv(), 8.inv() and 255
                )
            } else {
                // With the feature off, the details keep the recording mapper's values apart from
                // the Chromecast field.
                it
            }
        }
    }

    override suspend fun fetchListingsBatch(): EntitlementsModel {
        // Any exception here reaches executeChecked, which closes the cursor before rethrowing.
        return VodEntitlementLoader(itemId, null).execute()
    }

    override suspend fun fetchListingId(): CursorWrapper2? {
        // The media item load for itemId runs before the local query, and a failure in it is
        // caught so the query still runs.
        runCatching {
            MediaItemLoader(MediaItemDescription(itemId), null).execute()
        }.exceptionOrNull()?.message

        // The filter formats to " WHERE m.real_id = ? ORDER BY m._id DESC LIMIT 0,1", which
        // returns at most the newest matching row, with itemId bound to the placeholder.
        val queryWithMediaGroupId =
            MediaSqlQueries.mediaItemSummaryQuery + StringUtils.format(" WHERE m.%1\$s = ? ORDER BY m._id DESC LIMIT 0,1",
                "real_id")
        val uri: Uri = CursorUtils.buildUri(queryWithMediaGroupId, MediaItem.URI)
        // first() has a nullable result, and null sends executeChecked into its minimal-model
        // branch.
        return CursorUtils.newQuery().apply {
            fromUri(uri)
            selectionArgs(itemId)
        }.first()
    }

    override fun extractIdFromCursor(cursor: Cursor): String {
        // A missing RENTAL_ENTITLEMENT_END counts as 0 here, whereas buildSerializedDetails uses
        // -1 for the same column.
        val entitledUntil = cursor.getNullableLongByName("RENTAL_ENTITLEMENT_END") ?: 0L
        return AvailabilityFormatter().formatTimeUntilExpiry(entitledUntil)
    }

    override fun buildSerializedDetails(actions: Actions, actionDetails: ActionDetails, cursor: Cursor): String {
        // Missing start or end times become 0 and are paired with the current server time to build
        // the listing's time details.
        val fco = cursor.getNullableLongByName("START_TIME") ?: 0L
        val lco = cursor.getNullableLongByName("END_TIME") ?: 0L
        return AvailabilityFormatterParams(
            AvailableActions(actions.isReplayEntitledActionAvailable),
            ListingTimeDetails(serverTime.currentTime, fco, lco),
            0L,
            false,
            cursor.getNullableLongByName("RENTAL_ENTITLEMENT_END") ?: -1L,
            cursor.getNullableLongByName("EXPIRATION_DATE") ?: 0L,
            cursor.getNullableStringByName("LISTING_ID_AS_STRING"),
            cursor.getNullableStringByName("CURRENT_VOD_TYPE"),
            null,
            null
        )
            .let {
                AvailabilityFormatter().buildAvailabilityText(it)
            }
    }

    override fun applyActionDetails(commonActionModel: ActionMenuModel, cursor: CursorWrapper2): ActionMenuModel {
        val productIds = cursor.getNullableStringByName("TVOD_PRODUCT_IDS") ?: ""
        val currentType = VodType.fromValue(cursor.getNullableStringByName("CURRENT_VOD_TYPE"))
        // The price is looked up only when downloads are permitted, the current VOD type is TVOD
        // and product ids are present.
        val productOffersPriceOrNull = if (permissionChecker.canDownload() &&
            currentType == VodType.TVOD &&
            productIds.isNotEmpty()
        ) {
            // Trailing empty entries are dropped. Example: "a,b," splits to ["a","b",""] and
            // becomes ["a","b"].
            val products = productIds.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toMutableList()
            // A failing feed request yields null, so the model simply gets no price instead of the
            // whole build failing.
            runCatching {
                tvodProductService.getFeedItems(products, null).execute()
            }.getOrNull()
        } else {
            null
        }?.takeIf { it.isNotEmpty() }?.let {
            // An empty result also leaves the price null. Otherwise the offers of all returned
            // items are concatenated in order and formatted together.
            RentalPriceFormatter(applicationContext).formatRentalPrice(it.fold(listOf(), { acc, co -> acc + co.offers }), false)
        }

        // copy(price = productOffersPriceOrNull): every other bit keeps the model's field.
        return ActionMenuModel.copy(
            commonActionModel, 0, null, null, null, null, null, null, null, false, false, false, null, false, null, null, null,
            null, null, null, null, null, productOffersPriceOrNull, null, null, null, null, null, null, null, 0x200000.inv()
        )
    }
}
