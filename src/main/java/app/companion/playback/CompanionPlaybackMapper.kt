package app.companion.playback

import adultcontent.EntitlementState
import app.actions4.ActionType
import app.actions4.InaccessibleDevicesVisibility
import app.actions4.WatchAction
import app.box.RemoteBoxService
import app.errors.text.AppUtils
import app.quamerio.StationLoadTask
import app.titledetail.AvailableSource
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.MediaItemDescription
import com.ralrevex.orionandroid.model.base.ProviderDescription
import com.ralrevex.orionandroid.model.base.StationDescription
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType
import org.koin.core.KoinComponent
import org.koin.core.inject
import time.ClockService

/**
 * Maps available sources of EPG and VOD items into watch actions for companion devices.
 */
internal class CompanionPlaybackMapper : KoinComponent {
    private val settings: RemoteBoxService by inject()
    private val playbackUtils: ClockService by inject()

    /**
     * Maps an [AvailableSource] to a map containing one EST action for the media box
     * in case the source is an entitled, technically valid EST product and the device is supported.
     */
    fun mapMediaBoxEntry(source: AvailableSource): Map<CompanionDeviceType, WatchAction> {
        // Only OTT sources can yield a media box action. Every other source returns an empty map
        // before any entitlement or device check.
        if (!source.isOtt) {
            return emptyMap()
        }

        val entitlement = source.entitlementSource

        // isEstEntitled is a nullable Boolean, so a null value counts as not entitled, the same as
        // false.
        if (entitlement == null || entitlement.isEst() != true) {
            return emptyMap()
        }

        val estModel = AppUtils.toEstModel(entitlement)
        val isEligibleDevice = settings.isDeviceSupported(0, listOf("EOS", "HZN3PLUS"), 1)

        return if (estModel.isTechnicallyValidProduct && isEligibleDevice) {
            /** Builds the item description carried by the EST action. */
            val estDescription = estModel.toEstDescription()
            // A missing title or provider name becomes an empty string, so the descriptions are
            // never built with nulls.
            val mediaItemDescription = MediaItemDescription(mediaItemId = entitlement.titleId ?: "")
            val providerDescription = ProviderDescription(brandingProviderId = entitlement.brandingProviderId ?: "")
            val itemDescription = ItemDescription(estDescription = estDescription, mediaItemDescription = mediaItemDescription, providerDescription = providerDescription)
            val action = WatchAction(ActionType.EST, itemDescription, InaccessibleDevicesVisibility.Visible.INSTANCE)
            mapOf(CompanionDeviceType.MEDIABOX to action)
        } else {
            emptyMap()
        }
    }

    /**
     * Maps an [AvailableSource] to a map containing the correct watch actions
     * provided the passed availability maps accordingly.
     */
    fun mapPlaybackEntries(
        source: AvailableSource,
        itemDescription: ItemDescription,
        stationPlaybackEntitlementStateMap: Map<String?, EntitlementState?>,
        listingGoPlayableStateMap: Map<String, Boolean>
    ): Map<Int, WatchAction> {
        val entitlement = source.entitlementSource

        /** If the source is recording, simply return the recording action. */
        if (source.isRecording) {
            // Recording is checked first, so a recording source always yields the recording
            // action, whatever its VOD or linear flags say.
            return mapOf(0 to WatchAction(ActionType.RECORDING, itemDescription, InaccessibleDevicesVisibility.Visible.INSTANCE))
        }

        /** If the source is vod, check the entitlement/playability and return accordingly. */
        if (source.isVod) {
            return if (entitlement?.isPurchased == true && entitlement.isGoPlayable() == true) {
                if (source.isTransaction) {
                    // A transactional VOD plays only while its end time lies after lastSyncTime. A
                    // missing end time is compared as 0L.
                    if ((entitlement.entitlementEnd ?: 0L) > playbackUtils.lastSyncTime) {
                        mapOf(0 to WatchAction(ActionType.MEDIAITEM, itemDescription, InaccessibleDevicesVisibility.Visible.INSTANCE))
                    } else {
                        emptyMap()
                    }
                } else {
                    mapOf(0 to WatchAction(ActionType.MEDIAITEM, itemDescription, InaccessibleDevicesVisibility.Visible.INSTANCE))
                }
            } else {
                emptyMap()
            }
        }

        /** If the source is linear, check if it is currently playable or if it qualifies for replay playback, otherwise return an empty map. */
        return if (source.isLinear) {
            val startTime = entitlement?.broadcastDate ?: 0L
            // Duration is in seconds and is scaled to ms. For example, start 1_000_000 and
            // duration 3600 give an end of 4_600_000. A missing duration leaves end equal to
            // start.
            val endTime = startTime + (entitlement?.duration?.let { it * 1000L } ?: 0L)
            val contains = playbackUtils.isWithin(startTime, endTime)
            val isExpired = playbackUtils.isExpired(startTime)
            val channelId = entitlement?.channel?.channelId
            // Both the live and the replay branch need this. A missing channel id or a missing
            // state entry counts as not entitled.
            val hasChannelEntitlement = channelId != null && stationPlaybackEntitlementStateMap[channelId]?.isEntitled == true

            if (contains && hasChannelEntitlement) {

                /** Try to load the station description and provide it, otherwise use the filler one. */
                val fillerDescription = StationDescription(stationServiceId = channelId ?: "")
                // If the load fails, the action still goes out, using the filler description that
                // carries only the channel id.
                val updatedDescription = runCatching {
                    StationLoadTask(ItemDescription(fillerDescription)).execute() as StationDescription?
                }

                updatedDescription.exceptionOrNull()?.message
                mapOf(2 to WatchAction(ActionType.STATION, itemDescription.copy(stationDescription = updatedDescription.getOrNull() ?: fillerDescription), InaccessibleDevicesVisibility.Visible.INSTANCE))
            } else if (!isExpired && entitlement?.eventId != null && listingGoPlayableStateMap[entitlement.eventId] == true &&
                hasChannelEntitlement && playbackUtils.isWithin(entitlement.replay?.replayAvailabilityStartInSeconds?.let { it * 1000L } ?: 0L, entitlement.replay?.replayAvailabilityEndInSeconds?.let { it * 1000L } ?: 0L) &&
                entitlement.isPurchased
            ) {
                // This is reached only for an unexpired event that is marked true in
                // listingGoPlayableStateMap, is channel- and event-entitled, and falls inside the
                // replay window. The window bounds are scaled from seconds to ms, and a missing
                // bound becomes 0L.
                mapOf(0 to WatchAction(ActionType.LISTING, itemDescription.copy(stationDescription = StationDescription(stationServiceId = channelId ?: "")), InaccessibleDevicesVisibility.Visible.INSTANCE))
            } else {
                emptyMap()
            }
        } else {
            emptyMap()
        }
    }
}
