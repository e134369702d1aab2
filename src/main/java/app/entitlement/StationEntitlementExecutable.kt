/*
 * Resolves one station's entitlement, preferring the IS_ENTITLED value stored in the Channel table
 * and otherwise fetching it with StationEntitlementsLoader and writing it back. A matched row with
 * a station id but no stored value is updated, and when no usable row exists the result is
 * inserted; both fetches happen only when persistEntitlement is true. Fetch errors map to entitled
 * unless they carry a 4xx status, which is stored as not entitled. Day-pass state read from the
 * row is combined with the clock's last sync time and can grant playback permissions even when the
 * station itself is not entitled.
 */
package app.entitlement

import android.content.ContentValues
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.model.base.StationDescription
import com.ralrevex.orionandroid.model.permission.PermissionModel
import com.ralrevex.orionandroid.model.permission.getPermissionEntitledModel
import app.theme2.CursorUtils
import entitlements.EntitlementsModel
import entitlements.EntitlementFactory
import entitlements.StationEntitlements
import org.koin.core.KoinComponent
import org.koin.core.inject
import app.entitlements2.StationEntitlementsLoader
import entitlements.model.EntitlementsResult
import app.task.ThrowingTask
import time.ClockService
import app.util.getNullableBooleanByName
import app.util.getNullableLongByName
import app.util.getNullableStringByName

/**
 * persistEntitlement gates every network fetch: when false, the task only reads stored values.
 */
