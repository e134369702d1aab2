/*
 * Drives playback on a Cast receiver behind a MediaPlayer-style interface: it keeps the current
 * PlaybackContent, turns it into Cast MediaMetadata and MediaInfo, and hands each control call to
 * ChromeCastHelper as a command object built around this instance. Command and listener classes
 * read and change its private state through the static accessors, and RemoteMediaPlayer status and
 * metadata updates arrive through listeners attached in the constructor. A typical call order is
 * createPlayer, setDataSource, prepareAsync, then start. setDataSource also schedules a restart at
 * the live listing's end. Error codes go through onError, which stops the receiver, may broadcast
 * a dialog request and sets forceRestart so the next setDataSource reloads.
 */
package com.ralrevex.orionandroid.chromecast;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.images.WebImage;
import com.ralrevex.orionandroid.model.chromecast.Message;
import com.ralrevex.orionandroid.model.chromecast.Metadata;
import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.chromecast.ChromeCastPlayer;
import com.ralrevex.orionandroid.player.impl.DefaultLicenseProvider;
import com.ralrevex.orionandroid.player.impl.listeners.HeartbeatPlayerEventListener;
import com.ralrevex.orionandroid.player.impl.listeners.OnLicenseAcquireErrorListener;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.player.model.PlaybackContent$Builder;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.fragment.NorvaRenVerificationFragment;
import com.ralrevex.orionandroid.ui.fragment.NorvaRenVerificationFragment$Type;
import com.ralrevex.orionandroid.ui.helper.ListingHelper;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$OnVideoErrorListener;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;

import java.io.IOException;

import org.apache.commons.lang3.time.internal.FastDateFormat;
import org.json.JSONObject;

import unnamed.StopCommand;
import unnamed.RestartCommand;
import unnamed.SeekCommand;
import unnamed.ReleaseCommand;
import unnamed.VolumeCommand;
import unnamed.StartCommand;
import unnamed.LiveMetadataCallback;
import unnamed.PlayCommand;
import unnamed.ListingRestartRunnable;
import unnamed.NewChannelCallback;
import unnamed.LicenseErrorListener;
import unnamed.SendMessageCommand;
import unnamed.HeartbeatListener;
import unnamed.PlayerEventListeners;
import unnamed.LicenseResponseCommand;
import unnamed.DelayedRestartRunnable;
import unnamed.StatusUpdateListener;
import unnamed.MetadataUpdateListener;
import unnamed.PauseCommand;
import unnamed.CastChannel;

public class ChromeCastPlayerImpl implements CommonPlayerContainerFragment$OnVideoErrorListener {

    /**
     * Control namespace in the Cast custom-channel "urn:x-cast:" form.
     */
    public static final String URN_X_CAST_COM_LGIORION_CAST_CONTROL = "urn:x-cast:com.lgiorion.cast.control";
    public boolean errorSend;
    /**
     * Set through setCastChannel. While it is null, disconnect skips its whole teardown and
     * sendMessage sends nothing.
     */
    private CastChannel castChannel = null;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaInfo mediaInfo;
    /**
     * The started and errorSent flags are changed only through the static accessors; markErrorSent
     * can set errorSent to true, and no shown code sets it back.
     */
    private boolean started;
    private boolean errorSent;
    /**
     * Runs timed restarts on the main thread. removeUpdater sets it to null and updateMediaInfo
     * creates a new one, so getHandler can return null between those two calls.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private PlaybackContent playbackContent;
    /**
     * Set at the end of every onError and cleared when setDataSource loads content; while it is
     * set, setDataSource reloads even when the same live channel is already current.
     */
    private boolean forceRestart = false;
    /**
     * Posted by updateMediaInfo for the moment the current listing ends, and cancelled by
     * removeUpdater.
     */
    public Runnable restartListingOnFinish;


    private RemoteMediaPlayer remoteMediaPlayer;

    // Accessors used by the helper classes in the unnamed package.
    public static CastChannel setCastChannel(ChromeCastPlayerImpl impl, CastChannel castChannel) {
        impl.castChannel = castChannel;
        return castChannel;
    }

