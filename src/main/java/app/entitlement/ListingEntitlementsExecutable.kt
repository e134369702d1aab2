package app.entitlement

import collection.MapWithDefaultValue
import com.ralrevex.orionandroid.model.base.StationDescription
import com.ralrevex.orionandroid.model.permission.PermissionModel
import entitlements.EntitlementsModel
import entitlements.EntitlementsModelFactory
import entitlements.ListingEntitlementData
import entitlements.StationEntitlements
import app.permission.PermissionChecker
import app.offline.OfflineViewingSettings
import koin.scope.KoinComponent
import org.koin.core.inject
import app.permission2.ListingPermissionsTask
import playback.PlaybackModel
import app.replay3.ReplayAvailabilityPolicy
import app.entitlements2.CustomCacheRequest
import app.entitlements2.ListingsEntitlementsLoader
import app.session5.SessionState
import app.task.ThrowingTask
import oesp.OespUrls
import java.util.Collections

class ListingEntitlementsExecutable(
    private val listingIds: List<String>,
    private val listingContext: String,
    private val shouldSync: Boolean,
) : ThrowingTask(), KoinComponent {

    private val playbackModel: Lazy<PlaybackModel> = inject()

    private val replayModel: Lazy<ReplayAvailabilityPolicy> = inject()

    private val configModel: Lazy<OfflineViewingSettings> = inject()

    private val featureModel: Lazy<PermissionChecker> = inject()

    private val horizonConfig: Lazy<SessionState> = lazy { SessionState.getInstance() }

    override fun executeChecked(): Any {
        val listingEntitlementMap =
            MapWithDefaultValue<String, EntitlementsModel>(EntitlementsModelFactory.getNotEntitledModel())
        val notEntitled = !horizonConfig.value.isPurchased()
        val offlineEnabled = configModel.value.isOfflineEnabled()

        val offlineSyncListingIds = mutableListOf<String>()

        val listingEntitlements = runCatching {
            ListingEntitlementLoader(listingIds, listingContext).execute() as Map<String, ListingEntitlementData>
        }.getOrElse { MapWithDefaultValue<String, ListingEntitlementData>(ListingEntitlementData()) }

        val stationEntitlements = HashMap<String, StationEntitlements>()
        val listingsForPermissionCheck = mutableListOf<String>()
        listingEntitlements.forEach { (_, data) ->
            val listingId = data.listingId
            if (listingId.isNotEmpty()) {
                var streamEntitlement = StationEntitlements(true, false)
                val stationId = data.stationId
                val listingTimeDetails = data.listingTimeDetails
                val listingReplayData = data.replayAvailabilityData
                if (stationId.isNotEmpty()) {
                    if (stationEntitlements[stationId] == null) {
                        val streamEntitlementData = runCatching {
                            (StationEntitlementExecutable(
                                StationDescription(stationId), false
                            ).execute() as EntitlementsModel).stationEntitlements
                        }.getOrElse {
                            StationEntitlements(false, false)
                        }
                        stationEntitlements[stationId] = streamEntitlementData
                    }
                    streamEntitlement = stationEntitlements[stationId] ?: StationEntitlements(false, false)
                }

                listingEntitlementMap[listingId] = listingEntitlementMap[listingId].copy(
                    stationEntitlements = streamEntitlement
                )

                when {
                    listingTimeDetails.isFuture() || data.isAdult -> {}
                    data.isPreview -> {
                        listingEntitlementMap[listingId] = EntitlementsModelFactory.DEFAULT
                        listingsForPermissionCheck.add(listingId)
                    }
                    !notEntitled -> {
                        // Listings without a station are treated as viewable without a replay check
                        if (stationId.isEmpty()) {
                            if (offlineEnabled) {
                                offlineSyncListingIds.add(listingId)
                            }
                            listingEntitlementMap[listingId] = EntitlementsModelFactory.DEFAULT
                            listingsForPermissionCheck.add(listingId)
                            return@forEach
                        }
                        val isViewableResult: Boolean = when {
                            listingTimeDetails.isPast() -> {
                                getReplayModel().isReplayPlayable(
                                    listingTimeDetails,
                                    listingReplayData,
                                    data.isReplayEntitled,
                                    streamEntitlement.isEntitled
                                )
                            }
                            listingTimeDetails.isLive() -> {
                                getReplayModel().isReplayWatchable(
                                    listingTimeDetails,
                                    listingReplayData,
                                    data.isStartoverEntitled,
                                    streamEntitlement.isEntitled
                                )
                            }
                            else -> false
                        }

                        if (isViewableResult) {
                            if (offlineEnabled && listingTimeDetails.isPast()) {
                                offlineSyncListingIds.add(listingId)
                            }
                            var permissionModel = PermissionModel(true, true)
                            val scrubbingEnabled = data.isScrubbingEnabled
                            permissionModel = when {
                                !featureModel.value.canRecord() -> permissionModel.copy(
                                    allowRewind = false, allowPause = false,
                                    allowForward = false, allowJump = false
                                )
                                scrubbingEnabled -> permissionModel.copy(
                                    allowRewind = true, allowPause = true,
                                    allowForward = true, allowJump = true
                                )
                                else -> permissionModel.copy(
                                    allowRewind = false, allowPause = true,
                                    allowForward = false, allowJump = true
                                )
                            }
                            listingsForPermissionCheck.add(listingId)
                            listingEntitlementMap[listingId] = EntitlementsModelFactory.DEFAULT.copy(
                                stationEntitlements = streamEntitlement,
                                permissionModel = permissionModel
                            )
                        } else if (getReplayModel().isReplayExpired(listingTimeDetails.startTime)) {
                            val replayExpiredError = if (featureModel.value.isPinRequired()) {
                                ""
                            } else {
                                "noReplayEntitlement"
                            }
                            listingEntitlementMap[listingId] = listingEntitlementMap[listingId].copy(
                                stationEntitlements = streamEntitlement,
                                errorMessage = replayExpiredError
                            )
                        } else {
                            listingEntitlementMap[listingId] = listingEntitlementMap[listingId].copy(
                                stationEntitlements = streamEntitlement,
                                errorMessage = "drateRenNotOptedIn"
                            )
                        }
                    }
                }
            }
        }

        if (shouldSync && offlineSyncListingIds.isNotEmpty()) {
            if (runCatching {
                 if (offlineSyncListingIds.size == 1) {
                    val offlineUrl: String = OespUrls.listingEntitlementsUrl(offlineSyncListingIds[0])
                    CustomCacheRequest(offlineUrl).execute()
                } else {
                    ListingsEntitlementsLoader(playbackModel.value, offlineSyncListingIds).execute()
                }
                 true
                }.getOrDefault(false))
            {
                val tvods =
                    runCatching {
                        CachedEntitlementsExecutable(listingIds).execute() as Map<String, EntitlementsModel>
                    }.getOrDefault(
                        MapWithDefaultValue<String, EntitlementsModel>(EntitlementsModelFactory.getNotEntitledModel())
                    )
                offlineSyncListingIds.forEach { listingId ->
                    val permissionModel = listingEntitlementMap[listingId].permissionModel
                    val streamEntitlement = listingEntitlementMap[listingId].stationEntitlements
                    listingEntitlementMap[listingId] = tvods.getValue(listingId).copy(
                        isEntitled = true,
                        permissionModel = permissionModel,
                        stationEntitlements = streamEntitlement
                    )
                }
            }
        }

        if (listingsForPermissionCheck.isNotEmpty()) {
            runCatching {
                ListingPermissionsTask(listingsForPermissionCheck).execute() as Map<String, PermissionModel>
            }.getOrDefault(Collections.emptyMap<String, PermissionModel>()).forEach { permission ->
                if (permission.key.isEmpty()) return@forEach
                listingEntitlementMap[permission.key] =
                    listingEntitlementMap[permission.key].copy(permissionModel = permission.value)
            }
        }
        return listingEntitlementMap
    }

    private fun getReplayModel() = replayModel.value
}
