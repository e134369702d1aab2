package app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.ralrevex.orionandroid.model.common.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.auth2.BaseTokenFlow;
import app.auth2.InitTokenFlow;
import app.auth2.TokenModel;
import app.auth2.TokenResponse;
import app.auth2.TokenResponseParser;
import app.drm.ErrorHandler;
import app.drm.PlaybackErrorState;
import app.task.Scheduler;
import okhttp3.Response;
import playback4.PlaybackErrorDetails;
import app.license.LicenseUrlSource;
import app.license.error.CastError;
import app.license.error.LicenseError;
import app.license.error.PlaybackError;
import app.playback3.PlaybackItem;
import app.playback5.CompositeListener;
import app.playback5.PlaybackStatusListener;
import app.playback8.VideoModel;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import cast.language.BaseLanguage;
import track.selection.TrackSelector;

/**
 * The ExoPlayer controller behind PlayerApi: it plays the attached item's stream in the content
 * view, a protected stream with its Widevine licence from the OESP licence server (license/eme,
 * with the session's token), and reports the player's events to the listener and its failures to
 * the status listener.
 */
public class PlayerController implements PlayerApi {

    public final PlaybackStatusListener status;
    public final View videoFrame;
    public final View overlayView;
    public final boolean autoStart;

    /** Receives the player's events (set by the presenter; setListener replaces it). */
    public CompositeListener playerCallback;
    public PlaybackEventListener listener;
    public Activity activity;
    public ExoPlayer exoPlayer;
    public DefaultTrackSelector trackSelector;
    public boolean isResumed;
    /** The position and duration last read on the player's thread. */
    public volatile long lastPosition;
    public volatile long lastDuration = C.TIME_UNSET;
    /** Set once the engine is ready for the current start. */
    public boolean started;
    /** Where the next start begins, in ms (0: the stream's default). */
    public long startPosition;
    public int minBitrateKbps;
    /** The started item's protection key (null or empty: a clear stream). */
    public String protectionKey;
    public int maxBitrateKbps = Integer.MAX_VALUE;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Lazy<PlaybackStateAccess> playbackStateLazy = DependencyResolver.inject(PlaybackStateAccess.class, null, null, 6);
    public final Lazy<LicenseUrlSource> licenseUrlsLazy = DependencyResolver.inject(LicenseUrlSource.class, null, null, 6);

    public PlayerController(PlaybackStatusListener status, View videoFrame, View overlayView, boolean autoStart) {
        this.status = status;
        this.videoFrame = videoFrame;
        this.overlayView = overlayView;
        this.autoStart = autoStart;
    }