    /**
     * Building the MediaInfo here replaces both mediaInfo and the current playbackContent with the
     * given content, so producing this message also makes that content current. The message
     * carries title, subtitle, poster URL and logo URL.
     */
    public static Message createMetadataMessage(ChromeCastPlayerImpl impl, PlaybackContent playbackContent) {
        MediaMetadata metaData = impl.createMediaMetadata(playbackContent);
        if (metaData == null) {
            return null;
        }
        addWebImages(playbackContent, metaData);
        impl.buildMediaInfo(playbackContent, metaData);
        Metadata metadata = new Metadata(metaData.getString(MediaMetadata.KEY_TITLE),
                metaData.getString(MediaMetadata.KEY_SUBTITLE), playbackContent.getPosterUrl(),
                playbackContent.getChannelLogoUrl());
        return new Message("metadataupdate", metadata);
    }

    public static HeartbeatPlayerEventListener getHeartbeatListener(ChromeCastPlayerImpl impl) {
        return impl.heartbeatListener;
    }

    public static boolean setStarted(ChromeCastPlayerImpl impl, boolean started) {
        impl.started = started;
        return started;
    }

    public static CastChannel getCastChannel(ChromeCastPlayerImpl impl) {
        return impl.castChannel;
    }

    public static RemoteMediaPlayer getRemoteMediaPlayer(ChromeCastPlayerImpl impl) {
        return impl.remoteMediaPlayer;
    }

    public static boolean isStarted(ChromeCastPlayerImpl impl) {
        return impl.started;
    }

    public static PlaybackContent getCurrentContent(ChromeCastPlayerImpl impl) {
        return impl.playbackContent;
    }

    public static ChromeCastPlayer getPlayer(ChromeCastPlayerImpl impl) {
        return impl.player;
    }

    public static ChromeCastHelper getHelper(ChromeCastPlayerImpl impl) {
        return impl.chromeCastHelper;
    }

    public static MediaInfo getMediaInfo(ChromeCastPlayerImpl impl) {
        return impl.mediaInfo;
    }

    public static MediaPlayer.OnPreparedListener getPreparedListener(ChromeCastPlayerImpl impl) {
        return impl.preparedListener;
    }

    public static boolean isErrorSent(ChromeCastPlayerImpl impl) {
        return impl.errorSent;
    }

    public static boolean markErrorSent(ChromeCastPlayerImpl impl) {
        impl.errorSent = true;
        return true;
    }

    public static Handler getHandler(ChromeCastPlayerImpl impl) {
        return impl.handler;
    }

    /**
     * Listeners are built first so the command objects created later can reach them through the
     * accessors. Then a one-off restart task is queued, the shared helper is fetched, and the
     * remote player gets its status and metadata listeners.
     */
    public ChromeCastPlayerImpl() {
        licenseErrorListener = new LicenseErrorListener(this);
        heartbeatListener = createHeartbeatListener();
        playerEventListeners = createPlayerEventListeners();

        restartListingOnFinish = new ListingRestartRunnable(this);
        // This task is not kept in a field, so removeUpdater, which only cancels
        // restartListingOnFinish, does not remove it once queued.
        handler.postDelayed(new DelayedRestartRunnable(this), 15000);

        chromeCastHelper = ChromeCastHelper.get(ContextHolder.get());
        Log.xd(this, "constructor");
        remoteMediaPlayer = new RemoteMediaPlayer();
        remoteMediaPlayer.setOnStatusUpdatedListener(new StatusUpdateListener(this));
        remoteMediaPlayer.setOnMetadataUpdatedListener(new MetadataUpdateListener(this));
    }

    private ChromeCastHelper chromeCastHelper;
    private ChromeCastPlayer player;
    private OrionPlayerEventListeners playerEventListeners;
    private OnLicenseAcquireErrorListener licenseErrorListener;
    private HeartbeatPlayerEventListener heartbeatListener;

    @SuppressWarnings("unused")
    public ChromeCastPlayer getHorizonPlayerInstance() {
        return player;
    }

