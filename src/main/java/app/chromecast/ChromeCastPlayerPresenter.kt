package app.chromecast

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import android.database.ContentObserver
import android.os.PersistableBundle

import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.chromecastcore.model.error.CastApiProvider
import app.cast.error.CastError
import com.ralrevex.orionandroid.chromecastcore.model.error.CastErrorLevel
import com.ralrevex.orionandroid.chromecastcore.model.error.CastErrorOrigin
import app.cast.error.CastErrorSource
import com.ralrevex.orionandroid.chromecastcore.model.error.CastErrorSystem
import app.cast.error.CastErrorType
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastCafControllerService
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType
import com.ralrevex.orionandroid.model.permission.PermissionModel
import com.ralrevex.orionandroid.model.permission.getPermissionEntitledModel
import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver
import com.ralrevex.orionandroid.model.pin.PinVerificationError
import com.ralrevex.orionandroid.model.replay.ReplayIcon
import app.companion.player.CastPlayerInterruptionModel
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionConnectionState
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionControlsModel
import app.companion.player.PlaybackChangeReason
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionImage
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionMetadataModel
import app.companion.player.CompanionPlayerParams.CompanionPlaybackType
import app.companion.player.CompanionPlayerParams
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionPlayerState
import app.companion.player.PlaybackTiming
import app.companion.player.PlayerState
import app.companion.player.CompanionPlayerControlsModel

import appstate.UserSession
import cast.remote.CastClient
import cast.remote.CastEventListener
import cast.remote.CastStatusListener
import cast.remote.MessageConsumer
import cast.remote.OperationCallback
import app.chromecast2.ChromeCastMedia
import app.chromecast2.ChromeCastMediaTrack
import castmedia.MediaInfo
import castmodel.AdBreakState
import castmodel.CastPlayerState
import castmodel.CastSessionStatus
import heartbeat2.ChromeCastMessage
import tracks.TrackListProvider
import app.countries.CountryRepository
import app.profiles2.ProfileManager
import castutils.CastUtils
import app.companion.model.CompanionActionsDetails
import app.companion.model.CompanionLanguagesModel
import app.companion.model.PinRequest
import companionaction.PinResult
import app.companion.model.ResultCallback
import app.companion.model.SeekType
import app.companion.PlaybackCallback
import app.companion.CompanionPlaybackController
import permission2.AdPermissionProvider
import app.data.repository.ContentRepository
import app.episodes.EpisodeNumberFormatter
import text.StringFormatter
import imageurl.ImageUrlBuilder
import imageurl.buildImageUrl
import interruption.InterruptionDetails
import cast.language.BaseLanguage
import oesp.OespErrorList
import pinverification.ChromeCastPinVerifier
import pinverification.PinMessageListener
import pinverification.PinOperationCallback
import pinverification.PinTimeoutTask
import resources.ResourcesDependencies
import app.task.ActiveSubscriber
import app.format.TimeFormatter
import app.tracking.TrackingReporter
import track.selection.AbstractTrackSelector
import player.WatchStatusFormatter
import koin.scope.KoinComponent
import org.koin.core.inject
import java.util.Locale