    public final PlaybackStateAccess getPlaybackController() {
        return playbackStateLazy.getValue();
    }

    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setListener(PlaybackEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachPlaybackItem(PlaybackItem playbackItem) {
        getPlaybackController().setPlaybackItem(playbackItem);
        if (listener != null) {
            listener.onItemChanged(playbackItem);
        }
    }

    @Override
    public void setStartPosition(int positionMs) {
        this.startPosition = positionMs;
    }

    /** Starts the attached item from the start position: a new player, its stream and, if protected, its licence. */
    @Override
    public void resetPlayer() {
        PlaybackItem item = getPlaybackController().getPlaybackItem();
        releasePlayer();
        VideoModel video = item == null ? null : item.videoModel;
        if (activity == null || video == null || video.getStream() == null) {
            return;
        }
        String contentLocator = video.getContentLocator();
        if (contentLocator != null && contentLocator.length() > 0) {
            // a protected stream starts once the licence server has issued its token (license/token)
            Scheduler.Executors2.cachedPool.execute(new TokenRequest(item, video, contentLocator));
            return;
        }
        prepare(item, video);
    }

    /** Builds the engine for the item's stream (with its licence configuration when protected) and prepares it. */
    public final void prepare(PlaybackItem item, VideoModel video) {
        if (activity == null || item != getPlaybackController().getPlaybackItem()) {
            return;
        }
        releasePlayer();
        trackSelector = new DefaultTrackSelector(activity);
        trackSelector.setParameters(trackSelector.buildUponParameters().setMinVideoBitrate(minBitrateKbps * 1000)
                .setMaxVideoBitrate(maxBitrateKbps == Integer.MAX_VALUE ? Integer.MAX_VALUE : maxBitrateKbps * 1000));
        started = false;
        exoPlayer = new ExoPlayer.Builder(activity).setTrackSelector(trackSelector).build();
        exoPlayer.addListener(new EngineListener());
        if (videoFrame instanceof SurfaceView) {
            exoPlayer.setVideoSurfaceView((SurfaceView) videoFrame);
        } else if (videoFrame instanceof TextureView) {
            exoPlayer.setVideoTextureView((TextureView) videoFrame);
        }
        MediaItem.Builder media = new MediaItem.Builder().setUri(video.getStream());
        if (protectionKey != null && protectionKey.length() > 0) {
            TokenModel token = getPlaybackController().getToken();
            MediaItem.DrmConfiguration.Builder drm = new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                    .setLicenseUri(licenseUrlsLazy.getValue().getEmeUrl());
            if (token != null && token.token != null) {
                drm.setLicenseRequestHeaders(Collections.singletonMap("X-OESP-Token", token.token));
            }
            media.setDrmConfiguration(drm.build());
        }
        exoPlayer.setMediaItem(media.build(), startPosition > 0 ? startPosition : C.TIME_UNSET);
        exoPlayer.setPlayWhenReady(autoStart);
        if (listener != null) {
            listener.onItemLoaded(item);
        }
        exoPlayer.prepare();
    }

    /** Stops and drops the player; the item stays attached for the next start. */
    public final void releasePlayer() {
        if (exoPlayer != null) {
            startPosition = Math.max(0L, exoPlayer.getCurrentPosition());
            exoPlayer.release();
            exoPlayer = null;
            if (listener != null) {
                listener.onRelease();
            }
        }
    }

    @Override
    public boolean isCasting() {
        return false;
    }

    /** The position (off the player's thread, the last one read on it, as the watch-status tasks on the pool ask). */
    @Override
    public long getPosition() {
        if (exoPlayer == null) {
            return startPosition;
        }
        if (Looper.myLooper() == exoPlayer.getApplicationLooper()) {
            lastPosition = exoPlayer.getCurrentPosition();
            lastDuration = exoPlayer.getDuration();
        }
        return lastPosition;
    }

    @Override
    public void seekTo(long offset) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(offset);
            if (listener != null) {
                listener.onSeek();
            }
        } else {
            startPosition = offset;
        }
    }

    /** Restarts the attached item where it stands. */
    @Override
    public void initializePlayer() {
        resetPlayer();
    }

    /** The stream's ad breaks: none are marked in the streams this player gets. */
    @Override
    public List<Range<Long>> getAdBreaks() {
        return Collections.emptyList();
    }

    @Override
    public boolean isAdPlaying() {
        return exoPlayer != null && exoPlayer.isPlayingAd();
    }

    @Override
    public void setBitrateRange(int minKbps, int maxKbps) {
        minBitrateKbps = minKbps;
        maxBitrateKbps = maxKbps;
        if (trackSelector != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setMinVideoBitrate(minKbps * 1000)
                    .setMaxVideoBitrate(maxKbps == Integer.MAX_VALUE ? Integer.MAX_VALUE : maxKbps * 1000));
        }
    }

    @Override
    public void setVolume(int volume) {
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume / 100f);
        }
    }

    @Override
    public void disconnect() {
        releasePlayer();
        activity = null;
    }

    /** The stream's duration in ms (0 while unknown); isFixedDuration is the presenter's asset fallback flag. */
    @Override
    public long getDuration(boolean isFixedDuration) {
        getPosition();
        long duration = exoPlayer == null ? C.TIME_UNSET : lastDuration;
        return duration == C.TIME_UNSET ? 0L : duration;
    }

    @Override
    public void startPlayback() {
        if (exoPlayer != null) {
            exoPlayer.play();
        }
    }

    @Override
    public void pausePlayback() {
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    @Override
    public void stopPlayback() {
        if (exoPlayer != null) {
            getPosition();
            exoPlayer.stop();
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    @Override
    public boolean isPrepared() {
        return exoPlayer != null && exoPlayer.getPlaybackState() != Player.STATE_IDLE;
    }

    @Override
    public void finishPlayback() {
        isResumed = false;
        pausePlayback();
    }

    /** The stream's track choice: no selector of the app's stands behind this player. */
    @Override
    public TrackSelector getState() {
        return null;
    }

    @Override
    public void resumePlayback() {
        isResumed = true;
        startPlayback();
    }

    /** Ads come inside the stream; there is nothing to load ahead. */
    @Override
    public void prepareAds() {
    }

    /** The protection key of the item about to start: a protected stream plays with its licence. */
    @Override
    public void setToken(String token) {
        this.protectionKey = token;
    }

    @Override
    public List<BaseLanguage> getSubtitleTracks() {
        return new ArrayList<>();
    }

    @Override
    public List<BaseLanguage> getAudioTracks() {
        return new ArrayList<>();
    }

    @Override
    public BaseLanguage getDefaultSubtitleTrack() {
        return null;
    }

    @Override
    public BaseLanguage getDefaultAudioTrack() {
        return null;
    }

    /** An audio track chosen during a seek of a cpe stream: it is taken once the player is ready again. */
    public BaseLanguage pendingAudioInfo;

    /** Prefers the track's language for subtitles; null turns subtitles off. */
    public void selectSubtitleTrack(BaseLanguage track) {
        if (trackSelector != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters()
                    .setPreferredTextLanguage(track == null ? null : track.languageCode)
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, track == null));
        }
    }

    /** Prefers the track's language for audio. */
    public void selectAudioTrack(BaseLanguage track) {
        if (trackSelector != null && track != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguage(track.languageCode));
        }
    }

    /** A live stream's window moved on: a playing (or resumed) stream is loaded again where it stands. */
    public void scheduleLiveRefresh() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MediaItem item = exoPlayer == null ? null : exoPlayer.getCurrentMediaItem();
                if (item != null && (exoPlayer.isPlaying() || isResumed)) {
                    exoPlayer.setMediaItem(item, false);
                    exoPlayer.prepare();
                }
            }
        });
    }

    /**
     * Asks the licence server for the item's stream token; the item then starts with it, or the
     * server's refusal is reported as the licence error it names.
     */
    public final class TokenRequest implements Runnable {
        public final PlaybackItem item;
        public final VideoModel video;
        public final String contentLocator;

        public TokenRequest(PlaybackItem item, VideoModel video, String contentLocator) {
            this.item = item;
            this.video = video;
            this.contentLocator = contentLocator;
        }

        @Override
        public void run() {
            try {
                Response response = BaseTokenFlow.getTokenWithRecovery$default(new InitTokenFlow(null, null, 3), contentLocator, video.drmScheme, null, false, null, null, null, 116, null);
                TokenResponse token = new TokenResponseParser().invoke(response);
                getPlaybackController().updateToken(new TokenModel(token.getToken(), 0L, token.getTokenType(), token.getInterval() == null ? 0L : token.getInterval(), 2), item);
                mainHandler.post(() -> prepare(item, video));
            } catch (Throwable error) {
                mainHandler.post(() -> new ErrorHandler().handleError(error, new PlaybackErrorState() {
                    @Override
                    public void reportError(CastError castError, PlaybackErrorDetails details) {
                        if (status != null) {
                            status.onErrorWithDetails(castError, details);
                        }
                    }
                }));
            }
        }
    }

    /** The engine's events, on the main thread, as the app's playback events. */
    public final class EngineListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY && pendingAudioInfo != null) {
                selectAudioTrack(pendingAudioInfo);
                pendingAudioInfo = null;
            }
            if (listener == null) {
                return;
            }
            if (state == Player.STATE_READY && !started) {
                // playback has begun for this start
                started = true;
                listener.onRetry();
            } else if (state == Player.STATE_BUFFERING) {
                listener.onBuffering();
            } else if (state == Player.STATE_ENDED) {
                listener.onComplete();
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (listener == null) {
                return;
            }
            if (isPlaying) {
                listener.onPlay();
            } else {
                listener.onPause();
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            CastError castError;
            if (error.errorCode >= PlaybackException.ERROR_CODE_DRM_UNSPECIFIED && error.errorCode < PlaybackException.ERROR_CODE_DRM_UNSPECIFIED + 1000) {
                castError = new LicenseError.DrmError(error.getErrorCodeName());
            } else if (error.errorCode >= PlaybackException.ERROR_CODE_IO_UNSPECIFIED && error.errorCode < PlaybackException.ERROR_CODE_IO_UNSPECIFIED + 1000) {
                castError = PlaybackError.SERVER_ERROR;
            } else {
                castError = new LicenseError.UndefinedError(error.getErrorCodeName());
            }
            if (status != null) {
                status.onError(castError, true);
            }
        }
    }
}
