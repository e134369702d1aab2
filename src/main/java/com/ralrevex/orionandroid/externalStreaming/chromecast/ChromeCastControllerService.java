/*
 * Runs the phone-side control of a Cast session as an Android service. Callers send it commands
 * through the static helpers, which start the service with an action Intent. onStartCommand turns
 * each command into calls on the ChromeCastHelper singleton, and remote status changes come back
 * through updatePlayerState. A new item is started in steps: startPlayback points the license
 * provider at the item and requests its title-card details. subscribeExternalPlayer loads the
 * previous and next VOD items or the channel list, and buildMediaInfo turns an item plus its
 * details into the MediaInfo that loadMedia2 sends. Progress reaches the UI as local broadcasts, a
 * notification service, tracker events, bookmarks and heartbeat pause and resume calls.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.externalStreaming.chromecast.base.ChromeCastListenerImpl;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.impl.DefaultLicenseProvider;
import com.ralrevex.orionandroid.player.impl.listeners.ChromecastHeartbeatEventListener;
import com.ralrevex.orionandroid.player.impl.listeners.HeartbeatPlayerEventListener;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import com.ralrevex.orionandroid.ui.base.helper.PlaybackHelper;
import com.ralrevex.orionandroid.ui.playernew.IPlayerErrorListener;
import com.ralrevex.orionandroid.ui.titlecard.formatter.PlaybackFormatter;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.viewmodel.player.ILinearExternalPlayerModel;
import com.ralrevex.orionandroid.viewmodel.player.IVodExternalPlayerModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit.IBookmarkEditor;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.DetailsParams;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlayerTrackingBundle;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.PlayerTrackingBundle;
import com.ralrevex.orionandroid.viewmodel.video.IVideoModel;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;

import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.lang3.time.internal.FastDateFormat;
import org.koin.java.KoinJavaComponent;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChromeCastControllerService extends Service {
    public static final String TAG = "ChromeCastControllerService";
    public final static String CONTENT_TYPE_MP4 = "video/mp4";

    public final static String ACTION_PLAY_PAUSE = "com.ralrevex.orionandroid.chromecast.ACTION_PLAY_PAUSE";
    public final static String ACTION_CLOSE = "com.ralrevex.orionandroid.chromecast.ACTION_CLOSE";
    public final static String ACTION_NEXT = "com.ralrevex.orionandroid.chromecast.ACTION_NEXT";
    public final static String ACTION_PREV = "com.ralrevex.orionandroid.chromecast.ACTION_PREV";
    public static final String ACTION_INIT_PLAYER = "com.ralrevex.orionandroid.chromecast.ACTION_INIT_PLAYER";
    public static final String ACTION_RESUME = "com.ralrevex.orionandroid.chromecast.ACTION_RESUME";
    public static final String ACTION_PAUSE = "com.ralrevex.orionandroid.chromecast.ACTION_PAUSE";
    public static final String ACTION_STOP = "com.ralrevex.orionandroid.chromecast.ACTION_STOP";
    public final static String ACTION_CHROMECAST_PLAYER_STATE_CHANGED = "com.ralrevex.orionandroid.chromecast.ACTION_CHROMECAST_PLAYER_STATE_CHANGED";
    public final static String ACTION_CHROMECAST_ITEM_DESCRIPTION_UPDATED = "com.ralrevex.orionandroid.chromecast.ACTION_CHROMECAST_ITEM_DESCRIPTION_UPDATED";
    public final static String ACTION_ERROR_CHROMECAST = "com.ralrevex.orionandroid.chromecast.ACTION_ERROR_CHROMECAST";
    public final static String ACTION_UPDATE_LANGUAGE = "com.ralrevex.orionandroid.chromecast.ACTION_UPDATE_LANGUAGE";
    public final static String ACTION_SCRUB = "com.ralrevex.orionandroid.chromecast.ACTION_SCRUB";
    public final static String ACTION_OPEN_PLAYER = "com.ralrevex.orionandroid.chromecast.ACTION_OPEN_PLAYER";

    final ILgiTracker tracker = ILgiTracker.Impl.get();

    ITitleCardDetailsModel details;
    ChromecastPlayerErrorHandler errorHandler;
    HeartbeatPlayerEventListener heartbeatListener;
    private ChromecastLicenseAcquireErrorListener licenseErrorListener;
    private PlayerEventChannel castChannel;
    private OrionPlayerEventListeners playerEventListeners;
    private LicenseProvider licenseProvider;
    private boolean heartbeatInitialized;

    private final IBinder binder = new ChromeCastBinder(this);
    final Collection<ChromeCastPositionCallback> positionCallbacks = new CopyOnWriteArraySet<>();
    private boolean activityActive = true;
    /**
     * Starts true, so the first ACTION_INIT_PLAYER always loads media instead of treating the
     * request as the current item. It is set back to true when the remote item finishes or is
     * cancelled.
     */
    boolean reloadRequired = true;
    boolean resumeNotified;
    /**
     * Set while switching with next or previous. While it is set, ACTION_INIT_PLAYER only
     * refreshes the UI and does not restart playback. ACTION_CLOSE clears it.
     */
    boolean navigating;
    /**
     * -1 matches none of the MediaStatus player states, so the first state reported by the helper
     * always counts as a change in updatePlayerState.
     */
    int lastPlayerState = -1;
    IPlaybackItem playbackItem;
    MediaInfo mediaInfo;

    IPlaybackItem previousItem;
    IPlaybackItem nextItem;
    List<IWatchTvModel.IWatchTvItem> channelItems;
    /**
     * Index into channelItems of the channel now shown for live streams. switchItem moves it by
     * one, and isNextItemExist and isPreviousItemExist check it against the list bounds.
     * subscribeExternalPlayer resets it to 0 only for VOD items.
     */
    int channelIndex;
    int startPosition;

    private IUpdate<ILinearExternalPlayerModel> linearPlayerUpdate = new LinearPlayerUpdate(this);
    private IUpdate<IVodExternalPlayerModel> vodPlayerUpdate = new VodPlayerUpdate(this);

    /**
     * Runs on the main looper, so switchRunnable is always posted to the UI thread. onCreate
     * replaces it and onDestroy sets it to null.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable switchRunnable = new SwitchRunnable(this);

    private final ChromeCastListenerImpl castListener = new CastListener(this);
    private ICall<ITitleCardDetailsModel> detailsCall;
    ICall<IPlaybackItem> playbackCall;
    IUpdate<IPlaybackItem> playbackUpdate;
    private ICall<ILinearExternalPlayerModel> linearPlayerCall;
    private ICall<IVodExternalPlayerModel> vodPlayerCall;

    @NonNull
    public static Intent getIntentOpenPlayer(@NonNull Context context, int typeError, int codeError){
        // The two int extras are read back in the ACTION_OPEN_PLAYER branch. When the type extra
        // is missing there, it defaults to -1 and the player opens without error details.
        final Intent intent = new Intent(context, ChromeCastControllerService.class);
        intent.putExtra("Chromecast_error_type", typeError);
        intent.putExtra("Chromecast_error_code", codeError);
        intent.setAction(ChromeCastControllerService.ACTION_OPEN_PLAYER);
        return  intent;
    }

    @NonNull
    public static Intent getIntentOpenPlayer(@NonNull Context context){
        final Intent intent = new Intent(context, ChromeCastControllerService.class);
        intent.setAction(ChromeCastControllerService.ACTION_OPEN_PLAYER);
        return  intent;
    }

    public static void openPlayer(@NonNull Context context){
        final Intent intent = new Intent(context, ChromeCastControllerService.class);
        intent.setAction(ChromeCastControllerService.ACTION_OPEN_PLAYER);
        context.startService(intent);
    }
    
    public static void startInitService(@NonNull Context context, IPlaybackItem playbackItem, long startTime) {
        // The helper is told before the service starts, so it already knows a session is being set
        // up when onStartCommand runs.
        ChromeCastHelper.get().onChromeCastServiceStart();
        Intent intent = new Intent(context, ChromeCastControllerService.class);
        intent.setAction(ACTION_INIT_PLAYER);
        intent.putExtra("extra_playback", playbackItem);
        // The start time goes in as a long, and onStartCommand narrows it to an int before use.
        intent.putExtra("extra_playback_start_position", startTime);
        context.startService(intent);
    }

    public static void scrub(@NonNull Context context, long time) {
        Intent intent = new Intent(context, ChromeCastControllerService.class);
        intent.setAction(ACTION_SCRUB);
        // The "extra_position" key must match the read in the ACTION_SCRUB branch. If the extra is
        // absent there, the position is 0.
        intent.putExtra("extra_position", time);
        context.startService(intent);
    }

    public static void togglePlayback(@NonNull Context context) {
        ChromeCastLog.dumpMethod();
        Intent intent = new Intent(context, ChromeCastControllerService.class);
        intent.setAction(ACTION_PLAY_PAUSE);
        context.startService(intent);
    }

    public static void resumePlayback(@NonNull Context context) {
        ChromeCastLog.dumpMethod();
        Intent intent = new Intent(context, ChromeCastControllerService.class);
        intent.setAction(ACTION_RESUME);
        context.startService(intent);
    }

    public static void pausePlayback(@NonNull Context context) {
        ChromeCastLog.dumpMethod();
        Intent intent = new Intent(context, ChromeCastControllerService.class);
        intent.setAction(ACTION_PAUSE);
        context.startService(intent);
    }

    public static void stopPlayback(@NonNull Context context) {
        ChromeCastLog.dumpMethod();
        Intent intent = new Intent(context, ChromeCastControllerService.class);
        intent.setAction(ACTION_STOP);
        context.startService(intent);
    }

    public static void stopPlayback(@NonNull Context context, int codeError) {
        ChromeCastLog.dumpMethod();
        Intent intent = new Intent(context, ChromeCastControllerService.class);
        intent.putExtra("Chromecast_error_code", codeError);
        intent.setAction(ACTION_STOP);
        context.startService(intent);
    }

    public static Intent getIntentClose(@NonNull Context context) {
        // Unlike the other builders, this Intent names no component and is bound only to the app's
        // package. It is built and returned without being sent.
        final Intent intent = new Intent();
        intent.setAction(ACTION_CLOSE);
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static void sendAction(Context context, String action) {
        Intent intent = new Intent(context, ChromeCastControllerService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /**
     * The set keeps each callback once, so adding the same callback twice has no effect. A null
     * argument to remove is ignored.
     */
    public synchronized void addChromeCastPositionCallback(ChromeCastPositionCallback chromeCastPositionCallback) {
        this.positionCallbacks.add(chromeCastPositionCallback);
    }

    public synchronized void removeChromeCastPositionCallback(ChromeCastPositionCallback chromeCastPositionCallback) {
        if (chromeCastPositionCallback != null) {
            positionCallbacks.remove(chromeCastPositionCallback);
        }
    }

    final Runnable positionRunnable = new PositionRunnable(this);

    private Timer positionTimer;

    public void stopTimer() {
        // Cancelling stops future PositionTask runs, and purge drops the cancelled tasks from the
        // queue. Setting the field to null lets the next startTimer create a fresh Timer, since a
        // cancelled Timer cannot schedule again.
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer.purge();
            positionTimer = null;
        }
    }

    public void startTimer() {
        positionTimer = new Timer("ChromeCastTimer");
        // Zero delay and a fixed rate of 1000 ms, so the first position update runs at once and
        // then once per second until stopTimer.
        positionTimer.scheduleAtFixedRate(new PositionTask(this, (byte) 0), 0, 1000);
    }

    public IPlaybackItem getPlaybackContent() {
        return playbackItem;
    }

    @Override
    public void onCreate() {
        ChromeCastLog.dumpMethod();
        // The handler is created again here even though the field initializer already made one, so
        // after a restart the service never uses a handler left null by onDestroy.
        handler = new Handler(Looper.getMainLooper());

        // playerErrorListener is declared last in the class, but field initializers all run during
        // construction, before onCreate. It is therefore never null here.
        errorHandler = new ChromecastPlayerErrorHandler(playerErrorListener);
        licenseErrorListener = new ChromecastLicenseAcquireErrorListener(errorHandler);
        // Errors flow in one chain: heartbeat events go to licenseErrorListener, which feeds
        // errorHandler, which reports to playerErrorListener.
        heartbeatListener = new ChromecastHeartbeatEventListener(errorHandler, licenseErrorListener, null);

        playerEventListeners = new OrionPlayerEventListeners();
        playerEventListeners.add(heartbeatListener);

        // Events arriving on the registered communication channel are handed to
        // playerEventListeners, which currently hold only the heartbeat listener.
        castChannel = new PlayerEventChannel(playerEventListeners);
        final ChromeCastHelper helper = ChromeCastHelper.get();
        helper.addChromeCastListener(castListener);
        helper.registerChannel(new CommunicationChannel(castChannel));

        // The flag keeps the heartbeat listener from being initialized twice in this service
        // instance.
        if (!heartbeatInitialized) {
            heartbeatListener.initHeartbeatListener();
            heartbeatInitialized = true;
        }

        resumeNotified = false;
    }

    @Override
    public void onDestroy() {
        final ChromeCastHelper helper = ChromeCastHelper.get();
        helper.removeChromeCastListener(castListener);
        // Everything subscribed during playback is released before the heartbeat is told of the
        // disconnect.
        unsubscribeVodPlayer();
        unsubscribePlayback();
        unsubscribeDetails();

        licenseErrorListener = null;
        playerEventListeners = null;
        licenseProvider = null;

        if (heartbeatListener != null) {
            // The disconnect is reported for the item that was last playing. playbackItem may
            // still be null if nothing was started.
            heartbeatListener.onDisconnect(playbackItem, null);
        }
        heartbeatListener = null;
        handler = null;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ChromeCastLog.dumpMethod("intent", intent);
        // A started service can receive a null Intent, for example when the system restarts it. In
        // that case it only refreshes the helper's status.
        if (intent != null) {
            final String action = intent.getAction();
            if(action != null) {
                switch (action) {
                    case ChromeCastControllerService.ACTION_INIT_PLAYER:
                        PlaybackHelper.INSTANCE.setClearBlocked(false);
                        IPlaybackItem playbackItem = (IPlaybackItem) intent.getSerializableExtra("extra_playback");
                        int startPosition = (int) intent.getLongExtra("extra_playback_start_position", 0);
                        // The order of the checks matters. While reloadRequired is true, the
                        // comparison that dereferences this.playbackItem is never evaluated, so
                        // the first init cannot fail on a null current item.
                        final boolean isSameItem =
                                !CastPlayerState.isError()
                                        && !reloadRequired
                                        && this.playbackItem.getVideoModel().equals(playbackItem.getVideoModel());
                        // Here the service only rebroadcasts the state and the description of the
                        // current details. It loads nothing and skips the status refresh at the
                        // end of the method.
                        if (navigating || isSameItem)
                        {
                            onPlayerStateChanged();
                            notifyItemDescription(ChromeCastUtils.getStringTitle(details), ChromeCastUtils.getStringSubtitle(details), StringUtil.isEmpty(this.playbackItem.getChannelId()) ? details.getPoster() : details.getChannelLogo());
                        } else {
                            // For a new item, the state is broadcast, playback starts, and then
                            // the adjacent items or channels are requested. The break lets the
                            // final status refresh run.
                            onPlayerStateChanged();
                            startPlayback(playbackItem, startPosition);
                            subscribeExternalPlayer(playbackItem);
                            break;
                        }
                        return super.onStartCommand(intent, flags, startId);
                    case ChromeCastControllerService.ACTION_PLAY_PAUSE:
                        ChromeCastHelper helper = ChromeCastHelper.get();
                        // A playing live stream cannot be paused, so it is stopped. A playing
                        // buffered stream is paused. A paused one resumes, and any other state
                        // reloads the last built MediaInfo from position 0.
                        if (CastPlayerState.isPlaying()) {
                            if (helper.isRemoteStreamLive()) {
                                helper.stopPlayback();
                            } else {
                                helper.pausePlayback();
                            }
                        } else if (CastPlayerState.isPause()) {
                            helper.resumePlayback();
                        } else {
                            loadMedia2(mediaInfo, 0);
                        }
                        break;
                    case ChromeCastControllerService.ACTION_CLOSE:
                        navigating = false;
                        // After the disconnect, the VOD, playback and details subscriptions are
                        // dropped so their late results cannot change this service. The linear
                        // channel call is not released here.
                        ChromeCastHelper.get(this).disconnect();
                        unsubscribeVodPlayer();
                        unsubscribePlayback();
                        unsubscribeDetails();
                        break;
                    case ChromeCastControllerService.ACTION_NEXT:
                        switchItem(true);
                        break;
                    case ChromeCastControllerService.ACTION_PREV:
                        switchItem(false);
                        break;
                    case ChromeCastControllerService.ACTION_RESUME:
                        helper = ChromeCastHelper.get();
                        if (CastPlayerState.isPause()) {
                            helper.resumePlayback();
                        } else {
                            // Resume works only from a paused state. From any other state, for
                            // example idle after an error, the media is loaded again from the
                            // start.
                            loadMedia2(mediaInfo, 0);
                        }
                        break;
                    case ChromeCastControllerService.ACTION_STOP:
                        helper = ChromeCastHelper.get();
                        // Stop and pause are only sent while the remote player is playing. In any
                        // other state these actions only trigger the status refresh below.
                        if (CastPlayerState.isPlaying()) {
                            helper.stopPlayback();
                        }
                        break;
                    case ChromeCastControllerService.ACTION_PAUSE:
                        helper = ChromeCastHelper.get();
                        if (CastPlayerState.isPlaying()) {
                            helper.pausePlayback();
                        }
                        break;
                    case ChromeCastControllerService.ACTION_SCRUB:
                        long position = intent.getLongExtra("extra_position", 0);
                        ChromeCastHelper.get().setPosition(position);
                        // The scrub is tracked with the current details. If playbackItem or
                        // details is still null, the tracker receives a null bundle.
                        tracker.trackActionScrub(createTrackingBundle(details));
                        break;
                    case ChromeCastControllerService.ACTION_OPEN_PLAYER:
                        int typeError = intent.getIntExtra("Chromecast_error_type", -1);
                        int codeError = intent.getIntExtra("Chromecast_error_code", -1);
                        // Only a positive error type chooses the error variant of the player. With
                        // the -1 default from a plain getIntentOpenPlayer, the normal player
                        // opens.
                        if(typeError > 0){
                            PlayerActivity.startOutside(this,
                                    new PlaybackFormatter().getMainParams(details, 0),
                                    typeError,
                                    codeError);
                        } else {
                            PlayerActivity.startOutside(this, new PlaybackFormatter().getMainParams(details, 0));
                        }
                        break;
                }
            }
        }
        // Every handled action, and every unknown or null one, ends with a status refresh so the
        // helper can report the new remote state.
        ChromeCastHelper.get().onRemoteMediaPlayerStatusUpdated();
        return super.onStartCommand(intent, flags, startId);
    }

    public ITitleCardDetailsModel getDetails() {
        return details;
    }

    private void switchItem(boolean next) {
        // A STOPPED bookmark is sent for the item being left before anything else changes.
        final ChromeCastHelper helper = ChromeCastHelper.get();
        helper.sendBookmark(BookMark.PlayState.STOPPED, getPlaybackContent());
        MediaInfo mediaInfo = helper.getSelectedMedia();
        if (mediaInfo != null) {
            // The selected media's stream type decides how to move. Buffered VOD starts the
            // adjacent item at once, while live switches channel by index. If no media is
            // selected, nothing changes.
            navigating = true;

            switch (mediaInfo.getStreamType()) {
                case MediaInfo.STREAM_TYPE_BUFFERED:
                    playAdjacentItem(next);
                    break;
                case MediaInfo.STREAM_TYPE_LIVE:
                    // The index must stay inside channelItems. For example, at index 4 of 5
                    // channels, isNextItemExist already reports false.
                    channelIndex = next ? channelIndex + 1 : channelIndex - 1;
                    IWatchTvModel.IWatchTvItem item = channelItems.get(channelIndex);
                    // The new channel's title and logo are shown at once, but the actual switch is
                    // debounced. Each press cancels the pending switchRunnable and posts it again
                    // after 400 ms, so three presses in quick succession switch only once, to the
                    // final channel.
                    notifyItemDescription(item.getCurrentProgramTitle(), getStringSubtitle(item), item.getChannelLogo());
                    handler.removeCallbacks(switchRunnable);
                    handler.postDelayed(switchRunnable, 400);
                    break;
            }
        }
    }

    void loadMedia2(MediaInfo mediaInfo, int position) {
        // Each load gets its own MediaLoadCallback bound to this service.
        ChromeCastHelper.get().loadMedia(new MediaLoadCallback(this), mediaInfo, position);
    }

    public void onPlayerStateChanged() {
        Intent intent = new Intent(ACTION_CHROMECAST_PLAYER_STATE_CHANGED);
        // The broadcast carries no extras. Receivers read the state they need from the service or
        // the helper.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // Reacts to a changed remote player state: tracking, bookmarks, position timer and follow-up playback.
    void updatePlayerState() {
        ChromeCastHelper helper = ChromeCastHelper.get();
        int playerState = helper.getPlayerState();
        ChromeCastLog.dumpMethod("mediaStatus", ChromeCastLog.getMediaStatusAsString(playerState));
        // Work is done only when the state changes, and lastPlayerState is updated even when the
        // remote player is unavailable. A change seen while unavailable is therefore not replayed
        // once the player is back.
        if (lastPlayerState != playerState) {
            lastPlayerState = playerState;
            if (helper.isRemoteMediaPlayerAvailable()) {
                helper.resetError();
                // The timer is always stopped first, and only the playing branch starts it again,
                // so positions are polled only during playback.
                stopTimer();
                switch (playerState) {
                    case MediaStatus.PLAYER_STATE_UNKNOWN:
                        stopForeground(true);
                        notifyPlaybackPause();
                        break;
                    case MediaStatus.PLAYER_STATE_IDLE: {
                        // Stop is tracked with the current position and completion state before
                        // the idle reason is checked.
                        tracker.trackActionStop(createTrackingBundle(details), helper.getCurrentPosition(), getCompletionState());
                        int idleReason = helper.getIdleReason();
                        notifyPlaybackPause();
                        ChromeCastLog.dumpMethod("idleReason", ChromeCastLog.getIdleReasonAsString(idleReason));
                        switch (idleReason) {
                            case MediaStatus.IDLE_REASON_FINISHED:
                                // When an item finishes, the next VOD item starts from 0 if one
                                // was loaded. Otherwise playback just ends, with reloadRequired
                                // forcing a full load on the next init.
                                reloadRequired = true;
                                if (nextItem != null) {
                                    startPlayback(nextItem, 0);
                                }
                                break;
                            case MediaStatus.IDLE_REASON_CANCELED:
                                helper.sendBookmark(BookMark.PlayState.STOPPED, playbackItem);
                                reloadRequired = true;
                                break;
                            case MediaStatus.IDLE_REASON_ERROR:
                                errorHandler.proceedMediaStatusIdleCode(idleReason);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case MediaStatus.PLAYER_STATE_PLAYING: {
                        tracker.trackActionPlay(createTrackingBundle(details));
                        helper.sendBookmark(BookMark.PlayState.PLAYING, playbackItem);
                        startTimer();
                        // resumeNotified sends the heartbeat resume only once per playing run.
                        // notifyPlaybackPause clears it, so the next time playback starts after a
                        // pause, the resume is sent again.
                        if (!resumeNotified && heartbeatListener != null && playbackItem != null) {
                            heartbeatListener.onPlaybackResume(playbackItem, null);
                            resumeNotified = true;
                        }
                        helper.updateLanguageStore();
                        Intent intent = new Intent(ACTION_UPDATE_LANGUAGE);
                        // Once playback runs, the helper's language store is refreshed and
                        // listeners are told to update their language choices.
                        LocalBroadcastManager.getInstance(ContextHolder.get()).sendBroadcast(intent);
                        break;
                    }
                    case MediaStatus.PLAYER_STATE_PAUSED:
                        tracker.trackActionPause(createTrackingBundle(details));
                        helper.sendBookmark(BookMark.PlayState.PAUSED, playbackItem);
                        notifyPlaybackPause();
                        break;
                    default:
                        break;
                }
                // The state broadcast goes out after the branch work. It is skipped when the state
                // did not change or the remote player is unavailable.
                onPlayerStateChanged();
            }
        }
    }

    public void setIsActivityActive(boolean active) {
        activityActive = active;
    }

    public void updateAudioTrack() {
        // The MediaInfo is rebuilt, which picks up the configured audio language in its custom
        // data. It is then reloaded at the current remote position, narrowed to an int.
        buildMediaInfo(playbackItem, details);
        loadMedia2(mediaInfo, (int) ChromeCastHelper.get().getCurrentPosition());
    }

    final void notifyPlaybackPause() {
        // Pause is reported only when a listener and an item exist. It resets resumeNotified so
        // the next playing state reports a resume.
        if (heartbeatListener != null && playbackItem != null) {
            heartbeatListener.onPlaybackPause(playbackItem, null);
            resumeNotified = false;
        }
    }

    @Deprecated
    public static String getStringSubtitle(IWatchTvModel.IWatchTvItem channelItem) {
        String descriptionMessage;

        // A null channel gives an empty subtitle, and a channel without a title gives the current
        // program title. Otherwise the channel title and the program's start and end times,
        // formatted with the base time format, are combined through two string resources.
        if (channelItem == null) {
            descriptionMessage = "";
        } else {
            String channelTitle = channelItem.getChannelTitle();

            if(StringUtil.isEmpty(channelTitle)) {
                descriptionMessage = channelItem.getCurrentProgramTitle();
            } else {
                Context context = ContextHolder.get();
                Long startTime = channelItem.getStartTime();
                Long endTime = channelItem.getEndTime();
                FastDateFormat formatter = TimeFormatUtils.getBaseTimeFormat();
                descriptionMessage = context.getString(2131298248, channelTitle, context.getString(2131298249, formatter.format(startTime), formatter.format(endTime)));
            }
        }
        return descriptionMessage;
    }

    final void notifyItemDescription(String title, String message, String logo) {
        Intent intent = new Intent(ACTION_CHROMECAST_ITEM_DESCRIPTION_UPDATED);
        // The id sent depends on the current item. A channel item sends the station id, a listing
        // item sends the listing id, and any other item sends the media item id. All of these come
        // from the details field, so details must already be loaded.
        String stationId = StringUtil.isEmpty(playbackItem.getChannelId()) ? (StringUtil.isEmpty(playbackItem.getListingId()) ? details.getMediaItemIdAsString() : details.getListingIdAsString()) : details.getStationId();
        intent.putExtra("extra_player_display_station_id", stationId);
        intent.putExtra("extra_control_display_message", title);
        intent.putExtra("extra_control_display_secondary_message", message);
        intent.putExtra("extra_control_display_image", logo);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Besides the local broadcast, the same title, message and logo update the cast
        // notification.
        VideoCastNotificationService.startNotificationService(this, title, message, logo);
    }

    final void playAdjacentItem(boolean next) {
        // Stop is tracked for the item being left, then the adjacent item starts from 0. The
        // caller must have checked that the item exists, since startPlayback reads the item it is
        // given.
        tracker.trackActionStop(createTrackingBundle(details), ChromeCastHelper.get().getCurrentPosition(), getCompletionState());
        startPlayback(next ? nextItem : previousItem, 0);
    }

    void buildMediaInfo(IPlaybackItem playbackItem, ITitleCardDetailsModel details) {
        if (playbackItem != null) {
            IVideoModel videoModel = playbackItem.getVideoModel();
            // An empty stream URL leaves mediaInfo as it was, so a later load sends the previous
            // media.
            String videoUrl = videoModel.getStream();
            if (!StringUtil.isEmpty(videoUrl)) {
                JSONObject customData = new JSONObject();
                MediaInfo.Builder builder = new MediaInfo.Builder(videoUrl);
                try {
                    long duration;
                    // Channel items are marked live and get no duration. Listings take end time
                    // minus start time. Other VOD items multiply getDuration by 1000 to give the
                    // milliseconds that setStreamDuration takes, so 5400 becomes 5,400,000.
                    if(!StringUtil.isEmpty(playbackItem.getChannelId())){
                        builder.setStreamType(MediaInfo.STREAM_TYPE_LIVE);
                    } else {
                        if(!StringUtil.isEmpty(playbackItem.getListingId())){
                            duration = details.getEndTime() - details.getStartTime();
                        }else{
                            duration = details.getDuration() * 1000;
                        }
                        builder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED);
                        builder.setStreamDuration(duration);
                        customData.put("totalDuration", duration);
                    }

                    customData.put("protectionKey", videoModel.getProtection());
                    String audioLang = HorizonConfig.getInstance().getPlayerAudioLanguage();
                    JSONArray array = new JSONArray();
                    // The array is sent even when empty, so the receiver always finds the
                    // preferredAudioLanguages key.
                    if(!StringUtil.isEmpty(audioLang)) {
                        array.put(audioLang);
                    }
                    customData.put("preferredAudioLanguages", array);

                    customData.put("overlayErrorText", ContextHolder.get().getString(2131296538));

                    // The item's model writes its own fields into the same custom data object,
                    // using the resource dependencies from Koin.
                    playbackItem.getConvivaModel().putToJsonObjectForChromecast(customData, KoinJavaComponent.get(IResourceDependencies.class));

                } catch (JSONException e) {
                    // A JSON failure is only logged. The MediaInfo is still built with whatever
                    // custom data was added before the failure.
                    ChromeCastLog.e("error", e.getMessage());
                }

                mediaInfo = builder
                        .setContentType(CONTENT_TYPE_MP4)
                        .setMetadata(ChromeCastUtils.createMediaMetadata(details))
                        .setCustomData(customData)
                        .build();
            }
        }
    }

    private void startPlayback(IPlaybackItem playbackItem, int startPosition) {
        ChromeCastLog.dumpMethod();

        this.startPosition = startPosition;

        // One license provider is kept for the life of the service and pointed at each new item.
        // The cast channel is given the same instance, so license requests from the receiver use
        // the current item.
        if (licenseProvider == null) {
            licenseProvider = new DefaultLicenseProvider(playbackItem, licenseErrorListener);
        } else {
            licenseProvider.setNewPlaybackContent(playbackItem);
        }
        castChannel.licenseProvider = licenseProvider;

        this.playbackItem = playbackItem;
        // The earlier details request is dropped before the new one is chosen, so its results
        // cannot overwrite the new item's details.
        unsubscribeDetails();

        // The details source is chosen by priority: media item id first, then listing id, then
        // channel id.
        if (!StringUtil.isEmpty(this.playbackItem.getMediaItemId())) {
            detailsCall = IViewModelFactory.Impl.get(ContextHolder.get()).getTitleCardViewModelFactory().getMediaItemDetailsModel(DetailsParams.builder().setId(this.playbackItem.getMediaItemId()).build());
        } else if (!StringUtil.isEmpty(this.playbackItem.getListingId())) {
            detailsCall = IViewModelFactory.Impl.get(ContextHolder.get()).getTitleCardViewModelFactory().getListingDetailsModel(DetailsParams.builder().setId(this.playbackItem.getListingId()).build());
        } else if (!StringUtil.isEmpty(this.playbackItem.getChannelId())) {
            detailsCall = IViewModelFactory.Impl.get(ContextHolder.get()).getTitleCardViewModelFactory().getChannelDetailsModel(DetailsParams.builder().setId(this.playbackItem.getChannelId()).build());
        }

        // One DetailsUpdate is created lazily and reused for every details request.
        detailsCall.subscribe(detailsUpdate == null ? (detailsUpdate = new DetailsUpdate(this)) : detailsUpdate);
        detailsCall.enqueue();
    }

    private IUpdate<ITitleCardDetailsModel> detailsUpdate;

    public boolean isNextItemExist() {
        boolean isExist = true;
        // Channel items can move only within channelItems. For example, with 5 channels, index 4
        // has no next channel. VOD items depend on nextItem loaded through vodPlayerUpdate.
        if (!StringUtil.isEmpty(playbackItem.getChannelId())) {
            if (channelItems == null || channelItems.isEmpty()) {
                isExist = false;
            } else if (channelIndex == channelItems.size() - 1) {
                isExist = false;
            }
        } else {
            if (nextItem == null) {
                isExist = false;
            }
        }

        return isExist;
    }

    public boolean isPreviousItemExist() {
        boolean isExist = true;
        // The same rules as isNextItemExist, but at the lower bound: index 0 or below has no
        // previous channel, and VOD needs previousItem.
        if (!StringUtil.isEmpty(playbackItem.getChannelId())) {
            if (channelItems == null || channelItems.isEmpty()) {
                isExist = false;
            } else if (channelIndex <= 0) {
                isExist = false;
            }
        } else {
            if (previousItem == null) {
                isExist = false;
            }
        }

        return isExist;
    }

    private void subscribeExternalPlayer(IPlaybackItem playbackItem) {
        // Adjacent items are cleared first, so until the new request answers, both existence
        // checks report false for VOD.
        previousItem = null;
        nextItem = null;

        if (linearPlayerCall != null) {
            linearPlayerCall.unsubscribeAll();
            linearPlayerCall = null;
        }
        unsubscribeVodPlayer();

        // Channel items subscribe to the linear model for that channel. VOD items need details to
        // build the episode query. If details is null, no adjacent items are requested.
        if (!StringUtil.isEmpty(playbackItem.getChannelId())) {
            linearPlayerCall = IViewModelFactory.Impl.get(this).getLinearExternalPlayerModel(playbackItem.getChannelId());
            linearPlayerCall.subscribe(linearPlayerUpdate);
            linearPlayerCall.enqueue();
        } else if (details != null) {
            channelIndex = 0;

            String parentId = details.getParentId();
            Long seriesNumber = details.getSeriesEpisodeNumber();
            String mediaGroupId = details.getMediaGroupId();
            String currentEpisodeId = details.getMediaItemIdAsString();
            // The query uses the series episode number, the current episode id, the parent id and
            // the media group id from the current details, with a fixed argument of 4.
            vodPlayerCall = IViewModelFactory.Impl.get(this).getVodExternalPlayerModel(4, seriesNumber, currentEpisodeId, parentId, mediaGroupId);
            vodPlayerCall.subscribe(vodPlayerUpdate);
            vodPlayerCall.enqueue();
        }
    }

    // Starts the given item from the beginning, if there is one.
    void switchToItem(IPlaybackItem item) {
        if (item != null) {
            // Pause is reported for the old item before startPlayback replaces playbackItem, so
            // the heartbeat pause refers to the item being left.
            notifyPlaybackPause();
            startPlayback(item, 0);
            ChromeCastHelper.get().onRemoteMediaPlayerStatusUpdated();
        }
    }

    IUpdate<IPlaybackItem> getPlaybackUpdate() {
        // Created lazily, then the same instance is returned on every call.
        if (playbackUpdate == null) {
            playbackUpdate = new PlaybackUpdate(this);
        }
        return playbackUpdate;
    }

    final void unsubscribeDetails() {
        // Each unsubscribe helper detaches every subscriber and clears the field, so calling it
        // twice, or when nothing was requested, does nothing.
        if (detailsCall != null) {
            detailsCall.unsubscribeAll();
            detailsCall = null;
        }
    }

    final void unsubscribePlayback() {
        if (playbackCall != null) {
            playbackCall.unsubscribeAll();
            playbackCall = null;
        }
    }

    final void unsubscribeVodPlayer() {
        if (vodPlayerCall != null) {
            vodPlayerCall.unsubscribeAll();
            vodPlayerCall = null;
        }
    }

    private IPlayerTrackingBundle createTrackingBundle(ITitleCardDetailsModel details) {
        // The check uses the details field, and every call in this class passes that same field,
        // so the parameter is never null once the check passes.
        if (playbackItem == null || this.details == null) {
            return null;
        }
        PlayerTrackingBundle.Builder builder = PlayerTrackingBundle.builder();

        builder.setListingId(details.getListingIdAsString())
                .setStationId(details.getStationId())
                .setStationTitle(details.getStationTitle())
                .setSecondaryTitle(details.getSecondaryTitle())
                .setProviderId(details.getProviderId());
        builder.setDownloadState("online");
        builder.setOutputType("chromecast");

        // Channel items are tracked as live, non-replay linear playback. Other items count as
        // linear only when they have no media item id, and they take their replay and live state
        // from the details.
        if (!StringUtil.isEmpty(playbackItem.getChannelId())) {
            builder.setIsLinear(true)
                    .setIsReplay(false)
                    .setPlaybackState("Live")
                    .setProgramId(details.getProgramId())
                    .setProgramTitle(details.getTitle());
        } else {
            builder.setIsLinear(StringUtil.isEmpty(details.getMediaItemIdAsString()))
                    .setIsReplay(details.isHasReplay())
                    .setParentId(details.getParentId())
                    .setPlaybackState(details.getLiveContentState())
                    .setMediaGroupId(details.getMediaGroupId())
                    .setMediaGroupName(details.getMediaGroupTitle())
                    .setMediaItemId(details.getMediaItemIdAsString())
                    .setMediaItemName(details.getTitle());
        }

        return builder.build();
    }

    static String getCompletionState() {
        long duration = ChromeCastHelper.get().getMediaDuration();
        // A duration of 0, for example a live stream, always counts as fully watched. Otherwise
        // the bookmark rule decides from position and duration, for instance how far 50 minutes
        // into a 60-minute item counts as complete.
        if (duration == 0) {
            return "fully";
        }
        return IBookmarkEditor.Util.isCompleted(ChromeCastHelper.get().getCurrentPosition(), duration) ? "fully" : "partially";
    }

    /**
     * This listener is built during construction, before onCreate, and passed to the error handler
     * created there.
     */
    final IPlayerErrorListener playerErrorListener = new CastPlayerErrorListener(this);
}
