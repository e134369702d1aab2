/*
 * Drives a Chromecast session from the phone side. It turns cast client session states, receiver
 * messages, media metadata and progress ticks into listener callbacks for the companion player UI,
 * and it sends commands, PIN checks and job-scheduler jobs back toward the receiver.
 * SessionStatusListener handles the session lifecycle: it sets castMedia and schedules job 0 when
 * a session starts or resumes, and on start it also requests authentication and registers the
 * login observer. CastPlayerStateListener builds the player card and controls from each metadata
 * change and stores a PlaybackTiming on each progress tick, which seekTo and the end-of-session
 * watch report later read. The failure and end paths share one teardown order: notify the
 * listener, unregister the login observer, cancel jobs, then clear castMedia.
 */
package app.chromecast

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import android.database.ContentObserver
import android.os.PersistableBundle

import com.ralrevex.orionandroid.R
import app.cast.error.CastType
import app.cast.error.CastError
import app.cast.error.ErrorLevel
import app.cast.error.ConnectionType2
import app.cast.error.CastFlow
import app.cast.error.CastErrorType
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastCafControllerService
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType
import com.ralrevex.orionandroid.model.permission.PermissionModel
import com.ralrevex.orionandroid.model.permission.getPermissionEntitledModel
import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver
import com.ralrevex.orionandroid.model.pin.PinVerificationError
import com.ralrevex.orionandroid.model.replay.ReplayIcon
import app.companion.player.CastPlayerInterruptionModel
import app.companion.player.PlaybackChangeReason
import app.companion.player.ImageSource
import app.companion.player.PlayerState as CompanionPlayerCard
import app.companion.player.PlaybackType
import app.companion.player.CompanionPlayerParams
import app.companion.player.PlayerState2
import app.companion.player.PlaybackTiming
import app.companion.player.PlayerState
import app.companion.player.CompanionPlayerControlsModel

import cast.remote.CastClient
import cast.remote.CastEventListener
import cast.remote.CastStatusListener
import cast.remote.MessageConsumer
import cast.remote.OperationCallback
import app.chromecast2.ChromeCastMedia
import app.chromecast2.ChromeCastMediaTrack
import app.chromecast2.ChromeCastMediaData
import heartbeat2.PlaybackState
import heartbeat2.SessionState
import heartbeat2.ChromeCastMessage
import tracks.TrackListProvider
import app.countries.CountryRepository
import app.profiles2.ProfileManager
import utils.CastUtils
import app.fragment.AppUtilsKt
import app.companion.model.CompanionActionsDetails
import app.companion.model.CompanionLanguagesModel
import app.companion.model.PinRequest
import app.companion.model.PinState
import app.companion.model.ResultCallback
import app.companion.model.SeekType
import app.companion.PlaybackCallback
import app.companion.CompanionPlaybackController
import permission2.AdPermissionProvider
import app.data.repository.ContentRepository
import app.episodes.EpisodeNumberFormatter
import text.StringFormatter
import imageurl.ImageUrlBuilder
import app.playback3.ParentalRating
import cast.language.BaseLanguage
import oesp.OespErrorList
import app.norvaren.PinTimeoutHandler
import app.norvaren.PinCommunicationListener
import app.norvaren.PinTimeoutCallback
import app.norvaren.PinResultDeliveryTask
import app.metrics.StringCatalog
import app.task.ActiveSubscriber
import app.format.TimeFormatter
import app.tracking.TrackingReporter
import track.selection.AbstractTrackSelector
import player.WatchStatusFormatter
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Locale
import app.cq5.ConfigProvider

