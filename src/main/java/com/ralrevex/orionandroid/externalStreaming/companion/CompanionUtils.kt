/*
 * Builds the data that companion playback needs from a title card and from an external device.
 * getPlaybackType turns a title card into an integer playback type. buildPlayerDetailsModel uses
 * that type and a device-type string to choose the display flags, the subtitle, the permissions
 * and an image. The two player-param builders turn params of the same type into
 * ExternalPlayerParams, or into null when no usable id is found. The device strings "Mediabox" and
 * "Chromecast" decide the branches throughout. All image URLs pass through one injected
 * IHighResMatcher that the companion object holds.
 */
package com.ralrevex.orionandroid.externalStreaming.companion

import android.content.Context

import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher
import com.ralrevex.orionandroid.extensions.util.StringUtil
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalDevice
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalDeviceStatus
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalPlayerParams
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel
import com.ralrevex.orionandroid.notifications.model.NotificationModel
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionDeviceModel
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionPlayerMetadata
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionPlayerMetadataImage.FallbackImage
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionPlayerMetadataImage.LiveImage
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionPlayerMetadataImage.PosterImage
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionDeviceModel
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionPlayerParams
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IPermissionModel
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.EpisodeIndicatorFormatter

import org.koin.core.KoinComponent
import org.koin.core.inject

class CompanionUtils {
    /**
     * The companion object implements KoinComponent so that inject() can resolve the matcher
     * without a constructor parameter.
     */
    companion object : KoinComponent {
        /**
         * inject() is lazy, so the matcher is first resolved when a URL is converted, not when the
         * class loads.
         */
        private val highResMatcher: IHighResMatcher by inject()

        /**
         * playbackType is expected to use the same integers that getPlaybackType returns. The
         * returned metadata combines flags taken from the device type with fields copied from the
         * title card.
         */
        @JvmStatic
        fun buildPlayerDetailsModel(context: Context, selectedDeviceType: String, playbackType: Int, titleCardDetailsModel: ITitleCardDetailsModel): CompanionPlayerMetadata {
            val isLive = titleCardDetailsModel.isLive
            val isAdult = titleCardDetailsModel.isAdult
            val isNdvrRecording = playbackType == 5
            val isStartOverWithLive = playbackType == 4
            val isStartOverProgramsRecordings = playbackType == 3
            val isEosBox = selectedDeviceType == "Mediabox"
            val isChromecast = selectedDeviceType == "Chromecast"
            val entitlements = titleCardDetailsModel.entitlements
            // Mediabox always shows the clock. Chromecast shows it for types 3 and 5 and for
            // non-live titles, so a live Chromecast title of type 0 gets false. Any other device
            // type never shows it.
            val showClock = (isEosBox) || (isChromecast && (isStartOverProgramsRecordings || isNdvrRecording || !isLive))
            // For example, a live title of type 0 gets false here, and a non-live title of any
            // type gets true.
            val showStartOver = !isLive || isStartOverProgramsRecordings || isNdvrRecording
            // Duration is turned from seconds into milliseconds, so 90 becomes 90000. A null
            // duration stays null.
            val duration = titleCardDetailsModel.duration?.let { it.toLong() * 1000L }
            val seasonTitleFormat = context.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_SEASON_SHORT)
            val episodeTitleFormat = context.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT)
            val title = titleCardDetailsModel.title
            var subTitle = titleCardDetailsModel.mediaGroupTitle
            var seasonEpisodeTitle = EpisodeIndicatorFormatter(seasonTitleFormat, episodeTitleFormat)
                .formatEpisodeIndicator(titleCardDetailsModel.seriesNumber, titleCardDetailsModel.seriesEpisodeNumber, title)
            // The branches are checked in order, and only the first match applies. For example, a
            // non-adult title "News" with a null media group title gets "News" as its subtitle. An
            // adult title also has its episode indicator blanked when the result is built.
            when {
                isAdult -> subTitle = context.getString(R.string.ADULT_PROGRAM)
                title.isNullOrEmpty() -> subTitle = context.getString(R.string.NO_DATA)
                seasonEpisodeTitle.isNullOrEmpty() || subTitle.isNullOrEmpty() -> subTitle = title
            }

            // Mediabox, or a missing entitlements object, gets a freshly built entitled model
            // instead of the title's own permissions.
            val permissionModel = if (isEosBox || entitlements == null) {
                IPermissionModel.Impl.getEntitledBuilder().build()
            } else {
                entitlements.permissionModel
            }