class ChromeCastPlayerPresenter(
        context: Context, chromeCastController: CastClient) : ChromeCastPresenter(context, chromeCastController) {

    /**
     * This is taken from isOpenedFromPlayer when playback starts and is used when default tracks
     * are selected.
     */
    private var startedAsLive = false
    /**
     * This is the last timing from onProgressUpdated. It is null before the first update and for
     * media that yields no timing.
     */
    private var playbackTiming: PlaybackTiming? = null
    val playbackService: TrackingReporter by inject()
    private val companionRepository: ContentRepository by inject()
    private val permissionReplacer: AdPermissionProvider by inject()
    private val errorMapper: CastErrorMessages = CastErrorMessages()
    private val logTag = "CastStatusCodes"
    val apiClient: CastMetadataMapper by lazy { CastMetadataMapper() }
    private val pinVerifier by lazy { ChromeCastPinVerifier(chromeCastController, mainHandler) }

    /**
     * These values are taken from the current item's pre- and post-padding and used as fallback
     * padding for REPLAY and STARTOVER progress.
     */
    var replayStartPosition = 0L
    var replayEndPosition = 0L

    private val castUiPresenter = CompanionPlaybackController()

    /**
     * Every UI callback is posted to mainHandler, so the work runs on the main thread. A selected
     * action runs 500 ms after the callback.
     */
    private val uiCallback = object : PlaybackCallback {
        override fun onReady() {
            mainHandler.post(ReadyRunnable(this@ChromeCastPlayerPresenter))
        }

        override fun onActionSelected(actionsModel: CompanionActionsDetails) {
            mainHandler.postDelayed(ActionSelectedRunnable(this@ChromeCastPlayerPresenter, actionsModel), 500L)
        }

        override fun onRefresh() {
            mainHandler.post(RefreshRunnable(this@ChromeCastPlayerPresenter))
        }

        override fun onPlayerEvent(controlsModel: PlayerState) {
        }

        override fun onErrorReceived(metadataModel: CompanionPlayerControlsModel) {
        }
    }

    private val messageSubscriber = object : ActiveSubscriber<String?> {
        // Playback is started only if a session still exists when the token arrives. A null body
        // is passed on as it is.
        override fun onSuccess(body: String?) {
            val session = chromeCastController.getSession()
            if (session != null) {
                mainHandler.post(StartPlaybackRunnable(chromeCastController, this@ChromeCastPlayerPresenter, body, session))
            }
        }

        override fun isActive(): Boolean = chromeCastController.isConnected()

        override fun onError(throwable: Throwable) {
            mainHandler.post(CastErrorTask(this@ChromeCastPlayerPresenter))
        }
    }

    /**
     * On failure the listener is told first, while connectedDevice still holds the device, and
     * connectedDevice is cleared last. Moving the reset earlier would report the error against a
     * null device. The same order is used by SessionStatusListener.onError and the ENDED branch.
     */
    val connectionListener = object : OperationCallback {
        override fun onFailure() {
            listener?.onConnectionStateChanged(connectedDevice, CompanionConnectionState.Error(13))
            stopService(context)
            cancelScheduledJobs()
            chromeCastController.disconnect()
            connectedDevice = null
        }

        override fun onSuccess() {
            listener?.onConnectionStateChanged(connectedDevice, CompanionConnectionState.Connected())
        }
    }

    /**
     * Property initializers and init blocks run in the order written, so castUiPresenter and
     * uiCallback must stay above this block or addListener would receive null.
     */
    init {
        castUiPresenter.addListener(uiCallback)
    }

    private val mediaProcessor: TrackListProvider =
            TrackListProvider(countryRepositoryLazy.value as CountryRepository, settings, userInfo, profileManagerLazy.value as ProfileManager)

    /**
     * Every change re-checks the login state. When logged in, the session token is requested
     * again. When logged out, the cast connection is ended.
     */
    private val connectivityObserver = object : ContentObserver(mainHandler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val isLoggedIn = UserSession.getInstance().isLoggedIn
            if (isLoggedIn) {
                requestSessionToken()
            } else if (!isLoggedIn) {
                chromeCastController.disconnect()
            }
        }
    }

    /**
     * FATAL shows the message. WARNING ends playback with the interruption as the error cause.
     */
    private fun notifyErrorListener(interruption: CastPlayerInterruptionModel, level: CastErrorLevel) {
        when (level) {
            CastErrorLevel.FATAL -> listener?.onErrorMessage(interruption.message)
            CastErrorLevel.WARNING -> listener?.onPlayerStateChanged(
                    CompanionPlayerState.Ended(CompanionPlayerState.Ended.Cause.Error(interruption)))
        }
    }

    // Job 0 starts the controller service for the connected session.
    private fun scheduleConnectJob() {
        // Each action uses a fixed job id: 0 to connect, 1 to init and 2 to restart. Scheduling an
        // id that is already pending replaces that job.
        val builder = JobInfo.Builder(0, ComponentName(context, ChromeCastCafControllerService::class.java))
        // A zero override deadline lets the job run at once, even when the unmetered-network
        // constraint is not met.
        builder.setOverrideDeadline(0L)
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
        val info = builder.build()
        // The id is recorded before scheduling so cancelScheduledJobs covers it. When no scheduler
        // is available, nothing is scheduled but the id is still recorded.
        CastJobScheduler.scheduledJobIds.add(0)
        CastUtils.getJobScheduler(context)?.schedule(info)
    }

    /**
     * A logged-in user goes through the session token request. Otherwise an anonymous-session
     * message is sent, and if sending fails, connectionListener tears the session down.
     */
    private fun requestAuthentication() {
        val userSession = UserSession.getInstance()
        if (userSession.isLoggedIn) {
            requestSessionToken()
        } else {
            val countryCode = localeSettings.countryCode
            val languageCode = localeSettings.languageCode
            val isOboFlow = userSession.isOboFlow
            val authFlow = if (isOboFlow) "obo" else "legacy"
            chromeCastController.sendMessage(
                    ChromeCastMessage(event = "sessionAnonymous", countryCode = countryCode, languageCode = languageCode, authFlow = authFlow),
                    connectionListener)
        }
    }

    /**
     * Recorded ids are not removed, so later calls cancel them again. JobScheduler ignores an id
     * with no pending job.
     */
    private fun cancelScheduledJobs() {
        val scheduler = CastUtils.getJobScheduler(context)
        for (jobId in CastJobScheduler.scheduledJobIds) {
            scheduler?.cancel(jobId)
        }
    }

    private fun sendPlaybackStatusEvent() {
        val castVideo = apiClient.get(chromeCastController.getMetadata()) ?: return
        val timing = playbackTiming ?: return
        val position = timing.position
        val duration = timing.duration
        // A watch report is sent only when both position and duration are above 0. A missing or
        // unreadable prePaddingTime counts as 0.
        if (position > 0L && duration > 0L) {
            val customData = chromeCastController.getMetadata()?.customData
            val prePadding = runCatching {
                customData?.getJSONObject("playoutData")?.optLong("prePaddingTime") ?: 0L
            }.getOrDefault(0L)
            playbackService.reportWatchDuration(castVideo, position,
                    WatchStatusFormatter.formatWatchStatus(position, duration, prePadding, appConfig.watchedThreshold))
        }
    }

    private fun reportError(error: CastError.General) {
        val system: String
        val origin: String
        // Errors from media state are attributed to the remote CAF side. All others are local,
        // with logTag as the system.
        if (error.source == CastErrorSource.MEDIA_STATE) {
            system = CastErrorSystem.CAF.value
            origin = CastErrorOrigin.REMOTE.value
        } else {
            system = logTag
            origin = CastErrorOrigin.LOCAL.value
        }
        val item = apiClient.getErrorItem(error.media)
        if (item != null) {
            playbackService.reportPlaybackError(item, origin, system, error.code.toString())
        }
    }

    override fun createDeviceListener(): CastEventListener = CastPlayerStateListener()
    override fun createContentObserver(): ContentObserver = connectivityObserver
    override fun createMediaListener(): CastStatusListener = SessionStatusListener()
    override fun createSessionListener(): MessageConsumer = CastMessageListener()
    override fun getMediaType() = castUiPresenter.playbackType

    override fun getSessionHelper(): TrackListProvider = mediaProcessor

    override fun onReady() {
        when (chromeCastController.getSessionState()) {
            // The receiver is told the sender is visible only while a session is starting,
            // started, resuming or resumed.
            CastSessionStatus.RESUMING, CastSessionStatus.RESUMED, CastSessionStatus.STARTING, CastSessionStatus.STARTED -> {
                chromeCastController.sendChromeCastMessage(ChromeCastMessage(event = "senderBecomesVisible"))
            }
            else -> {}
        }
    }

    /**
     * The seek is sent before any reporting, so it still happens without metadata. With no timing
     * yet, any positive target counts as forward, and seeking to the current position counts as
     * rewind.
     */
    override fun seekTo(seek: Long) {
        chromeCastController.seekTo(seek)
        val video = apiClient.get(chromeCastController.getMetadata()) ?: return
        val direction = if (seek > (playbackTiming?.position ?: 0L)) "forward" else "rewind"
        playbackService.reportBufferingTime(video, direction)
    }

    override fun setPosition(position: Long, type: SeekType) {
        when (type) {
            // The ON variants set the position directly, and the TO variants seek.
            SeekType.FORWARD_ON, SeekType.BACKWARD_ON -> chromeCastController.setPosition(position)
            SeekType.FORWARD_TO, SeekType.BACKWARD_TO -> chromeCastController.seekTo(position)
        }
        val video = apiClient.get(chromeCastController.getMetadata())
        if (video != null) {
            playbackService.reportBufferingTime(video, "forward")
        }
    }

    override fun setMuted(muted: Boolean) {
        val position = chromeCastController.getCurrentPosition()
        val customData = chromeCastController.getMetadata()?.customData
        val prePadding = runCatching {
            customData?.getJSONObject("playoutData")?.optLong("prePaddingTime") ?: 0L
        }.getOrDefault(0L)
        val model = castUiPresenter.buildLocalPlaybackModel(position, prePadding, serverTime.currentTimeMillis())
        // When no local model can be built, nothing happens, including no disconnect. When muted,
        // the cast connection is ended before local playback is handed the model.
        if (model != null) {
            if (muted) {
                chromeCastController.disconnect()
            }
            listener?.onLocalPlayback(model)
        }
    }

    override fun getLanguages(): CompanionLanguagesModel {
        var selectedAudio: BaseLanguage? = null
        var selectedSubs: BaseLanguage? = null
        val audioTracks = mutableListOf<BaseLanguage>()
        val subTracks = mutableListOf<BaseLanguage>()
        // A track list is filled only when it has more than one option. Otherwise the list stays
        // empty and the selection stays null.
        mediaProcessor.trackSelector?.let { selector ->
            (selector.getAudioOptions() as AbstractTrackSelector.TrackSelection).let { info ->
                if (info.hasMultipleTracks()) {
                    selectedAudio = info.preferredTrack
                    audioTracks.addAll(info.tracks)
                }
            }
            (selector.getSubsOptions() as AbstractTrackSelector.TrackSelection).let { info ->
                if (info.hasMultipleTracks()) {
                    selectedSubs = info.preferredTrack
                    subTracks.addAll(info.tracks)
                }
            }
        }
        return CompanionLanguagesModel(selectedAudio, selectedSubs, audioTracks, subTracks)
    }

    // Job 2 restarts the player on the receiver.
    override fun restartPlayer() {
        val bundle = PersistableBundle()
        bundle.putString("ACTION_EXTRA_KEY", "com.ralrevex.orionandroid.chromecast.ACTION_RESTART_PLAYER")
        val builder = JobInfo.Builder(2, ComponentName(context, ChromeCastCafControllerService::class.java))
        builder.setOverrideDeadline(0L)
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
        builder.setExtras(bundle)
        val info = builder.build()
        CastJobScheduler.scheduledJobIds.add(2)
        CastUtils.getJobScheduler(context)?.schedule(info)
    }

    // Job 1 initialises the player on the receiver with the chosen content.
    override fun setSurface(initParams: CompanionPlayerParams) {
        // VOD and unmatched types keep the default 4. Every other branch overwrites it.
        val playbackId: String?
        var playbackType = 4
        when (initParams.type) {
            CompanionPlayerParams.Type.LIVE, CompanionPlayerParams.Type.BACK_TO_LIVE -> {
                playbackId = initParams.stationId
                playbackType = 0
            }
            CompanionPlayerParams.Type.STARTOVER -> {
                playbackId = initParams.listingId
                playbackType = 3
            }
            CompanionPlayerParams.Type.REPLAY -> {
                playbackId = initParams.listingId
                playbackType = 1
            }
            CompanionPlayerParams.Type.VOD -> {
                playbackId = initParams.mediaItemId
            }
            CompanionPlayerParams.Type.NDVR -> {
                playbackId = initParams.recordingId
                playbackType = 5
            }
            else -> {
                playbackId = null
            }
        }
        // With no id, nothing is scheduled and startedAsLive keeps its previous value.
        if (playbackId.isNullOrEmpty()) {
            return
        }
        startedAsLive = initParams.isOpenedFromPlayer
        val startPosition = initParams.playerPosition
        val bundle = PersistableBundle()
        bundle.putString("ACTION_EXTRA_KEY", "com.ralrevex.orionandroid.chromecast.ACTION_INIT_PLAYER")
        bundle.putString("CHROMECAST_PLAYBACK_ID", playbackId)
        bundle.putInt("CHROMECAST_PLAYBACK_TYPE", playbackType)
        // When there is no start position the key is left out entirely, rather than stored as 0.
        if (startPosition != null) {
            bundle.putLong("CHROMECAST_PLAYBACK_START_POSITION", startPosition)
        }
        val builder = JobInfo.Builder(1, ComponentName(context, ChromeCastCafControllerService::class.java))
        builder.setOverrideDeadline(0L)
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
        builder.setExtras(bundle)
        val info = builder.build()
        CastJobScheduler.scheduledJobIds.add(1)
        CastUtils.getJobScheduler(context)?.schedule(info)
    }

    /**
     * Reasons not listed here are ignored.
     */
    override fun showError(reason: PlaybackChangeReason) {
        when (reason) {
            PlaybackChangeReason.INACTIVE, PlaybackChangeReason.PROFILE_CHANGE -> {
                chromeCastController.stop()
            }
            PlaybackChangeReason.INPUT_CANCELLED_BY_USER -> {
                mainHandler.post(InputCancelledRunnable(this))
            }
        }
    }

    override fun onCleared() {}

    /**
     * Only an AuthenticationPin with pinType 1 or 2 sends anything. For any other request the
     * callback is never called.
     */
    override fun prepare(userAction: PinRequest, callback: ResultCallback?) {
        if (userAction is PinRequest.AuthenticationPin) {
            val verifier = pinVerifier
            val pinType = userAction.pinType
            val pin = userAction.pin
            val resultReceiver = object : IPinVerificationResultReceiver {
                override fun onPinVerificationError(pinVerificationResult: PinVerificationError) {
                    callback?.onResult(PinResult.Verification.Failed(pinVerificationResult))
                }

                override fun onPinVerificationSuccess() {
                    callback?.onResult(PinResult.Verification.Succeeded)
                }
            }
            val event = when (pinType) {
                1 -> "adultPIN"
                2 -> "norvaRen"
                else -> null
            }
            if (event != null) {
                // The reply listener and timeout task are installed before the message is sent, so
                // an early reply is not missed. Because the verifier is shared, a new request
                // replaces the previous request's listener and timeout.
                verifier.communicationSubscriber = PinMessageListener(resultReceiver, verifier)
                verifier.timeoutTask = PinTimeoutTask(verifier, resultReceiver)
                if (verifier.chromeCastController.isConnected()) {
                    verifier.chromeCastController.addMessageListener(verifier.communicationSubscriber)
                    verifier.chromeCastController.sendMessage(ChromeCastMessage(event = event, pin = pin),
                            PinOperationCallback(verifier, resultReceiver))
                } else {
                    // When not connected, the verifier reports through the same receiver, so the
                    // callback still gets a result.
                    verifier.onNotConnected(resultReceiver)
                }
            }
        }
    }

    fun requestSessionToken() {
        // Without a session, no token is requested.
        val session = chromeCastController.getSession() ?: return
        companionRepository.getSessionToken(session.id).subscribe(messageSubscriber)
    }

    private inner class CastMessageListener : MessageConsumer {
        override fun onMessage(castMessage: ChromeCastMessage) {
            // Events other than these three are ignored.
            when (castMessage.event) {
                "sessionAuthTokenRequired" -> {
                    requestAuthentication()
                }
                "sessionAuthFailed" -> {
                    connectionListener.onFailure()
                }
                "playbackError" -> {
                    val sessionId = chromeCastController.getSession()?.id
                    val media = chromeCastController.getMetadata()
                    val errorListener: (CastPlayerInterruptionModel, CastErrorLevel) -> Unit =
                            this@ChromeCastPlayerPresenter::notifyErrorListener
                    val isAdult = castUiPresenter.currentActions?.item?.hasAdultPin()
                    val code = castMessage.code ?: 4
                    if (castMessage.provider == "OESP" && castMessage.data != null) {
                        val gsonProvider = errorMapper.gsonProvider
                        // If the error payload cannot be parsed, errors is null and the message is
                        // dropped: nothing is tracked and no listener is called.
                        val errors = runCatching {
                            castMessage.data?.errorsJson?.let { json -> gsonProvider.get().fromJson(json, OespErrorList::class.java) }
                        }.getOrNull()
                        if (errors != null) {
                            // Only the first OESP error in the list is acted on.
                            val error = errors[0]
                            val data = castMessage.data
                            when (error.code) {
                                "deviceUnregisteredActionLimitReached", "deviceUnregistered", "deviceUnregisteredDeviceLimitReached" -> {
                                    if (data != null) {
                                        val headerName = "X-DRM-Device-ID".lowercase(Locale.getDefault())
                                        val headers = data.headers?.takeIf { it.has(headerName) }
                                        if (headers != null) {
                                            val deviceId = headers.get(headerName).asString
                                            errorMapper.deviceManager.onDeviceUnregistered(sessionId, deviceId)
                                        }
                                    }
                                }
                            }
                            val details = error.details
                            // Codes not listed here fall back to the default interruption for the
                            // numeric code, which is 4 when the message carried none.
                            val interruption = when (error.code) {
                                "adultCredentialVerification" -> CastPlayerInterruptionModel(1,
                                        context.getString(R.string.CHROMECAST_ADULT_CREDENTIAL_VERIFICATION),
                                        InterruptionDetails(message = details))
                                "deviceUnregisteredDeviceLimitReached" -> CastPlayerInterruptionModel(4,
                                        context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED_DEVICELIMITREACHED))
                                "deviceUnregistered" -> CastPlayerInterruptionModel(2,
                                        context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED))
                                "parentalCredentialVerification" -> {
                                    // For an item with an adult PIN, a parental verification
                                    // request shows no details text.
                                    val pinDetails = if (isAdult == true) "" else details
                                    CastPlayerInterruptionModel(5,
                                            context.getString(R.string.CHROMECAST_PARENTAL_CREDENTIAL_VERIFICATION),
                                            InterruptionDetails(message = pinDetails))
                                }
                                "deviceUnregisteredActionLimitReached" -> CastPlayerInterruptionModel(3,
                                        context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED_ACTIONLIMITREACHED))
                                "concurrency" -> CastPlayerInterruptionModel(7,
                                        context.getString(R.string.CHROMECAST_CONCURRENCY))
                                else -> errorMapper.getDefaultInterruption(code, context)
                            }
                            // Only type 0 interruptions are tracked as playback errors, under
                            // provider OESP and origin REMOTE.
                            if (interruption.type == 0) {
                                val item = CastMetadataMapper().getErrorItem(media)
                                if (item != null) {
                                    val trackingReporter = errorMapper.getTrackingReporter()
                                    val origin = CastErrorOrigin.REMOTE.value
                                    val provider = CastApiProvider.OESP.name
                                    // Tracked error id is "code.system.reason", skipping empty parts.
                                    val errorId = StringBuilder().apply {
                                        // For example, code "a", an empty system and reason "c"
                                        // give "a.c".
                                        error.code?.takeIf { it.isNotEmpty() }?.let {
                                            append(it)
                                        }
                                        error.system?.takeIf { it.isNotEmpty() }?.let {
                                            append(".")
                                            append(it)
                                        }
                                        error.reason?.takeIf { it.isNotEmpty() }?.let {
                                            append(".")
                                            append(it)
                                        }
                                    }.toString()
                                    trackingReporter.reportPlaybackError(item, origin, provider, errorId)
                                }
                            }
                            // Types 5 and 1 are the parental and adult credential-verification
                            // interruptions built above, and both are tracked as a PIN request.
                            if (interruption.type == 5 || interruption.type == 1) {
                                val item = CastMetadataMapper().getErrorItem(media)
                                if (item != null) {
                                    errorMapper.getTrackingReporter().reportPinRequired(item)
                                }
                            }
                            // Only "discardedStream" is a warning, which ends playback with an
                            // error cause. Every other code is fatal and is shown as a message.
                            errorListener(interruption,
                                    if (error.code == "discardedStream") CastErrorLevel.WARNING else CastErrorLevel.FATAL)
                        }
                    } else {
                        // A non-OESP error, or one without data, is tracked as a remote CAF error
                        // with its numeric code and then shown with the default fatal
                        // interruption.
                        val item = CastMetadataMapper().getErrorItem(media)
                        if (item != null) {
                            errorMapper.getTrackingReporter().reportPlaybackError(item, CastErrorOrigin.REMOTE.value,
                                    CastErrorSystem.CAF.value, code.toString())
                        }
                        errorListener(errorMapper.getDefaultInterruption(code, context), CastErrorLevel.FATAL)
                    }
                }
            }
        }
    }

    /**
     * reportError runs after connectedDevice is cleared, because it needs only the error's media.
     */
    private inner class SessionStatusListener : CastStatusListener {
        override fun onError(error: CastError.General) {
            listener?.onConnectionStateChanged(connectedDevice, CompanionConnectionState.Error(error.code))
            stopService(context)
            cancelScheduledJobs()
            stopProgressUpdates()
            connectedDevice = null
            reportError(error)
        }

        /**
         * Each branch that needs the session returns early when there is none, so no state or
         * listener changes. RESUMED reports Connected at once. STARTED first authenticates and
         * reports no state itself; on the anonymous path, Connected comes from connectionListener
         * once the message succeeds.
         */
        override fun onSessionStatusChanged(status: CastSessionStatus) {
            when (status) {
                CastSessionStatus.RESUMED -> {
                    val session = chromeCastController.getSession() ?: return
                    connectedDevice = CastUtils.toCompanionDevice(session)
                    scheduleConnectJob()
                    listener?.onConnectionStateChanged(connectedDevice, CompanionConnectionState.Connected())
                }
                CastSessionStatus.STARTING, CastSessionStatus.RESUMING -> {
                    val session = chromeCastController.getSession() ?: return
                    val device = CastUtils.toCompanionDevice(session)
                    connectedDevice = device
                    listener?.onConnectionStateChanged(device, CompanionConnectionState.Connecting())
                }
                CastSessionStatus.STARTED -> {
                    val session = chromeCastController.getSession() ?: return
                    connectedDevice = CastUtils.toCompanionDevice(session)
                    scheduleConnectJob()
                    requestAuthentication()
                    onSessionStarted()
                }
                CastSessionStatus.SUSPENDED -> {
                    listener?.onConnectionStateChanged(connectedDevice, CompanionConnectionState.Suspended())
                }
                // The watch report is sent before progress updates stop, using the last stored
                // timing, and before connectedDevice is cleared.
                CastSessionStatus.ENDED -> {
                    listener?.onConnectionStateChanged(connectedDevice, CompanionConnectionState.Disconnected())
                    stopService(context)
                    cancelScheduledJobs()
                    sendPlaybackStatusEvent()
                    stopProgressUpdates()
                    connectedDevice = null
                }
                else -> {}
            }
        }
    }

    private inner class CastPlayerStateListener : CastEventListener, KoinComponent {
        private val highResMatcher: StringFormatter by inject()
        private val imageServiceApi: ImageUrlBuilder by inject()
        private val resourcesDependencies: ResourcesDependencies by inject()
        private val timeFormatter: TimeFormatter by inject()

        override fun onMetadataChanged(media: ChromeCastMedia?) {
            // Heartbeat updates carry no new media information.
            val isHeartbeat = media?.metadata?.has("heartbeatData") ?: false
            if (isHeartbeat) {
                return
            }
            // The incoming media is compared with what the controller currently reports. A null on
            // either side counts as neither new nor changed, except when this is the first media.
            val lastMedia = chromeCastController.getMetadata()
            val isNewMedia = lastMedia == null && media != null
            val isMediaChanged = lastMedia != null && media != null && lastMedia.contentId != media.contentId
            if (isNewMedia) {
                listener?.onPlayerStateChanged(CompanionPlayerState.Loading)
            }
            if (media != null) {
                if (isNewMedia || isMediaChanged) {
                    // The pending flag is set on a new or changed contentId and cleared only by an
                    // update that carries tracks. Default tracks are therefore applied once per
                    // media, possibly several updates after the change. Updates that arrive later
                    // with tracks do not override the user's choice.
                    isTrackSelectionPending = true
                }
                updateMediaState(media)
                if (isTrackSelectionPending && !media.tracks.isNullOrEmpty()) {
                    isTrackSelectionPending = false
                    selectDefaultTracks(startedAsLive, media)
                }
                val playbackType = CastMediaParser.getPlaybackType(media.customData)
                // Missing or unreadable isAdult counts as not adult. Adult content hides the
                // image, channel, time and replay icon and uses the adult title.
                val isAdult = runCatching { media.customData?.getBoolean("isAdult") ?: false }.getOrDefault(false)
                val metadata = when (isAdult) {
                    false -> {
                        val startTime = CastUtils.getStartTime(media.customData)
                        val endTime = CastUtils.getEndTime(media.customData)
                        val backgroundInfo = media.mediaInfo
                        // The background is image 1 and the poster is image 0. A missing entry, or
                        // a failed lookup, gives an empty string.
                        val backgroundImage = if (backgroundInfo != null) {
                            runCatching { backgroundInfo.images?.get(1) ?: "" }.getOrDefault("")
                        } else {
                            ""
                        }
                        // The image service is used only for non-live content when it is enabled.
                        // Live content always goes through the poster path, where it gets a logo.
                        val image = if (appConfig.isImageServiceEnabled && playbackType != CompanionPlaybackType.LIVE) {
                            val fallback = if (playbackType == CompanionPlaybackType.VOD) {
                                R.drawable.ic_companion_fallback_on_demand
                            } else {
                                R.drawable.ic_companion_fallback_linear
                            }
                            CompanionImage.Resized(fallback,
                                    highResMatcher.match(5, imageServiceApi.buildImageUrl(media.contentId, "companionDevice")))
                        } else {
                            val posterInfo = media.mediaInfo
                            val poster = if (posterInfo != null) {
                                runCatching { posterInfo.images?.get(0) ?: "" }.getOrDefault("")
                            } else {
                                ""
                            }
                            when (playbackType) {
                                CompanionPlaybackType.VOD -> if (poster.isEmpty()) {
                                    CompanionImage.Fallback(R.drawable.ic_companion_fallback_on_demand)
                                } else {
                                    CompanionImage.Poster(R.drawable.ic_companion_fallback_on_demand, poster)
                                }
                                CompanionPlaybackType.LIVE -> if (poster.isEmpty()) {
                                    CompanionImage.Fallback(R.drawable.ic_companion_fallback_linear)
                                } else {
                                    CompanionImage.Logo(R.drawable.ic_companion_fallback_linear, poster)
                                }
                                CompanionPlaybackType.REPLAY, CompanionPlaybackType.STARTOVER, CompanionPlaybackType.NDVR -> if (poster.isEmpty()) {
                                    CompanionImage.Fallback(R.drawable.ic_companion_fallback_linear)
                                } else {
                                    CompanionImage.Poster(R.drawable.ic_companion_fallback_linear, poster)
                                }
                                else -> CompanionImage.Fallback(R.drawable.ic_companion_fallback_on_demand)
                            }
                        }
                        // Episodes are titled by their series. Any other or missing type gets an
                        // empty title.
                        val title = when (media.mediaInfo?.type) {
                            MediaInfo.Type.MOVIE, MediaInfo.Type.PROGRAM -> media.mediaInfo?.title ?: resourcesDependencies.noInfoTitle
                            MediaInfo.Type.EPISODE -> media.mediaInfo?.seriesTitle ?: resourcesDependencies.noInfoTitle
                            else -> ""
                        }
                        // Season and episode numbers are shown only for REPLAY and VOD episodes,
                        // and missing numbers are passed as 0.
                        val subTitle = if (media.mediaInfo?.type == MediaInfo.Type.EPISODE) {
                            when (playbackType) {
                                CompanionPlaybackType.REPLAY, CompanionPlaybackType.VOD -> {
                                    val formatter = EpisodeNumberFormatter(resourcesDependencies.seasonFormat,
                                            resourcesDependencies.episodeFormat)
                                    formatter.format(media.mediaInfo?.season ?: 0L, media.mediaInfo?.episode ?: 0L,
                                            media.mediaInfo?.title ?: "")
                                }
                                else -> ""
                            }
                        } else {
                            ""
                        }
                        val timeFormat = timeFormatter.shortTimeFormat
                        val time = timeFormat.format(startTime) + " - " + timeFormat.format(endTime)
                        val channelData = media.customData
                        val channel = if (channelData != null) {
                            runCatching { channelData.getString("channel") ?: "" }.getOrDefault("")
                        } else {
                            ""
                        }
                        val replayIcon = runCatching {
                            when (media.customData?.getString("replayIconState")) {
                                "normal-icon" -> ReplayIcon.NORMAL
                                "greyed-out-icon" -> ReplayIcon.GREYED_OUT
                                else -> ReplayIcon.NONE
                            }
                        }.getOrDefault(ReplayIcon.NONE)
                        CompanionMetadataModel.Content(playbackType, image, backgroundImage, title, subTitle, channel, replayIcon, time)
                    }
                    true -> CompanionMetadataModel.Content(playbackType,
                            CompanionImage.Fallback(R.drawable.ic_companion_fallback_on_demand), "",
                            resourcesDependencies.adultContentTitle, "", "", null, null)
                }
                val replacer = permissionReplacer
                val mediaData = media.customData
                // An explicit "trickPlayControl" permission wins. Otherwise the station flag
                // decides: true means fully entitled, false turns off rewind and fast-forward, and
                // a missing or unreadable flag or missing customData also means fully entitled.
                val trickPlayPermission = runCatching { CastUtils.getPermission(mediaData, "trickPlayControl") }.getOrNull()
                        ?: run {
                            val isScrubbingEnabled = if (mediaData == null) {
                                null
                            } else {
                                runCatching { mediaData.getBoolean("isScrubbingEnabledOnStation") }.getOrNull()
                            }
                            when (isScrubbingEnabled) {
                                null -> null
                                true -> getPermissionEntitledModel()
                                false -> getPermissionEntitledModel(isRewindEntitled = false, isFastForwardEntitled = false)
                            } ?: getPermissionEntitledModel()
                        }
                // LIVE gets a bare controls model carrying only the trick-play permission. NDVR
                // also reads "scteTrickPlayControl". An unmatched type sends null controls.
                val controlsType = CastMediaParser.getPlaybackType(media.customData)
                val controls = when (controlsType) {
                    CompanionPlaybackType.LIVE -> CompanionControlsModel(false,
                            trickPlayPermission = trickPlayPermission, playbackType = controlsType)
                    CompanionPlaybackType.REPLAY, CompanionPlaybackType.STARTOVER, CompanionPlaybackType.VOD ->
                        CastUtils.toControlsModel(media, trickPlayPermission, replacer, controlsType, PermissionModel())
                    CompanionPlaybackType.NDVR -> {
                        val sctePermission = runCatching {
                            CastUtils.getPermission(media.customData, "scteTrickPlayControl")
                        }.getOrNull()
                        CastUtils.toControlsModel(media, trickPlayPermission, replacer, controlsType,
                                sctePermission ?: PermissionModel())
                    }
                    else -> null
                }
                listener?.let {
                    it.onMetadataUpdated(metadata)
                    it.onControlsUpdated(controls)
                }
                val currentType = CastMediaParser.getPlaybackType(media.customData)
                castUiPresenter.update(
                        deviceType = CompanionDeviceType.CHROMECAST,
                        deviceId = media.contentId,
                        playbackType = currentType,
                        adModel = controls?.adModel,
                        trickPlayPermission = controls?.trickPlayPermission,
                        scteTrickPlayPermission = controls?.scteTrickPlayPermission,
                        unskippableAdModel = controls?.unskippableAdModel)
                // Padding is cached only for REPLAY and STARTOVER with a known item. Otherwise the
                // earlier values stay in place.
                if (currentType == CompanionPlaybackType.REPLAY || currentType == CompanionPlaybackType.STARTOVER) {
                    val item = castUiPresenter.currentActions?.item
                    if (item != null) {
                        replayStartPosition = item.prePadding?.toLong() ?: 0L
                        replayEndPosition = item.postPadding?.toLong() ?: 0L
                    }
                }
            }
        }

        override fun onQueueChanged(items: List<ChromeCastMediaTrack>) {
            mediaProcessor.updateActiveTracks(context, false, audioDefault, items)
        }

        override fun onStatusUpdated() {
            listener?.onRefresh()
        }

        override fun onEvent(state: CastPlayerState) {
            when (state) {
                is CastPlayerState.Playing -> {
                    listener?.onPlayerStateChanged(CompanionPlayerState.Playing)
                    val video = apiClient.get(chromeCastController.getMetadata())
                    if (video != null) {
                        playbackService.reportPlay(video)
                    }
                }
                is CastPlayerState.Paused -> {
                    listener?.onPlayerStateChanged(CompanionPlayerState.Paused)
                    val video = apiClient.get(chromeCastController.getMetadata())
                    if (video != null) {
                        playbackService.reportPause(video)
                    }
                }
                is CastPlayerState.Advertisement -> {
                    when (state.phase) {
                        AdBreakState.STARTED -> listener?.onPlayerStateChanged(
                                CompanionPlayerState.AdBreak(CompanionPlayerState.AdBreak.Phase.STARTED))
                        AdBreakState.ENDED -> listener?.onPlayerStateChanged(
                                CompanionPlayerState.AdBreak(CompanionPlayerState.AdBreak.Phase.ENDED))
                        else -> {}
                    }
                }
                is CastPlayerState.Idle -> {
                    val reason = state.reason
                    when (reason) {
                        is CastPlayerState.Idle.Reason.Finished -> listener?.onPlayerStateChanged(
                                CompanionPlayerState.Ended(CompanionPlayerState.Ended.Cause.Finished))
                        is CastPlayerState.Idle.Reason.Cancelled, is CastPlayerState.Idle.Reason.Interrupted ->
                            listener?.onPlayerStateChanged(CompanionPlayerState.Idle)
                        is CastPlayerState.Idle.Reason.Stopped -> listener?.onPlayerStateChanged(
                                CompanionPlayerState.Ended(CompanionPlayerState.Ended.Cause.Stopped))
                        is CastPlayerState.Idle.Reason.Error -> {
                            val error = reason.error
                            if (error is CastError.General) {
                                val message = context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE_WITH_CODE,
                                        error.code.toString())
                                notifyErrorListener(CastPlayerInterruptionModel(0, message), error.level)
                                reportError(error)
                            } else if (error is CastError.Domain) {
                                val type = when (error.type) {
                                    CastErrorType.VIDEO_NOT_AVAILABLE, CastErrorType.CHANNEL_NOT_AVAILABLE,
                                    CastErrorType.VIDEO_NOT_AVAILABLE_TIMEOUT -> 6
                                    else -> 0
                                }
                                val message = error.message
                                        ?: context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE_WITH_CODE,
                                                error.code.toString())
                                notifyErrorListener(CastPlayerInterruptionModel(type, message, null, error.description,
                                        error.detailCode), error.level)
                            }
                        }
                        else -> listener?.onPlayerStateChanged(
                                CompanionPlayerState.Ended(CompanionPlayerState.Ended.Cause.Stopped))
                    }
                }
                else -> {}
            }
        }

        override fun onProgressUpdated(position: Long, duration: Long) {
            val media = chromeCastController.getMetadata()
            var timing: PlaybackTiming? = null
            if (media != null) {
                val clock = serverTime
                val defaultPrePadding = replayStartPosition
                val defaultPostPadding = replayEndPosition
                val customData = media.customData
                val mediaDuration = CastMediaParser.getDuration(customData)
                when (CastMediaParser.getPlaybackType(customData)) {
                    CompanionPlaybackType.LIVE -> {
                        val startTime = CastUtils.getStartTime(customData)
                        val endTime = CastUtils.getEndTime(customData)
                        val elapsed = clock.currentTimeMillis() - startTime
                        val prePadding = CastMediaParser.getPrePadding(customData, 0L)
                        val postPadding = CastMediaParser.getPostPadding(customData, 0L)
                        // LIVE uses the time since the programme start as both position and
                        // available position, ignoring the player's own position. For example,
                        // startTime 1,000,000 and now 1,900,000 give 900,000. Padding defaults to
                        // 0 here, not to the cached replay values.
                        timing = PlaybackTiming.Live(startTime, endTime, prePadding, postPadding, elapsed, elapsed)
                    }
                    CompanionPlaybackType.REPLAY -> {
                        val prePadding = CastMediaParser.getPrePadding(customData, defaultPrePadding)
                        val postPadding = CastMediaParser.getPostPadding(customData, defaultPostPadding)
                        // REPLAY length includes both paddings, e.g. 3,600,000 + 300,000 + 600,000
                        // = 4,500,000. When customData has no padding, the values cached from the
                        // current item are used.
                        timing = PlaybackTiming.OnDemand(position, mediaDuration + postPadding + prePadding,
                                prePadding = prePadding, postPadding = postPadding)
                    }
                    CompanionPlaybackType.STARTOVER -> {
                        val startTime = CastUtils.getStartTime(customData)
                        val prePadding = CastMediaParser.getPrePadding(customData, defaultPrePadding)
                        val postPadding = CastMediaParser.getPostPadding(customData, defaultPostPadding)
                        // STARTOVER counts airing time plus prePadding and caps it at the full
                        // length. With startTime 0, now 1,200,000, prePadding 300,000,
                        // mediaDuration 3,600,000 and postPadding 600,000, elapsed is 1,500,000
                        // and total is 4,500,000. Once airing is past the total, the available
                        // position stays at 4,500,000.
                        val elapsed = clock.currentTimeMillis() - startTime + prePadding
                        val totalDuration = mediaDuration + postPadding + prePadding
                        timing = PlaybackTiming.OnDemand(position, totalDuration, Math.min(elapsed, totalDuration),
                                prePadding, postPadding)
                    }
                    CompanionPlaybackType.VOD -> {
                        // A VOD item's duration from customData is preferred over the player's
                        // reported duration. When both are 0 or less, timing stays null.
                        if (mediaDuration > 0L) {
                            timing = PlaybackTiming.OnDemand(position, mediaDuration)
                        } else if (duration > 0L) {
                            timing = PlaybackTiming.OnDemand(position, duration)
                        }
                    }
                    CompanionPlaybackType.NDVR -> {
                        val prePadding = CastMediaParser.getPrePadding(customData, 0L)
                        val postPadding = CastMediaParser.getPostPadding(customData, 0L)
                        val startTime = CastUtils.getStartTime(customData)
                        val endTime = CastUtils.getEndTime(customData)
                        val startOffset = CastMediaParser.getStartOffset(customData)
                        val totalDuration = mediaDuration + postPadding + prePadding
                        val now = clock.currentTimeMillis()
                        // Only a recording that is still airing has a limited seekable range.
                        val availablePosition = if (clock.isWithin(startTime, endTime)) {
                            Math.min(now - startTime + prePadding, totalDuration)
                        } else {
                            0L
                        }
                        timing = PlaybackTiming.OnDemand(position, totalDuration, availablePosition, prePadding, postPadding,
                                startOffset = startOffset)
                    }
                    else -> {}
                }
            }
            // Media that is missing or has an unmatched type stores and forwards a null timing,
            // which replaces the previous value. sendPlaybackStatusEvent and seekTo read this
            // field.
            playbackTiming = timing
            listener?.onProgressUpdated(timing)
        }
    }
}
