/*
 * Answers which account, content and device features are on by combining the country config,
 * device features, customer session, app settings, build info and permission checker given to the
 * constructor. Nothing is cached, so every answer reflects what those sources return at the moment
 * of the call. Many checks rest on isTrailer, which is true when the provisioning mode is
 * OBO_PROVISIONED, and on isConnected. The content capabilities add a further gate, isOnDemand,
 * over most of their keys.
 */
package app.session5

import device.info.DeviceInfo
import com.ralrevex.orionandroid.model.FeatureSwitcher
import com.ralrevex.orionandroid.model.asset.VideoAssetType
import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings
import app.cq5.ConfigProvider
import capabilities.DeviceFeatures
import app.settings3.AppSettings2
import app.permission.PermissionChecker
import app.session.Customer
import app.session.ProvisioningMode
import appsettings.AppSettingsProvider
import java.util.regex.Pattern

class PlaybackCapabilities(
    val appSettingsProvider: AppSettingsProvider,
    val buildConfig: DeviceInfo,
    val configuration: DeviceFeatures,
    val countryConfig: ConfigProvider,
    val localeConfig: AppSettings2,
    val orionBuildConfig: DeviceInfo,
    val webSessionConfig: Customer,
    val permissionManager: PermissionChecker
) : AccountCapabilities {

    /**
     * DASH when the watchlist flag is on, otherwise HSS; playbackAssetType always returns DASH regardless
     * of that flag.
     */
    override fun getAssetType(): VideoAssetType = if (configuration.isWatchlistEnabled) VideoAssetType.ORION_DASH else VideoAssetType.ORION_HSS

    val defaultAssetType = VideoAssetType.ORION_DASH

    /**
     * Expression body, so each call builds a new anonymous object. Its methods read the config
     * live and call back into this class for isTrailer and isConnected.
     */
    override fun getContentCapabilities(): AccountCapabilities.ContentCapabilities = object : AccountCapabilities.ContentCapabilities {

            // Needs OBO provisioning and a non-empty lockedKey, and lockedKey only counts while
            // isOnDemand is true.
            override fun isLinear(): Boolean = isTrailer() && isAvailable()

            override fun isSeries(): Boolean = isKeyAvailable(countryConfig.contentConfig.seriesKey)

            override fun isConnected(): Boolean = this@PlaybackCapabilities.isConnected()

            override fun isAdvertised(): Boolean = isKeyAvailable(countryConfig.contentConfig.adKey)

            // Unlike the checks that go through isKeyAvailable, this ignores isOnDemand and
            // provisioning and needs only drateRenKey and the DrateRen catalogue switch.
            override fun isSports(): Boolean = !countryConfig.contentConfig.drateRenKey.isNullOrEmpty() && FeatureSwitcher.isDrateRenCatalogEnabled()

            override fun isOnDemand(): Boolean = FeatureSwitcher.isRalriTecEnabled() && isConnected() && isTrailer() &&
                        !countryConfig.contentConfig.ralriTecKey.isNullOrEmpty()

            override fun isHd(): Boolean = isKeyAvailable(countryConfig.contentConfig.hdKey)

            // Always gives the same result as isAdvertised, since isOnDemand already includes
            // isTrailer.
            override fun isActive(): Boolean = !countryConfig.contentConfig.adKey.isNullOrEmpty() && isOnDemand()

            override fun isAvailable(): Boolean = isKeyAvailable(countryConfig.contentConfig.lockedKey)

            // Saved items are served by the continue-watching service, so they are on when the
            // country config names that service.
            override fun isSavedItemsEnabled(): Boolean = !countryConfig.serviceUrls.continueWatchingServiceUrl.isNullOrEmpty()

            override fun isWatchlistEnabled(): Boolean = configuration.isWatchlistEnabled

            // Every key-based capability goes through this, so all of them are false whenever
            // isOnDemand is false: the virtual profiles switch is off, there is no connection,
            // isTrailer is false, or ralriTecKey is empty.
            fun isKeyAvailable(key: String?): Boolean {
                return isOnDemand() && isTrailer() && !key.isNullOrEmpty()
            }
        }

    // Personalisation follows the virtual profiles (RalriTec) catalogue.
    override fun isPersonalizationEnabled(): Boolean = contentCapabilities.isOnDemand()

    override fun getHoursBefore(): Int = getHoursBackward()

    override fun getHoursAfter(): Int = getHoursForward()

    override fun getHoursBackward(): Int = countryConfig.epgHoursBackward

    override fun getHoursForward(): Int = countryConfig.epgHoursForward

    override fun getPlaybackAssetType(): VideoAssetType = defaultAssetType

    /**
     * True only for OBO_PROVISIONED. The mode is looked up with the current connection state, so
     * isConnected is evaluated first.
     */
    override fun isTrailer(): Boolean = webSessionConfig.getProvisioningMode(isConnected()) === ProvisioningMode.OBO_PROVISIONED

    override fun isEnabled(): Boolean {
        // && binds tighter than ||, so multi-screen alone is enough; otherwise both isVisible and
        // isSearchable are needed.
        return configuration.isMultiScreenEnabled || configuration.isVisible && countryConfig.isSearchable()
    }

    override fun isConnected(): Boolean = countryConfig.isOnlineReady || configuration.isZapEnabled

    override fun isDownloadable(): Boolean {
        // Reduces to two conditions: there is no customer or the customer is onboarded, and the
        // permission checker requires a PIN. isParentalLocked is simply hasCustomer.
        return (!isParentalLocked() || isParentalLocked() && webSessionConfig.isOnboarded) && permissionManager.isPinRequired()
    }

    override fun isRecordable(): Boolean {
        val k = countryConfig.contentConfig.channelKey
        // Needs a non-empty channelKey plus either LEGACY_ON_OBO provisioning (isCatchUp) or
        // isOffline.
        return !k.isNullOrEmpty() && (isCatchUp() || isOffline())
    }

    override fun isLive(): Boolean {
        return isTrailer() && countryConfig.isLiveConfigured()
    }

    override fun getMaxStreams(): Int {
        // getMaxStreams and getLimit both switch on isDownloadable, so its customer and PIN
        // conditions choose between the download/live values and the stream/vod values.
        return if (isDownloadable()) countryConfig.downloadMaxStreams else countryConfig.streamMaxStreams
    }

    override fun isPlayable(): Boolean {
        val entitlementId = countryConfig.tv20Entitlement
        return isTrailer() && entitlementId.isNotEmpty() && webSessionConfig.hasEntitlement(entitlementId)
    }

    override fun isStartOver(): Boolean = isTrailer() && !countryConfig.contentConfig.ralriTecKey.isNullOrEmpty()

    /**
     * Parsed as isTrailer || (no customer && connected).
     */
    override fun isOffline(): Boolean = isTrailer() || !webSessionConfig.hasCustomer() && isConnected()

    override fun isCatchUp(): Boolean = webSessionConfig.getProvisioningMode(isConnected()) === ProvisioningMode.LEGACY_ON_OBO

    override fun getLimit(): Int {
        return if (isDownloadable()) countryConfig.liveLimit else countryConfig.vodLimit
    }

    override fun getReplayHours(): Int = getHoursBackward()

    override fun isPinRequired(): Boolean {
        val appSettings = appSettingsProvider.settings
        val enabled = countryConfig.isVoiceSearchEnabled
        val supported = countryConfig.isVoiceSearchForMigrated
        val mobile = buildConfig.isMobile
        // Unlike isAdult, this also needs either OBO provisioning or a connection together with
        // the migrated voice-search flag. Both require a mobile build, voice search enabled and
        // complete Nuance settings.
        return mobile && enabled && (isTrailer() || isConnected() && supported) &&
                appSettings != null && isNuanceConfigured(appSettings.nuance)
    }

    override fun isParentalLocked(): Boolean {
        return webSessionConfig.hasCustomer()
    }

    override fun isSubscribed(): Boolean {
        return webSessionConfig.isMarketingConsent
    }

    override fun isAdult(): Boolean {
        val appSettings = appSettingsProvider.settings
        val enabled = countryConfig.isVoiceSearchEnabled
        val mobile = buildConfig.isMobile
        return mobile && enabled && appSettings != null && isNuanceConfigured(appSettings.nuance)
    }

    override fun isDeviceSupported(): Boolean {
        var result = false
        if (localeConfig.language2.isNotEmpty()) {
            // uppercase() uses the invariant locale. For example, "gb" becomes "GB" and gives true
            // when the UK block is off and the device is eligible. "CH" depends only on the tablet
            // check plus eligibility, and any other code, or an empty string, gives false.
            val countryCode = localeConfig.language2.uppercase()
            val localeSupported = when (countryCode) {
                "GB", "UK" -> !countryConfig.isUkBlocked
                "CH" -> orionBuildConfig.isTablet()
                else -> false
            }
            result = localeSupported && countryConfig.isDeviceEligible
        }
        return result
    }

    override fun isPreviewAvailable(): Boolean {
        // True on any device that is not charging; while charging, only a connection makes it
        // true.
        return !orionBuildConfig.isCharging() || isConnected()
    }

    override fun isBlocked(): Boolean {
        return webSessionConfig.isOboEligible() && !permissionManager.isAgeRestricted()
    }

    // All credentials must be present and the server host must have the form "host:port".
    fun isNuanceConfigured(nuanceSettings: AppSettings.Nuance?): Boolean {
        if (nuanceSettings == null) {
            return false
        }

        val serverHost = nuanceSettings.serverHost
        val appID = nuanceSettings.appID
        val appKey = nuanceSettings.appKey
        val contextTag = nuanceSettings.contextTag
        val userId = nuanceSettings.userId
        // Compiled on each call, and matches() must fit the whole host. "h:80" passes, while "h",
        // "h:" and ":80" fail, and the greedy .+ lets "a:b:1" pass.
        val pattern = Pattern.compile(".+:\\d+")

        return appID != null && appID.isNotEmpty() &&
                appKey != null && appKey.isNotEmpty() &&
                contextTag != null && contextTag.isNotEmpty() &&
                serverHost != null && serverHost.isNotEmpty() &&
                pattern.matcher(serverHost).matches() &&
                userId != null && userId.isNotEmpty()
    }
}
