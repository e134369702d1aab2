/*
 * Builds a per-listing entitlement map for the given listing ids. It loads listing data, resolves
 * each listing's station once through StationEntitlementExecutable, and decides per listing
 * whether it is viewable from its time state, the session's purchase state and the replay policy,
 * setting trick-play permissions or an error reason. Viewable past listings and station-less
 * listings can be queued for an offline sync, and a successful sync replaces their entries with
 * TVOD models marked entitled. Last, ListingPermissionsTask results overwrite the permission model
 * of each listing it returns, so that step wins over the permissions built here.
 */
package app.entitlement

import app.util4.DefaultValueMap
import com.ralrevex.orionandroid.model.base.StationDescription
import com.ralrevex.orionandroid.model.permission.PermissionModel
import entitlements.EntitlementsModel
import entitlements.EntitlementFactory
import entitlements.ListingEntitlementData
import entitlements.StationEntitlements
import app.permission.PermissionChecker
import app.offline.OfflineViewingSettings
import org.koin.core.KoinComponent
import org.koin.core.inject
import app.permission2.ListingPermissionsTask
import provider2.Provider2
import app.replay3.ReplayAvailabilityPolicy
import app.entitlements2.CustomCacheRequest
import app.entitlements2.ListingsEntitlementsLoader
import app.session5.SessionState
import app.task.ThrowingTask
import oesp.OespUrls
import java.util.Collections

/**
 * Runs as a ThrowingTask whose result is the listing-id-keyed map; listingContext is passed only
 * to ListingEntitlementLoader, and shouldSync only gates the offline sync step.
 */
