/*
 * Supplies the on-demand media item parts of an action menu model. getDetailsCursor refreshes the
 * stored media item details for this id and then queries them. createDetailedActionMenuModel turns
 * the rentable products listed in the cursor into a formatted price. getAvailability builds the
 * availability text from the cursor's time, rental and VOD-type columns. No recording summary is
 * ever produced for these items, and any failure to load rent products leaves the price null.
 */
package com.ralrevex.orionandroid.actionmenu.executable

import android.database.Cursor

import by.eltafen.android.xcore.ContentProvider
import by.eltafen.android.xcore.ContextHolder
import by.eltafen.android.xcore.model.CursorModel
import by.eltafen.android.xcore.provider.ModelContract

import com.ralrevex.horizon.ui.formatter.titlecard.TitleCardPriceFormatter
import com.ralrevex.orionandroid.actionmenu.model.ActionMenuModel
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem
import com.ralrevex.orionandroid.extensions.getIntOrNull
import com.ralrevex.orionandroid.extensions.getLongOrNull
import com.ralrevex.orionandroid.extensions.getStringOrNull
import com.ralrevex.orionandroid.interfaces.titlecard.IActions
import com.ralrevex.orionandroid.tracking.utils.isFuture
import com.ralrevex.orionandroid.tracking.utils.isLive
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory
import com.ralrevex.orionandroid.viewmodel.formatter.availability.AvailabilityFormatter
import com.ralrevex.orionandroid.viewmodel.formatter.availability.AvailabilityFormatterParams
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary
import com.ralrevex.orionandroid.viewmodel.rent.IRentProduct
import com.ralrevex.orionandroid.viewmodel.titlecard.TitleCardInfoModelSql
import com.ralrevex.orionandroid.viewmodel.titlecard.details.MediaItemDetailsService
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.MediaItemEntitlementsExecutable

class MediaItemActionMenuModelExecutable(
        id: String
) : BaseActionMenuModelExecutable(id) {

    override val titleCardType = 1

    override fun createDetailedActionMenuModel(commonActionModel: ActionMenuModel, cursor: CursorModel): ActionMenuModel {
        // price is always replaced. If no rent products are found, or the list is empty, it
        // becomes null even when commonActionModel already had a price.
        return commonActionModel.copy(
                price = findRentProducts(cursor as Cursor)?.takeIf { it.isNotEmpty() }?.let { TitleCardPriceFormatter(ContextHolder.get()).format(it) }
        )
    }

    override fun getAvailability(actions: IActions, cursor: Cursor, ndvrRecordingSummary: INdvrRecordingSummary?): String? {
        // Missing times default to 0 before they reach isLive and isFuture.
        val startMs = cursor.getLongOrNull("START_TIME") ?: 0L
        val endMs = cursor.getLongOrNull("END_TIME") ?: 0L
        val expirationMs = cursor.getLongOrNull("EXPIRATION_DATE")
        val isLive = isLive(startMs, endMs)
        val isFuture = isFuture(startMs)
        val valueId = cursor.getStringOrNull("LISTING_ID_AS_STRING")
        val currentVodType = cursor.getStringOrNull("CURRENT_VOD_TYPE")
        // A missing rental end becomes -1, while a missing expiration date is passed on as null.
        val rentalEntitlementEnd = cursor.getLongOrNull("RENTAL_ENTITLEMENT_END") ?: -1L
        // Rental end and VOD type are passed by name. Any parameter not named here keeps the
        // default of AvailabilityFormatterParams.
        val params = AvailabilityFormatterParams(actions, startMs, isLive, isFuture,
                rentalEntitlementEnd = rentalEntitlementEnd,
                expirationDate = expirationMs,
                valueId = valueId,
                currentVodType = currentVodType)
        return AvailabilityFormatter().formatAvailability(params)
    }

    /**
     * The entitlements executable is given only this id, and its result is returned as it is.
     */
    override suspend fun getEntitlements() =
            MediaItemEntitlementsExecutable(id).execute()

    /**
     * Always null, with no permission check or request.
     */
    override suspend fun getNdvrRecordingSummary(): INdvrRecordingSummary? = null

    /**
     * Returns null without any request when the "rented" permission is missing, TVOD_PRODUCT_COUNT
     * is 0 or absent, or TVOD_PRODUCT_IDS is empty. The count is not checked against the number of
     * ids. For example, a count of 2 with ids "a,b," gives the list [a, b], but ",a" gives ["",
     * "a"] because only trailing empty entries are dropped.
     */
    private fun findRentProducts(cursor: Cursor): List<IRentProduct>? {
        val count = cursor.getIntOrNull("TVOD_PRODUCT_COUNT") ?: 0
        val ids = cursor.getStringOrNull("TVOD_PRODUCT_IDS") ?: ""
        val hasPermissions = IPermissionManager.Impl.get().hasPermissions("rented")
        if (!hasPermissions || count <= 0 || ids.isEmpty()) {
            return null
        }
        val list = ArrayList<String>()
        // comma-separated ids; trailing empty entries are dropped
        list.addAll(ids.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        // Any exception while loading the products becomes null, so the price ends up null.
        return try {
            IViewModelFactory.Impl.get().getProductList(list).execute()
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getDetailsCursor(): CursorModel? {
        // The refresh completes before the query, and the existing comment covers a failed
        // refresh.
        try {
            MediaItemDetailsService(id).loadAndStore()
        } catch (e: Exception) {
            // a failed refresh still lets the stored details be queried
        }
        val sqlQueryUri = ModelContract.getSQLQueryUri(TitleCardInfoModelSql.getActionMenuVodInfoSQL(1), ModelContract.getUri(MediaItem::class.java))
        // The id is bound through whereArgs. The cursor may be null, is returned open, and isn't
        // closed here.
        return ContentProvider.core().uri(sqlQueryUri)
                .whereArgs(id)
                .cursor()
    }
}