    /**
     * Builds a ChromeCastPlayer for the content, connects it to the activity and then gives it the
     * content. The result is also kept in the player field for the accessors.
     */
    public ChromeCastPlayer createPlayer(PlaybackContent playbackContent, Activity activity) {
        // disconnect sets these listeners to null, so they are rebuilt here before the new player
        // receives them.
        if (heartbeatListener == null) {
            heartbeatListener = createHeartbeatListener();
        }
        if (playerEventListeners == null) {
            playerEventListeners = createPlayerEventListeners();
        }
        // Returns null, and builds nothing, when no Cast session is active; callers must handle a
        // null player.
        if (!ChromeCastHelper.isChromeCastActive()) {
            Log.xe(this, "try to start wrong player");
            return null;
        }
        DefaultLicenseProvider licenseProvider = new DefaultLicenseProvider(playbackContent, getOnLicenseAcquireErrorListener());
        player = new ChromeCastPlayer(licenseProvider, playerEventListeners);
        player.connect(activity);
        player.setPlaybackContent(playbackContent);
        return player;
    }

    public LicenseProvider.IOnLicenseAcquireErrorListener getOnLicenseAcquireErrorListener() {
        return licenseErrorListener;
    }

    private HeartbeatPlayerEventListener createHeartbeatListener() {
        return new HeartbeatListener(this);
    }

    private OrionPlayerEventListeners createPlayerEventListeners() {
        return new PlayerEventListeners(this);
    }

    /**
     * Cancels the pending listing-end restart and drops the handler. Calling it again does nothing
     * until updateMediaInfo builds a new handler.
     */
    public void removeUpdater() {
        if (handler != null) {
            handler.removeCallbacks(restartListingOnFinish);
            handler = null;
        }
    }

    /**
     * Reports playback completion to the heartbeat listener. Both heartbeatListener and
     * playbackContent must be non-null here, and disconnect sets the listener to null.
     */
    public void resetHeartbeat() {
        heartbeatListener.onPlaybackCompleted();
        Log.xd(this, "resetHeartbeat " + playbackContent.getProtectionKey());
    }

    /**
     * True only when the current content is LIVE and both items have the same non-empty channel
     * id. For example, current LIVE content on channel "5" and new content on "5" gives true; if
     * the current content is not LIVE, or its channel id is empty, the result is false.
     */
    public boolean checkIsOldContent(PlaybackContent playbackContent) {
        if (this.playbackContent == null || playbackContent == null) {
            return false;
        }

        if (this.playbackContent.getVideoType() == TitleCardFactory.Type.LIVE.ordinal()) {
            final String channelIdOld = this.playbackContent.getChannelId();
            final String channelIdNew = playbackContent.getChannelId();

            return !StringUtil.isEmpty(channelIdOld) && channelIdOld.equals(channelIdNew);
        }
        return false;
    }

    public void setPlaybackContentForError(PlaybackContent pc) {
        this.playbackContent = pc;
    }

    public boolean needRestart() {
        return forceRestart;
    }

    public void setForceRestart(boolean forceRestart) {
        this.forceRestart = forceRestart;
    }

    public RemoteMediaPlayer getRemotePlayer() {
        return remoteMediaPlayer;
    }

    public void disconnect(GoogleApiClient mApiClient) {
        try {
            if (castChannel != null) {
                // If this call throws IOException, the exception is printed and every teardown
                // step after it is skipped, so castChannel and the listeners stay set.
                Cast.CastApi.removeMessageReceivedCallbacks(mApiClient, CastChannel.getNamespace());
                castChannel = null;
                if (null != player) {
                    player.disconnect();
                }
                removeUpdater();
                player = null;
                licenseErrorListener = null;
                playerEventListeners = null;
                heartbeatListener = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public void setLicenseResponseMessage(final byte[] responseBytes) {
        // Logs the response length, with 0 for a null array, before queuing the command that
        // forwards the bytes.
        Log.xd(this, "license setLicenseResponseMessage " + (responseBytes == null ? 0 : responseBytes.length));
        chromeCastHelper.execute(new LicenseResponseCommand(this, responseBytes));
    }

    public boolean hasLoadedMediaInfo() {
        return remoteMediaPlayer != null && remoteMediaPlayer.getMediaInfo() == null;

    }

    @SuppressWarnings("unused")
    public void setWakeMode(Context context, int mode) {
        Log.xd(this, "setWakeMode");
    }

    @SuppressWarnings("unused")
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        Log.xd(this, "setOnPreparedListener");
        this.preparedListener = preparedListener;
    }

    @SuppressWarnings("unused")
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        Log.xd(this, "setOnCompletionListener");
        this.completionListener = completionListener;
    }

    @SuppressWarnings("unused")
    public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        Log.xd(this, "setOnErrorListener");
        this.errorListener = errorListener;
    }