class ChromeCastPlayerPresenter(
        context: Context, chromeCastController: CastClient) : ChromeCastPresenter(context, chromeCastController) {

    /**
     * Set from the init parameters in setSurface, and passed to updateTracks when the first media
     * with tracks arrives after a content change.
     */
    private var startedAsLive = false
    /**
     * Last timing built in onProgressUpdated. It is null before the first tick, after
     * stopProgressUpdates, or when a tick could not be turned into a timing; seekTo and
     * sendPlaybackStatusEvent read it.
     */
    private var playbackTiming: PlaybackTiming? = null
    /**
     * Resolved from Koin on first access, not at construction; the other lazy Koin fields below
     * behave the same.
     */
    val playbackService: TrackingReporter by lazy { getKoin().koin.get<TrackingReporter>() }
    /**
     * Only its getImageUrl call is used, in requestSessionToken, with the session id; the result
     * goes to messageSubscriber.
     */
    private val companionRepository: ContentRepository by lazy { getKoin().koin.get<ContentRepository>() }
    private val permissionReplacer: AdPermissionProvider by lazy { getKoin().koin.get<AdPermissionProvider>() }
    /**
     * Supplies the interruption models for error codes that have no explicit mapping, plus the
     * JSON and navigation dependencies used in the playbackError branch.
     */
    private val errorMapper: CastErrorMessages = CastErrorMessages()
    /**
     * Used as the system name in reportError for errors that did not come from the MEDIA_STATE
     * flow.
     */
    private val logTag = "CastStatusCodes"
    val apiClient: CastMetadataMapper by lazy { CastMetadataMapper() }
    /**
     * Created on the first PIN entry in prepare and reused afterwards, so its message subscriber
     * and timeout task are replaced on each new entry.
     */
    private val pinVerifier by lazy { PinTimeoutHandler(chromeCastController, mainHandler) }

    /**
     * Paddings copied from the details model in onMetadataChanged for replay and start-over media.
     * onProgressUpdated uses them as fallback pre- and post-padding when the media custom data has
     * none.
     */
    var replayStartPosition = 0L
    var replayEndPosition = 0L

    /**
     * Holds the playback type, start and end times and analytics model that many methods here
     * read; its callbacks come back through uiCallback, registered in init.
     */
    private val castUiPresenter = CompanionPlaybackController()

    /**
     * Each callback hands its work to mainHandler as a runnable built with this presenter, so the
     * UI controller's events run on the handler's thread rather than in the caller.
     */
    private val uiCallback = object : PlaybackCallback {
        override fun onReady() {
            mainHandler.post(ConnectionStateRunnable(this@ChromeCastPlayerPresenter))
        }

        override fun onActionSelected(actionsModel: CompanionActionsDetails) {
            // The action model is applied only after a 500 ms delay on the main handler.
            mainHandler.postDelayed(ActionsUpdateRunnable(this@ChromeCastPlayerPresenter, actionsModel), 500L)
        }

        override fun onRefresh() {
            mainHandler.post(PlaybackStateRunnable(this@ChromeCastPlayerPresenter))
        }

        override fun onPlayerEvent(controlsModel: PlayerState) {
        }

        override fun onErrorReceived(metadataModel: CompanionPlayerControlsModel) {
        }
    }

    /**
     * Receives the result of requestSessionToken. A body is forwarded to SessionTokenRunnable
     * together with the current session, and any error posts DeviceDisconnectRunnable.
     */
    private val messageSubscriber = object : ActiveSubscriber<String?> {
        override fun onResult(body: String?) {
            // The session is looked up again when the result arrives; if it is gone by then, the
            // body is dropped.
            val session = chromeCastController.getSessionState()
            if (session != null) {
                mainHandler.post(SessionTokenRunnable(chromeCastController, this@ChromeCastPlayerPresenter, body, session))
            }
        }

        // The subscriber reports itself active only while the cast client reports a connection.
        override fun isActive(): Boolean = chromeCastController.isConnected()

        override fun onError(throwable: Throwable) {
            mainHandler.post(DeviceDisconnectRunnable(this@ChromeCastPlayerPresenter))
        }
    }

    /**
     * On failure the listener is told first, while castMedia still holds the device, and
     * castMedia is cleared last. Moving the reset earlier would report the error against a
     * null device. The same order is used by SessionStatusListener.onError and the ENDED branch.
     */
    @JvmField val connectionListener = object : OperationCallback {
        // Reached from a failed anonymous session request and from the receiver's
        // sessionAuthFailed message. The failed state always carries code 13 here, and the
        // connection is dropped after the jobs are cancelled.
        override fun onFailure() {
            listener?.onSessionStateChanged(castMedia, app.companion.player.SessionState.FailedState(13))
            unregisterLoginObserver()
            cancelScheduledJobs()
            chromeCastController.disconnect()
            castMedia = null
        }

        override fun onSuccess() {
            // Within this class the callback is passed only with the sessionAnonymous message, so
            // OpenedState here follows a successful anonymous session request.
            listener?.onSessionStateChanged(castMedia, app.companion.player.SessionState.OpenedState())
        }
    }

    init {
        // Registering in init wires the controller's callbacks from construction, before any
        // session event can arrive.
        castUiPresenter.setListener(uiCallback)
    }

    /**
     * Built at construction from the base class's lazy country repository and profile manager,
     * which reading .value forces to load. getSessionHelper and getLanguages expose it.
     */
    private val mediaProcessor: TrackListProvider =
            TrackListProvider(countryRepositoryLazy.value as CountryRepository, settings, userInfo, profileManagerLazy.value as ProfileManager)

    /**
     * Returned by createContentObserver. On each change it re-reads the purchase flag of the
     * shared session state, then either asks for a fresh session token or drops the cast
     * connection.
     */
    private val connectivityObserver = object : ContentObserver(mainHandler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val isLoggedIn = app.session5.SessionState.getInstance().isPurchased
            if (isLoggedIn) {
                requestSessionToken()
            } else if (!isLoggedIn) {
                chromeCastController.disconnect()
            }
        }
    }

    /**
     * Routes an interruption to the listener by severity: FATAL passes only the message text, and
     * WARNING reports an idle state with the interruption as its error reason.
     */
    private fun notifyErrorListener(interruption: CastPlayerInterruptionModel, level: ErrorLevel) {
        when (level) {
            ErrorLevel.FATAL -> listener?.onMessage(interruption.message)
            ErrorLevel.WARNING -> listener?.onPlaybackEvent(
                    PlayerState2.IdleState(PlayerState2.IdleState.IdleReason.ErrorReason(interruption)))
        }
    }

    // Job 0 starts the controller service for the connected session.
    private fun scheduleConnectJob() {
        // Job id 0 is also recorded in pendingJobIds so that cancelScheduledJobs can cancel it on
        // failure or at session end.
        val builder = JobInfo.Builder(0, ComponentName(context, ChromeCastCafControllerService::class.java))
        // A zero override deadline asks for the job to run at once; once the deadline passes,
        // JobScheduler may run it without waiting for the unmetered network.
        builder.setOverrideDeadline(0L)
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
        val info = builder.build()
        ChromeCastJobScheduler.pendingJobIds.add(0)
        // If no scheduler is available the job is not scheduled, but its id stays in
        // pendingJobIds.
        AppUtilsKt.getJobScheduler(context)?.schedule(info)
    }

    /**
     * Chooses the authentication path. A purchased session fetches a session token; anything else
     * sends an anonymous session request, whose outcome is reported through connectionListener.
     */
    private fun requestAuthentication() {
        val userSession = app.session5.SessionState.getInstance()
        if (userSession.isPurchased) {
            requestSessionToken()
        } else {
            val countryCode = userInfo.countryCode
            val languageCode = userInfo.language2
            val isOboFlow = settings.isConnected
            // Example: settings.isConnected true sends "obo" as the flow name and false sends
            // "legacy"; country and language come from userInfo.
            val authFlow = if (isOboFlow) "obo" else "legacy"
            chromeCastController.sendMessageWithCallback(
                    ChromeCastMessage("sessionAnonymous", null, null, null, null, null, null, null, null, null, null, countryCode, languageCode, authFlow, null, null, null, null, null, null, null, null, 0),
                    connectionListener)
        }
    }

    /**
     * Cancels every id recorded in pendingJobIds; with no scheduler nothing is cancelled, and the
     * ids are not removed.
     */
    private fun cancelScheduledJobs() {
        val scheduler = AppUtilsKt.getJobScheduler(context)
        for (jobId in ChromeCastJobScheduler.pendingJobIds) {
            scheduler?.cancel(jobId)
        }
    }

    /**
     * The cast client has no call to stop its progress callbacks, so this drops the last timing:
     * later watch reports and seeks then read no stale position (guess).
     */
    private fun stopProgressUpdates() {
        playbackTiming = null
    }

    /**
     * Sends a watch-duration report only when the metadata maps to a video and a timing is stored.
     * It reads startMillis as the position and endMillis as the duration.
     */
    private fun sendPlaybackStatusEvent() {
        val castVideo = apiClient.mapCastInfo(chromeCastController.getMetadata()) ?: return
        val timing = playbackTiming ?: return
        val position = timing.startMillis
        val duration = timing.endMillis
        // A zero or negative position or duration sends nothing, so a session that ends before any
        // progress tick reports no watch status.
        if (position > 0L && duration > 0L) {
            val customData = chromeCastController.getMetadata()?.mediaInfoCustomData
            // prePaddingTime is read from the playoutData object; a missing object, a read error
            // or missing custom data all give 0.
            val prePadding = runCatching {
                customData?.getJSONObject("playoutData")?.optLong("prePaddingTime") ?: 0L
            }.getOrDefault(0L)
            playbackService.reportWatchDuration(castVideo, position,
                    WatchStatusFormatter.formatWatchStatus(position, duration, prePadding, settings.isConnected))
        }
    }

    /**
     * Labels a domain error for tracking. Errors from the MEDIA_STATE flow count as CAF and
     * remote; all others carry logTag as the system and local as the origin. Nothing is sent if
     * the error's media does not map to an item.
     */
    private fun reportError(error: CastError.CastDomainError) {
        val system: String
        val origin: String
        if (error.allocate == CastFlow.MEDIA_STATE) {
            system = CastType.CAF.value
            origin = ConnectionType2.REMOTE.value
        } else {
            system = logTag
            origin = ConnectionType2.LOCAL.value
        }
        val item = apiClient.mapMetadata(error.chromeCastMedia)
        if (item != null) {
            playbackService.reportRecordingSave(item, origin, system, error.errorCode.toString())
        }
    }

    /**
     * createContentObserver returns the same connectivityObserver instance every time, while the
     * other three factories build a new listener on each call.
     */
    override fun createDeviceListener(): CastEventListener = CastPlayerStateListener()
    override fun createContentObserver(): ContentObserver = connectivityObserver
    override fun createMediaListener(): CastStatusListener = SessionStatusListener()
    override fun createSessionListener(): MessageConsumer = CastMessageListener()
    override fun getMediaType() = castUiPresenter.playbackType

    override fun getSessionHelper(): TrackListProvider = mediaProcessor

    /**
     * The visibility message is sent only while the session is starting, started, resuming or
     * resumed; in any other state the call does nothing.
     */
    override fun onReady() {
        when (chromeCastController.getPlayerState()) {
            SessionState.RESUMING, SessionState.RESUMED, SessionState.STARTING, SessionState.STARTED -> {
                chromeCastController.sendChromeCastMessage(ChromeCastMessage("senderBecomesVisible", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0))
            }
            else -> {}
        }
    }

    override fun seekTo(seek: Long) {
        // The seek is sent before the metadata check, so it happens even when no video can be
        // mapped for tracking.
        chromeCastController.seek(seek)
        val video = apiClient.mapCastInfo(chromeCastController.getMetadata()) ?: return
        // Direction compares the target with the stored timing's startMillis, or with 0 when there
        // is no timing. Example: seeking to 5000 against 3000 is forward, and 3000 against 3000 is
        // rewind.
        val direction = if (seek > (playbackTiming?.startMillis ?: 0L)) "forward" else "rewind"
        playbackService.reportTrailerPlayback(video, direction)
    }

    override fun setPosition(position: Long, type: SeekType) {
        // ON types go through the client's setPosition and TO types through seek. The tracking
        // direction follows only the type, not the position values.
        when (type) {
            SeekType.FORWARD_ON, SeekType.BACKWARD_ON -> chromeCastController.setPosition(position)
            SeekType.FORWARD_TO, SeekType.BACKWARD_TO -> chromeCastController.seek(position)
        }
        val video = apiClient.mapCastInfo(chromeCastController.getMetadata())
        if (video != null) {
            playbackService.reportTrailerPlayback(video,
                    if (type == SeekType.BACKWARD_ON || type == SeekType.BACKWARD_TO) "rewind" else "forward")
        }
    }

    override fun setMuted(muted: Boolean) {
        // The value from getDuration is used as the position passed to buildStreamSource, together
        // with the pre-padding and the playback controller's last sync time.
        val position = chromeCastController.getDuration()
        val customData = chromeCastController.getMetadata()?.mediaInfoCustomData
        val prePadding = runCatching {
            customData?.getJSONObject("playoutData")?.optLong("prePaddingTime") ?: 0L
        }.getOrDefault(0L)
        val model = castUiPresenter.buildStreamSource(position, prePadding, playbackController.lastSyncTime)
        // When buildStreamSource returns null nothing happens, and the connection is not dropped
        // either.
        if (model != null) {
            if (muted) {
                // With muted true the cast connection is dropped before the listener receives the
                // model.
                chromeCastController.disconnect()
            }
            listener?.onTrackingTarget(model)
        }
    }

    /**
     * Builds the language model from the track selector. A track kind is filled only when it has
     * multiple tracks; otherwise its selection is null and its list empty. With no selector, both
     * kinds are empty.
     */
    override fun getLanguages(): CompanionLanguagesModel {
        var selectedAudio: BaseLanguage? = null
        var selectedSubs: BaseLanguage? = null
        val audioTracks = arrayListOf<BaseLanguage>()
        val subTracks = arrayListOf<BaseLanguage>()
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
    override fun stop() {
        val bundle = PersistableBundle()
        // The action extra tells the controller service which command to run. Job id 2 is recorded
        // for cancellation like the other jobs.
        bundle.putString("ACTION_EXTRA_KEY", "com.ralrevex.orionandroid.chromecast.ACTION_RESTART_PLAYER")
        val builder = JobInfo.Builder(2, ComponentName(context, ChromeCastCafControllerService::class.java))
        builder.setOverrideDeadline(0L)
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
        builder.setExtras(bundle)
        val info = builder.build()
        ChromeCastJobScheduler.pendingJobIds.add(2)
        AppUtilsKt.getJobScheduler(context)?.schedule(info)
    }

    // Job 1 initialises the player on the receiver with the chosen content.
    override fun setSurface(initParams: CompanionPlayerParams) {
        // Maps the playback kind to the id and the integer type sent to the service. Live and
        // back-to-live use the station id with 0, start-over the listing id with 3, replay the
        // listing id with 1, VOD the media item id with the default 4, and NDVR the recording id
        // with 5.
        val playbackId: String?
        var playbackType = 4
        when (initParams.playbackType) {
            CompanionPlayerParams.CompanionPlaybackType.LIVE, CompanionPlayerParams.CompanionPlaybackType.BACK_TO_LIVE -> {
                playbackId = initParams.stationId
                playbackType = 0
            }
            CompanionPlayerParams.CompanionPlaybackType.STARTOVER -> {
                playbackId = initParams.listingId
                playbackType = 3
            }
            CompanionPlayerParams.CompanionPlaybackType.REPLAY -> {
                playbackId = initParams.listingId
                playbackType = 1
            }
            CompanionPlayerParams.CompanionPlaybackType.VOD -> {
                playbackId = initParams.mediaItemId
            }
            CompanionPlayerParams.CompanionPlaybackType.NDVR -> {
                playbackId = initParams.recordingId
                playbackType = 5
            }
            else -> {
                playbackId = null
            }
        }
        // A missing or empty id ends the call before startedAsLive changes or any job is
        // scheduled.
        if (playbackId.isNullOrEmpty()) {
            return
        }
        startedAsLive = initParams.isOpenedFromPlayer
        val startPosition = initParams.playerPosition
        val bundle = PersistableBundle()
        bundle.putString("ACTION_EXTRA_KEY", "com.ralrevex.orionandroid.chromecast.ACTION_INIT_PLAYER")
        bundle.putString("CHROMECAST_PLAYBACK_ID", playbackId)
        bundle.putInt("CHROMECAST_PLAYBACK_TYPE", playbackType)
        // The start position extra is written only when a position is given; otherwise the service
        // sees no such key.
        if (startPosition != null) {
            bundle.putLong("CHROMECAST_PLAYBACK_START_POSITION", startPosition)
        }
        val builder = JobInfo.Builder(1, ComponentName(context, ChromeCastCafControllerService::class.java))
        builder.setOverrideDeadline(0L)
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
        builder.setExtras(bundle)
        val info = builder.build()
        ChromeCastJobScheduler.pendingJobIds.add(1)
        AppUtilsKt.getJobScheduler(context)?.schedule(info)
    }

    /**
     * Only three reasons act. Inactivity and a profile change stop cast playback, and a
     * user-cancelled input posts a state refresh; other reasons are ignored.
     */
    override fun showError(reason: PlaybackChangeReason) {
        when (reason) {
            PlaybackChangeReason.INACTIVE, PlaybackChangeReason.PROFILE_CHANGE -> {
                chromeCastController.stop()
            }
            PlaybackChangeReason.INPUT_CANCELLED_BY_USER -> {
                mainHandler.post(PlaybackStateRunnable(this))
            }
        }
    }

    override fun onAudioLanguageChanged() {}

    /**
     * Only PIN entries are handled. attempts selects the receiver event: 1 sends adultPIN and 2
     * sends norvaRen, while any other value does nothing and the callback is never called.
     */
    override fun prepare(userAction: PinRequest, callback: ResultCallback?) {
        if (userAction is PinRequest.PinEntry) {
            val verifier = pinVerifier
            val pinType = userAction.attempts
            val pin = userAction.pin
            // Success is reported as PinDismissed, and a failure as PinError carrying the
            // verifier's result.
            val resultReceiver = object : IPinVerificationResultReceiver {
                override fun onPinVerificationError(pinVerificationResult: PinVerificationError) {
                    callback?.onResult(PinState.PinFailure.PinError(pinVerificationResult))
                }

                override fun onPinVerificationSuccess() {
                    callback?.onResult(PinState.PinFailure.PinDismissed.INSTANCE)
                }
            }
            val event = when (pinType) {
                1 -> "adultPIN"
                2 -> "norvaRen"
                else -> null
            }
            if (event != null) {
                // The subscriber and timeout task are replaced before sending, which ties the
                // replies and timeouts of this attempt to the new result receiver.
                verifier.communicationSubscriber = PinCommunicationListener(resultReceiver, verifier)
                verifier.timeOutRunnable = PinResultDeliveryTask(verifier, resultReceiver)
                if (verifier.chromeCastController.isConnected()) {
                    verifier.chromeCastController.addMessageListener(verifier.communicationSubscriber)
                    verifier.chromeCastController.sendMessageWithCallback(ChromeCastMessage(event, null, null, null, null, null, null, null, null, null, null, null, null, null, pin, null, null, null, null, null, null, null, 0),
                            PinTimeoutCallback(verifier, resultReceiver))
                } else {
                    // Without a connection nothing is sent, and the verifier reports a timeout to
                    // the receiver straight away.
                    verifier.reportTimeout(resultReceiver)
                }
            }
        }
    }

    fun requestSessionToken() {
        // Without a session nothing is requested; otherwise the result for the session id goes to
        // messageSubscriber, which reports itself active only while connected.
        val session = chromeCastController.getSessionState() ?: return
        companionRepository.getImageUrl(session.id).subscribe(messageSubscriber)
    }

    /**
     * Handles receiver messages by event name. Token requests start authentication, auth failures
     * run the connection failure teardown, and playback errors are mapped to interruptions and
     * tracking; other events are ignored.
     */
    private inner class CastMessageListener : MessageConsumer {
        override fun onMessage(castMessage: ChromeCastMessage) {
            when (castMessage.event) {
                "sessionAuthTokenRequired" -> {
                    requestAuthentication()
                }
                "sessionAuthFailed" -> {
                    // Runs the same teardown as a failed anonymous session request, including the
                    // failed state with code 13.
                    connectionListener.onFailure()
                }
                "playbackError" -> {
                    val sessionId = chromeCastController.getSessionState()?.id
                    val media = chromeCastController.getMetadata()
                    val errorListener: (CastPlayerInterruptionModel, ErrorLevel) -> Unit =
                            this@ChromeCastPlayerPresenter::notifyErrorListener
                    val isAdult = castUiPresenter.analyticsModel?.detailsModel?.isAdult()
                    // Without a detailed error code, code 4 is used for both the CAF report and
                    // the fallback message.
                    val code = castMessage.detailedErrorCode ?: 4
                    // OESP errors with a payload are parsed as a JSON error list. If parsing
                    // fails, no interruption is shown and nothing is tracked.
                    if (castMessage.source == "OESP" && castMessage.payload != null) {
                        val gsonProvider = errorMapper.playbackDependency.value as provider2.Provider2
                        val errors = runCatching {
                            castMessage.payload?.let { json -> gsonProvider.get().fromJson(json, OespErrorList::class.java) }
                        }.getOrNull()
                        if (errors != null) {
                            // Only the first error in the list is used.
                            val error = errors[0]
                            val data = castMessage.headers
                            when (error.code) {
                                "deviceUnregisteredActionLimitReached", "deviceUnregistered", "deviceUnregisteredDeviceLimitReached" -> {
                                    if (data != null) {
                                        val headerName = "X-DRM-Device-ID".lowercase(Locale.ROOT)
                                        val headers = data.takeIf { it.has(headerName) }
                                        if (headers != null) {
                                            val deviceId = headers.get(headerName).asString
                                            (errorMapper.accountDependency.value as navigation.Host).open(sessionId, deviceId)
                                        }
                                    }
                                }
                            }
                            val details = error.details
                            // The explicit codes get the fixed reasons 1 to 5 and 7. Any other
                            // code goes to buildErrorMessage with the detailed code, so reason 0
                            // below can only come from that path.
                            val interruption = when (error.code) {
                                "adultCredentialVerification" -> CastPlayerInterruptionModel(1,
                                        context.getString(R.string.CHROMECAST_ADULT_CREDENTIAL_VERIFICATION),
                                        ParentalRating(details, null), null, null)
                                "deviceUnregisteredDeviceLimitReached" -> CastPlayerInterruptionModel(4,
                                        context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED_DEVICELIMITREACHED), null, null, null)
                                "deviceUnregistered" -> CastPlayerInterruptionModel(2,
                                        context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED), null, null, null)
                                "parentalCredentialVerification" -> {
                                    // For adult content the parental rating gets empty details
                                    // instead of the error's details.
                                    val pinDetails = if (isAdult == true) "" else details
                                    CastPlayerInterruptionModel(5,
                                            context.getString(R.string.CHROMECAST_PARENTAL_CREDENTIAL_VERIFICATION),
                                            ParentalRating(pinDetails, null), null, null)
                                }
                                "deviceUnregisteredActionLimitReached" -> CastPlayerInterruptionModel(3,
                                        context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED_ACTIONLIMITREACHED), null, null, null)
                                "concurrency" -> CastPlayerInterruptionModel(7,
                                        context.getString(R.string.CHROMECAST_CONCURRENCY), null, null, null)
                                else -> errorMapper.buildErrorMessage(code, context)
                            }
                            // Fallback interruptions with reason 0 are tracked as OESP remote
                            // errors with a composite id.
                            if (interruption.reason == 0) {
                                val item = CastMetadataMapper().mapMetadata(media)
                                if (item != null) {
                                    val trackingReporter = errorMapper.getCastDependencyEvaluator()
                                    val origin = ConnectionType2.REMOTE.value
                                    val provider = CastType.OESP.name
                                    // Tracked error id is "code.system.reason", skipping empty parts.
                                    val errorId = StringBuilder().apply {
                                        // Example: code "a", an empty system and reason "c" give
                                        // "a.c"; if all three parts are empty, the id is empty.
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
                                    trackingReporter.reportRecordingSave(item, origin, provider, errorId)
                                }
                            }
                            // Parental and adult verification interruptions (reasons 5 and 1) are
                            // sent as a recording event instead of an error report.
                            if (interruption.reason == 5 || interruption.reason == 1) {
                                val item = CastMetadataMapper().mapMetadata(media)
                                if (item != null) {
                                    errorMapper.getCastDependencyEvaluator().reportRecordingEvent(item)
                                }
                            }
                            // Only the discardedStream code is a warning, shown as an idle error
                            // state; every other parsed error is fatal and shown as a message.
                            errorListener(interruption,
                                    if (error.code == "discardedStream") ErrorLevel.WARNING else ErrorLevel.FATAL)
                        }
                    } else {
                        // Non-OESP errors, and OESP errors without a payload, are tracked as CAF
                        // remote errors with the numeric code and shown as fatal messages.
                        val item = CastMetadataMapper().mapMetadata(media)
                        if (item != null) {
                            errorMapper.getCastDependencyEvaluator().reportRecordingSave(item, ConnectionType2.REMOTE.value,
                                    CastType.CAF.value, code.toString())
                        }
                        errorListener(errorMapper.buildErrorMessage(code, context), ErrorLevel.FATAL)
                    }
                }
            }
        }
    }

    /**
     * reportError runs after castMedia is cleared, because it needs only the error's media.
     */
    private inner class SessionStatusListener : CastStatusListener {
        override fun onError(error: CastError.CastDomainError) {
            // The failed state carries the domain error's own code, unlike the fixed code 13 used
            // by connectionListener.
            listener?.onSessionStateChanged(castMedia, app.companion.player.SessionState.FailedState(error.errorCode))
            unregisterLoginObserver()
            cancelScheduledJobs()
            // Unlike the ENDED branch, this path clears the timing without sending a watch report
            // first.
            stopProgressUpdates()
            castMedia = null
            reportError(error)
        }

        override fun onStateChanged(status: SessionState) {
            when (status) {
                // A resumed session is reported as opened straight away, with no new
                // authentication request and no login observer registration.
                SessionState.RESUMED -> {
                    val session = chromeCastController.getSessionState() ?: return
                    castMedia = CastUtils.toDeviceModel(session)
                    scheduleConnectJob()
                    listener?.onSessionStateChanged(castMedia, app.companion.player.SessionState.OpenedState())
                }
                // Starting and resuming sessions set castMedia and report a paused state before
                // the session is usable.
                SessionState.STARTING, SessionState.RESUMING -> {
                    val session = chromeCastController.getSessionState() ?: return
                    val device = CastUtils.toDeviceModel(session)
                    castMedia = device
                    listener?.onSessionStateChanged(device, app.companion.player.SessionState.PausedState())
                }
                // A newly started session schedules job 0, authenticates and starts watching login
                // changes. No opened state is sent here; on the anonymous path connectionListener
                // reports it.
                SessionState.STARTED -> {
                    val session = chromeCastController.getSessionState() ?: return
                    castMedia = CastUtils.toDeviceModel(session)
                    scheduleConnectJob()
                    requestAuthentication()
                    registerLoginObserver()
                }
                // ENDING only notifies the listener; the cleanup waits for ENDED.
                SessionState.ENDING -> {
                    listener?.onSessionStateChanged(castMedia, app.companion.player.SessionState.ClosedState())
                }
                // The watch report is sent before progress updates stop, using the last stored
                // timing, and before castMedia is cleared.
                SessionState.ENDED -> {
                    listener?.onSessionStateChanged(castMedia, app.companion.player.SessionState.ReadyState())
                    unregisterLoginObserver()
                    cancelScheduledJobs()
                    sendPlaybackStatusEvent()
                    stopProgressUpdates()
                    castMedia = null
                }
                else -> {}
            }
        }
    }

    /**
     * Turns media metadata, queue, playback and progress events from the cast client into the
     * player card, controls, playback states and timings for the listener. Its injected
     * dependencies are resolved through Koin on first use.
     */
    private inner class CastPlayerStateListener : CastEventListener, KoinComponent {
        private val highResMatcher: StringFormatter by inject()
        private val imageServiceApi: ImageUrlBuilder by inject()
        private val resourcesDependencies: StringCatalog by inject()
        private val timeFormatter: TimeFormatter by inject()
        private val appConfig: ConfigProvider by inject()

        override fun onMetadataChanged(media: ChromeCastMedia?) {
            // Heartbeat updates carry no new media information.
            val isHeartbeat = media?.mediaStatusCustomData?.has("heartbeatData") ?: false
            if (isHeartbeat) {
                return
            }
            val lastMedia = chromeCastController.getMetadata()
            // Compares the incoming media with the client's current metadata: having no previous
            // media counts as new, and a different contentId counts as changed.
            val isNewMedia = lastMedia == null && media != null
            val isMediaChanged = lastMedia != null && media != null && lastMedia.contentId != media.contentId
            if (isNewMedia) {
                // EndedState is emitted only for the first media, not for a change between two
                // items.
                listener?.onPlaybackEvent(PlayerState2.EndedState.INSTANCE)
            }
            if (media != null) {
                if (isNewMedia || isMediaChanged) {
                    // connected marks that tracks still need updating, and it is cleared once
                    // media with tracks arrives. updateTracks therefore runs once per new item,
                    // even if the first updates for that item lack tracks.
                    connected = true
                }
                initTracks(media)
                if (connected && !media.mediaTracks.isNullOrEmpty()) {
                    connected = false
                    updateTracks(startedAsLive, media)
                }
                val playbackType = CastMediaParser.getPlaybackType(media.mediaInfoCustomData)
                // A missing or unreadable isAdult value counts as false.
                val isAdult = runCatching { media.mediaInfoCustomData?.getBoolean("isAdult") ?: false }.getOrDefault(false)
                // Adult content gets a fixed card with the adult label and a fallback image, with
                // no title, images, channel or times.
                val metadata = when (isAdult) {
                    false -> {
                        val startTime = (castUiPresenter.startTime ?: 0L)
                        val endTime = (castUiPresenter.endTime ?: 0L)
                        val backgroundInfo = media.mediaData
                        val backgroundImage = if (backgroundInfo != null) {
                            // The background is the second image; a missing list or index gives an
                            // empty string.
                            runCatching { backgroundInfo.images?.get(1) ?: "" }.getOrDefault("")
                        } else {
                            ""
                        }
                        // With an image service URL and non-live content, the image is built by
                        // the service for the content id, with a type-based fallback drawable.
                        // Otherwise the first poster image is used, with the drawable alone when
                        // the poster is empty.
                        val image = if (!appConfig.serviceUrls.imageServiceUrl.isNullOrEmpty() && playbackType != PlaybackType.LIVE) {
                            val fallback = if (playbackType == PlaybackType.VOD) {
                                R.drawable.ic_companion_fallback_on_demand
                            } else {
                                R.drawable.ic_companion_fallback_linear
                            }
                            ImageSource.IntentImage(fallback,
                                    highResMatcher.buildLabel(5, imageServiceApi.buildUrl(media.contentId, "companionDevice", null, null, null, null, null, null)))
                        } else {
                            val posterInfo = media.mediaData
                            val poster = if (posterInfo != null) {
                                runCatching { posterInfo.images?.get(0) ?: "" }.getOrDefault("")
                            } else {
                                ""
                            }
                            when (playbackType) {
                                PlaybackType.VOD -> if (poster.isEmpty()) {
                                    ImageSource.FallbackImage(R.drawable.ic_companion_fallback_on_demand)
                                } else {
                                    ImageSource.PosterImage(R.drawable.ic_companion_fallback_on_demand, poster, false)
                                }
                                PlaybackType.LIVE -> if (poster.isEmpty()) {
                                    ImageSource.FallbackImage(R.drawable.ic_companion_fallback_linear)
                                } else {
                                    ImageSource.LiveImage(R.drawable.ic_companion_fallback_linear, poster)
                                }
                                PlaybackType.REPLAY, PlaybackType.STARTOVER, PlaybackType.NDVR -> if (poster.isEmpty()) {
                                    ImageSource.FallbackImage(R.drawable.ic_companion_fallback_linear)
                                } else {
                                    ImageSource.PosterImage(R.drawable.ic_companion_fallback_linear, poster, false)
                                }
                                else -> ImageSource.FallbackImage(R.drawable.ic_companion_fallback_on_demand)
                            }
                        }
                        val title = when (media.mediaData?.type) {
                            // Movies and generic items show the title and TV shows the series
                            // title, each falling back to the no-data label; other or missing
                            // types show an empty title.
                            ChromeCastMediaData.MediaType2.MOVIE, ChromeCastMediaData.MediaType2.GENERIC -> media.mediaData?.title ?: resourcesDependencies.noDataLabel
                            ChromeCastMediaData.MediaType2.TV_SHOW -> media.mediaData?.seriesTitle ?: resourcesDependencies.noDataLabel
                            else -> ""
                        }
                        // Episode numbering is shown only for TV shows in replay or VOD, and
                        // missing season or episode numbers are formatted as 0.
                        val subTitle = if (media.mediaData?.type == ChromeCastMediaData.MediaType2.TV_SHOW) {
                            when (playbackType) {
                                PlaybackType.REPLAY, PlaybackType.VOD -> {
                                    val formatter = EpisodeNumberFormatter(resourcesDependencies.episodePrefix,
                                            resourcesDependencies.episodeSuffix)
                                    formatter.formatWithColon(media.mediaData?.seasonNumber ?: 0L, media.mediaData?.episodeNumber ?: 0L,
                                            media.mediaData?.title ?: "")
                                }
                                else -> ""
                            }
                        } else {
                            ""
                        }
                        val timeFormat = timeFormatter
                        // The time range is the two formatted times joined by " - "; a missing
                        // start or end time is formatted from 0.
                        val time = timeFormat.format(startTime) + " - " + timeFormat.format(endTime)
                        val channelData = media.mediaInfoCustomData
                        val channel = if (channelData != null) {
                            runCatching { channelData.getString("channel") ?: "" }.getOrDefault("")
                        } else {
                            ""
                        }
                        // Maps replayIconState: "normal-icon" gives NORMAL, "greyed-out-icon"
                        // gives GREYED_OUT, and anything else or a read error gives NONE.
                        val replayIcon = runCatching {
                            when (media.mediaInfoCustomData?.getString("replayIconState")) {
                                "normal-icon" -> ReplayIcon.NORMAL
                                "greyed-out-icon" -> ReplayIcon.GREYED_OUT
                                else -> ReplayIcon.NONE
                            }
                        }.getOrDefault(ReplayIcon.NONE)
                        CompanionPlayerCard.PlayerStateSuccess(playbackType, image, backgroundImage, title, subTitle, channel, replayIcon, time)
                    }
                    true -> CompanionPlayerCard.PlayerStateSuccess(playbackType,
                            ImageSource.FallbackImage(R.drawable.ic_companion_fallback_on_demand), "",
                            resourcesDependencies.adultContent, "", "", null, null)
                }
                val replacer = permissionReplacer
                val mediaData = media.mediaInfoCustomData
                // The trick-play permission comes from trickPlayControl when readable, otherwise
                // from isScrubbingEnabledOnStation. There, false removes rewind and fast forward,
                // while true, a missing value or an unreadable value give the full entitled model,
                // so the result is never null.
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
                                false -> getPermissionEntitledModel().copy(isRewindBackwardEntitled = false, isFastForwardEntitled = false)
                            } ?: getPermissionEntitledModel()
                        }
                val controlsType = CastMediaParser.getPlaybackType(media.mediaInfoCustomData)
                // Live gets a plain controls model. Replay, start-over and VOD get a model built
                // from the media with an empty SCTE permission, and NDVR uses scteTrickPlayControl
                // when readable; other types give no controls.
                val controls = when (controlsType) {
                    PlaybackType.LIVE -> CompanionPlayerControlsModel(false, null, null,
                            trickPlayPermission, controlsType, null, null, null, 230)
                    PlaybackType.REPLAY, PlaybackType.STARTOVER, PlaybackType.VOD ->
                        CastUtils.toControlsModel(media, trickPlayPermission, replacer, controlsType, PermissionModel())
                    PlaybackType.NDVR -> {
                        val sctePermission = runCatching {
                            CastUtils.getPermission(media.mediaInfoCustomData, "scteTrickPlayControl")
                        }.getOrNull()
                        CastUtils.toControlsModel(media, trickPlayPermission, replacer, controlsType,
                                sctePermission ?: PermissionModel())
                    }
                    else -> null
                }
                listener?.let {
                    // The card is delivered before the controls.
                    it.onPlayerState(metadata)
                    it.onMediaChanged(controls)
                }
                val currentType = CastMediaParser.getPlaybackType(media.mediaInfoCustomData)
                // The controls' ad, permission and SCTE models configure the UI controller; with
                // no controls, all of them are null.
                castUiPresenter.setupPlayback(
                        deviceType = CompanionDeviceType.CHROMECAST,
                        itemId = media.contentId,
                        itemType = currentType,
                        adModel = controls?.adModel,
                        permissionModel = controls?.permissions,
                        fallbackPermissionModel = controls?.sctePermissionModel,
                        unskippableAdModel = controls?.unskippableAdModel)
                // For replay and start-over the paddings come from the analytics details, and
                // fields that are not set become 0. Without details, the previous values stay.
                if (currentType == PlaybackType.REPLAY || currentType == PlaybackType.STARTOVER) {
                    val item = castUiPresenter.analyticsModel?.detailsModel
                    if (item != null) {
                        replayStartPosition = item.startPadding?.toLong() ?: 0L
                        replayEndPosition = item.endPadding?.toLong() ?: 0L
                    }
                }
            }
        }

        override fun onQueueChanged(items: List<ChromeCastMediaTrack>) {
            // Queue changes ask the track provider to reload, using the base class's
            // live-or-replay flag.
            mediaProcessor.needsReload(context, false, isLiveOrReplay, items)
        }

        override fun onStarted() {
            listener?.onPlaybackStarted()
        }

        /**
         * Maps cast playback events onto companion player states and tracking. A finished event
         * reports a content view along with ResumedState, and a stopped event reports an episode
         * view along with StartingState.
         */
        override fun onEvent(state: PlaybackState) {
            when (state) {
                is PlaybackState.PlaybackFinishedState -> {
                    listener?.onPlaybackEvent(PlayerState2.ResumedState.INSTANCE)
                    val video = apiClient.mapCastInfo(chromeCastController.getMetadata())
                    if (video != null) {
                        playbackService.reportContentView(video)
                    }
                }
                is PlaybackState.PlaybackStoppedState -> {
                    listener?.onPlaybackEvent(PlayerState2.StartingState.INSTANCE)
                    val video = apiClient.mapCastInfo(chromeCastController.getMetadata())
                    if (video != null) {
                        playbackService.reportEpisodeView(video)
                    }
                }
                is PlaybackState.BufferingState -> {
                    // Only the started and ended buffering phases are forwarded.
                    when (state.state) {
                        PlaybackState.BufferingState.BufferingPhase.STARTED -> listener?.onPlaybackEvent(
                                PlayerState2.BufferingState(PlayerState2.BufferingState.BufferingPhase.STARTED))
                        PlaybackState.BufferingState.BufferingPhase.ENDED -> listener?.onPlaybackEvent(
                                PlayerState2.BufferingState(PlayerState2.BufferingState.BufferingPhase.ENDED))
                        else -> {}
                    }
                }
                is PlaybackState.IdleState -> {
                    val reason = state.reason
                    // Idle reasons map to dismissed, user-cancelled, stopped or error states, and
                    // any other reason counts as dismissed.
                    when (reason) {
                        is PlaybackState.IdleState.IdleReason.CompletedReason -> listener?.onPlaybackEvent(
                                PlayerState2.IdleState(PlayerState2.IdleState.IdleReason.DismissedReason.INSTANCE))
                        is PlaybackState.IdleState.IdleReason.CancelledReason -> listener?.onPlaybackEvent(
                                PlayerState2.IdleState(PlayerState2.IdleState.IdleReason.UserCancelledReason.INSTANCE))
                        is PlaybackState.IdleState.IdleReason.DismissedReason, is PlaybackState.IdleState.IdleReason.InterruptedReason ->
                            listener?.onPlaybackEvent(PlayerState2.StoppedState.INSTANCE)
                        is PlaybackState.IdleState.IdleReason.ErrorReason -> {
                            val error = reason.details
                            // Domain errors are shown with their code at the error's own level and
                            // tracked through reportError; general errors are shown but not
                            // tracked.
                            if (error is CastError.CastDomainError) {
                                val message = context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE_WITH_CODE,
                                        error.errorCode.toString())
                                notifyErrorListener(CastPlayerInterruptionModel(0, message, null, null, null), error.level)
                                reportError(error)
                            } else if (error is CastError.CastGeneralError) {
                                // The unavailable video and channel types, including the timeout,
                                // get reason 6 with the item description and title card type; all
                                // others get reason 0.
                                val type = when (error.type) {
                                    CastErrorType.VIDEO_NOT_AVAILABLE, CastErrorType.CHANNEL_NOT_AVAILABLE,
                                    CastErrorType.VIDEO_NOT_AVAILABLE_TIMEOUT -> 6
                                    else -> 0
                                }
                                val message = context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE_WITH_CODE,
                                                error.code.toString())
                                notifyErrorListener(CastPlayerInterruptionModel(type, message, null, error.itemDescription,
                                        error.titleCardType), error.level)
                            }
                        }
                        else -> listener?.onPlaybackEvent(
                                PlayerState2.IdleState(PlayerState2.IdleState.IdleReason.DismissedReason.INSTANCE))
                    }
                }
                else -> {}
            }
        }

        override fun onProgressUpdated(position: Long, duration: Long) {
            // Builds a timing for the current media's playback type, then stores and sends it on
            // every tick. It does so even when the timing is null, which clears the previous one.
            val media = chromeCastController.getMetadata()
            var timing: PlaybackTiming? = null
            if (media != null) {
                val clock = playbackController
                val defaultPrePadding = replayStartPosition
                val defaultPostPadding = replayEndPosition
                val customData = media.mediaInfoCustomData
                val mediaDuration = CastMediaParser.getDuration(customData)
                when (CastMediaParser.getPlaybackType(customData)) {
                    PlaybackType.LIVE -> {
                        val startTime = (castUiPresenter.startTime ?: 0L)
                        val endTime = (castUiPresenter.endTime ?: 0L)
                        // Live example: startTime 1000 and lastSyncTime 4000 give an elapsed value
                        // of 3000, used for both the current and the available position; paddings
                        // default to 0.
                        val elapsed = clock.lastSyncTime - startTime
                        val prePadding = CastMediaParser.getPrePadding(customData, 0L)
                        val postPadding = CastMediaParser.getPostPadding(customData, 0L)
                        timing = PlaybackTiming.BookmarkTiming(startTime, endTime, prePadding, postPadding, elapsed, elapsed, 0L, 0)
                    }
                    PlaybackType.REPLAY -> {
                        val prePadding = CastMediaParser.getPrePadding(customData, defaultPrePadding)
                        val postPadding = CastMediaParser.getPostPadding(customData, defaultPostPadding)
                        // The replay total is the media duration plus both paddings. Example:
                        // duration 3600, pre-padding 300 and post-padding 600 give 4500.
                        timing = PlaybackTiming.ProgressTiming(position, mediaDuration + postPadding + prePadding,
                                0L, prePadding, postPadding, false, 0L, 0)
                    }
                    PlaybackType.STARTOVER -> {
                        val startTime = (castUiPresenter.startTime ?: 0L)
                        val prePadding = CastMediaParser.getPrePadding(customData, defaultPrePadding)
                        val postPadding = CastMediaParser.getPostPadding(customData, defaultPostPadding)
                        // Start-over example: lastSyncTime 10000, startTime 4000 and pre-padding
                        // 600 give 6600. With media duration 8000 and post-padding 900 the total
                        // is 9500, so the available position stays 6600 rather than being capped.
                        val elapsed = clock.lastSyncTime - startTime + prePadding
                        val totalDuration = mediaDuration + postPadding + prePadding
                        timing = PlaybackTiming.ProgressTiming(position, totalDuration, Math.min(elapsed, totalDuration),
                                prePadding, postPadding, false, 0L, 0)
                    }
                    PlaybackType.VOD -> {
                        // VOD prefers the duration from custom data, then the client's duration;
                        // if neither is positive, the timing stays null.
                        if (mediaDuration > 0L) {
                            timing = PlaybackTiming.ProgressTiming(position, mediaDuration, 0L, 0L, 0L, false, 0L, 0)
                        } else if (duration > 0L) {
                            timing = PlaybackTiming.ProgressTiming(position, duration, 0L, 0L, 0L, false, 0L, 0)
                        }
                    }
                    PlaybackType.NDVR -> {
                        val prePadding = CastMediaParser.getPrePadding(customData, 0L)
                        val postPadding = CastMediaParser.getPostPadding(customData, 0L)
                        val startTime = (castUiPresenter.startTime ?: 0L)
                        val endTime = (castUiPresenter.endTime ?: 0L)
                        val startOffset = CastMediaParser.getStartOffset(customData)
                        val totalDuration = mediaDuration + postPadding + prePadding
                        val now = clock.lastSyncTime
                        // Only a recording that is still airing has a limited seekable range.
                        val availablePosition = if (clock.isWithin(startTime, endTime)) {
                            // Example: now 5000, startTime 3000 and pre-padding 200 give 2200,
                            // capped at the total duration.
                            Math.min(now - startTime + prePadding, totalDuration)
                        } else {
                            0L
                        }
                        timing = PlaybackTiming.ProgressTiming(position, totalDuration, availablePosition, prePadding, postPadding,
                                false, startOffset, 0)
                    }
                    else -> {}
                }
            }
            playbackTiming = timing
            listener?.onPlaybackTimingChanged(timing)
        }
    }
}
