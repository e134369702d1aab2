/*
 * Coordinates one Mediabox (EOS) controller and one Chromecast controller behind a single
 * companion-device API, forwarding each command to whichever has a STARTED session, mostly
 * checking the EOS controller first. Both controllers report to one shared
 * ExternalSessionListener, which keeps deviceModel current and replays queued playback. It fans
 * session and player events out to the subscribed listener sets. A metadata change from the device
 * starts loadTitleDetails, which records a PlaybackRequest and asynchronously fetches the title
 * details into currentDetails. Those details, the padding values and the last position feed
 * resolvePlayerType, notifyPlayerDetails and updatePosition, and watchOnDevice uses them to carry
 * playback back to the phone.
 */
package com.ralrevex.orionandroid.externalStreaming.companion;

import android.content.Context;
import android.os.Handler;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.companion.CompanionActionsDetails;
import com.ralrevex.orionandroid.companion.CompanionLanguagesModel;
import com.ralrevex.orionandroid.companion.ICompanionDeviceController;
import com.ralrevex.orionandroid.companion.ICompanionDevicePlayerListener;
import com.ralrevex.orionandroid.companion.ICompanionDeviceSessionListener;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalDeviceStatus;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalPlayerStatus;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalSessionStatus;
import com.ralrevex.orionandroid.externalStreaming.companion.device.IExternalDeviceController;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ICastDeviceController;
import com.ralrevex.orionandroid.externalStreaming.companion.device.eosbox.EosBoxAction;
import com.ralrevex.orionandroid.externalStreaming.companion.device.eosbox.IEosBoxController;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.dvr.BoxType;
import com.ralrevex.orionandroid.model.omniture.executable.EntityTypeKt;
import com.ralrevex.orionandroid.tracking.model.bundle.PushResultTrackingBundleKt;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.executable.SmartCardByDeviceIdExecutable;
import com.ralrevex.orionandroid.model.tracking.EntityType;
import app.tracking4.BoxTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import app.tracking4.PushResultTrackingBundle;
import app.tracking4.PushTrackingBundle;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.titlecard.formatter.PlaybackFormatter;
import com.ralrevex.orionandroid.utils.PlayerNavigator;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.companiondevice.CastPlayerAppsStateModel;
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionPlayerMetadata;
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionPlayerParams;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICastPlayerInterruptionModel;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionDeviceModel;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionPlayerParams;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;
import com.ralrevex.orionandroid.viewmodel.player.PlayerParams;
import com.ralrevex.orionandroid.viewmodel.titlecard.ITitleCardViewModelFactory;
import app.media.model.TitleCardArguments;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.DetailsParams;
import com.ralrevex.orionandroid.viewmodel.ralritec.TeltaRel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

public class CompanionDeviceControllerImpl implements ICompanionDeviceController {

    /**
     * Backed by ConcurrentHashMap key sets, so listeners can subscribe or unsubscribe while an
     * event loop below iterates without causing a ConcurrentModificationException.
     */
    private final Set<ICompanionDevicePlayerListener> playerListeners;
    private final Set<ICompanionDeviceSessionListener> sessionListeners;
    /**
     * Resolved lazily through Koin and read only by sendPlayerLanguages, so the holder is looked
     * up only when a language change is reported for a logged-in user.
     */
    private final Lazy<IActiveTeltaRelHolder> activeProfileHolder;
    private final Context context;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this controller. It holds at most the live-end refresh and is cleared on each new details
     * result and when a session ends.
     */
    final Handler handler = new Handler();

    /**
     * Latest title details for what the device is playing; set only by detailsUpdateCallback and
     * reset to null when switching to the other device type. sendPlayerAction cases 2, 3 and 4
     * read it without a null check.
     */
    ITitleCardDetailsModel currentDetails;
    /**
     * In-flight details request; loadTitleDetails unsubscribes it before replacing it so a late
     * result for an older title cannot overwrite newer details.
     */
    private ICall<ITitleCardDetailsModel> detailsCall;
    /**
     * Model of the connected device, built on STARTED or on a device status update and cleared on
     * disconnect, ENDED or failure; notifyPlayerDetails does nothing while it is null.
     */
    private ICompanionDeviceModel deviceModel;
    /**
     * Playback request made while no session was STARTED; the STARTED handler replays it through
     * startPlayerPlayback, which clears it once sent.
     */
    private ICompanionPlayerParams pendingPlayerParams;
    /**
     * Interruption that arrived while no player listener was subscribed; kept until
     * requestActualPlayerStatus or the next interruption can deliver it.
     */
    private ICastPlayerInterruptionModel pendingInterruptionModel;
    /**
     * Id and type of the metadata last requested; used to skip reloading identical metadata and to
     * pick the local playback path in watchOnDevice.
     */
    private PlaybackRequest playbackRequest;
    private IServerTime serverTime;