    @SuppressWarnings("unused")
    public void reset() {
        // Tells the receiver the session is inactive by sending an event with empty type and msg
        // fields; sendMessage drops it when no channel is set.
        sendMessage(generateMessage("inactive", "", "").toString());
    }

    public void pause() {
        Log.xd(this, "pause");
        chromeCastHelper.execute(new PauseCommand(this));
    }

    public void stop() {
        // Stops with no JSON payload and type 0, unlike onError, which passes its error code and
        // message.
        stop(null, 0);
    }

    public void stop(final JSONObject data, final int type) {
        Log.xd(this, "stop");
        chromeCastHelper.execute(new StopCommand(this, type, data));
    }

    public void restart() {
        Log.xd(this, "restart");
        // The helper status is set before the command is queued, so the helper is already in
        // START_PLAYBACK when the restart runs.
        chromeCastHelper.setStatus(ChromeCastHelper.State.START_PLAYBACK);
        chromeCastHelper.execute(new RestartCommand(this));
    }

    public void seekTo(final int time) {
        Log.xd(this, "seekTo " + time);
        chromeCastHelper.execute(new SeekCommand(this, time));
    }

    public void release() {
        Log.xd(this, "release ");
        removeUpdater();
        chromeCastHelper.execute(new ReleaseCommand(this));
    }

    @SuppressWarnings("unused")
    public boolean isPlaying() {
        Log.xd(this, "check isPlaying ");
        // A null MediaStatus, meaning the receiver has reported no status yet, counts as not
        // playing. Buffering counts as playing.
        MediaStatus status = remoteMediaPlayer.getMediaStatus();
        if (status == null) {
            Log.xd(this, "false mediastatus = null ");
            return false;
        }
        int state = status.getPlayerState();
        boolean stat = state == MediaStatus.PLAYER_STATE_PLAYING || state == MediaStatus.PLAYER_STATE_BUFFERING;
        Log.xd(this, "is playing " + stat);
        return stat;
    }

    public void setVolume(float value) {
        Log.xd(this, "setVolume");
        chromeCastHelper.execute(new VolumeCommand(this, value));
    }

    public void start() {
        // Queues a start only when the receiver is neither playing nor buffering and a MediaInfo
        // has been built by setDataSource or createMetadataMessage.
        if (!isPlaying() && mediaInfo != null) {
            chromeCastHelper.execute(new StartCommand(this));
        }
    }

    /**
     * Matches on channel id alone, so two different listings on the same channel count as the same
     * content; a null current id gives false.
     */
    public boolean isPlayingContent(PlaybackContent playbackContent) {
        if (this.playbackContent == null) {
            return false;
        }

        final String id = this.playbackContent.getChannelId();
        return id != null && playbackContent != null && id.equals(playbackContent.getChannelId());
    }

    @SuppressWarnings("unused")
    public boolean isPlayingChannel(String channelId) {
        return playbackContent != null && playbackContent.getChannelId() != null && channelId != null && playbackContent.getChannelId().equals(channelId);
    }

