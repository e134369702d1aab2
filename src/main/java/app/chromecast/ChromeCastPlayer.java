/*
 * Drives playback on a remote cast receiver and turns its session, playback, progress and message
 * events into calls on the app's MediaPlayer2.Callback2 listener. Commands such as seek, audio
 * change, restart and player start go to the CastClient directly, are handed to
 * ChromeCastControllerService as scheduled jobs, or both. The presenter obtains the three inner
 * listeners through the create methods. StatusListener follows the session and owns castMedia and
 * the login observer, PlaybackListener maps playback, progress and metadata, and MessageListener
 * answers receiver messages. The receiver's metadata custom data is the shared source for playback
 * id, type and padding. The CompanionPlaybackController keeps the local timing window and calls
 * back through playerListener.
 */
package app.chromecast;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.SystemClock;

import cast.remote.CastClient;
import cast.remote.CastEventListener;
import cast.remote.CastStatusListener;
import cast.remote.MessageConsumer;
import app.cast.error.CastError;
import app.cast.error.CastErrorType;
import app.cast.error.ErrorLevel;
import app.chromecast2.ChromeCastMedia;
import app.chromecast2.ChromeCastMediaTrack;
import app.chromecast2.StreamType;
import heartbeat2.ChromeCastDevice;
import heartbeat2.ChromeCastMessage;
import heartbeat2.PlaybackState;
import app.companion.model.CompanionActionsDetails;
import app.companion.model.CompanionLanguagesModel;
import app.companion.model.PinRequest;
import app.companion.model.ResultCallback;
import app.companion.model.SeekType;
import app.countries.CountryRepository;
import kotlin.Lazy;
import kotlin.LazyKt;
import cast.language.BaseLanguage;
import app.norvaren.DefaultPinRepository;
import app.companion.CompanionPlaybackController;
import app.companion.PlaybackCallback;
import app.player.MediaPlayer2;
import app.companion.player.CompanionDeviceModel;
import app.companion.player.PlayerState;
import app.companion.player.CompanionPlayerControlsModel;
import app.companion.player.CompanionPlayerParams;
import app.companion.player.PlayerState2;
import app.companion.player.PlaybackChangeReason;
import app.companion.player.PlaybackTiming;
import app.companion.player.PlaybackType;
import app.companion.player.CastPlayerInterruptionModel;
import app.companion.player.TrackingTarget;
import app.profiles2.ProfileManager;
import app.session5.SessionState;
import app.settings.SettingsStore;
import subtitles.SubtitleTrackProvider;
import app.fragment.AppUtilsKt;
import app.query.util.StringUtils;
import time.ClockService;
import track.selection.AbstractTrackSelector;
import track.selection.TrackSelector;
import utils.CastUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastControllerService;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.player.StartPositionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ChromeCastPlayer extends ChromeCastPresenter {
  /**
   * Created on first access through VerifierFactory, so the pin repository exists only once a pin
   * entry reaches prepare.
   */
  public final Lazy pinVerifier = LazyKt.lazy(VerifierFactory.INSTANCE);
  public final SettingsStore settingsPreferences;
  public final BaseTrackSelector baseTrackSelector;
  public final CompanionPlaybackController playbackSession;
  public final ContentObserver connectionObserver;
  public final PlaybackCallback playerListener;
  /**
   * Set from the init params in setSurface and later passed to updateTracks when the first tracks
   * of a new load arrive.
   */
  public boolean shouldAutoStart;

  public ChromeCastPlayer(final Context context, final CastClient chromeCastController, SettingsStore settingsPreferences) {
    super(context, chromeCastController);
    this.settingsPreferences = settingsPreferences;
    // Holds the track selector that getLanguages reads and onQueueChanged reloads. It is built
    // from the presenter's lazily loaded country repository and profile manager, plus the current
    // user info and settings.
    baseTrackSelector = new SubtitleTrackProvider((CountryRepository) countryRepositoryLazy.getValue(), getUserInfo(), getSettings(), (ProfileManager) profileManagerLazy.getValue());
    playbackSession = new CompanionPlaybackController();
    // Returned by createContentObserver and run on mainHandler. On any change it ends the cast
    // session unless the session state reports a purchase.
    connectionObserver = new ContentObserver(mainHandler) {
      @Override
      public void onChange(final boolean selfChange) {
        super.onChange(selfChange);
        if (!SessionState.getInstance().isPurchased()) {
          ChromeCastPlayer.this.chromeCastController.disconnect();
        }
      }
    };

    // Receives callbacks from playbackSession. UI work is posted to the main looper, while the
    // delayed live relaunch goes to looperHandler.
    playerListener = new PlaybackCallback() {
      private final Handler uiHandler = new Handler(Looper.getMainLooper());
      private final Handler looperHandler;

      {
        // Prepares a looper for the constructing thread when it has none, so the no-argument
        // Handler below can be created. That handler then delivers its messages on the
        // constructing thread's looper.
        if (Looper.myLooper() == null) {
          Looper.prepare();
        }
        looperHandler = new Handler();
      }

      @Override
      public void onReady() {
        uiHandler.post(new PresenterRunnable(ChromeCastPlayer.this));
      }

      @Override
      public void onActionSelected(final CompanionActionsDetails actionsModel) {
        // Actions reach the presenter half a second (500 ms) later, on the main thread.
        uiHandler.postDelayed(new ActionsRunnable(ChromeCastPlayer.this, actionsModel), 500L);
      }

      @Override
      public void onErrorReceived(final CompanionPlayerControlsModel controlsModel) {
        // Read once into a local so the null check and the call use the same listener.
        final MediaPlayer2.Callback2 listener = ChromeCastPlayer.this.listener;
        if (listener != null) {
          listener.onMediaChanged(controlsModel);
        }
      }

      @Override
      public void onPlayerEvent(final PlayerState metadataModel) {
        uiHandler.post(new MetadataUpdateRunnable(ChromeCastPlayer.this, metadataModel));
      }

      @Override
      public void onRefresh() {
        uiHandler.post(new DismissRunnable(ChromeCastPlayer.this));

        final Long endTime = playbackSession.endTime;
        // Clears every runnable still pending on this handler, including a relaunch from an
        // earlier refresh, so at most one relaunch from this listener is queued.
        looperHandler.removeCallbacksAndMessages(null);
        // Only a live session with a known, positive end time schedules a relaunch at that end.
        if (playbackSession.playbackType == PlaybackType.LIVE && endTime != null && endTime > 0L) {
          JSONObject playbackObject = null;
          final ChromeCastMedia metadata = chromeCastController.getMetadata();
          if (metadata != null) {
            // The receiver's custom data is handed to the relaunch runnable. It stays null when
            // the controller has no metadata.
            playbackObject = metadata.mediaInfoCustomData;
          }

          // The time left until the end, measured on the sync clock, is used as a delay added to
          // uptimeMillis. For example, end 10,000 and last sync 7,500 give a run 2,500 ms from
          // now. An end already passed gives 1 ms, so the relaunch runs almost at once.
          long time = endTime - getPlaybackController().getLastSyncTime();
          looperHandler.postAtTime(new ChromeCastLaunchRunnable(ChromeCastPlayer.this, playbackObject), SystemClock.uptimeMillis() + (time < 0L ? 1L : time));
        }
      }
    };

    // Registered last, after every field that the callbacks read has been assigned.
    playbackSession.setListener(playerListener);
  }

  /**
   * Builds the language model from the current track selector. A track kind whose selection does
   * not report multiple tracks gives an empty list and a null selected language. With no selector
   * at all, both lists stay empty and both selections are null.
   */
  @Override
  public CompanionLanguagesModel getLanguages() {

    final ArrayList<BaseLanguage> audios = new ArrayList<>();
    final ArrayList<BaseLanguage> subtitles = new ArrayList<>();
    BaseLanguage selectedAudio = null;
    BaseLanguage selectedSubtitles = null;
    final TrackSelector tracks = baseTrackSelector.trackSelector;
    if (tracks != null) {
      // The cast expects the selector to return AbstractTrackSelector.TrackSelection objects; any
      // other type throws ClassCastException here.
      final AbstractTrackSelector.TrackSelection audioOptions = (AbstractTrackSelector.TrackSelection) tracks.getAudioOptions();
      if (audioOptions.hasMultipleTracks()) {
        selectedAudio = audioOptions.getPreferredTrack();
        audios.addAll(audioOptions.getTracks());
      }

      final AbstractTrackSelector.TrackSelection subsOptions = (AbstractTrackSelector.TrackSelection) tracks.getSubsOptions();
      if (subsOptions.hasMultipleTracks()) {
        selectedSubtitles = subsOptions.getPreferredTrack();
        subtitles.addAll(subsOptions.getTracks());
      }
    }
    return new CompanionLanguagesModel(selectedAudio, selectedSubtitles, audios, subtitles);
  }

  /**
   * Seeks on the receiver first, then schedules the scrub action job for the controller service.
   */
  @Override
  public void seekTo(final long position) {
    chromeCastController.seek(position);
    ChromeCastJobScheduler.scheduleAction(context, "com.ralrevex.orionandroid.chromecast.ACTION_SCRUB");
  }

  @Override
  public MessageConsumer createSessionListener() {
    return new MessageListener();
  }

  /**
   * Only pin entries are handled: the attempt count and pin go to the lazily created repository,
   * and the result returns through PinVerificationReceiver. Any other request is ignored and the
   * callback is never called.
   */
  @Override
  public void prepare(final PinRequest userAction, ResultCallback callback) {
    if (userAction instanceof PinRequest.PinEntry) {
      ((DefaultPinRepository) pinVerifier.getValue()).verifyPin(context, ((PinRequest.PinEntry) userAction).attempts, ((PinRequest.PinEntry) userAction).pin, new PinVerificationReceiver(callback));
    }
  }

  /**
   * Does not stop the receiver directly; it schedules the restart-player action job instead.
   */
  @Override
  public void stop() {
    ChromeCastJobScheduler.scheduleAction(context, "com.ralrevex.orionandroid.chromecast.ACTION_RESTART_PLAYER");
  }

  /**
   * Seek type ordinals outside 0 to 3 change nothing on the receiver, yet the scrub job below is
   * still scheduled.
   */
  @Override
  public void setPosition(long time, SeekType type) {
    // the first two seek types move the position directly, the next two seek to it
    switch (type.ordinal()) {
      case 0:
      case 1:
        chromeCastController.setPosition(time);
        break;
      case 2:
      case 3:
        chromeCastController.seek(time);
        break;
    }
    ChromeCastJobScheduler.scheduleAction(context, "com.ralrevex.orionandroid.chromecast.ACTION_SCRUB");
  }

  /**
   * Reads the pre-padding from the receiver's custom data and falls back to 0 when the metadata,
   * the custom data or the key is missing or unreadable. It then asks playbackSession for a
   * tracking target built from the receiver duration, that padding and the last sync time.
   */
  @Override
  public void setMuted(boolean muted) {
    Long prePadding = null;
    try {
      ChromeCastMedia metadata = chromeCastController.getMetadata();
      if (metadata != null) {
        JSONObject customData = metadata.mediaInfoCustomData;
        prePadding = customData != null ? customData.getLong("playbackPrePadding") : null;
      }
    } catch (Throwable e) {
      prePadding = null;
    }

    final TrackingTarget streamSource = playbackSession.buildStreamSource(chromeCastController.getDuration(), prePadding != null ? prePadding : 0L, getPlaybackController().getLastSyncTime());
    // With no target nothing happens, not even the disconnect that muted asks for.
    if (streamSource != null) {
      if (muted) {
        // The disconnect happens before the listener receives the target.
        chromeCastController.disconnect();
      }

      final MediaPlayer2.Callback2 listener = this.listener;
      if (listener != null) {
        listener.onTrackingTarget(streamSource);
      }
    }
  }

  /**
   * Starts playback on the receiver by scheduling job 1 with the content id, the type code and an
   * optional start position. A missing playback type, or a null or empty id, returns without
   * scheduling anything.
   */
  @Override
  public void setSurface(final CompanionPlayerParams initParams) {
    final String id;
    final int type;
    final CompanionPlayerParams.CompanionPlaybackType playbackType = initParams.playbackType;

    if (playbackType == null) {
      return;
    }

    // type is the playback type code sent to the cast receiver
    switch (playbackType) {
      case BACK_TO_LIVE:
      case LIVE:
        id = initParams.stationId;
        type = 0;
        break;

      case REPLAY:
        id = initParams.listingId;
        type = 1;
        break;
      case VOD:
        id = initParams.mediaItemId;
        type = 4;
        break;
      case NDVR:
        id = initParams.recordingId;
        type = 5;
        break;
      case STARTOVER:
        id = initParams.listingId;
        type = 3;
        break;
      // Any other type leaves id null, so the check below returns.
      default:
        id = null;
        type = 4;
        break;
    }

    if (id == null || id.length() == 0) {
      return;
    }

    // Assigned only once a usable id is known, so an aborted call keeps the previous value.
    shouldAutoStart = initParams.isOpenedFromPlayer;

    final Context context = this.context;
    // An explicit player position wins over the bookmark offset. With neither, no start position
    // extra is written.
    Long time = initParams.playerPosition;
    if (time == null) {
      final StartPositionModel position = initParams.bookmarkPosition;
      time = position != null ? position.getFullOffsetMillis() : null;
    }

    // job 1 initialises the player on the cast device
    final PersistableBundle bundle = new PersistableBundle();
    bundle.putString("ACTION_EXTRA_KEY", "com.ralrevex.orionandroid.chromecast.ACTION_INIT_PLAYER");
    bundle.putString("CHROMECAST_PLAYBACK_ID", id);
    bundle.putInt("CHROMECAST_PLAYBACK_TYPE", type);
    if (time != null) {
      bundle.putLong("CHROMECAST_PLAYBACK_START_POSITION", time);
    }
    final JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(context, ChromeCastControllerService.class));
    // A zero override deadline makes the job due at once, even if the network requirement below is
    // not yet met.
    builder.setOverrideDeadline(0L);
    builder.setRequiredNetworkType(2);
    builder.setExtras(bundle);
    final JobInfo info = builder.build();
    // The id is recorded before scheduling and stays recorded even when no scheduler is available.
    ChromeCastJobScheduler.pendingJobIds.add(1);
    final JobScheduler scheduler = AppUtilsKt.getJobScheduler(context);
    // JobScheduler replaces a pending job that has the same id, so a new init request supersedes
    // one that has not yet run.
    if (scheduler != null) {
      scheduler.schedule(info);
    }
  }

  /**
   * Only signals the change through the audio-selected action job; the chosen track is not passed
   * along here.
   */
  @Override
  public void onAudioLanguageChanged() {
    ChromeCastJobScheduler.scheduleAction(context, "com.ralrevex.orionandroid.chromecast.ACTION_AUDIO_SELECTED");
  }

  @Override
  public void onReady() {

  }

  /**
   * Reason ordinals 0 and 2 send an "inactive" message to the receiver; all other reasons send
   * nothing.
   */
  @Override
  public void showError(final PlaybackChangeReason reason) {
    final int ordinal = reason.ordinal();
    if (ordinal == 0 || ordinal == 2) {
      chromeCastController.postMessage(new ChromeCastMessage("inactive", null, null, null, "", "",
          null, null, null, null, null, null, null, null,
          null, null, null, null, null, null, null, null, 4194254));
    }
  }

  @Override
  public ContentObserver createContentObserver() {
    return connectionObserver;
  }

  @Override
  public CastEventListener createDeviceListener() {
    return new PlaybackListener();
  }

  @Override
  public PlaybackType getMediaType() {
    return playbackSession.playbackType;
  }

  @Override
  public BaseTrackSelector getSessionHelper() {
    return baseTrackSelector;
  }

  @Override
  public CastStatusListener createMediaListener() {
    return new StatusListener();
  }

  /**
   * Returns the "playbackId" value from the custom data. Null data or a missing key yields an
   * empty string, never null.
   */
  String getPlaybackId(JSONObject data) {
    String playbackId = null;

    try {
      playbackId = data != null ? data.getString("playbackId") : null;
    } catch (Throwable e) {
      playbackId = null;
    }

    return playbackId == null ? "" : playbackId;
  }

  /**
   * Resolves the type in a fixed order: the "replaystartover" flag gives STARTOVER, then
   * "ndvrstartover" gives NDVR, then the numeric "playbackType" code decides. Codes 0, 1, 3, 4 and
   * 5 match the codes written in setSurface, and 6 gives LDVR. Other codes, null data and a
   * missing code key all resolve to VOD. For example, {"playbackType":1} gives REPLAY, while
   * {"replaystartover":true,"playbackType":0} gives STARTOVER.
   */
  PlaybackType getPlaybackType(JSONObject data) {
    PlaybackType playbackType = null;

    try {
      boolean isStartOver;
      try {
        isStartOver = data == null ? false : data.getBoolean("replaystartover");
      } catch (Throwable e) {
        isStartOver = false;
      }
      if (isStartOver) {
        playbackType = PlaybackType.STARTOVER;
      }else {
        boolean isNdvrStartOver;
        try {
          isNdvrStartOver = data != null ? data.getBoolean("ndvrstartover") : false;
        } catch (Throwable e) {
          isNdvrStartOver = false;
        }
        if (isNdvrStartOver) {
          playbackType = PlaybackType.NDVR;
        }else {
          // playbackType codes as sent by the cast receiver
          Integer type = data != null ? data.getInt("playbackType") : null;
          if (type != null && type == 0) {
            playbackType = PlaybackType.LIVE;
          }else if (type != null && type == 1) {
            playbackType = PlaybackType.REPLAY;
          }else if (type != null && type == 3) {
            playbackType = PlaybackType.STARTOVER;
          }else if (type != null && type == 4) {
            playbackType = PlaybackType.VOD;
          }else if (type != null && type == 5) {
            playbackType = PlaybackType.NDVR;
          }else if (type != null && type == 6) {
            playbackType = PlaybackType.LDVR;
          }else {
            playbackType = PlaybackType.VOD;
          }
        }
      }
    } catch (Throwable e) {
      playbackType = null;
    }

    return playbackType == null ? PlaybackType.VOD : playbackType;
  }

  /**
   * Follows the cast session and owns castMedia and the login observer registration that it shares
   * with the presenter.
   */
  public final class StatusListener implements CastStatusListener {

    /**
     * The listener sees the failure while the device is still set. Only after that are the pending
     * jobs cancelled, the observer unregistered and castMedia cleared.
     */
    @Override
    public void onError(final CastError.CastDomainError error) {
      final MediaPlayer2.Callback2 listener = ChromeCastPlayer.this.listener;
      if (listener != null) {
        final CompanionDeviceModel device = castMedia;
        listener.onSessionStateChanged(device, new app.companion.player.SessionState.FailedState(error.errorCode));
      }
      ChromeCastJobScheduler.cancelAll(context);
      unregisterLoginObserver();
      castMedia = null;
    }

    @Override
    public void onStateChanged(final heartbeat2.SessionState status) {
      final int ordinal = status.ordinal();
      // Session state ordinals 2 and 3 refresh castMedia from the controller and report a paused
      // state. A null device returns early and leaves castMedia as it was.
      if (ordinal == 2 || ordinal == 3) {
        final ChromeCastDevice device = chromeCastController.getSessionState();
        if (device == null) {
          return;
        }
        final CompanionDeviceModel model = castMedia = CastUtils.toDeviceModel(device);
        final MediaPlayer2.Callback2 listener = ChromeCastPlayer.this.listener;
        if (listener == null) {
          return;
        }
        listener.onSessionStateChanged(model, new app.companion.player.SessionState.PausedState());
        return;
      }
      // Ordinal 6 closes the session: it reports a ready state with the last device, then cancels
      // jobs, unregisters the observer and clears castMedia.
      if (ordinal == 6) {
        final MediaPlayer2.Callback2 listener = ChromeCastPlayer.this.listener;
        if (listener != null) {
          final CompanionDeviceModel model = castMedia;
          listener.onSessionStateChanged(model, new app.companion.player.SessionState.ReadyState());
        }
        ChromeCastJobScheduler.cancelAll(context);
        unregisterLoginObserver();
        castMedia = null;
        return;
      }
      // Only ordinals 1 and 4 go on to open the session; every other ordinal is ignored.
      if (ordinal != 1 && ordinal != 4) {
        return;
      }

      final ChromeCastDevice device = chromeCastController.getSessionState();
      if (device != null) {
        final CompanionDeviceModel model = castMedia = CastUtils.toDeviceModel(device);
        final MediaPlayer2.Callback2 listener = ChromeCastPlayer.this.listener;
        if (listener != null) {
          listener.onSessionStateChanged(model, new app.companion.player.SessionState.OpenedState());
        }
        // The login observer is registered only when a device is available, but job 0 below is
        // scheduled either way.
        registerLoginObserver();
      }

      // job 0 starts the controller service without extras
      final JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(context, ChromeCastControllerService.class));
      builder.setOverrideDeadline(0L);
      builder.setRequiredNetworkType(2);
      final JobInfo info = builder.build();
      ChromeCastJobScheduler.pendingJobIds.add(0);
      final JobScheduler scheduler = AppUtilsKt.getJobScheduler(context);
      if (scheduler != null) {
        scheduler.schedule(info);
      }
    }
  }

  /**
   * Turns receiver playback, progress and metadata events into listener calls. Handlers that
   * report to the listener skip that report when none is set.
   */
  public final class PlaybackListener implements CastEventListener {

    @Override
    public void onQueueChanged(final List<ChromeCastMediaTrack> tracks) {
      // The receiver's track list goes to the selector together with whether the content is live
      // or replay. This runs whether or not a listener is set.
      baseTrackSelector.needsReload(context, false, isLiveOrReplay(), tracks);
    }

    @Override
    public void onStarted() {
      final MediaPlayer2.Callback2 listener = ChromeCastPlayer.this.listener;
      if (listener != null) {
        listener.onPlaybackStarted();
      }
    }

    /**
     * Maps each receiver state to a player state. Stopped becomes starting, finished becomes
     * resumed, buffering start and end keep their phase, and idle states are split by reason.
     * Cancelled idles report a user cancel, and dismissed or interrupted idles report stopped.
     * Completed and unrecognised reasons report a dismissed idle. Errors become messages or error
     * states through notifyCastError.
     */
    @Override
    public void onEvent(final PlaybackState state) {
      final MediaPlayer2.Callback2 listener = ChromeCastPlayer.this.listener;
      if (listener != null) {
        if (state instanceof PlaybackState.PlaybackStoppedState) {
          final PlayerState2.StartingState newState = PlayerState2.StartingState.INSTANCE;
          listener.onPlaybackEvent(newState);
        }else if (state instanceof PlaybackState.PlaybackFinishedState) {
          final PlayerState2.ResumedState newState = PlayerState2.ResumedState.INSTANCE;
          listener.onPlaybackEvent(newState);
        }else if (state instanceof PlaybackState.BufferingState) {
          final PlaybackState.BufferingState inner = (PlaybackState.BufferingState) state;
          // Buffering phase ordinals other than 0 and 1 produce no event.
          switch (inner.state.ordinal()) {
            case 0:
              final PlayerState2.BufferingState newState = new PlayerState2.BufferingState(PlayerState2.BufferingState.BufferingPhase.STARTED);
              listener.onPlaybackEvent(newState);
              break;
            case 1:
              final PlayerState2.BufferingState newStateEnded = new PlayerState2.BufferingState(PlayerState2.BufferingState.BufferingPhase.ENDED);
              listener.onPlaybackEvent(newStateEnded);
              break;
          }
        }else if (state instanceof PlaybackState.IdleState) {
          final PlaybackState.IdleState.IdleReason reason = ((PlaybackState.IdleState) state).reason;
          if (reason instanceof PlaybackState.IdleState.IdleReason.CancelledReason) {
            final PlayerState2.IdleState newState = new PlayerState2.IdleState(PlayerState2.IdleState.IdleReason.UserCancelledReason.INSTANCE);
            listener.onPlaybackEvent(newState);
          }else if (reason instanceof PlaybackState.IdleState.IdleReason.DismissedReason || reason instanceof PlaybackState.IdleState.IdleReason.InterruptedReason) {
            final PlayerState2.StoppedState newState = PlayerState2.StoppedState.INSTANCE;
            listener.onPlaybackEvent(newState);
          }else if (reason instanceof PlaybackState.IdleState.IdleReason.CompletedReason) {
            final PlayerState2.IdleState newState = new PlayerState2.IdleState(PlayerState2.IdleState.IdleReason.DismissedReason.INSTANCE);
            listener.onPlaybackEvent(newState);
          }else if (reason instanceof PlaybackState.IdleState.IdleReason.ErrorReason) {
            final CastError info = ((PlaybackState.IdleState.IdleReason.ErrorReason) reason).details;
            if (info instanceof CastError.CastDomainError) {
              // A domain error shows its numeric code inside the message and is reported under
              // player code 0.
              final String message = context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE_WITH_CODE, String.valueOf(((CastError.CastDomainError) info).errorCode));
              notifyCastErrorWithDefaults(0, message, ((CastError.CastDomainError) info).level);
            }else if (info instanceof CastError.CastGeneralError) {
              final CastErrorType type = ((CastError.CastGeneralError) info).type;
              final ErrorLevel level = ((CastError.CastGeneralError) info).level;
              String message;
              final String params = ((CastError.CastGeneralError) info).messageParam;

              final int code = ((CastError.CastGeneralError) info).code;
              boolean recoverable = ((CastError.CastGeneralError) info).recoverable;
              ItemDescription item = ((CastError.CastGeneralError) info).itemDescription;
              Integer id = ((CastError.CastGeneralError) info).titleCardType;
              // the first argument is the player error code shown for the error type
              switch (type.ordinal()) {
                // Type ordinals 0 and 3, and any above 9, fall to the generic message under code
                // 0. Only types 7 to 9 and that default case pass the item description and title
                // card type on.
                case 1:
                  message = context.getString(R.string.CHROMECAST_PARENTAL_CREDENTIAL_VERIFICATION);
                  notifyCastErrorWithDefaults(5, message, level);
                  break;
                case 2:
                  message = context.getString(R.string.CHROMECAST_ADULT_CREDENTIAL_VERIFICATION);
                  notifyCastErrorWithDefaults(1, message, level);
                  break;
                case 4:
                  notifyCastErrorWithDefaults(4, context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED_DEVICELIMITREACHED), level);
                  break;
                case 5:
                  // The error's message parameter is formatted into this text.
                  notifyCastErrorWithDefaults(3, context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED_ACTIONLIMITREACHED, params), level);
                  break;
                case 6:
                  notifyCastErrorWithDefaults(2, context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED), level);
                  break;
                case 7:
                  notifyCastError(6, context.getString(R.string.CHROMECAST_NOT_ALLOWED_CHANNEL), level, item, id);
                  break;
                case 8:
                  notifyCastError(6, context.getString(R.string.CHROMECAST_NOT_ALLOWED_VIDEO), level, item, id);
                  break;
                case 9:
                  notifyCastError(6, context.getString(R.string.CHROMECAST_NOT_ALLOWED_CHANNEL), level, item, id);
                  break;
                default:
                  notifyCastError(0, context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE), level, item, id);
                  break;
              }
            }
          }else {
            final PlayerState2.IdleState newState = new PlayerState2.IdleState(PlayerState2.IdleState.IdleReason.DismissedReason.INSTANCE);
            listener.onPlaybackEvent(newState);
          }
        }
      }
    }

    /**
     * Builds a PlaybackTiming on each progress tick from the receiver position and duration, the
     * timing window in playbackSession and the sync clock. Nothing is built without a listener.
     */
    @Override
    public void onProgressUpdated(final long time, final long duration) {
      final MediaPlayer2.Callback2 listener = ChromeCastPlayer.this.listener;
      if (listener != null) {
        PlaybackTiming progress = null;
        final ChromeCastMedia metadata = chromeCastController.getMetadata();
        final JSONObject customData = metadata != null ? metadata.mediaInfoCustomData : null;
        final ClockService liveEdgeChecker = getPlaybackController();
        long totalDuration;

        // branches follow the ordinal of the resolved playback type
        switch (getPlaybackType(customData).ordinal()) {
          case 0:
            // The position is measured on the sync clock from the session start and fills both
            // position arguments. For example, start 1,000 and last sync 61,000 give 60,000. A
            // missing start or end counts as 0.
            final Long start = playbackSession.startTime;
            final long startTime = start == null ? 0L : start;
            final Long end = playbackSession.endTime;
            final long endTime = end == null ? 0L : end;
            long posTime = liveEdgeChecker.getLastSyncTime() - startTime;
            progress = new PlaybackTiming.BookmarkTiming(startTime, endTime, getPrePadding(customData), getPostPadding(customData), posTime, posTime, 0L, 0);
            break;
          case 1:
            long updatedDuration = duration;

            // A non-positive receiver duration is replaced by pre-padding plus post-padding plus
            // total duration. For example, 60,000 + 120,000 + 3,600,000 gives 3,780,000.
            if (duration <= 0L) {
              totalDuration = getTotalDuration(customData);
              final long prePadding = getPrePadding(customData);
              final long postPadding = getPostPadding(customData);
              updatedDuration = prePadding + postPadding + totalDuration;
            }

            progress = new PlaybackTiming.ProgressTiming(time, updatedDuration, 0L, 0L, 0L, false, 0L, 0);
            break;
          case 2:
            final Long startDvrTime = playbackSession.startTime;
            final long startTimeDvr = startDvrTime == null ? 0L : startDvrTime;
            totalDuration = getTotalDuration(customData);
            long lastUpdateTime = duration;

            if (duration <= 0L) {
              final long prePadding = getPrePadding(customData);
              final long postPadding = getPostPadding(customData);
              lastUpdateTime = prePadding + postPadding + totalDuration;
            }

            // The elapsed time on the sync clock is capped at the total duration, so it cannot run
            // past the content end. For example, total 3,600,000 with 4,000,000 elapsed gives
            // 3,600,000.
            final long playbackPosition = Math.min(liveEdgeChecker.getLastSyncTime() - startTimeDvr, totalDuration);
            progress = new PlaybackTiming.ProgressTiming(time, lastUpdateTime, playbackPosition, 0L, 0L, false, 0L, 0);
            break;
          case 5:
            final Long windowStart = playbackSession.startTime;
            final long windowStartTime = windowStart == null ? 0L : windowStart;
            final Long windowEnd = playbackSession.endTime;
            final long windowEndTime = windowEnd == null ? 0L : windowEnd;
            totalDuration = getTotalDuration(customData);
            // Outside the start-to-end window the position is 0; inside it, the position is capped
            // as in the branch above.
            final boolean inTimeRange = liveEdgeChecker.isWithin(windowStartTime, windowEndTime);
            final long windowDuration = duration <= 0L ? getPrePadding(customData) + (getPostPadding(customData) + totalDuration) : duration;
            final long windowPosition = inTimeRange ? Math.min(liveEdgeChecker.getLastSyncTime() - windowStartTime, totalDuration) : 0L;
            progress = new PlaybackTiming.ProgressTiming(time, windowDuration, windowPosition, 0L, 0L, false, 0L, 0);
            break;
          // Any other ordinal passes the receiver time and duration through unchanged.
          default:
            progress = new PlaybackTiming.ProgressTiming(time, duration, 0L, 0L, 0L, false, 0L, 0);
            break;
        }

        listener.onPlaybackTimingChanged(progress);
      }
    }

    /**
     * Shortcut for errors that carry no item description and no title card type.
     */
    private void notifyCastErrorWithDefaults(final int error, final String message, final ErrorLevel level) {
      notifyCastError(error, message, level, null, null);
    }

    /**
     * ErrorLevel ordinals other than 0 and 1 drop the error, and so does a missing listener.
     */
    public void notifyCastError(final int error, final String message, final ErrorLevel level,
                                ItemDescription description, Integer id) {
      final MediaPlayer2.Callback2 listener = ChromeCastPlayer.this.listener;

      if (listener != null) {
        // level 0 only shows a message, level 1 moves the player into an error state
        switch (level.ordinal()) {
          case 0:
            listener.onMessage(message);
            break;
          case 1:
            final PlayerState2.IdleState state = new PlayerState2.IdleState(new PlayerState2.IdleState.IdleReason.ErrorReason(new CastPlayerInterruptionModel(error, message, null, description, id)));
            listener.onPlaybackEvent(state);
            break;
        }
      }
    }

    /**
     * Reads "totalDuration" from the custom data. Null data, a missing key or a non-numeric value
     * gives 0.
     */
    public long getTotalDuration(JSONObject customData) {
      Long totalDuration = null;
      try {
        totalDuration = customData != null ? customData.getLong("totalDuration") : null;
      } catch (Throwable e) {
        totalDuration = null;
      }
      return totalDuration != null ? totalDuration : 0L;
    }

    /**
     * Same fallback as getTotalDuration, for "playbackPrePadding".
     */
    public long getPrePadding(JSONObject customData) {
      Long prePadding = null;
      try {
        prePadding = customData !=  null ? customData.getLong("playbackPrePadding") : null;
      } catch (Throwable e) {
        prePadding = null;
      }
      return prePadding != null ? prePadding : 0L;
    }

    /**
     * Same fallback as getTotalDuration, for "playbackPostPadding".
     */
    public long getPostPadding(JSONObject customData) {
      Long postPadding = null;
      try {
        postPadding = customData != null ? customData.getLong("playbackPostPadding") : null;
      } catch (Throwable e) {
        postPadding = null;
      }
      return postPadding != null ? postPadding : 0L;
    }

    /**
     * Treats the controller's current metadata as the previous state and compares it with the new
     * metadata. A first load, a changed content id, or a live stream whose extra playback id
     * changed counts as new media and sends the ended state. Null new metadata skips the track and
     * session setup below.
     */
    @Override
    public void onMetadataChanged(ChromeCastMedia metadata) {
      ChromeCastMedia oldMetadata = chromeCastController.getMetadata();
      final JSONObject customData = metadata == null ? null : metadata.mediaInfoCustomData;
      boolean mediaLoaded = metadata != null;
      boolean sessionStarted = oldMetadata == null && metadata != null;
      boolean mediaChanged = mediaLoaded && oldMetadata != null && !StringUtils.equalsNullSafe(oldMetadata.contentId, metadata == null ? null : metadata.contentId);
      boolean liveReloaded = oldMetadata != null && oldMetadata.streamType == StreamType.LIVE && !StringUtils.equalsNullSafe(ChromeCastControllerService.Companion.extractPlaybackExtraId(customData), ChromeCastControllerService.Companion.extractPlaybackExtraId(oldMetadata.mediaInfoCustomData));
      boolean restoreState = sessionStarted || mediaChanged || liveReloaded;

      if (restoreState) {
        final MediaPlayer2.Callback2 listener = ChromeCastPlayer.this.listener;
        if (listener != null) {
          final PlayerState2.EndedState newState = PlayerState2.EndedState.INSTANCE;
          listener.onPlaybackEvent(newState);
        }
      }

      if (metadata != null) {
        // connected marks a pending load. It is cleared only when metadata with tracks arrives, so
        // updateTracks runs once per load. Updates without tracks leave it pending.
        if (sessionStarted || mediaChanged) {
          connected = true;
        }

        // Track setup runs on every update that has metadata, before the pending check below.
        initTracks(metadata);

        if (connected && metadata.mediaTracks != null && !metadata.mediaTracks.isEmpty()) {
          connected = false;
          updateTracks(shouldAutoStart, metadata);
        }

        // Each update re-sends the playback id, the extra id and the resolved type to
        // playbackSession, so its playbackType follows the receiver.
        playbackSession.setupPlayback(false, CompanionDeviceType.CHROMECAST, getPlaybackId(customData), ChromeCastControllerService.Companion.extractPlaybackExtraId(customData), getPlaybackType(customData), null, null, null, null, null);
      }
    }
  }

  /**
   * Answers messages from the receiver: it saves and loads string values in settings and forwards
   * licence requests to the controller service. Unknown types are ignored.
   */
  public final class MessageListener implements MessageConsumer {

    @Override
    public void onMessage(final ChromeCastMessage castMessage) {
      final String type = castMessage.getType();
      // Empty types stop here. The separate null check guards the switch, because switching on a
      // null String throws NullPointerException.
      if (StringUtils.isEmptyValue(type)) {
        return;
      }
      if (type == null) {
        return;
      }

      switch (type) {
        case "convivaDataSave":
          // A save needs both a non-empty key and a non-empty value. Otherwise nothing is stored
          // and no reply is sent.
          final String convivaValue = castMessage.getKeyValue();
          final String convivaKey = castMessage.getKeyName();
          if (convivaKey == null || convivaKey.length() == 0 || convivaValue == null || convivaValue.length() == 0) {
            break;
          }

          final SettingsStore storage = settingsPreferences;
          // The value is stored under the received key with a fixed prefix, which keeps it apart
          // from other settings. The reply echoes the key.
          storage.putValue("conviva:" + convivaKey, convivaValue);

          chromeCastController.postMessage(new ChromeCastMessage("convivaDataSaved", null, null, null, null, null, convivaKey, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 4194238));
          break;
        case "convivaDataLoad":
          final String loadkey = castMessage.getKeyName();
          if (loadkey == null || loadkey.length() == 0) {
            break;
          }

          final SettingsStore loadStorage = settingsPreferences;
          // A missing stored value is answered with an empty string, so every non-empty key gets a
          // reply.
          final String value = loadStorage.getValue("conviva:" + loadkey, "");
          chromeCastController.postMessage(new ChromeCastMessage("convivaDataLoaded", null, null, null, null, null, loadkey, value, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 4194110));
          break;
        case "needkey":
          // The challenge and content id go into the job extras without any check.
          final String challenge = castMessage.getChallenge();
          final String contentId = castMessage.getContentId();
          final Context context = ChromeCastPlayer.this.context;
          // job 2 requests a licence for the content on the cast device
          final PersistableBundle bundle = new PersistableBundle();
          bundle.putString("ACTION_EXTRA_KEY", "com.ralrevex.orionandroid.chromecast.ACTION_UPDATE_LICENSE");
          bundle.putString("CHROMECAST_PLAYBACK_CHALLANGE", challenge);
          bundle.putString("CHROMECAST_PLAYBACK_CONTENT_ID", contentId);
          final JobInfo.Builder builder = new JobInfo.Builder(2, new ComponentName(context, ChromeCastControllerService.class));
          builder.setOverrideDeadline(0L);
          builder.setRequiredNetworkType(2);
          builder.setExtras(bundle);
          final JobInfo info = builder.build();
          ChromeCastJobScheduler.pendingJobIds.add(2);
          final JobScheduler scheduler = AppUtilsKt.getJobScheduler(context);
          if (scheduler != null) {
            scheduler.schedule(info);
          }
          break;
      }
    }
  }
}
