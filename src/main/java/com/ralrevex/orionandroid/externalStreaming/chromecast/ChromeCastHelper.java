/*
 * Drives the app's Cast session: it loads, plays, pauses, seeks and stops remote media through the
 * player and API client inherited from BaseCastHelper. Failures are stored as an error code and
 * shown as a dialog once an activity is available. A controller service may appear later, and
 * until it does, position callbacks are queued here and moved into it the next time
 * getChromeCastService runs. Track selection merges subtitle or audio choices into the receiver's
 * active track ids via getTracks. On disconnect it saves a stopped bookmark, stops the
 * notification service, resets state and notifies cast listeners.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.media.MediaRouter;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;
import by.eltafen.android.xcore.utils.AppUtils;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer.MediaChannelResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.externalStreaming.chromecast.base.BaseCastHelper;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.player.language.IPlayerLanguageCapabilities;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;
import com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit.BookmarkParams;
import com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit.IBookmarkCreator;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark.PlayState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class ChromeCastHelper extends BaseCastHelper implements IAppServiceKey {
    public static final String TAG = "ChromeCastHelper";
    public static final String APP_SERVICE_KEY = "xcore:chromecast";
    public static final int MEDIA_ROUTE_BUTTON = R.id.media_route_menu_item;

    /**
     * Null while no controller service is known, and every reader here treats null as no
     * neighbours, no content and no details.
     */
    ChromeCastControllerService chromeCastService;

    /**
     * Process-wide cached instance, resolved lazily from the app service registry.
     */
    private static ChromeCastHelper instance;

    /**
     * Callbacks registered before a service exists wait here; the copy-on-write set drops
     * duplicates and tolerates iteration during concurrent adds.
     */
    private final Collection<ChromeCastPositionCallback> positionCallbacks = new CopyOnWriteArraySet<>();

    private final Context context;

    private IBookmarkCreator bookmarkCreator;

    /**
     * Pending ErrorDialog code; it is cleared when checkError runs with an activity, or before a
     * playback command reaches the player.
     */
    private int error;

    private ChromeCastPlaylist playlist;

    private ILanguageProvider languageProvider;
    IPlayerLanguage language;

    public ChromeCastHelper(Context context) {
        this.context = context;
    }

    @NonNull
    public static ChromeCastHelper get(@NonNull Context context) {
        if (instance == null) {
            instance = (ChromeCastHelper) AppUtils.get(context, APP_SERVICE_KEY);
        }
        return instance;
    }

    @NonNull
    public static ChromeCastHelper get() {
        return get(ContextHolder.get());
    }

    /**
     * Replaces one kind of track (those listed in trackList) with the given language. Active ids
     * found in trackList are dropped, other ids are kept, and the language index is appended only
     * if positive. For example, trackList indices {2,3}, active {1,2} and language 3 give {1,3},
     * while a language with index 0 gives {1}. Throws IllegalArgumentException for a null or empty
     * list, null ids or a null language.
     */
    public long[] getTracks(@Nullable Collection<IPlayerLanguage> trackList,
                            @Nullable long[] activeTrackIds, @Nullable IPlayerLanguage language) {
        if (trackList == null || trackList.isEmpty()) {
            throw new IllegalArgumentException("Incorrect arguments. TrackList should exist.");
        }
        if (activeTrackIds == null) {
            throw new IllegalArgumentException("Incorrect arguments. ActiveTrackIds should exist.");
        }
        if (language == null) {
            throw new IllegalArgumentException("Incorrect arguments. Language should exist.");
        }
        Collection<Long> mTrackIds = new ArrayList<>(trackList.size());
        for (IPlayerLanguage track : trackList) {
            mTrackIds.add((long) track.getIndex());
        }
        // The extra slot leaves room for the one id that may be appended.
        List<Long> currentActiveTrack = new ArrayList<>(activeTrackIds.length + 1);
        for (long trackId : activeTrackIds) {
            if (!mTrackIds.contains(trackId)) {
                currentActiveTrack.add(trackId);
            }
        }
        long languageIndex = language.getIndex();
        if (languageIndex > 0) {
            currentActiveTrack.add(languageIndex);
        }
        long[] result = new long[currentActiveTrack.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = currentActiveTrack.get(i);
        }
        return result;
    }

    @Nullable
    public ChromeCastControllerService getChromeCastService() {
        // Once a service is present, queued callbacks move into it and the queue is emptied so
        // none is added twice.
        if (!positionCallbacks.isEmpty() && this.chromeCastService != null) {
            for (ChromeCastPositionCallback callback : positionCallbacks) {
                this.chromeCastService.addChromeCastPositionCallback(callback);
            }
            positionCallbacks.clear();
        }
        return chromeCastService;
    }

    public void unselectDevice() {
        MediaRouter mMediaRouter = MediaRouter.getInstance(context);
        // Unselects only when the currently selected route reports itself selected.
        if (mMediaRouter.getSelectedRoute().isSelected()) {
            mMediaRouter.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
        }
    }

    /**
     * Stops the notification service, tells the receiver it is inactive through a data message,
     * then broadcasts the remove-player action locally.
     */
    public void resetReceiver() {
        ChromeCastLog.dumpMethod();
        VideoCastNotificationService.stopNotificationService(context);
        sendDataMessage(ChromeCastMessage.createInactiveMessage());
        Intent intent = new Intent("com.ralrevex.orionandroid.Action.ACTION_REMOVE_PLAYER");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void loadMedia(ResultCallback<MediaChannelResult> resultCallback, MediaInfo selectedMedia, int position) {
        ChromeCastLog.dumpMethod("selectedMedia", selectedMedia != null ? selectedMedia.toJson() : "");
        // If no remote player is available, this goes down the error-dialog path; otherwise
        // loading starts at position and the result goes to resultCallback.
        if (!isRemoteMediaPlayerAvailable()) {
            setError(ErrorDialog.ERROR_GENERAL);
        } else {
            getChromeCastPlayerImpl().loadMedia(mApiClient, selectedMedia, null, true, position, null, resultCallback);
        }
    }

    public final boolean isRemoteStreamLive() {
        MediaInfo remoteMediaInformation = getSelectedMedia();
        return remoteMediaInformation != null && remoteMediaInformation.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
    }

    public void sendDataMessage(JSONObject message) {
        // Serialises the JSON and sends it with a DataMessageCallback bound to this helper.
        sendDataMessage(message.toString(), new DataMessageCallback(this));
    }

    public void sendDataMessage(final String message, ResultCallback<Status> callback) {
        // Unlike playback commands, a message sent while the player is unavailable is dropped
        // without setting an error.
        if (isRemoteMediaPlayerAvailable()) {
            getChromeCastPlayerImpl().sendDataMessage(mApiClient, message, callback);
        }
    }

    public MediaInfo getSelectedMedia() {
        ChromeCastPlayerImpl player = getChromeCastPlayerImpl();
        return player == null ? null : player.getRemoteMediaInformation();
    }

    public long getMediaDuration() {
        // Returns 0 without a player, which also makes seekTo clamp to 0.
        return !isRemoteMediaPlayerAvailable() ? 0 : getChromeCastPlayerImpl().getMediaDuration();
    }

    public long getCurrentPosition() {
        return !isRemoteMediaPlayerAvailable() ? 0 : getChromeCastPlayerImpl().getPosition();
    }

    public void setPosition(long position) {
        ChromeCastLog.dumpMethod("position", position);
        // Only playing or paused states seek; paused uses a plain seek so playback stays paused,
        // and any other state ignores the request.
        if (CastPlayerState.isPlaying()) {
            getChromeCastPlayerImpl().seekAndPlay(mApiClient, position);
        } else if (CastPlayerState.isPause()) {
            getChromeCastPlayerImpl().seek(mApiClient, position);
        }
    }

    public void pausePlayback() {
        ChromeCastLog.dumpMethod();
        // Pause, resume and stop share this pattern: a missing player raises ERROR_GENERAL,
        // otherwise any stale error is cleared before the command is sent.
        if (!isRemoteMediaPlayerAvailable()) {
            setError(ErrorDialog.ERROR_GENERAL);
        } else {
            resetError();
            getChromeCastPlayerImpl().pause(mApiClient);
        }
    }

    public void resumePlayback() {
        ChromeCastLog.dumpMethod();
        if (!isRemoteMediaPlayerAvailable()) {
            setError(ErrorDialog.ERROR_GENERAL);
        } else {
            resetError();
            getChromeCastPlayerImpl().play(mApiClient);
        }
    }

    public void stopPlayback() {
        stopPlayback(null);
    }

    public void stopPlayback(JSONObject customData) {
        ChromeCastLog.dumpMethod("message", customData);
        if (!isRemoteMediaPlayerAvailable()) {
            setError(ErrorDialog.ERROR_GENERAL);
        } else {
            resetError();
            getChromeCastPlayerImpl().stop(mApiClient, customData);
        }
    }

    public String getChromeCastDeviceId() {
        return mSelectedCastDevice == null ? "" : mSelectedCastDevice.getDeviceId();
    }

    public void onChromeCastServiceStart() {
        Intent intent = new Intent(ContextHolder.get(), ChromeCastControllerService.class);
        ServiceConnection serviceConnection = new ChromeCastServiceConnection(this);
        // Binding with flags 0 does not create the service, so the connection forms only if the
        // service is already running.
        ContextHolder.get().bindService(intent, serviceConnection, 0);
    }

    public void setPlayBack(IBookmarkCreator bookmarkCreator) {
        this.bookmarkCreator = bookmarkCreator;
    }

    public void registerChannel(CommunicationChannel communicationChannel) {
        ChromeCastLog.dumpMethod("communicationChannel", communicationChannel);
        getChromeCastPlayerImpl().registerChannel(mApiClient, communicationChannel);
    }

    /**
     * Relative seek by step in the units of getCurrentPosition, clamped to the range 0 to
     * duration. Position 5000 with step -8000 gives -3000, clamped to 0; position 5000 with step
     * 8000 and duration 10000 gives 13000, clamped to 10000.
     */
    public void seekTo(int step) {
        ChromeCastLog.dumpMethod("step", step);
        long newPosition = step + getCurrentPosition();
        long mediaDuration = getMediaDuration();
        newPosition = newPosition < 0 ? 0 : newPosition > mediaDuration ? mediaDuration : newPosition;
        setPosition(newPosition);
    }


    @Override
    public void onDisconnected() {
        ChromeCastLog.dumpMethod();
        // The stopped bookmark is saved before the player state goes idle and listeners hear of
        // the disconnect.
        ChromeCastControllerService service = getChromeCastService();
        if (service != null) {
            sendBookmark(PlayState.STOPPED, service.getPlaybackContent());
        }
        VideoCastNotificationService.stopNotificationService(context);
        setPlayerState(MediaStatus.PLAYER_STATE_IDLE);
        resumeButtons();
        castListenerNotifier(new DisconnectNotifier(this));

    }

    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }

    @Override
    protected void setDevice(final CastDevice device) {
        super.setDevice(device);
    }

    @Override
    protected void onDeviceUnselected() {
        // Detaches both the media and data channels, then returns to idle with no idle reason.
        getChromeCastPlayerImpl().detachMediaChannel(mApiClient);
        getChromeCastPlayerImpl().removeDataChannel(mApiClient);
        setPlayerState(MediaStatus.PLAYER_STATE_IDLE);
        resetIdleReason();
    }

    public void sendBookmark(PlayState playState, IPlaybackItem playbackItem) {
        // Skipped without a creator or item; duration and position are read at call time, and both
        // are 0 when the player is unavailable.
        if (bookmarkCreator != null && playbackItem != null) {
            bookmarkCreator.create(BookmarkParams.builder(playbackItem).setPlayingState(playState).setDuration(getMediaDuration()).setCurrentPosition(getCurrentPosition()).build());
        }
    }

    @Deprecated
    @Nullable
    public IPlaybackItem getPlaybackContent() {
        ChromeCastControllerService chromeCastControllerService = getChromeCastService();
        return chromeCastControllerService == null ? null : chromeCastControllerService.getPlaybackContent();
    }

    @Deprecated
    @Nullable
    public ITitleCardDetailsModel getDetails() {
        ChromeCastControllerService chromeCastControllerService = getChromeCastService();
        return chromeCastControllerService == null ? null : chromeCastControllerService.getDetails();
    }

    public void setError(int error) {
        this.error = error;
        // The dialog shows at once if getActivity returns an activity; otherwise the code stays
        // pending until checkError receives one.
        checkError(getActivity());
    }

    public void resetError() {
        this.error = ErrorDialog.NO_ERROR;
    }

    public void checkError(Activity activity) {
        // A null activity changes nothing; with an activity, any error shows the dialog and the
        // error is cleared either way.
        if (activity != null) {
            if (this.error != ErrorDialog.NO_ERROR) {
                DialogHelper.showChromecastSomethingWrongDialog(activity, 0);
            }
            resetError();
        }
    }

    public void addPlaylistChangedListener(ChromeCastPlaylist$IPlaylistUpdate listener) {
        ChromeCastPlaylist playlist = getPlaylist();
        // Listener changes are no-ops while no playlist is set.
        if (playlist != null) {
            playlist.addPlaylistChangedListener(listener);
        }
    }

    public void removePlaylistChangedListener(ChromeCastPlaylist$IPlaylistUpdate listener) {
        ChromeCastPlaylist playlist = getPlaylist();
        if (playlist != null) {
            playlist.removePlaylistChangedListener(listener);
        }
    }

    public void addChromeCastPositionCallback(ChromeCastPositionCallback callback) {
        ChromeCastControllerService service = getChromeCastService();
        // Without a service, the callback waits in positionCallbacks until getChromeCastService
        // finds one.
        if (service != null) {
            service.addChromeCastPositionCallback(callback);
        } else {
            positionCallbacks.add(callback);
        }
    }

    public void removeChromeCastPositionCallback(ChromeCastPositionCallback callback) {
        ChromeCastControllerService service = getChromeCastService();
        if (service != null) {
            service.removeChromeCastPositionCallback(callback);
        }
        // Also removed from the queue so a callback queued earlier is not flushed into a later
        // service.
        positionCallbacks.remove(callback);
    }

    public ChromeCastPlaylist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(ChromeCastPlaylist playlist) {
        this.playlist = playlist;
    }

    public ILanguageProvider getLanguageProvider() {
        // Created once, with a LanguageSelectListener tied to this helper.
        if (languageProvider == null) {
            languageProvider = new ChromecastLangProvider();
            languageProvider.setOnLanguageSelect(new LanguageSelectListener(this));
        }
        return languageProvider;
    }

    static void updateAudioTrack(ChromeCastHelper helper) {
        ChromeCastControllerService service = helper.getChromeCastService();
        // No-op while no controller service is known.
        if (service != null) {
            service.updateAudioTrack();
        }
    }

    // Replaces the active subtitle track with the given language, keeping the other active tracks.
    static void updateSubtitleTrack(ChromeCastHelper helper, IPlayerLanguage language) {
        ChromeCastPlayerImpl player = helper.getChromeCastPlayerImpl();
        if (player != null) {
            long[] activeTrackIds = player.getActiveTrackIds(player.getRemoteMediaStatus());
            if (activeTrackIds != null) {
                ILanguageProvider languageProvider = helper.getLanguageProvider();
                if (languageProvider != null) {
                    List<IPlayerLanguage> tracksList = languageProvider.getSubsProvider().getTracksList();
                    if (tracksList != null && !tracksList.isEmpty() && language != null) {
                        // Subtitle tracks form trackList here, so previous subtitle ids are
                        // dropped and the chosen one is added while audio ids stay.
                        long[] tracks = helper.getTracks(tracksList, activeTrackIds, language);
                        player.setActiveTracks(helper.mApiClient, tracks);
                    }
                }
            }
        }
    }

    /**
     * Refreshes the language store. Then, if subtitles exist and the selected audio locale has no
     * language code, it activates the first audio track in place of any active audio tracks.
     */
    public void updateLanguageStore() {
        IPlayerLanguageCapabilities capabilities = new LanguageCapabilities(this);
        ILanguageProvider languageProvider = getLanguageProvider();
        if (languageProvider != null) {
            languageProvider.updateStore(context, capabilities);
            final List<IPlayerLanguage> tracksList = languageProvider.getSubsProvider().getTracksList();
            if (tracksList != null && !tracksList.isEmpty() && capabilities.getSelectedAudioLocale().getLanguageCode() == null) {
                ChromeCastPlayerImpl player = getChromeCastPlayerImpl();
                final List<IPlayerLanguage> mTrackLanguages = capabilities.getAudioInfo();
                if (!mTrackLanguages.isEmpty()) {
                    long[] activeTrackIds = player.getActiveTrackIds(player.getRemoteMediaStatus());
                    if (activeTrackIds != null) {
                        // Passing the audio list as trackList removes active audio ids and appends
                        // the first audio entry's index if positive.
                        long[] tracks = getTracks(mTrackLanguages, activeTrackIds, mTrackLanguages.get(0));
                        player.setActiveTracks(mApiClient, tracks);
                    }
                }
            }

        }
    }

    /**
     * Codes held in error; NO_ERROR means there is nothing to show.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorDialog {
        int NO_ERROR = 0;
        int ERROR_GENERAL = 1;
    }
}