class StationEntitlementExecutable(private val stationDescription: StationDescription, val persistEntitlement: Boolean) : ThrowingTask<Any>(),
    KoinComponent {

    private val clock: Lazy<ClockService> = inject()

    /**
     * Entitled yields the model from getPermissionEntitledModel with rewind and fast-forward
     * following scrubbing; otherwise an all-default PermissionModel.
     */
    private fun buildPermissionModel(
        isEntitled: Boolean,
        isScrubbingEnabled: Boolean,
    ): PermissionModel {
        return if (isEntitled) {
            getPermissionEntitledModel().copy(
                isRewindBackwardEntitled = isScrubbingEnabled, isFastForwardEntitled = isScrubbingEnabled
            )
        } else {
            PermissionModel()
        }
    }

    /**
     * Rewrites IS_ENTITLED on every Channel row with this station id; used when a matching row was
     * read.
     */
    private fun updateStoredEntitlement(stationId: String, isEntitled: Boolean) {
        CursorUtils.getDatabase().update(
            Channel.TABLE,
            ContentValues().apply {
                put("IS_ENTITLED", isEntitled)
            },
            "STATION_ID_FROM_CHANNEL = ?",
            arrayOf(stationId)
        )
    }

    /**
     * Only an IOStatusException is treated as a status answer; any other error returns entitled
     * with the entitled permission model.
     */
    private fun entitlementFromError(
        stationId: String,
        error: Throwable,
        persistEntitlement: Boolean,
        isScrubbingEnabled: Boolean,
        isDayPassActive: Boolean,
        dayPassExpiration: Long
    ): EntitlementsModel {
        val statusCode: Int = (error as? IOStatusException)?.statusCode ?: return EntitlementFactory.DEFAULT.copy(
            stationEntitlements = StationEntitlements(true, isDayPassActive, dayPassExpiration),
            permissionModel = buildPermissionModel(isEntitled = true, isScrubbingEnabled = isScrubbingEnabled)
        )
        // A 4xx status, for example 403, is stored as not entitled, by insert or update depending
        // on persistEntitlement; an active day pass still grants the entitled model with rewind
        // following scrubbing, otherwise only rewind follows scrubbing. Other codes, such as 500,
        // count as entitled.
        if (statusCode in 400..499) {
            if (persistEntitlement) {
                storeEntitlement(stationId = stationId, isEntitled = false)
            } else {
                updateStoredEntitlement(stationId = stationId, isEntitled = false)
            }
            return EntitlementFactory.NOT_ENTITLED.copy(
                stationEntitlements = StationEntitlements(false, isDayPassActive, dayPassExpiration),

                permissionModel = if (isDayPassActive) {
                    getPermissionEntitledModel().copy(isRewindBackwardEntitled = isScrubbingEnabled)
                } else {
                    PermissionModel(isRewindBackwardEntitled = isScrubbingEnabled)
                },
            )
        } else {
            return EntitlementFactory.DEFAULT.copy(
                stationEntitlements = StationEntitlements(true, isDayPassActive, dayPassExpiration),
                permissionModel = buildPermissionModel(isEntitled = true, isScrubbingEnabled = isScrubbingEnabled)
            )
        }
    }

    /**
     * Inserts a new Channel row holding only the entitlement and the station id; used when no
     * matching row was read.
     */
    private fun storeEntitlement(stationId: String, isEntitled: Boolean) {
        CursorUtils.getDatabase().insert(
            Channel.TABLE,
            ContentValues().apply {
                put("IS_ENTITLED", isEntitled)
                put("STATION_ID_FROM_CHANNEL", stationId)
            }
        )
    }

    override fun executeChecked(): Any {
        // Matches by station id or service id and reads only the first row; when no row matches,
        // the fetch path at the end runs instead.
        CursorUtils.query().apply {
            table = Channel.TABLE
            columns = arrayOf(
                "IS_ENTITLED",
                "isScrubbingEnabled",
                "STATION_ID_FROM_CHANNEL",
                "DAY_PASS_EXPIRATION_TIME",
                "IS_DAY_PASS_ENABLED"
            )
            selection =
                "STATION_ID_FROM_CHANNEL = ? OR station_serviceId = ?"
            selectionArgs(stationDescription.stationId, stationDescription.stationServiceId)
        }.first()?.use { cursor ->
            val isScrubbingEnabled = cursor.getNullableBooleanByName("isScrubbingEnabled") ?: false
            val isDayPassEnabled = cursor.getNullableBooleanByName("IS_DAY_PASS_ENABLED") ?: false
            val dayPassExpiration = cursor.getNullableLongByName("DAY_PASS_EXPIRATION_TIME") ?: Long.MIN_VALUE
            // With no stored expiration, the MIN_VALUE default keeps the day pass inactive;
            // otherwise it is active while the last sync time is before the expiration.
            val isDayPassActive = isDayPassEnabled && clock.value.getLastSyncTime() < dayPassExpiration
            val isEntitledInCursor = cursor.getNullableBooleanByName("IS_ENTITLED")
            // A stored value returns at once without a network call, and its permissions also
            // count an active day pass.
            isEntitledInCursor?.let { isDbEntitled ->
                return EntitlementFactory.DEFAULT.copy(
                    isEntitled = isDbEntitled,
                    stationEntitlements = StationEntitlements(isDbEntitled, isDayPassActive, dayPassExpiration),
                    permissionModel = buildPermissionModel(isDbEntitled || isDayPassActive, isScrubbingEnabled)
                )
            }
            // Leaves the row block with no result; since persistEntitlement is false, the insert
            // path below is skipped too and DEFAULT is returned.
            if (!persistEntitlement) return@use null
            // The fetch uses the station id stored in the row, and a null id falls through to the
            // insert path below. A null loader result returns DEFAULT, and failures are mapped
            // with persistEntitlement false, so a 4xx updates the existing row rather than
            // inserting.
            cursor.getNullableStringByName("STATION_ID_FROM_CHANNEL")?.let { stationIdFromDb ->
                return runCatching {
                    val stationEntitlementsResult: EntitlementsResult? =
                        StationEntitlementsLoader(stationIdFromDb).runIfEnabled() as EntitlementsResult?
                    stationEntitlementsResult?.let { result ->
                        val isAvailable = result.isEntitled()
                        updateStoredEntitlement(stationIdFromDb, isEntitled = isAvailable)
                        EntitlementFactory.DEFAULT.copy(
                            isEntitled = isAvailable,
                            stationEntitlements = StationEntitlements(isAvailable, isDayPassActive, dayPassExpiration),
                            permissionModel = buildPermissionModel(
                                isAvailable || isDayPassActive,
                                isScrubbingEnabled
                            )
                        )
                    } ?: EntitlementFactory.DEFAULT
                }.getOrElse { error ->
                    entitlementFromError(
                        stationDescription.stationId,
                        error,
                        persistEntitlement = false,
                        isScrubbingEnabled,
                        isDayPassActive,
                        dayPassExpiration
                    )
                }
            }
        }
        // Reached when no row matched or the row had no station id; the fetched result is inserted
        // as a new row without a day pass, and scrubbing permission follows the entitlement.
        if (persistEntitlement && stationDescription.stationId.isNotEmpty()) {
            // On failure the error is mapped with persistEntitlement true and scrubbing assumed
            // on, so a 4xx inserts a not-entitled row.
            runCatching {
                val stationEntitlementsResult: EntitlementsResult? =
                    StationEntitlementsLoader(stationDescription.stationId).runIfEnabled() as EntitlementsResult?
                return stationEntitlementsResult?.let { result ->
                    val isAvailable = result.isEntitled()
                    storeEntitlement(stationDescription.stationId, isAvailable)
                    return EntitlementFactory.DEFAULT.copy(
                        isEntitled = isAvailable,
                        stationEntitlements = StationEntitlements(isAvailable, false, Long.MIN_VALUE),
                        permissionModel = buildPermissionModel(isAvailable, isAvailable)
                    )
                } ?: EntitlementFactory.DEFAULT
            }.onFailure { error ->
                return entitlementFromError(
                    stationDescription.stationId,
                    error,
                    persistEntitlement = true,
                    isScrubbingEnabled = true,
                    isDayPassActive = false,
                    Long.MIN_VALUE
                )
            }
        }
        // Returned when persistEntitlement is false or the station id is empty; nothing is stored
        // in that case.
        return EntitlementFactory.DEFAULT
    }
}
