/*
 * Builds companion-device models for cast and box targets, picks fallback artwork by playback
 * type, shows cast error notifications, maps remote-control codes to key names, formats text, and
 * merges ad-driven seek limits into a permission model. Every member sits on a companion object
 * that is a KoinComponent, so callers use it like static helpers. The injected collaborators
 * resolve lazily through Koin on first access, which needs Koin started beforehand, and one
 * instance is then shared by all callers.
 */
package app.companion

import android.content.Context
import app.companion.player.CompanionDeviceModel
import app.companion.player.PlaybackType
import app.cq5.ConfigProvider
import app.home.MainActivity2
import app.license.error.CastError
import app.license.error.CastingErrorCode
import app.metrics.StringCatalog
import app.notification.NotificationModel
import app.notifications.support.DownloadSettingsUtils
import app.session5.AccountCapabilities
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.model.boxes.eos.model.AdModel
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType
import com.ralrevex.orionandroid.model.permission.PermissionModel
import com.ralrevex.orionandroid.model.permission.getPermissionEntitledModel
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView
import imageurl.ImageUrlBuilder
import org.koin.core.KoinComponent
import org.koin.core.inject
import permission2.AdPermissionProvider
import text.StringFormatter

class CompanionServices {
    companion object : KoinComponent {
        private val appConfig: ConfigProvider by inject()
        private val highResMatcher: StringFormatter by inject()
        val imageServiceApi: ImageUrlBuilder by inject()
        val resourcesDependencies: StringCatalog by inject()
        private val companionPermissionReplacer: AdPermissionProvider by inject()
        /**
         * Unlike the delegated properties above, this exposes the Lazy itself, so callers must
         * read its value to get the AccountCapabilities.
         */
        val playbackServiceLazy = inject<AccountCapabilities>()

        /**
         * The when is exhaustive over the device type. The three trailing booleans are set in
         * opposite patterns: false, true, false for CHROMECAST and true, false, true for MEDIABOX.
         * The id, name, index and connection flag are passed through unchanged.
         */
        fun createCompanionDeviceModel(
            type: CompanionDeviceType,
            index: Int,
            id: String,
            name: String,
            isConnected: Boolean = false,
        ) = when (type) {
            CompanionDeviceType.CHROMECAST -> CompanionDeviceModel(
                id,
                name,
                CompanionDeviceType.CHROMECAST,
                R.drawable.ic_casting_cast_active,
                index,
                isConnected,
                false,
                true,
                false
            )

            CompanionDeviceType.MEDIABOX -> CompanionDeviceModel(
                id,
                name,
                CompanionDeviceType.MEDIABOX,
                R.drawable.ic_general_remote_control,
                index,
                isConnected,
                true,
                false,
                true
            )
        }

        /**
         * Every playback type except VOD shares the linear fallback, and because this is an
         * expression, a new type must be mapped here.
         */
        fun getFallbackDrawable(playbackType: PlaybackType) = when (playbackType) {
            PlaybackType.NDVR,
            PlaybackType.STARTOVER,
            PlaybackType.REPLAY,
            PlaybackType.REVIEW_BUFFER,
            PlaybackType.LIVE,
            PlaybackType.LDVR -> R.drawable.ic_companion_fallback_linear

            PlaybackType.VOD -> R.drawable.ic_companion_fallback_on_demand
        }

        /**
         * Only a MainActivity2 context produces a notification, and any other context is ignored
         * without a message. Only the two unavailable-content codes are handled; every other error
         * shows nothing.
         */
        fun showError(playbackError: CastError, context: Context) {
            when {
                context is MainActivity2 -> {
                    val notificationController = DownloadSettingsUtils.getNotificationManager(context)
                    if (CastingErrorCode.CASTING_VIDEO_NOT_AVAILABLE == playbackError) {
                        val model = NotificationModel(
                            1,
                            1,
                            0,
                            null,
                            R.string.CHROMECAST_NOT_ALLOWED_VIDEO,
                            null
                        )
                        // A fresh feedback view is built for each error and given the same model
                        // that is passed to show.
                        notificationController.show(model, NotificationFeedbackView(context).apply {
                            setNotificationModel(model)
                        })
                    } else if (CastingErrorCode.CASTING_CHANNEL_NOT_AVAILABLE == playbackError) {
                        val model = NotificationModel(
                            1,
                            1,
                            0,
                            null,
                            R.string.CHROMECAST_NOT_ALLOWED_CHANNEL,
                            null
                        )
                        notificationController.show(model, NotificationFeedbackView(context).apply {
                            setNotificationModel(model)
                        })
                    }
                }
            }
        }

        /**
         * The box key name for a remote interaction, the same mapping as CompanionUtils.buildRemoteKey.
         * Codes without a key give null.
         */
        fun getKeyName(remoteInteraction: Int): String? =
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

        fun getLocalizedText(value: String?): String? {
            // Delegates to the injected formatter with a fixed first argument; a null value is
            // forwarded as is.
            return highResMatcher.buildTitle(9, value)
        }

        fun getLocalizedLabel(value: String?): String? {
            return highResMatcher.buildLabel(5, value)
        }

        /**
         * A null permission model returns the entitled model without looking at the ad.
         */
        fun applyAdPermissions(adModel: AdModel, permissionModel: PermissionModel?): PermissionModel {
            if (permissionModel == null) {
                return getPermissionEntitledModel()
            }

            var result: PermissionModel = permissionModel
            // This is true when any ad carries fast-forward restrictions.
            val isCasting = adModel.adsWithFastForwardRestrictions.isNotEmpty()
            // When ads are allowed, the provider's model becomes the base that is copied below.
            // The branch tests still read the caller's original flags.
            if (companionPermissionReplacer.isAdAllowed()) {
                result = companionPermissionReplacer.getPermissionModel()
            }

            // Seeking is limited while the ads carry fast-forward restrictions
            if (permissionModel.isAdsRestrictionOnly) {
                result = result.copy(
                    isFastForwardEntitled = !isCasting,
                    isSkipForwardEntitled = !isCasting,
                    isAdsRestrictionOnly = isCasting
                )
            } else {
                // Outside the restriction-only case, entitlements are only ever removed, never
                // granted. For example, fast-forward true, skip false and one restricted ad give
                // fast-forward false and restriction-only true, with skip left as the base had it.
                // With no restricted ads, the base is returned unchanged.
                if (permissionModel.isFastForwardEntitled && isCasting) {
                    result = result.copy(
                        isFastForwardEntitled = false,
                        isAdsRestrictionOnly = true
                    )
                }

                if (permissionModel.isSkipForwardEntitled && isCasting) {
                    result = result.copy(
                        isSkipForwardEntitled = false,
                        isAdsRestrictionOnly = true
                    )
                }
            }

            return result
        }
    }
}