class ListingEntitlementsExecutable(
    private val listingIds: List<String>,
    private val listingContext: String,
    private val shouldSync: Boolean,
) : ThrowingTask<Any>(), KoinComponent {

    /**
     * Injected lazily through Koin, so each dependency is resolved on its first value access;
     * playbackModel is needed only when more than one listing is synced.
     */
    private val playbackModel: Lazy<Provider2> = inject()

    private val replayModel: Lazy<ReplayAvailabilityPolicy> = inject()

    private val configModel: Lazy<OfflineViewingSettings> = inject()

    private val featureModel: Lazy<PermissionChecker> = inject()

    /**
     * Taken from the SessionState singleton rather than Koin; its isPurchased flag decides whether
     * listings reach the viewability checks.
     */
    private val horizonConfig: Lazy<SessionState> = lazy { SessionState.getInstance() }

    override fun executeChecked(): Any {
        // Constructed with NOT_ENTITLED as its default value; each copy below starts from what
        // getValue returns for the listing.
        val listingEntitlementMap =
            DefaultValueMap<String, EntitlementsModel>(EntitlementFactory.NOT_ENTITLED)
        // True when the session has no purchase.
        val notEntitled = !horizonConfig.value.isPurchased()
        val offlineEnabled = configModel.value.isOfflineEnabled()

        val offlineSyncListingIds = mutableListOf<String>()

        // A loader failure falls back to a DefaultValueMap instead of throwing, so the task still
        // returns a map.
        val listingEntitlements = runCatching {
            ListingEntitlementLoader(listingIds, listingContext).execute() as Map<String, ListingEntitlementData>
        }.getOrElse { DefaultValueMap<String, ListingEntitlementData>(ListingEntitlementData()) }

        // Caches station results by station id, so listings that share a station trigger one
        // StationEntitlementExecutable run; a failed run is cached as a not-entitled station too.
        val stationEntitlements = HashMap<String, StationEntitlements>()
        val listingsForPermissionCheck = mutableListOf<String>()
        listingEntitlements.forEach { (_, data) ->
            val listingId = data.listingId
            // Entries with an empty listing id are skipped and get no entry in the map.
            if (listingId.isNotEmpty()) {
                // Station-less listings keep this value, which marks the station as entitled with
                // no day pass.
                var streamEntitlement = StationEntitlements(true, false, Long.MIN_VALUE)
                val stationId = data.stationId
                val listingTimeDetails = data.listingTimeDetails
                val listingReplayData = data.replayAvailabilityData
                if (stationId.isNotEmpty()) {
                    if (stationEntitlements[stationId] == null) {
                        // With persistEntitlement false, the station task only reads the stored
                        // IS_ENTITLED value and otherwise returns EntitlementFactory.DEFAULT
                        // without a network fetch.
                        val streamEntitlementData = runCatching {
                            (StationEntitlementExecutable(
                                StationDescription(stationId), false
                            ).execute() as EntitlementsModel).stationEntitlements
                        }.getOrElse {
                            StationEntitlements(false, false, Long.MIN_VALUE)
                        }
                        stationEntitlements[stationId] = streamEntitlementData
                    }
                    streamEntitlement = stationEntitlements[stationId] ?: StationEntitlements(false, false, Long.MIN_VALUE)
                }

                // Each listing first gets its station entitlements attached; the branches below
                // either keep this entry or replace it.
                listingEntitlementMap[listingId] = listingEntitlementMap.getValue(listingId).copy(
                    stationEntitlements = streamEntitlement
                )

                when {
                    // Future and adult listings keep the entry from the previous step; because
                    // this case comes first, a future preview never reaches the preview branch.
                    listingTimeDetails.isFuture || data.isAdult -> {}
                    // Preview listings become DEFAULT without the station entitlements and rely on
                    // the permission task for their permission model.
                    data.isPreview -> {
                        listingEntitlementMap[listingId] = EntitlementFactory.DEFAULT
                        listingsForPermissionCheck.add(listingId)
                    }
                    // Reached only for purchased sessions; when isPurchased is false and none of
                    // the branches above match, the listing keeps the station-only entry.
                    !notEntitled -> {
                        // Listings without a station are treated as viewable without a replay check
                        if (stationId.isEmpty()) {
                            if (offlineEnabled) {
                                offlineSyncListingIds.add(listingId)
                            }
                            listingEntitlementMap[listingId] = EntitlementFactory.DEFAULT
                            listingsForPermissionCheck.add(listingId)
                            return@forEach
                        }
                        // Past listings are checked as replay with the replay entitlement, live
                        // ones as watchable with the startover entitlement; any other time state
                        // counts as not viewable.
                        val isViewableResult: Boolean = when {
                            listingTimeDetails.isPast -> {
                                getReplayModel().isReplayPlayable(
                                    listingTimeDetails,
                                    listingReplayData,
                                    data.isReplayEntitled,
                                    streamEntitlement.isStationEntitled
                                )
                            }
                            listingTimeDetails.isLive -> {
                                getReplayModel().isReplayWatchable(
                                    listingTimeDetails,
                                    listingReplayData,
                                    data.isStartoverEntitled,
                                    streamEntitlement.isStationEntitled
                                )
                            }
                            else -> false
                        }

                        if (isViewableResult) {
                            // Only past viewable listings go to offline sync; viewable live ones
                            // do not.
                            if (offlineEnabled && listingTimeDetails.isPast) {
                                offlineSyncListingIds.add(listingId)
                            }
                            var permissionModel = PermissionModel(true, true)
                            val scrubbingEnabled = data.isScrubbingEnabled
                            // The first matching case wins, so canRecord false disables all trick
                            // play even when scrubbing is on; with canRecord true and scrubbing
                            // off, pause and both skips are allowed but rewind and fast-forward
                            // are not.
                            permissionModel = when {
                                !featureModel.value.canRecord() -> permissionModel.copy(
                                    isRewindBackwardEntitled = false, isPauseEntitled = false,
                                    isFastForwardEntitled = false, isSkipForwardEntitled = false, isSkipBackwardEntitled = false
                                )
                                scrubbingEnabled -> permissionModel.copy(
                                    isRewindBackwardEntitled = true, isPauseEntitled = true,
                                    isFastForwardEntitled = true, isSkipForwardEntitled = true, isSkipBackwardEntitled = true
                                )
                                else -> permissionModel.copy(
                                    isRewindBackwardEntitled = false, isPauseEntitled = true,
                                    isFastForwardEntitled = false, isSkipForwardEntitled = true, isSkipBackwardEntitled = true
                                )
                            }
                            // Queued so the permission task can later replace the model built
                            // here.
                            listingsForPermissionCheck.add(listingId)
                            listingEntitlementMap[listingId] = EntitlementFactory.DEFAULT.copy(
                                stationEntitlements = streamEntitlement,
                                permissionModel = permissionModel
                            )
                        } else if (getReplayModel().isReplayExpired(listingTimeDetails.startTime)) {
                            val replayExpiredError = if (featureModel.value.isPinRequired()) {
                                ""
                            } else {
                                "noReplayEntitlement"
                            }
                            listingEntitlementMap[listingId] = listingEntitlementMap.getValue(listingId).copy(
                                stationEntitlements = streamEntitlement,
                                errorMessage = replayExpiredError
                            )
                        } else {
                            listingEntitlementMap[listingId] = listingEntitlementMap.getValue(listingId).copy(
                                stationEntitlements = streamEntitlement,
                                errorMessage = "drateRenNotOptedIn"
                            )
                        }
                    }
                }
            }
        }

        // Sync runs only when requested and something was queued; one listing uses a cached
        // request to its entitlement URL, several use the batch loader, and the block yields true
        // only if that call did not throw.
        if (shouldSync && offlineSyncListingIds.isNotEmpty()) {
            if (runCatching {
                 if (offlineSyncListingIds.size == 1) {
                    val offlineUrl: String = OespUrls.listingEntitlementsUrl(offlineSyncListingIds[0])
                    CustomCacheRequest(offlineUrl).runIfEnabled()
                } else {
                    ListingsEntitlementsLoader(playbackModel.value, offlineSyncListingIds).runIfEnabled()
                }
                 true
                }.getOrDefault(false))
            {
                // TVOD entitlements are loaded for all requested listing ids, not just the synced
                // ones, but only synced entries are replaced below.
                val tvods =
                    runCatching {
                        TvodEntitlementLoader(listingIds).execute() as Map<String, EntitlementsModel>
                    }.getOrDefault(
                        DefaultValueMap<String, EntitlementsModel>(EntitlementFactory.NOT_ENTITLED)
                    )
                offlineSyncListingIds.forEach { listingId ->
                    val permissionModel = listingEntitlementMap.getValue(listingId).permissionModel
                    val streamEntitlement = listingEntitlementMap.getValue(listingId).stationEntitlements
                    // Each synced entry becomes its TVOD model forced to entitled, keeping the
                    // permissions and station entitlements computed above; a later permission task
                    // result can still replace the permissions.
                    listingEntitlementMap[listingId] = tvods.getValue(listingId).copy(
                        isEntitled = true,
                        permissionModel = permissionModel,
                        stationEntitlements = streamEntitlement
                    )
                }
            }
        }

        // Runs last so returned permissions override local ones; a failure yields an empty map and
        // leaves every entry unchanged, and empty keys are ignored.
        if (listingsForPermissionCheck.isNotEmpty()) {
            runCatching {
                ListingPermissionsTask(listingsForPermissionCheck).execute() as Map<String, PermissionModel>
            }.getOrDefault(Collections.emptyMap<String, PermissionModel>()).forEach { permission ->
                if (permission.key.isEmpty()) return@forEach
                listingEntitlementMap[permission.key] =
                    listingEntitlementMap.getValue(permission.key).copy(permissionModel = permission.value)
            }
        }
        return listingEntitlementMap
    }

    private fun getReplayModel() = replayModel.value
}

/** EntitlementsModel (Java) has no copy with named arguments; this one keeps every field not given (errorMessage is noEntitledReason);
 * StationEntitlementExecutable uses it too. */
internal fun EntitlementsModel.copy(
    isEntitled: Boolean = this.isEntitled,
    stationEntitlements: StationEntitlements = this.stationEntitlements,
    permissionModel: PermissionModel = this.permissionModel,
    errorMessage: String = this.noEntitledReason
): EntitlementsModel = EntitlementsModel(
    isEntitled, isWatchEntitled, stationEntitlements, isPurchaseEntitled, entitlementStartTime,
    entitlementEndTime, errorMessage, permissionModel, sctePermissionModel, offline
)
