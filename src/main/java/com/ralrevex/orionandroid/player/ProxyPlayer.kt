/*
 * Stands in for one of two concrete players and forwards every OrionPlayer call to whichever one
 * is current. At construction it reads the player type from the configuration and builds an Irdeto
 * player for type 0 or an Exo player for type 1, with Irdeto as the fallback. Each
 * setPlaybackContent call reads the type again and forces the Exo player for items carrying both a
 * CPE id and an nDVR recording id. It builds a new player only when that type differs from the
 * last one recorded. Every other method just passes through to player, so setup calls such as init
 * or connect reach only the player that is current at that moment.
 */
package com.ralrevex.orionandroid.player

import android.app.Activity
import android.os.Handler
import android.view.View
import com.irdeto.activecloak.IrdetoPlayer
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration
import com.ralrevex.orionandroid.extensions.common.ISuccess
import com.ralrevex.orionandroid.offline.license.IOfflineLicenseStorage
import com.ralrevex.orionandroid.offline.model.PreCachedAsset
import com.ralrevex.orionandroid.player.exo.ExoPlayer
import com.ralrevex.orionandroid.player.impl.listeners.HeartbeatPlayerEventListener
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners
import com.ralrevex.orionandroid.player.language.ILanguageProvider
import com.ralrevex.orionandroid.ui.playernew.IPlayerView
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem

/**
 * The four constructor values are kept and passed again each time createPlayer builds a player.
 * licenseProvider goes only to the Irdeto player and heartbeatPlayerEventListener only to the Exo
 * player.
 */