    /**
     * Pauses any running playback first, then either stops the receiver because casting is not
     * allowed, or loads the content unless it is the live channel already playing. success is
     * called only on the load path: right away for non-live content, or through
     * LiveMetadataCallback for live content.
     */
    public void setDataSource(PlaybackContent playbackContent, ISuccess<Boolean> success) {
        if (isPlaying()) {
            pause();
        }
        // Casting is refused only when the account is not entitled and the content itself is not
        // cast-enabled. This path calls stop with code -2011 directly, not onError, so no dialog
        // broadcast is sent and forceRestart stays as it was.
        if (!ChromeCastHelper.isChromecastEntitled() && !playbackContent.isChromeCastEnabled()) {
            Log.xd(this, "Stop as not allowed");
            stop(generateMessage("hberror", "general", 2131099776), -2011);
        } else {
            // Heartbeat is paused for the incoming content before the switch, even when the switch
            // is later skipped because the content is unchanged.
            if (null != heartbeatListener) {
                Log.d("Heartbeat", "onPause chromecast " + playbackContent.getChannelId());
                heartbeatListener.onPlaybackPause(playbackContent, player);
            }
            Log.xd(this, "setDataSource " + playbackContent.getUrl());
            // Example: LIVE channel "5" is current and "5" arrives again. checkIsOldContent is
            // then true, so nothing reloads unless an earlier onError set forceRestart.
            if (!checkIsOldContent(playbackContent) || forceRestart) {
                forceRestart = false;
                this.playbackContent = playbackContent;
                if (null != player) {
                    player.updateLicensePlaybackContent(playbackContent);
                }
                MediaMetadata metaData = createMediaMetadata(playbackContent);
                if (metaData != null) {
                    // For live content, ListingHelper refreshes the listing data first, and the
                    // callback carries the metadata and success on from there.
                    if (TitleCardFactory.Type.LIVE.ordinal() == playbackContent.getVideoType()) {
                        ListingHelper.updatePlaybackContent(playbackContent, new LiveMetadataCallback(this, metaData, success));
                    } else {
                        updateMediaInfo(playbackContent, metaData);
                        success.success(true);
                    }
                }
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    protected MediaMetadata createMediaMetadata(PlaybackContent playbackContent) {
        final MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, playbackContent.getProgramTitle());
        final String stationTitle = playbackContent.getStationTitle();
        String secondString;
        if (TitleCardFactory.Type.LIVE.ordinal() == playbackContent.getVideoType()) {
            final Long endTime = playbackContent.getListingEndTime();
            final Long startTime = playbackContent.getListingStartTime();
            final FastDateFormat baseDateFormat = TimeFormatUtils.getBaseTimeFormat();
            // Example: listing times formatted as "20:00" and "21:00" with station "One" give the
            // subtitle "One - 20:00 - 21:00". Both listing times must be non-null for this
            // formatting.
            secondString = baseDateFormat.format(startTime).concat(" - ").concat(baseDateFormat.format(endTime));
        } else {
            // This duration comes from the remote player's current stream, not from the content
            // being loaded.
            secondString = String.valueOf(getDuration());
        }

        metadata.putString(MediaMetadata.KEY_SUBTITLE, stationTitle + " - " + secondString);
        metadata.putString("StreamType", TitleCardFactory.Type.LIVE.ordinal() == playbackContent.getVideoType() ? "LIVE" : "BUFFERED");
        final Double duration = playbackContent.getDuration();
        // A missing content duration is sent as 0; any other value is cut to its whole part by
        // intValue.
        metadata.putInt("duration", duration == null ? 0 : duration.intValue());
        return metadata;
    }

    /**
     * Attaches images, builds the MediaInfo, recreates the handler if removeUpdater dropped it,
     * schedules the listing-end restart and shows a notification marked as playing.
     */
    public void updateMediaInfo(PlaybackContent playbackContent, MediaMetadata metaData) {
        addWebImages(playbackContent, metaData);
        String url = playbackContent.getUrl();
        // The query string is removed only for the log line; the MediaInfo keeps the full URL.
        String shortPath = url.split("\\?")[0];
        Log.xd(this, "path " + shortPath);
        buildMediaInfo(playbackContent, metaData);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        final Long listingEndTime = playbackContent.getListingEndTime();
        if (listingEndTime != null) {

            final Long serverTime = ServerTimeUtils.getServerTime();
            // The delay is the listing end minus server time; for example, an end 60000 later than
            // server time fires the restart 60000 ms from now. A negative delta, meaning the
            // listing already ended, makes the Handler run the task as soon as possible.
            final long delta = listingEndTime - serverTime;

            handler.postDelayed(restartListingOnFinish, delta);
        }

        NotificationHelper.get(ContextHolder.get()).showNotification(playbackContent, true);
    }

    private void buildMediaInfo(PlaybackContent playbackContent, MediaMetadata metaData) {
        // Every item gets content type "video/mp4"; only LIVE content is marked as a live stream,
        // and everything else is sent as buffered.
        int streamType = playbackContent.getVideoType() == TitleCardFactory.Type.LIVE.ordinal() ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED;
        mediaInfo = new MediaInfo
                .Builder(playbackContent.getUrl())
                .setContentType("video/mp4")
                .setStreamType(streamType)
                .setMetadata(metaData)
                .build();
        this.playbackContent = playbackContent;
    }

    /**
     * Always adds exactly two images, poster first and channel logo second. An empty URI stands in
     * for a missing URL, so the logo keeps its second position.
     */
    private static void addWebImages(PlaybackContent playbackContent, MediaMetadata metaData) {
        String listingImageUrl = playbackContent.getPosterUrl();
        String channelLogoUrl = playbackContent.getChannelLogoUrl();
        if (listingImageUrl != null) {
            metaData.addImage(new WebImage(Uri.parse(listingImageUrl)));
        } else {
            metaData.addImage(new WebImage(Uri.parse("")));
        }
        if (channelLogoUrl != null) {
            metaData.addImage(new WebImage(Uri.parse(channelLogoUrl)));
        } else {
            metaData.addImage(new WebImage(Uri.parse("")));
        }
    }

    public PlaybackContent getPlaybackContent() {
        return playbackContent;
    }

    public void prepareAsync(final ChromeCastPlayerImpl$OnLicenseRequestMessageListener callback) {
        Log.xd(this, "prepareAsync ");
        // Goes through the helper's play path rather than execute; the callback travels inside the
        // command that handles the license request.
        chromeCastHelper.play(new PlayCommand(this, callback));
    }

    public int getCurrentPosition() {
        // The approximate position from the remote player, in milliseconds, narrowed to int.
        return (int) remoteMediaPlayer.getApproximateStreamPosition();
    }

    public int getDuration() {
        return (int) remoteMediaPlayer.getStreamDuration();
    }

    @SuppressWarnings("ConstantConditions")
    public long getNewChannelPlaying(ContentValues playbackContent) {
        PlaybackContent$Builder builder = new PlaybackContent$Builder();
        Long endTime = playbackContent.getAsLong("endTime");

        Boolean chromeCastEnabled = playbackContent.getAsBoolean("IS_CHROME_CAST_ENABLE");
        boolean chromeCastEnabledValue = chromeCastEnabled != null && chromeCastEnabled;

        // The row must contain program_repeatable, because the Integer is unboxed to compare with
        // 1.
        boolean isProgramRepeatable = playbackContent.getAsInteger("program_repeatable") == 1;

        builder
                .setProgramTitle(playbackContent.getAsString("title"))
                .setChannelId(String.valueOf(playbackContent.getAsLong("NOTIFICATION_CHANNEL_ID")))
                .setStationId(playbackContent.getAsString("station_id"))
                .setUrl(getPlaybackContent().getUrl())
                .setStationTitle(playbackContent.getAsString("station_title"))
                .setListingStartTime(playbackContent.getAsLong("startTime"))
                .setListingEndTime(endTime)
                .setVideoType(TitleCardFactory.Type.LIVE.ordinal())
                .setListingId(playbackContent.getAsString("program_id_as_string"))
                .setListingDBKeyId(playbackContent.getAsLong("_id"))
                .setChannelLogoUrl(playbackContent.getAsString("CHANNEL_IMAGE"))
                .setStationServiceId(playbackContent.getAsString("station_serviceId"))
                .setProtectionKey(playbackContent.getAsString("protectionKey"))
                .setChromeCastEnabled(chromeCastEnabledValue)
                .setIsCanReplay(isProgramRepeatable);

        PlaybackContent contentData = new PlaybackContent(builder);
        // The notification reflects whether the receiver is playing at the moment of the call.
        NotificationHelper.get(ContextHolder.get()).showNotification(contentData, isPlaying());
        ListingHelper.updatePlaybackContent(contentData, new NewChannelCallback(this));

        // A row without endTime returns 0 rather than null.
        if (endTime == null) endTime = 0L;
        return endTime;
    }

    public void sendMessage(String message) {
        Log.xe(this, "Sending message called");
        // Messages are dropped when they are empty or no channel is set; only the send itself is
        // queued on the helper.
        if (!StringUtil.isEmpty(message) && castChannel != null) {
            Log.xe(this, "Sending message performed");
            chromeCastHelper.execute(new SendMessageCommand(this, message));
        }
    }

    /**
     * An exception takes precedence over the code; the code is used only when no exception is
     * given.
     */
    public void onVideoError(int code, Long longTime, PlaybackException exception) {
        if (exception != null) {
            onPlaybackException(exception);
        } else {
            onError(code, longTime);
        }
    }

    @Override
    public void onError(int code, Long longTime) {
        onError(code, true, longTime);
    }

    /**
     * Maps a negative error code to an "hberror" JSON message and a dialog type, always stops the
     * receiver with that code, broadcasts the dialog request when the type is not NONE, and
     * finally sets forceRestart. Unknown codes still stop the receiver, with a null payload and no
     * broadcast.
     */
    public void onError(final int code, final boolean hasHeartbeatError, Long longTime) {
        JSONObject jsonObject = null;
        ChromeCastDialogHelper.DialogType dialogType = ChromeCastDialogHelper.DialogType.NONE;
        Context context = ContextHolder.get();

        switch (code) {
            case -2018:
                // For -2018, longTime must be non-null; it is formatted as a date and inserted
                // into the localized text.
                jsonObject = generateMessage("hberror", "deviceUnregisteredActionLimitReached", String.format(ContextHolder.get().
                        getString(2131099769), TimeFormatUtils.createBaseDateFormat(ContextHolder.get().getString(2131100474)).format(longTime)));
                dialogType = ChromeCastDialogHelper.DialogType.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED;
                break;
            case -2017:
                jsonObject = generateMessage("hberror", "deviceUnregisteredDeviceLimitReached", 2131099770);
                dialogType = ChromeCastDialogHelper.DialogType.DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED;
                break;
            case -2016:
                jsonObject = generateMessage("hberror", "deviceUnregistered", 2131099768);
                dialogType = ChromeCastDialogHelper.DialogType.DEVICE_UNREGISTRED;
                break;
            case -2015:
            // Several codes share the general license message and differ only in the dialog they
            // request, for example -2015 and -2005 both request LICENSE.
            case -2005:
                jsonObject = generateLicenseMessage();
                dialogType = ChromeCastDialogHelper.DialogType.LICENSE;
                break;
            case -2014:
                jsonObject = generateLicenseMessage();
                dialogType = ChromeCastDialogHelper.DialogType.BLACKOUT;
                break;
            case -2013:
                jsonObject = generateLicenseMessage();
                dialogType = ChromeCastDialogHelper.DialogType.GEO_BLOCKED;
                break;
            case -2012:
                jsonObject = generateLicenseMessage();
                dialogType = ChromeCastDialogHelper.DialogType.OUT_OF_NETWORK;
                break;
            case -2011:
            case -2010:
                jsonObject = generateLicenseMessage();
                dialogType = ChromeCastDialogHelper.DialogType.ASSET_NOT_PLAYABLE;
                break;
            case -2009:
                jsonObject = generateLicenseMessage();
                dialogType = ChromeCastDialogHelper.DialogType.NOT_FOUND;
                break;
            case -2008:
                jsonObject = generateLicenseMessage();
                dialogType = ChromeCastDialogHelper.DialogType.ASSET_NOT_PLAYABLE;
                break;
            case -2007:
                // The PIN codes -2007 and -2006 leave the dialog type NONE, so the generic error
                // broadcast is skipped and showNorvaRenError handles the user prompt instead.
                jsonObject = generateMessage("hberror", "parentalCredentialVerification", 2131099779);
                showNorvaRenError(NorvaRenVerificationFragment$Type.PARENTAL, code);
                break;
            case -2006:
                jsonObject = generateMessage("hberror", "adultCredentialVerification", 2131099765);
                showNorvaRenError(NorvaRenVerificationFragment$Type.ADULT, code);
                break;
            case -2004:
                // -2004 and -2002 request a dialog but send no JSON, so stop receives null data.
                dialogType = ChromeCastDialogHelper.DialogType.ASSET_NOT_PLAYABLE;
                break;
            case -2003:
                jsonObject = generateMessage("hberror", "concurrency", 2131099767);
                dialogType = ChromeCastDialogHelper.DialogType.CONCURRENCY;
                break;
            case -2002:
                dialogType = ChromeCastDialogHelper.DialogType.NO_VIDEO_STREAMS;
                break;
            default:
                break;
        }

        /*
         *  Sending error message (for appropriate error code).
         */
        stop(jsonObject, code);

        /*
         *   Sending appropriate broadcast to display error message for user.
         */
        if (dialogType != ChromeCastDialogHelper.DialogType.NONE) {
            // Besides the notification, a local broadcast carries the dialog type, the code, the
            // next device-change time and the current content to any registered receiver.
            NotificationHelper.get(context).showError(code, playbackContent);
            context = ContextHolder.get();
            Intent intent = new Intent("com.ralrevex.orionandroid.Action.ACTION_ERROR_CHROMECAST");
            intent.putExtra("Chromecast_error_type", dialogType);
            intent.putExtra("Chromecast_error_code", code);
            intent.putExtra("Chromecast_error_next_device_change", longTime);
            intent.putExtra("extra_media_content", (Parcelable) playbackContent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        // Set after every error, so the next setDataSource reloads even the same live channel.
        forceRestart = true;
        Log.xd(this, "ERROR IN PLAYBACK, type = " + code);
    }

    private JSONObject generateLicenseMessage() {
        return generateMessage("hberror", "general", 2131099775);
    }

    /**
     * Looks up the message text by its string resource id before building the JSON.
     */
    protected JSONObject generateMessage(String event, String type, int stringId) {
        Context context = ContextHolder.get();
        return generateMessage(event, type, context.getString(stringId));
    }

    /**
     * Wraps the three values under the keys "event", "type" and "msg" in the JSON sent to the
     * receiver.
     */
    protected JSONObject generateMessage(final String event, final String type, final String msg) {
        ChromeCastMessage chromeCastMessage = new ChromeCastMessage();
        chromeCastMessage.set("event", event);
        chromeCastMessage.set("type", type);
        chromeCastMessage.set("msg", msg);
        return chromeCastMessage.getJSONObject();
    }

    /**
     * Shows a PIN notification. If the helper has no activity, it starts the PIN activity
     * directly; otherwise it broadcasts the PIN type so an open screen can prompt.
     */
    private void showNorvaRenError(NorvaRenVerificationFragment$Type type, int code) {
        Context context = ContextHolder.get();
        NotificationHelper.get(context).showPinError(playbackContent, type);
        if (!chromeCastHelper.hasActivity()) {
            BaseMenuActivity.startPinActivity(type);

        } else {
            Intent intent = new Intent("com.ralrevex.orionandroid.Action.ACTION_ERROR_CHROMECAST");
            intent.putExtra("Chromecast_error_pin_type", type);
            intent.putExtra("Chromecast_error_code", code);
            intent.putExtra("extra_media_content", (Parcelable) playbackContent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    protected void clearOverlaySystemUiVisibilityChangelistener() {
        //Do nothing.
    }

    @Override
    public void onPlaybackException(PlaybackException exception) {
        // Code 404 is ignored. Any other code calls the overlay hook, which does nothing in this
        // class.
        switch (exception.getCode()) {
            case 404:
                break;
            default:
                clearOverlaySystemUiVisibilityChangelistener();
                break;
        }
    }

}