            // Only Chromecast with type 3 gets this text; every other case gets an empty string.
            val subErrorText = when {
                isStartOverProgramsRecordings && isChromecast -> "Scrubbing on startover does not supported by MPL"
                else -> ""
            }

            // The image is chosen by the first matching branch: adult, then recording (5), then
            // start-over (4), then a live stream image for type 0, then the general fallback list.
            val image = when {
                // Adult titles always get a bundled drawable and never a remote URL.
                isAdult -> when {
                    titleCardDetailsModel.isAdult -> FallbackImage(R.drawable.ic_companion_fallback_adult)
                    titleCardDetailsModel.isLive || titleCardDetailsModel.isNdvrRecording -> FallbackImage(R.drawable.ic_companion_fallback_linear)
                    else -> FallbackImage(R.drawable.ic_companion_fallback_on_demand)
                }
                // A recording uses a portrait poster, taking the episode poster, then the portrait
                // image, then the box cover. When all three are empty, the image is an empty
                // string.
                isNdvrRecording -> {
                    var image = ""
                    val imageUrlPortrait = titleCardDetailsModel.imageUrlPortrait
                    val episodePosterImageUrl = titleCardDetailsModel.episodePosterImageUrl
                    val boxCoverImageUrl = titleCardDetailsModel.boxCoverImageUrl
                    when {
                        StringUtil.isNotEmpty(episodePosterImageUrl) -> image = episodePosterImageUrl.toPortraitUrl()
                        StringUtil.isNotEmpty(imageUrlPortrait) -> image = imageUrlPortrait.toPortraitUrl()
                        StringUtil.isNotEmpty(boxCoverImageUrl) -> image = boxCoverImageUrl.toPortraitUrl()
                    }

                    PosterImage(image)
                }
                // Start-over prefers landscape sources and uses portrait only as a last resort.
                // The still image is used unchanged rather than passed through the matcher.
                isStartOverWithLive -> {
                    var image = ""
                    val highResLandscapeProductionStillImageUrl = titleCardDetailsModel.highResLandscapeProductionStillImageUrl
                    val screenGrab1ImageUrl = titleCardDetailsModel.screenGrab1ImageUrl
                    val stillImageUrl = titleCardDetailsModel.stillImageUrl
                    val imageUrlLand = titleCardDetailsModel.imageUrlLand
                    val imageUrlPortrait = titleCardDetailsModel.imageUrlPortrait

                    when {
                        StringUtil.isNotEmpty(highResLandscapeProductionStillImageUrl) -> image = highResLandscapeProductionStillImageUrl.toLandscapeUrl()
                        StringUtil.isNotEmpty(screenGrab1ImageUrl) -> image = screenGrab1ImageUrl.toLandscapeUrl()
                        StringUtil.isNotEmpty(stillImageUrl) -> image = stillImageUrl!!
                        StringUtil.isNotEmpty(imageUrlLand) -> image = imageUrlLand.toLandscapeUrl()
                        StringUtil.isNotEmpty(imageUrlPortrait) -> image = imageUrlPortrait.toPortraitUrl()
                    }

                    PosterImage(image)
                }
                // Only type 0 with a non-empty stream URL gets a LiveImage. A live title without
                // one falls through to the general list below.
                playbackType == 0 && !titleCardDetailsModel.imageStreamUrl.isNullOrEmpty() -> {
                    LiveImage(titleCardDetailsModel.imageStreamUrl)
                }
                else -> {
                    // This stays false for production stills, screen grabs, still images and box
                    // art. It becomes true only when the landscape or portrait URL is used.
                    var isImageFromStation = false
                    var image = ""

                    val highResLandscapeProductionStillImageUrl = titleCardDetailsModel.highResLandscapeProductionStillImageUrl
                    val screenGrab1ImageUrl = titleCardDetailsModel.screenGrab1ImageUrl
                    val stillImageUrl = titleCardDetailsModel.stillImageUrl
                    val imageUrlLand = titleCardDetailsModel.imageUrlLand
                    val imageUrlPortrait = titleCardDetailsModel.imageUrlPortrait
                    val boxArtImageUrl = titleCardDetailsModel.boxArtImageUrl
                    when {
                        StringUtil.isNotEmpty(highResLandscapeProductionStillImageUrl) -> image = highResLandscapeProductionStillImageUrl.toLandscapeUrl()
                        StringUtil.isNotEmpty(screenGrab1ImageUrl) -> image = screenGrab1ImageUrl.toLandscapeUrl()
                        StringUtil.isNotEmpty(stillImageUrl) -> image = stillImageUrl!!
                        StringUtil.isNotEmpty(imageUrlLand) -> {
                            image = imageUrlLand.toLandscapeUrl()
                            isImageFromStation = true
                        }
                        StringUtil.isNotEmpty(imageUrlPortrait) -> {
                            image = imageUrlPortrait.toPortraitUrl()
                            isImageFromStation = true
                        }
                        StringUtil.isNotEmpty(imageUrlPortrait) -> {
                            image = imageUrlPortrait.toPortraitUrl()
                            isImageFromStation = true
                        }
                        // Box art is used unchanged and is the last choice; when it is also empty,
                        // the image stays an empty string.
                        StringUtil.isNotEmpty(boxArtImageUrl) -> image = boxArtImageUrl!!
                    }

                    PosterImage(image, isImageFromStation)
                }
            }