    /**
     * Installs one ExternalSessionListener instance on both controllers, so events from either
     * device run through the same handlers and update the same shared fields.
     */
    public CompanionDeviceControllerImpl(Context context, IEosBoxController eosBoxController,
                                         ICastDeviceController castDeviceController) {
        activeProfileHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);
        this.context = context;
        playerListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
        sessionListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
        ExternalSessionListener externalSessionListener = new ExternalSessionListener();

        this.eosBoxController = eosBoxController;
        this.eosBoxController.setListener(externalSessionListener);

        this.castDeviceController = castDeviceController;
        this.castDeviceController.setListener(externalSessionListener);
    }

    private final ICastDeviceController castDeviceController;

    private final IEosBoxController eosBoxController;

    /**
     * Receives the results of detailsCall; only subscribed in loadTitleDetails, which sets
     * playbackRequest first, so playbackRequest is non-null whenever currentDetails is.
     */
    private final IUpdate<ITitleCardDetailsModel> detailsUpdateCallback = new IUpdate<ITitleCardDetailsModel>() {
        @Override
        public void onResult(ITitleCardDetailsModel detailsModel) {
            // Stored first, so the player type and position computed for listeners use the new
            // model.
            currentDetails = detailsModel;
            notifyPlayerDetails(detailsModel, resolvePlayerType());
            Long endTime = detailsModel.getEndTime();
            // Drops any refresh scheduled for a previous model so only one live-end refresh is
            // pending at a time.
            handler.removeCallbacksAndMessages(null);
            // Only a live item with a known end time gets a refresh; a non-live item or a missing
            // end time schedules nothing.
            if (detailsModel.isLive() && endTime != null) {
                long current = IServerTime.Impl.get().getServerTime();
                // refresh the details once the live program has ended
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Marking the model as not live lets resolvePlayerType fall back to the
                        // padded start/end window instead of treating the item as live.
                        currentDetails.setIsLive(false);
                        notifyPlayerDetails(currentDetails, resolvePlayerType());
                    }
                }, endTime - current);
            }
        }

        // Errors are ignored, so listeners keep whatever details they last received.
        @Override
        public void onError(Throwable throwable) {
        }
    };

    /**
     * Last progress position reported by the device; re-sent when details change and used as the
     * start position when playback moves to the phone.
     */
    private long playerPosition;

    /**
     * Recording paddings reported by the device; they widen the live window in resolvePlayerType
     * and extend the duration in updatePosition.
     */
    private long paddingStart;
    private long paddingEnd;

    /**
     * Caches the server time provider on first use and returns its current time.
     */
    private long getServerTime() {
        if (null == serverTime) {
            serverTime = IServerTime.Impl.get();
        }
        return serverTime.getServerTime();
    }

    /**
     * Builds and sends the tracking event for a pull from the TV; watchOnDevice runs it on the
     * cached thread pool, off the pull callback, because it executes the smart card lookup inline.
     */
    static final class PullTrackingTask implements Runnable {

        private final ITitleCardDetailsModel details;
        private final String deviceId;
        private final Integer errorCode;

        PullTrackingTask(Integer errorCode, String deviceId, ITitleCardDetailsModel details) {
            this.errorCode = errorCode;
            this.deviceId = deviceId;
            this.details = details;
        }

        @Override
        public void run() {
            PlayerParams params = new PlaybackFormatter().getMainParams(details, 0);

            // A live item without a live video stream is tracked as LINEAR; anything else takes
            // its entity type from the playback type of the formatted params.
            EntityType entityType = (details.isLive() && StringUtil.isEmpty(details.getLiveVideoStream()))
                    ? EntityType.LINEAR : EntityTypeKt.getAssetTypeFromPlaybackType(params.getType());
            String mBoxType = BoxType.EOS.name();
            // A null error code from the pull callback means success; otherwise the code is turned
            // into a formatted error message.
            PushResultTrackingBundle resultTrackingBundle = errorCode == null ? new PushResultTrackingBundle("Success", null)
                    : new PushResultTrackingBundle("Error", PushResultTrackingBundleKt.getFormatterLibraryErrorMessage(errorCode.toString()));
            String componentID = null;

            String entityId;
            // For playback type 0 the listing id is preferred when present, otherwise the id from
            // the formatted params is used.
            if (params == null) {
                entityId = null;
            } else if (params.getType() == 0 && StringUtil.isNotEmpty(details.getListingIdAsString())) {
                entityId = details.getListingIdAsString();
            } else {
                entityId = params.getId();
            }

            // Null entity id, title and media group title are sent as empty strings, and the box
            // is always reported as EOS with the smart card looked up by device id.
            PushTrackingBundle pushTrackingBundle = new PushTrackingBundle(
                    resultTrackingBundle,
                    new EntityTrackingBundle(
                            entityType,
                            entityId == null ? "" : entityId,
                            (null == details.getTitle()) ? "" : details.getTitle(),
                            (details.getMediaGroupTitle() == null
                                    ? "" : details.getMediaGroupTitle())
                    ),
                    new BoxTrackingBundle(new SmartCardByDeviceIdExecutable(deviceId).execute(), mBoxType));
            ILgiTracker.Impl.get().trackActionPullFromTv(pushTrackingBundle, componentID);
        }
    }

    /**
     * Player type for the active session: an EOS session wins, a Cast session returns its own type
     * unchanged, and no STARTED session gives 4. On EOS, type 1 becomes 3 when the details are
     * live or server time lies strictly inside the padded window. With start 1000, end 2000,
     * paddingStart 100 and paddingEnd 200, a time of 950 gives 3 and 2250 keeps 1.
     */
    int resolvePlayerType() {
        int type;
        if (eosBoxController != null && eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED) {
            type = eosBoxController.getPlayerMetadataType();
            if (type == 1 && currentDetails != null) {
                if (!currentDetails.isLive()) {
                    long startTime = currentDetails.getStartTime();
                    long endTime = currentDetails.getEndTime();
                    long current = getServerTime();
                    if ((current > startTime - paddingStart) && ((current < endTime + paddingEnd))) {
                        type = 3;
                    }
                } else {
                    type = 3;
                }
            }
        } else if (castDeviceController != null && castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED) {
            type = castDeviceController.getPlayerMetadataType();
        } else {
            type = 4;
        }
        return type;
    }

    /**
     * Builds the metadata and actions models and pushes them to every player listener. Language
     * data comes only from a STARTED Cast session; otherwise both lists stay empty and the
     * selections stay null.
     */
    private void notifyPlayerDetails(ITitleCardDetailsModel details, int playerType) {
        if (deviceModel != null) {
            CompanionPlayerMetadata playerDetailsModel = CompanionUtils.buildPlayerDetailsModel(context,
                    deviceModel.getDeviceType(), playerType, details);
            CompanionActionsDetails actionsDetails;

            ArrayList<IPlayerLanguage> audioList = new ArrayList<>();
            ArrayList<IPlayerLanguage> subsList = new ArrayList<>();
            IPlayerLanguage audio = null, subtitles = null;
            if (castDeviceController != null
                    && castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED) {
                ILanguageProvider languageProvider = castDeviceController.getLangProvider();
                ILanguageProvider.IStreamLanguageProvider provider = languageProvider.getAudioProvider();
                ILanguageProvider.IStreamLanguageProvider subs = languageProvider.getSubsProvider();
                // A provider that is missing or unavailable leaves its selection null and its list
                // empty rather than failing.
                if (null != provider && provider.isAvailable()) {
                    audio = provider.getCurrentTrack();
                    audioList.addAll(provider.getTracksList());
                }
                if (null != subs && subs.isAvailable()) {
                    subtitles = subs.getCurrentTrack();
                    subsList.addAll(subs.getTracksList());
                }
            }

            actionsDetails = CompanionActionsDetails.builder()
                    .setDetailsModel(details)
                    .setPlaybackType(playerType)
                    .setLanguagesModel(CompanionLanguagesModel.builder()
                            .setSelectedAudio(audio)
                            .setSelectedSubtitles(subtitles)
                            .setAvailableAudio(audioList)
                            .setAvailableSubtitles(subsList)
                            .build())
                    .build();
            for (ICompanionDevicePlayerListener listener : playerListeners) {
                listener.onPlayerDetailsUpdated(playerDetailsModel);
                listener.onPlayerActionsUpdated(actionsDetails);
                // Re-sends the stored position with zero offset and duration, so updatePosition
                // recomputes the duration from the new details and paddings.
                updatePosition(playerPosition, 0, 0);
            }
        }
    }

    @Override
    public ICompanionDeviceModel getConnectedDevice() {
        return deviceModel;
    }

    @Override
    public void addPlayerSubscriber(ICompanionDevicePlayerListener listener) {
        playerListeners.add(listener);
    }

    @Override
    public void removePlayerSubscriber(ICompanionDevicePlayerListener listener) {
        playerListeners.remove(listener);
    }

    /**
     * Reconnecting to the id already in deviceModel is ignored. Connecting one device type first
     * disconnects the other if its session is starting or started, and clears currentDetails so
     * stale details are not shown for the new device. A type other than "Chromecast" or the EOS
     * box name does nothing.
     */
    @Override
    public void connect(String id, String type) {
        if (deviceModel != null && StringUtil.isEquals(deviceModel.getId(), id)) {
            return;
        }
        if (StringUtil.isEquals(type, "Chromecast")) {
            if (eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED
                    || eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTING) {
                currentDetails = null;
                eosBoxController.disconnect();
            }
            castDeviceController.connect(id);
        } else if (BoxType.EOS.name().equals(type)) {
            if (castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED
                    || castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTING) {
                currentDetails = null;
                castDeviceController.disconnect();
            }
            eosBoxController.connect(id);
        }
    }

    /**
     * Null params are ignored; otherwise playback starts now or is queued until a session starts.
     */
    @Override
    public void watchOnTv(ICompanionPlayerParams params) {
        if (null == params) {
            return;
        }
        startPlayerPlayback(params);
    }

    /**
     * Only a STARTED Cast session is suspended, and only when there is no STARTED EOS session.
     */
    @Override
    public void suspend() {
        if (eosBoxController == null || eosBoxController.getSessionStatus() != ExternalSessionStatus.STARTED) {
            if (castDeviceController != null && castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED) {
                castDeviceController.suspend();
            }
        }
    }

    /**
     * Chooses the controller by the connected model's type string ("Chromecast" or "Mediabox") and
     * disconnects it only while starting or started; deviceModel is cleared in every case once a
     * device was known.
     */
    @Override
    public void disconnect() {
        ICompanionDeviceModel connectedDeviceModel = getConnectedDevice();
        if (connectedDeviceModel == null) {
            return;
        }
        String companionDeviceType = connectedDeviceModel.getDeviceType();
        if (companionDeviceType.equals("Chromecast") &&
                (castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED
                        || castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTING)) {
            castDeviceController.disconnect();
        } else if (companionDeviceType.equals("Mediabox") &&
                (eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED
                        || eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTING)) {
            eosBoxController.disconnect();
        }
        deviceModel = null;
    }

    /**
     * Remote keys are supported only on a STARTED EOS session; otherwise the action is dropped.
     */
    @Override
    public void sendRemoteAction(int action) {
        if (eosBoxController == null || eosBoxController.getSessionStatus() != ExternalSessionStatus.STARTED) {
            return;
        }
        eosBoxController.sendRemoteKey(CompanionUtils.buildRemoteKey(action));
    }

    /**
     * Seeks on the EOS session if it is started, else on a started Cast session, else does
     * nothing.
     */
    @Override
    public void sendPlayerPosition(long position) {
        if (eosBoxController != null && eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED) {
            eosBoxController.scrub(position);
        } else if (castDeviceController != null && castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED) {
            castDeviceController.scrub(position);
        }
    }

    /**
     * Same routing as sendPlayerPosition, but with a relative shift instead of an absolute
     * position.
     */
    @Override
    public void sendPlayerShift(long shift) {
        if (eosBoxController != null && eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED) {
            eosBoxController.shift(shift);
        } else if (castDeviceController != null && castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED) {
            castDeviceController.shift(shift);
        }
    }

    /**
     * Applies only to a STARTED Cast session. The current tracks are read before select so the
     * profile update receives both the previous and the new audio and subtitle choice. That update
     * runs only when the feature is available and the user is logged in.
     */
    @Override
    public void sendPlayerLanguages(IPlayerLanguage audio, IPlayerLanguage subtitles) {
        if (castDeviceController != null && castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED) {
            ILanguageProvider languageProvider = castDeviceController.getLangProvider();
            ILanguageProvider.IStreamLanguageProvider subsStreamLangProvider = languageProvider.getSubsProvider();
            ILanguageProvider.IStreamLanguageProvider audioStreamLangProvider = languageProvider.getAudioProvider();

            IPlayerLanguage previouslyChosenAudio = audioStreamLangProvider.getCurrentTrack();
            IPlayerLanguage previouslyChosenSub = subsStreamLangProvider.getCurrentTrack();

            subsStreamLangProvider.select(subtitles);
            audioStreamLangProvider.select(audio);

            if (HorizonConfig.getInstance().isRalriTecAvailable() && HorizonConfig.getInstance().isLoggedIn()) {
                TeltaRel.updatePlayerLanguages(previouslyChosenAudio, audio, previouslyChosenSub, subtitles,
                        subsStreamLangProvider.getDefaultItem(), activeProfileHolder.getValue().getActiveProfileId());
            }
        }
    }

    @Override
    public void watchOnDevice() {
        if (eosBoxController != null && eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED) {
            // The pull callback reads currentDetails and deviceModel when it runs, not when it is
            // created, so tracking is only sent if both are still set at that moment.
            eosBoxController.pull(
                    new ISuccess<Integer>() {
                        @Override
                        public void success(final Integer errorCode) {
                            final ITitleCardDetailsModel details = currentDetails;
                            if (details != null) {
                                final ICompanionDeviceModel connectedDeviceModel = deviceModel;
                                if (connectedDeviceModel != null) {
                                    ICallBuilder.Impl.CACHED_THREAD_POOL.execute(
                                            new PullTrackingTask(errorCode, connectedDeviceModel.getId(), details));
                                }
                            }
                        }
                    }
            );
        }
        // Without loaded details there is nothing to continue locally, so the session is left
        // connected.
        if (currentDetails == null) {
            return;
        }
        // The device session is closed before local playback starts.
        disconnect();
        // A channel (type 0) without a live video stream opens the station's title card; anything
        // else starts local playback from the last device position using the requested player
        // type.
        if (playbackRequest.playerType == 0
                && StringUtil.isEmpty(currentDetails.getLiveVideoStream())) {
            TitleCardActivity.start(context, TitleCardArguments.builder()
                    .setStationId(currentDetails.getStationId()).build());
        } else {
            PlaybackFormatter playbackFormatter = new PlaybackFormatter();
            PlayerParams mainParams = playbackFormatter.getMainParams(currentDetails,
                    2, playerPosition, playbackRequest.playerType);
            PlayerNavigator.startPlayback(context, mainParams);
        }
    }

    /**
     * Chooses the device by whether a connected device exists rather than by session status, and
     * checks Cast before EOS, unlike most methods here.
     */
    @Override
    public void refreshActualPlayerMetadata() {
        if (castDeviceController.getConnectedDevice() != null) {
            loadTitleDetails(castDeviceController.getPlayerMetadataId(), castDeviceController.getPlayerMetadataType());
        } else if (eosBoxController.getConnectedDevice() != null) {
            loadTitleDetails(eosBoxController.getPlayerMetadataId(), eosBoxController.getPlayerMetadataType());
        }
    }

    /**
     * Besides asking the active controller for fresh status, it delivers any interruption that was
     * buffered while no player listener was subscribed.
     */
    @Override
    public void requestActualPlayerStatus() {
        if (eosBoxController != null && eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED) {
            eosBoxController.refreshStatus();
        } else if (castDeviceController != null && castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED) {
            castDeviceController.refreshStatus();
        }
        if (pendingInterruptionModel != null) {
            notifyPlayerInterrupted(pendingInterruptionModel);
        }
    }

    @Override
    public boolean isConnected() {
        return (eosBoxController != null && eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED)
                || (castDeviceController != null && castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED);
    }

    @Override
    public boolean isConnecting() {
        return (eosBoxController != null && eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTING)
                || (castDeviceController != null && castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTING);
    }

    /**
     * A STARTED EOS session always counts as playing; a Cast session counts only when its player
     * status is neither UNKNOWN nor FINISHED.
     */
    @Override
    public boolean isPlaying() {
        boolean isEos = eosBoxController != null && eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED;
        boolean isCast = castDeviceController != null && castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED;
        boolean isCastPlaying = false;
        if (isCast) {
            ExternalPlayerStatus playerStatus = castDeviceController.getPlayerStatus();
            isCastPlaying = (playerStatus != ExternalPlayerStatus.UNKNOWN && playerStatus != ExternalPlayerStatus.FINISHED);
        }
        return isEos || (isCast && isCastPlaying);
    }

    @Override
    public void addSessionSubscriber(ICompanionDeviceSessionListener listener) {
        sessionListeners.add(listener);
    }

    @Override
    public void removeSessionListener(ICompanionDeviceSessionListener listener) {
        sessionListeners.remove(listener);
    }

    /**
     * Keyboard input is forwarded only to a STARTED EOS session.
     */
    @Override
    public void sendKeyboardChar(int keyCode) {
        if (eosBoxController != null && eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED) {
            eosBoxController.sendKeyboardKey (keyCode);
        }
    }

    /**
     * Stores the position and reports duration and offset including paddings. A zero duration
     * falls back to the details duration in seconds times 1000. For type 3 the offset is elapsed
     * time since start plus paddingStart, capped at duration; otherwise it equals duration. With
     * 3,600,000 duration and paddings 60,000 and 120,000, duration becomes 3,780,000 and 600,000
     * after start gives 660,000.
     */
    private void updatePosition(long position, long epcOffset, long duration) {
        playerPosition = position;
        long offset;
        if (duration == 0 && (currentDetails != null) && currentDetails.getDuration() != null) {
            duration = currentDetails.getDuration().intValue() * 1000;
        }
        duration = duration + paddingStart + paddingEnd;
        if (resolvePlayerType() == 3) {
            offset = Math.min(getServerTime() - currentDetails.getStartTime() + paddingStart, duration);
        } else {
            offset = duration;
        }

        for (ICompanionDevicePlayerListener listener : playerListeners) {
            listener.onPlayerPositionChanged(position, epcOffset, duration, offset);
        }
    }

    /**
     * With no player listeners the interruption is buffered, keeping only the latest one; delivery
     * to at least one listener clears the buffer.
     */
    private void notifyPlayerInterrupted(final ICastPlayerInterruptionModel model) {
        if (playerListeners.isEmpty()) {
            pendingInterruptionModel = model;
        } else {
            for (ICompanionDevicePlayerListener listener : playerListeners) {
                listener.onPlayerInterrupted(model);
            }
            pendingInterruptionModel = null;
        }
    }

    /**
     * Records the request before fetching so onPlayerMetadataUpdated and watchOnDevice see it
     * immediately. The details lookup depends on player type and, for types 0, 1 and 3, on the
     * connected device type. An unknown type, or no device for 0, 1 or 3, leaves detailsCall null
     * and no request is made.
     */
    private void loadTitleDetails(String metadataId, int playerType) {
        playbackRequest = new PlaybackRequest(metadataId, playerType);
        ITitleCardViewModelFactory factory = IViewModelFactory.Impl.get().getTitleCardViewModelFactory();
        if (detailsCall != null) {
            detailsCall.unsubscribe(detailsUpdateCallback);
            detailsCall = null;
        }
        // This local shadows the deviceModel field.
        ICompanionDeviceModel deviceModel = getConnectedDevice();
        String deviceType;
        switch (playerType) {
            case 1:
            case 3:
                if (deviceModel != null) {
                    deviceType = deviceModel.getDeviceType();
                    switch (deviceType) {
                        case "Mediabox":
                            detailsCall = factory.getListingDetailsModelByScCridImi(DetailsParams.builder()
                                    .setId(metadataId).build());
                            break;
                        case "Chromecast":
                            detailsCall = factory.getListingDetailsModel(DetailsParams.builder()
                                    .setId(metadataId).build());
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 5:
                detailsCall = factory.getListingDetailsModelByNdvrRecordingId(DetailsParams.builder()
                        .setId(metadataId).build());
                break;
            case 0:
                if (deviceModel != null) {
                    deviceType = deviceModel.getDeviceType();
                    switch (deviceType) {
                        case "Mediabox":
                            detailsCall = factory.getChannelDetailsModelByServiceId(metadataId);
                            break;
                        case "Chromecast":
                            detailsCall = factory.getStationDetailsModel(DetailsParams.builder()
                                    .setId(metadataId).build());
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 4:
                detailsCall = factory.getMediaItemDetailsModel(DetailsParams.builder()
                        .setId(metadataId).build());
                break;
            default:
                break;

        }
        if (detailsCall != null) {
            detailsCall.subscribe(detailsUpdateCallback);
            detailsCall.enqueue();
        }
    }

    /**
     * Checks Cast before EOS; with no STARTED session the params are kept and replayed when one
     * starts, with a later call replacing earlier pending params.
     */
    private void startPlayerPlayback(ICompanionPlayerParams params) {
        if (castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED) {
            castDeviceController.initPlayback(CompanionUtils.buildChromecastPlayerParams(params));
            pendingPlayerParams = null;
        } else if (eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED) {
            eosBoxController.initPlayback(CompanionUtils.buildEosBoxPlayerParams(params));
            pendingPlayerParams = null;
        } else {
            pendingPlayerParams = params;
        }
    }

    /**
     * Action codes: 0 resumes, 1 pauses, 2 replays the current listing as type 3, 4 plays the
     * related media item, and 3 returns to live. Cases 2, 3 and 4 need currentDetails to be
     * loaded.
     */
    @Override
    public void sendPlayerAction(int playerAction) {
        switch (playerAction) {
            case 0:
                if (eosBoxController != null && eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED) {
                    eosBoxController.resumePlayback();
                } else if (castDeviceController != null && castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED) {
                    castDeviceController.resumePlayback();
                }
                break;
            case 1:
                if (eosBoxController != null && eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED) {
                    eosBoxController.pausePlayback();
                } else if (castDeviceController != null && castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED) {
                    castDeviceController.pausePlayback();
                }
                break;
            case 2:
                watchOnTv(CompanionPlayerParams.builder()
                        .setPlaybackType(3)
                        .setStartTime(currentDetails.getStartTime())
                        .setListingId(currentDetails.getListingIdAsString())
                        .setStationServiceId(currentDetails.getStationServiceId())
                        .setListingCridId(currentDetails.getListingCridImiId()).build());
                break;
            case 4:
                watchOnTv(CompanionPlayerParams.builder()
                        .setPlaybackType(4)
                        .setMediaItemId(currentDetails.getRelatedId()).build());
                break;
            case 3:
                // Back to live re-initialises Cast with channel params built from the current
                // details, while EOS receives a dedicated BACK_TO_LIVE action.
                if (castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED) {
                    CompanionPlayerParams params = CompanionPlayerParams.builder()
                            .setPlaybackType(0)
                            .setStationId(currentDetails.getStationId())
                            .setStationServiceId(currentDetails.getStationServiceId())
                            .setListingCridId(currentDetails.getListingCridImiId()).build();
                    castDeviceController.initPlayback(CompanionUtils.buildChromecastPlayerParams(params));
                    pendingPlayerParams = null;
                } else if (eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED) {
                    eosBoxController.sendAction(EosBoxAction.BACK_TO_LIVE);
                }
                break;
            default:
        }
    }

    @Override
    public String getAppServiceKey() {
        return "app:service:companion_controller";
    }

    /**
     * Immutable pair of metadata id and player type that identifies the details last requested.
     */
    final class PlaybackRequest {
        final int playerType;
        final String metadataId;

        private PlaybackRequest(String metadataId, int playerType) {
            this.metadataId = metadataId;
            this.playerType = playerType;
        }
    }

    final class ExternalSessionListener implements IExternalDeviceController.IListener {

        @Override
        public void onSessionStatusUpdated(@NotNull String deviceType, @NotNull ExternalSessionStatus status) {
            switch (status) {
                // A starting session disconnects the other device if it is already started, so
                // only one device is active. Listeners are told connecting with null because the
                // new device model is not built yet.
                case STARTING:
                    switch (deviceType) {
                        case "Mediabox":
                            if (castDeviceController.getSessionStatus() == ExternalSessionStatus.STARTED) {
                                currentDetails = null;
                                deviceModel = null;
                                castDeviceController.disconnect();
                            }
                            break;
                        case "Chromecast":
                            if (eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED) {
                                currentDetails = null;
                                deviceModel = null;
                                eosBoxController.disconnect();
                            }
                            break;
                    }
                    if (!sessionListeners.isEmpty()) {
                        for (ICompanionDeviceSessionListener subscriber : sessionListeners) {
                            subscriber.onConnecting(null);
                        }
                    }
                    break;
                // Builds deviceModel from the controller matching the reported type, replays any
                // queued playback before announcing the connection, and then refreshes player
                // status, which also flushes a buffered interruption.
                case STARTED:
                    switch (deviceType) {
                        case "Mediabox":
                            deviceModel = CompanionUtils.buildCompanionDeviceDetails(deviceType,
                                    eosBoxController.getConnectedDevice());
                            break;
                        case "Chromecast":
                            deviceModel = CompanionUtils.buildCompanionDeviceDetails(deviceType,
                                    castDeviceController.getConnectedDevice());
                            break;
                        default:
                    }
                    if (pendingPlayerParams != null) {
                        startPlayerPlayback(pendingPlayerParams);
                    }
                    for (ICompanionDeviceSessionListener subscriber : sessionListeners) {
                        subscriber.onConnected(deviceModel);
                    }
                    requestActualPlayerStatus();
                    break;
                case ENDING:
                    break;
                // Listeners receive the model before it is cleared, and any pending live-end
                // refresh is cancelled.
                case ENDED:
                    if (!sessionListeners.isEmpty()) {
                        for (ICompanionDeviceSessionListener subscriber : sessionListeners) {
                            subscriber.onDisconnected(deviceModel);
                        }
                    }
                    handler.removeCallbacksAndMessages(null);
                    deviceModel = null;
                    break;

            }
        }

        /**
         * Maps controller player states to listener codes: RESUMED 1, PAUSED 0, STOPPED 2 and
         * FINISHED 3; UNKNOWN is ignored.
         */
        @Override
        public void onPlayerStatusUpdated(ExternalPlayerStatus status) {
            switch (status) {
                case INITIALIZED:
                    for (ICompanionDevicePlayerListener listener : playerListeners) {
                        listener.onPlayerInitialized();
                    }
                    break;
                case RESUMED:
                    for (ICompanionDevicePlayerListener listener : playerListeners) {
                        listener.onPlayerStatusUpdated(1);
                    }
                    break;
                case PAUSED:
                    for (ICompanionDevicePlayerListener listener : playerListeners) {
                        listener.onPlayerStatusUpdated(0);
                    }
                    break;
                case STOPPED:
                    for (ICompanionDevicePlayerListener listener : playerListeners) {
                        listener.onPlayerStatusUpdated(2);
                    }
                    break;
                case FINISHED:
                    for (ICompanionDevicePlayerListener listener : playerListeners) {
                        listener.onPlayerStatusUpdated(3);
                    }
                    break;
                case BUFFERING_STARTED:
                    for (ICompanionDevicePlayerListener listener : playerListeners) {
                        listener.onPlayerBufferingStarted();
                    }
                    break;
                case BUFFERING_ENDED:
                    for (ICompanionDevicePlayerListener listener : playerListeners) {
                        listener.onPlayerBufferingEnded();
                    }
                    break;
                case UNKNOWN:
                default:
                    break;
            }
        }

        @Override
        public void onPlayerVolumeUpdated() {
            for (ICompanionDevicePlayerListener playerListener : playerListeners) {
                playerListener.onPlayerVolumeUpdated();
            }
        }

        /**
         * Rebuilds deviceModel from the controller of the reported type and passes it to the
         * player listeners; the status argument itself is not read.
         */
        @Override
        public void onDeviceStatusUpdated(String type, ExternalDeviceStatus status) {
            switch (type) {
                case "Mediabox":
                    deviceModel = CompanionUtils.buildCompanionDeviceDetails(type,
                            eosBoxController.getConnectedDevice());
                    break;
                case "Chromecast":
                    deviceModel = CompanionUtils.buildCompanionDeviceDetails(type,
                            castDeviceController.getConnectedDevice());
                    break;
                default:
            }
            for (ICompanionDevicePlayerListener listener : playerListeners) {
                listener.onPlayerDetailsUpdated(deviceModel);
            }
        }

        @Override
        public void onPlayerPaddingChanged(long startPadding, long endPadding) {
            for (ICompanionDevicePlayerListener listener : playerListeners) {
                // The paddings are stored by assignments inside the loop, so they only change when
                // at least one player listener is subscribed.
                listener.onPlayerPaddingChanged(paddingStart = startPadding, paddingEnd = endPadding);
            }
        }

        @Override
        public void onPlayerProgressUpdated(long progressPosition, long epcOffset, long duration) {
            updatePosition(progressPosition, epcOffset, duration);
        }

        @Override
        public void onPlayerMetadataUpdated(String metadataId, int playerType) {
            // Metadata matching the last request by id and type, with details already loaded, only
            // re-notifies listeners; any change fetches the details again.
            if (currentDetails != null && playbackRequest != null
                    && playbackRequest.metadataId.equals(metadataId) && playbackRequest.playerType == playerType) {
                notifyPlayerDetails(currentDetails, playerType);
            } else {
                loadTitleDetails(metadataId, playerType);
            }
        }

        @Override
        public void onPlayerInputNeeded(int input) {
            for (ICompanionDevicePlayerListener listener : playerListeners) {
                listener.onUserInputNeeded(input);
            }
        }

        /**
         * Listeners receive the model known at failure time, which may be null, before it is
         * cleared.
         */
        @Override
        public void onSessionStatusFailed(final @NotNull String type, final int code) {
            if (sessionListeners != null && !sessionListeners.isEmpty()) {
                for (ICompanionDeviceSessionListener subscriber : sessionListeners) {
                    subscriber.onConnectionFailed(deviceModel, code);
                }
            }
            deviceModel = null;
        }

        @Override
        public void onPlayerInterrupted(ICastPlayerInterruptionModel interruptionModel) {
            notifyPlayerInterrupted(interruptionModel);
        }

        @Override
        public void onPlayerWarning(String warningMessage) {
            for (ICompanionDevicePlayerListener listener : playerListeners) {
                listener.onPlayerWarning(warningMessage);
            }
        }

        @Override
        public void onThirdAppActive() {
            // Third-party app activity is reported with a localised state text taken from the app
            // resources.
            CastPlayerAppsStateModel appsStateModel = new CastPlayerAppsStateModel(
                    context.getString(R.string.COMPANION_DEVICE_THIRD_PARTY_APP_STATE));
            for (ICompanionDevicePlayerListener listener : playerListeners) {
                listener.onPlayerAppActive(appsStateModel);
            }
        }

        @Override
        public void onThirdAppInactive() {
            for (ICompanionDevicePlayerListener listener : playerListeners) {
                listener.onPlayerAppInactive();
            }
        }
    }
}
