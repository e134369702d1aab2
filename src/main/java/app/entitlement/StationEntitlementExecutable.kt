package app.entitlement

import android.content.ContentValues
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.model.base.StationDescription
import com.ralrevex.orionandroid.model.permission.PermissionModel
import com.ralrevex.orionandroid.model.permission.getPermissionEntitledModel
import app.theme2.CursorUtils
import entitlements.EntitlementsModel
import entitlements.EntitlementsModelFactory
import entitlements.StationEntitlements
import koin.scope.KoinComponent
import org.koin.core.inject
import app.entitlements2.StationEntitlementsLoader
import results.EntitlementsResult
import app.task.ThrowingTask
import time.ClockService
import util.getNullableBooleanByName
import util.getNullableLongByName
import util.getNullableStringByName

class StationEntitlementExecutable(private val stationDescription: StationDescription, val persistEntitlement: Boolean) : ThrowingTask(),
    KoinComponent {

    private val clock: Lazy<ClockService> = inject()

    private fun buildPermissionModel(
        isEntitled: Boolean,
        isScrubbingEnabled: Boolean,
    ): PermissionModel {
        return if (isEntitled) {
            getPermissionEntitledModel().copy(
                allowRewind = isScrubbingEnabled, allowForward = isScrubbingEnabled
            )
        } else {
            PermissionModel()
        }
    }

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

    private fun entitlementFromError(
        stationId: String,
        error: Throwable,
        persistEntitlement: Boolean,
        isScrubbingEnabled: Boolean,
        isDayPassActive: Boolean,
        dayPassExpiration: Long
    ): EntitlementsModel {
        val statusCode: Long = (error as? IOStatusException)?.statusCode ?: return EntitlementsModelFactory.DEFAULT.copy(
            stationEntitlements = StationEntitlements(
                isEntitled = true, isDayPassActive = isDayPassActive, dayPassExpiration = dayPassExpiration
            ),
            permissionModel = buildPermissionModel(isEntitled = true, isScrubbingEnabled = isScrubbingEnabled)
        )
        if (statusCode in 400L..499L) {
            if (persistEntitlement) {
                storeEntitlement(stationId = stationId, isEntitled = false)
            } else {
                updateStoredEntitlement(stationId = stationId, isEntitled = false)
            }
            return EntitlementsModelFactory.getNotEntitledModel().copy(
                stationEntitlements = StationEntitlements(
                    isEntitled = false,
                    isDayPassActive = isDayPassActive,
                    dayPassExpiration = dayPassExpiration
                ),

                permissionModel = if (isDayPassActive) {
                    getPermissionEntitledModel(allowRewind = isScrubbingEnabled)
                } else {
                    PermissionModel(allowRewind = isScrubbingEnabled)
                },
            )
        } else {
            return EntitlementsModelFactory.DEFAULT.copy(
                stationEntitlements = StationEntitlements(
                    isEntitled = true, isDayPassActive = isDayPassActive, dayPassExpiration = dayPassExpiration
                ),
                permissionModel = buildPermissionModel(isEntitled = true, isScrubbingEnabled = isScrubbingEnabled)
            )
        }
    }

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
            selectionArgs = arrayOf<Any?>(stationDescription.stationId, stationDescription.stationServiceId)
        }.first()?.use { cursor ->
            val isScrubbingEnabled = cursor.getNullableBooleanByName("isScrubbingEnabled") ?: false
            val isDayPassEnabled = cursor.getNullableBooleanByName("IS_DAY_PASS_ENABLED") ?: false
            val dayPassExpiration = cursor.getNullableLongByName("DAY_PASS_EXPIRATION_TIME") ?: Long.MIN_VALUE
            val isDayPassActive = isDayPassEnabled && clock.value.getLastSyncTime() < dayPassExpiration
            val isEntitledInCursor = cursor.getNullableBooleanByName("IS_ENTITLED")
            isEntitledInCursor?.let { isDbEntitled ->
                return EntitlementsModelFactory.DEFAULT.copy(
                    isEntitled = isDbEntitled,
                    stationEntitlements = StationEntitlements(
                        isEntitled = isDbEntitled, isDayPassActive = isDayPassActive, dayPassExpiration = dayPassExpiration
                    ),
                    permissionModel = buildPermissionModel(isDbEntitled || isDayPassActive, isScrubbingEnabled)
                )
            }
            if (!persistEntitlement) return@use null
            cursor.getNullableStringByName("STATION_ID_FROM_CHANNEL")?.let { stationIdFromDb ->
                return runCatching {
                    val stationEntitlementsResult: EntitlementsResult? =
                        StationEntitlementsLoader(stationIdFromDb).execute() as EntitlementsResult?
                    stationEntitlementsResult?.let { result ->
                        val isAvailable = result.isEntitled()
                        updateStoredEntitlement(stationIdFromDb, isEntitled = isAvailable)
                        EntitlementsModelFactory.DEFAULT.copy(
                            isEntitled = isAvailable,
                            stationEntitlements = StationEntitlements(
                                isEntitled = isAvailable, isDayPassActive = isDayPassActive, dayPassExpiration = dayPassExpiration
                            ),
                            permissionModel = buildPermissionModel(
                                isAvailable || isDayPassActive,
                                isScrubbingEnabled
                            )
                        )
                    } ?: EntitlementsModelFactory.DEFAULT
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
        if (persistEntitlement && stationDescription.stationId.isNotEmpty()) {
            runCatching {
                val stationEntitlementsResult: EntitlementsResult? =
                    StationEntitlementsLoader(stationDescription.stationId).execute() as EntitlementsResult?
                return stationEntitlementsResult?.let { result ->
                    val isAvailable = result.isEntitled()
                    storeEntitlement(stationDescription.stationId, isAvailable)
                    return EntitlementsModelFactory.DEFAULT.copy(
                        isEntitled = isAvailable,
                        stationEntitlements = StationEntitlements(
                            isEntitled = isAvailable, isDayPassActive = false
                        ),
                        permissionModel = buildPermissionModel(isAvailable, isAvailable)
                    )
                } ?: EntitlementsModelFactory.DEFAULT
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
        return EntitlementsModelFactory.DEFAULT
    }
}