            // The arguments are positional, so their order must match the CompanionPlayerMetadata
            // constructor. A null channel logo becomes an empty string.
            return CompanionPlayerMetadata(
                showStartOver,
                showClock,
                image,
                titleCardDetailsModel.channelLogo ?: "",
                subTitle,
                if (isAdult) "" else seasonEpisodeTitle,
                subErrorText,
                null,
                duration,
                titleCardDetailsModel.startTime,
                titleCardDetailsModel.endTime,
                permissionModel,
                playbackType
            )
        }

        /**
         * Both helpers pass the possibly null URL to the matcher and turn a null result into an
         * empty string, so image fields are never null.
         */
        private fun String?.toLandscapeUrl(): String = highResMatcher.getHighResLandscapeUrl(5, this).orEmpty()
        private fun String?.toPortraitUrl(): String = highResMatcher.getHighResPortraitUrl(9, this).orEmpty()

        /**
         * The device's capabilities come only from companionType: Mediabox gets remote and power
         * control, Chromecast gets volume control, and any other type gets none of them.
         */
        @JvmStatic
        fun buildCompanionDeviceDetails(companionType: String, externalDevice: ExternalDevice): ICompanionDeviceModel {
            var isEosBox = false
            var isChromecast = false
            val deviceIcon: Int
            when (companionType) {
                "Mediabox" -> {
                    isEosBox = true
                    isChromecast = false
                    deviceIcon = R.drawable.ic_general_push_select
                }
                "Chromecast" -> {
                    isEosBox = false
                    isChromecast = true
                    deviceIcon = R.drawable.ic_casting_cast_active
                }
                else -> {
                    isEosBox = false
                    isChromecast = false
                    // Unrecognised device types get icon value 0 and keep both flags false.
                    deviceIcon = 0
                }
            }

            // This when is an expression over the enum, so it must cover every constant. Adding a
            // status to ExternalDeviceStatus will not compile until it is mapped here. The
            // statuses map to 0 through 4.
            val deviceStatus = when (externalDevice.status) {
                ExternalDeviceStatus.ONLINE_RUNNING -> 0
                ExternalDeviceStatus.ONLINE_SLEEP -> 1
                ExternalDeviceStatus.UNKNOWN -> 2
                ExternalDeviceStatus.WAITING -> 3
                ExternalDeviceStatus.COLD_STANDBY -> 4
            }

            return CompanionDeviceModel.builder()
                .setId(externalDevice.id)
                .setDeviceName(externalDevice.name)
                .setDeviceType(companionType)
                .setDeviceIcon(deviceIcon)
                .setDeviceStatus(deviceStatus)
                .setRemoteControlActionAvailable(isEosBox)
                .setVolumeControlActionAvailable(isChromecast)
                .setPowerControlActionAvailable(isEosBox)
                .build()
        }

        /**
         * Checks run in order and the first match wins. For example, a recording with an empty
         * recordingId but a listing id returns 1. Only 5, 0, 1 or 4 come from here, and a title
         * with none of these ids throws.
         */
        @JvmStatic
        fun getPlaybackType(titleCardDetailsModel: ITitleCardDetailsModel): Int =
            when {
                titleCardDetailsModel.isNdvrRecording && !(titleCardDetailsModel.ndvrRecordingSummary?.recordingId.isNullOrEmpty()) -> 5
                !titleCardDetailsModel.stationServiceId.isNullOrEmpty() && titleCardDetailsModel.isLive -> 0
                !titleCardDetailsModel.listingIdAsString.isNullOrEmpty() -> 1
                !titleCardDetailsModel.mediaItemIdAsString.isNullOrEmpty() -> 4
                else -> throw IllegalArgumentException("Unknown PlaybackType")
            }

        /**
         * The start position is passed through unchanged, with no pre-padding. A null start time
         * becomes 0, and no station service id is sent. Unlisted types, or an empty id for the
         * type, return null.
         */
        @JvmStatic
        fun buildChromecastPlayerParams(startPlayerParams: ICompanionPlayerParams): ExternalPlayerParams? {
            val playbackType = startPlayerParams.playbackType
            val preStartPosition = startPlayerParams.startPosition
            val postStartPosition = preStartPosition
            val startTime: Long = startPlayerParams.startTime ?: 0

            val id: String? = when (playbackType) {
                0 -> startPlayerParams.stationId
                1 -> startPlayerParams.listingId
                5 -> startPlayerParams.recordingId
                4 -> startPlayerParams.mediaItemId
                3 -> startPlayerParams.listingId
                else -> null
            }

            return if (id.isNullOrEmpty()) null else ExternalPlayerParams(id, playbackType, null, postStartPosition, startTime)
        }

        @JvmStatic
        fun buildEosBoxPlayerParams(startPlayerParams: ICompanionPlayerParams): ExternalPlayerParams? {
            val playbackType = startPlayerParams.playbackType

            var pListingId: String? = null
            var pStationServiceId: String? = null
            var pMediaId: String? = null
            var pRecordingId: String? = null
            var startTime = 0L
            // Type 1 is rejected up front when its listingCridId is empty, before any id is
            // chosen.
            if (playbackType == 1) { // playback type 1 requires a listingCridId
                if (StringUtil.isEmpty(startPlayerParams.listingCridId)) return null
            }

            // Pre-padding is subtracted and the result is clamped at zero. For example, a start of
            // 30000 with padding 60000 gives -30000, which becomes 0, and a start of 90000 gives
            // 30000.
            val preStartPosition = startPlayerParams.startPosition - startPlayerParams.prePadding
            val postStartPosition = Math.max(0, preStartPosition) // cant return negative position

            when (playbackType) {
                0 -> {
                    startTime = startPlayerParams.startTime ?: 0
                    pListingId = startPlayerParams.listingCridId
                    pStationServiceId = startPlayerParams.stationServiceId
                }
                // Types 1 and 3 take the same fields as type 0: a start time, the listing crid and
                // the station service id.
                1, 3 -> {
                    startTime = startPlayerParams.startTime ?: 0
                    pListingId = startPlayerParams.listingCridId
                    pStationServiceId = startPlayerParams.stationServiceId
                }
                5 -> pRecordingId = startPlayerParams.recordingId
                4 -> pMediaId = startPlayerParams.mediaItemId
            }
            // The listing id comes first, then the media id, then the recording id; at most one of
            // them is set for a given type. An unlisted type leaves all of them null, and a set
            // but empty id also returns null.
            val validatedId = pListingId ?: pMediaId ?: pRecordingId
            return if (validatedId.isNullOrEmpty()) null else ExternalPlayerParams(validatedId, playbackType, pStationServiceId, postStartPosition, startTime)
        }

        /**
         * Nothing happens unless the context is a BaseMenuActivity. Only code 4407 shows a
         * notification, with the not-allowed-video message; every other code is ignored.
         */
        @JvmStatic
        fun showPlaybackError(pErrorCode: Int, pContext: Context) {
            if (pContext is BaseMenuActivity) {
                val notificationManager = pContext.notificationManager
                if (pErrorCode == 4407) {
                    val notificationModel = NotificationModel(viewType = 1,
                            iconType = 1,
                            positiveTextId = R.string.CHROMECAST_NOT_ALLOWED_VIDEO)
                    val contentView = NotificationFeedbackView(pContext)
                    // The view draws from its own model type, made from the same values.
                    contentView.setNotificationModel(app.notification.NotificationModel(1, 1, 0, null, 0, null, 6000, null,
                            R.string.CHROMECAST_NOT_ALLOWED_VIDEO, null, 0, null, null, false, null, 0x4000))
                    // The notification model and the view built above are shown together as a
                    // single notification.
                    notificationManager.showNotification(notificationModel, contentView)
                }
            }
        }

        /**
         * Maps a remote interaction code to a key name string. Code 7, and any code not listed,
         * returns null.
         */
        @JvmStatic
        fun buildRemoteKey(remoteInteraction: Int): String? =
            when (remoteInteraction) {
                0 -> "ArrowUp"
                1 -> "ArrowDown"
                2 -> "ArrowLeft"
                3 -> "ArrowRight"
                4 -> "Enter"
                5 -> "MediaTopMenu"
                6 -> "Escape"
                8 -> "Power"
                else -> null
            }
    }

}