class ProxyPlayer(
    private var licenseProvider: LicenseProvider?,
    private var eventListener: OrionPlayer.EventListener?,
    private var heartbeatPlayerEventListener: HeartbeatPlayerEventListener?,
    private var playerView: View?
) : OrionPlayer {

    /**
     * Fetched once per proxy, but its playerType is read again on every setPlaybackContent call.
     */
    private val configuration = IConfiguration.Impl.get()

    /**
     * Last type acted on; setPlaybackContent compares the freshly read type against it to decide
     * whether to rebuild.
     */
    private var currentPlayerType = configuration.playerType

    /**
     * Set by createPlayer during init, so every forwarding method can use it without a null check.
     */
    lateinit var player: ViewOrionPlayer

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below configuration
     * and currentPlayerType, which createPlayer reads.
     */
    init {
        createPlayer()
    }

    private fun createPlayer() {
        // Type 0 builds the Irdeto player and type 1 the Exo player, each getting the listeners
        // and view given to this class. Type 2 and any other value only build the log message and
        // leave player as it was, or build the Irdeto player when there is none yet.
        when (currentPlayerType) {
            0 -> {
                currentPlayerType = 0
                // The cast throws a ClassCastException if the built player is not a
                // ViewOrionPlayer.
                player = IrdetoPlayer(licenseProvider, eventListener, playerView) as ViewOrionPlayer
            }
            1 -> {
                currentPlayerType = 1
                player = ExoPlayer(eventListener, heartbeatPlayerEventListener, playerView) as ViewOrionPlayer
            }
            2 -> {
                logWrongPlayerType()
            }
            else -> {
                logWrongPlayerType()
            }
        }
        // This only takes effect on the first call from init; on later calls player is already set
        // and is kept.
        if (!::player.isInitialized) player = IrdetoPlayer(licenseProvider, eventListener, playerView) as ViewOrionPlayer
    }

    override fun setPlaybackContent(playbackModel: IPlaybackItem?) {
        // The old type is captured before it is overwritten, so a change can be detected below.
        val previousPlayerType = currentPlayerType
        currentPlayerType = configuration.playerType

        // Items with both a CPE id and an nDVR recording id are played with the Exo player
        if (playbackModel?.cpeId.isNullOrEmpty().not()) {
            if (playbackModel?.ndvrRecordingId.isNullOrEmpty().not())
                currentPlayerType = 1
        }

        // Example: the previous type is 0 and the configuration now says 1, so a new Exo player
        // replaces the Irdeto one. If both are 1, the same player instance is reused. If the new
        // type is 2, the existing player is kept while currentPlayerType becomes 2.
        if (currentPlayerType != previousPlayerType) createPlayer()
        // The content always goes to the player chosen above, including a freshly built one.
        player.setPlaybackContent(playbackModel)
    }

    /**
     * Calls go to whatever player is current at call time. After a switch they reach the new
     * instance, not the one that earlier calls reached.
     */
    override fun onStop() {
        player.onStop()
    }

    override fun isPause(): Boolean =
        player.isPause()

    override fun isPreparing(): Boolean =
        player.isPreparing()

    override fun getCurrentPosition(): Long =
        player.getCurrentPosition()

    override fun setMaxBitrate(bandwidth: Int) {
        player.setMaxBitrate(bandwidth)
    }

    override fun getDuration(force: Boolean): Long =
        player.getDuration(force)

    override fun setStartPosition(position: Int) {
        player.setStartPosition(position)
    }

    override fun init(pActivity: Activity?) {
        player.init(pActivity)
    }

    /**
     * A null interval from the wrapped player is reported as 0.
     */
    override fun getHeartBeatInterval(): Long =
        player.getHeartBeatInterval() ?: 0L

    override fun getSelectedSubtitlesLocale(): IPlayerLanguage? =
        player.getSelectedSubtitlesLocale()

    override fun getSelectedAudioLocale(): IPlayerLanguage? =
        player.getSelectedAudioLocale()

    override fun updateEventListener(orionPlayerEventListeners: OrionPlayerEventListeners?) {
        player.updateEventListener(orionPlayerEventListeners)
    }

    override fun isPlaying(): Boolean =
        player.isPlaying()

    override fun pausePlayer() {
        player.pausePlayer()
    }

    override fun setCurrentPosition(position: Long) {
        player.setCurrentPosition(position)
    }

    override fun closeCommon() {
        player.closeCommon()
    }

    override fun cleanupConvivaSession() {
        player.cleanupConvivaSession()
    }

    override fun getLangProvider(): ILanguageProvider? =
        player.getLangProvider()

    override fun cacheLicense(
        activity: Activity?,
        preCachedAsset: PreCachedAsset?,
        listener: IOfflineLicenseStorage.IOnLicenseAcquireSuccessListener?,
        licenseAcquireErrorListener: LicenseProvider.IOnLicenseAcquireErrorListener?,
    ) {
        player.cacheLicense(activity, preCachedAsset, listener, licenseAcquireErrorListener)
    }

    override fun checkLicenseStates(activity: Activity?, invalidLicensesListener: ISuccess<List<String>>?) {
        player.checkLicenseStates(activity, invalidLicensesListener)
    }

    override fun isLicenseValid(activity: Activity?, id: String?, isValidLicenseListener: ISuccess<Boolean>?) {
        player.isLicenseValid(activity, id, isValidLicenseListener)
    }

    override fun restoreLicense(
        activity: Activity?,
        preCachedAsset: PreCachedAsset?,
        listener: IOfflineLicenseStorage.IOnLicenseAcquireSuccessListener?,
        errorListener: LicenseProvider.IOnLicenseAcquireErrorListener?,
    ) {
        player.restoreLicense(activity, preCachedAsset, listener, errorListener)
    }

    override fun createHeartBeatRunnable(
        playbackItem: IPlaybackItem?,
        listener: HeartbeatPlayerEventListener?,
        handler: Handler?,
    ): Runnable? =
        player.createHeartBeatRunnable(playbackItem, listener, handler)

    /**
     * Unlike getHeartBeatInterval, a null offset is passed through unchanged.
     */
    override fun getHeartBeatStartOffset(): Long? =
        player.getHeartBeatStartOffset()

    override fun getPlayerVersion(): String? =
        player.getPlayerVersion()

    override fun reset() {
        player.reset()
    }

    override fun getSubtitlesInfo(): MutableList<IPlayerLanguage>? =
        player.getSubtitlesInfo()

    override fun getAudioInfo(): MutableList<IPlayerLanguage>? =
        player.getAudioInfo()

    override fun selectSubtitlesInfo(lang: IPlayerLanguage?) {
        player.selectSubtitlesInfo(lang)
    }

    override fun selectAudioInfo(lang: IPlayerLanguage?) {
        player.selectAudioInfo(lang)
    }

    override fun initPlayback(pPlayerView: IPlayerView?) {
        player.initPlayback(pPlayerView)
    }

    override fun connect(activity: Activity?) {
        player.connect(activity)
    }

    override fun disconnect() {
        player.disconnect()
    }

    override fun deleteLicenses() {
        player.deleteLicenses()
    }

    override fun getOptimalBitrateInches(): Int =
        player.getOptimalBitrateInches()

    override fun closePlaybackSession(pCloseSessionUrl: String?) {
        player.closePlaybackSession(pCloseSessionUrl)
    }

    override fun resumePlayer() {
        player.resumePlayer()
    }

    /**
     * Shared by the type-2 branch and the unknown-type branch of createPlayer.
     */
    private fun logWrongPlayerType() {
        // The message is only built; nothing is written out
        "Wrong player selected! currentPlayerType: $currentPlayerType"
    }

    companion object
}
