/*
 * ViewOrionPlayer that plays content through a DemoPlayer built from a DashRendererBuilder,
 * drawing to a SurfaceView and wrapping the caller's license provider with an HMAC token provider.
 * setPlaybackContent, also reached through play, releases any previous DemoPlayer, creates a new
 * one, binds the surface and listeners and starts preparation, while closeCommon and disconnect
 * release it. While no player exists, controls do nothing and queries return 0, false or empty
 * lists. View and layout calls go to the parent player when one was given, otherwise to the base
 * class.
 */
package com.ralrevex.orionandroid.player.exoplayer;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import by.eltafen.android.xcore.utils.Log;

import com.google.android.exoplayer.MediaFormat;
import com.ralrevex.horizon.ui.player.languageoptions.IPlayerLanguage;
import com.ralrevex.orionandroid.offline.license.IOfflineLicenseStorage;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.OrionPlayer$EventListener;
import com.ralrevex.orionandroid.player.ViewOrionPlayer;
import com.ralrevex.orionandroid.player.exoplayer.internal.DashRendererBuilder;
import com.ralrevex.orionandroid.player.exoplayer.internal.DemoPlayer;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;
import com.ralrevex.orionandroid.player.language.AbstractLanguageProvider;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.player.model.PlayerRestoreInstanceModel;
import com.ralrevex.orionandroid.ui.playernew.IPlayerView;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

import java.util.ArrayList;
import java.util.List;

public class ExoPlayerAdapter extends ViewOrionPlayer implements SurfaceHolder.Callback {

    /**
     * Created once in the constructor and shared with the wrapped license provider.
     */
    final HmacTokenProvider tokenProvider;
    LicenseProvider licenseProvider;
    OrionPlayer$EventListener listener;
    /**
     * Null before the first setPlaybackContent and after closeCommon or disconnect; each other
     * method that uses it checks for null first.
     */
    @Nullable
    DemoPlayer player;
    private PlaybackContent content;
    private Activity activity;
    private final AbstractLanguageProvider languageProvider;
    /**
     * When non-null, it receives the view, layout and lifecycle callbacks below in place of the
     * base class.
     */
    private final ViewOrionPlayer parentPlayer;

    public ExoPlayerAdapter(LicenseProvider licenseProvider, OrionPlayer$EventListener eventListener, ViewOrionPlayer parentPlayer) {
        this.listener = eventListener;
        tokenProvider = new ExoPlayerHmacTokenProvider();
        this.licenseProvider = new ExoPlayerLicenseProvider(licenseProvider, tokenProvider);
        languageProvider = new ExoLangProvider();
        this.parentPlayer = parentPlayer;
    }

    @Override
    public void updateEventListener(OrionPlayerEventListeners listener) {
        //nothing to do
    }

    @Override
    public void restore(LicenseProvider licenseProvider, OrionPlayerEventListeners listener) {
        // Replaces the license provider directly, so the HMAC wrapper from the constructor is not
        // applied to the new one.
        this.licenseProvider = licenseProvider;
        this.listener = listener;
    }

    @Override
    public void initPlayback(IPlayerView view) {
    }

    @Override
    public void setPlaybackContent(IPlaybackItem item) {
        //nothing to do

    }

    @Override
    public void connect(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void disconnect() {
        if (listener != null) {
            // The listener is told before the player is released and gets the content from the
            // last setPlaybackContent, which is null if none was set.
            listener.onDisconnect(content);
        }
        closeCommon();
        activity = null;
    }

    @Override
    public void setPlaybackContent(PlaybackContent content) {

        Log.endAction("startPlayer");
        this.content = content;
        // Releasing the old player first keeps a single DemoPlayer alive per adapter when the
        // content changes.
        if (player != null) {
            player.release();
            player = null;
        }

        // activity must already be set by connect. content supplies the manifest URL, and the
        // manifest and DRM listeners report back to this adapter.
        player = new DemoPlayer(new DashRendererBuilder(activity, content.getUrl(), new ManifestListener(this), new DrmListener(this)));
        // Reuses the video view from the parent or base class when there is one, and the cast
        // throws if it is not a SurfaceView. Otherwise a full-size SurfaceView is added to the
        // video frame.
        SurfaceView surfaceView = (SurfaceView) getVideoView();
        if (surfaceView == null) {
            surfaceView = new SurfaceView(activity);
            getVideoFrame().addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Registering this adapter makes surfaceCreated bind the surface again once it exists and
        // surfaceDestroyed clear it.
        surfaceHolder.addCallback(this);

        player.setSurface(surfaceHolder.getSurface());

        player.setMetadataListener(new MetadataListener(this));

        player.setCaptionListener(new CaptionListener(this));

        player.addListener(new PlayerStateListener(this, content));

        player.setInfoListener(new InfoListener(this));

        player.setInternalErrorListener(new InternalErrorListener(this));

        // Play-when-ready is set before prepare, so playback starts by itself once preparation
        // completes.
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    public void play(PlaybackContent content) {
        setPlaybackContent(content);
    }

    @Override
    public void resumePlayer() {
        if (player != null) {
            if (!player.getPlayWhenReady()) {
                player.setPlayWhenReady(true);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports the play-when-ready flag, so it is true as soon as play is requested, not only
        // while frames are shown.
        return player != null && player.getPlayWhenReady();
    }

    @Override
    public boolean isPreparing() {
        // Compares the playback state with the raw value 2; any other state, or no player, gives
        // false.
        return player != null && player.getPlaybackState() == 2;
    }

    @Override
    public void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onRestoreInstanceState(PlayerRestoreInstanceModel model) {
        //nothing to do
    }

    @Override
    public void onSaveInstanceState(PlayerRestoreInstanceModel.Builder builder) {
        //nothing to do
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public void setCurrentPosition(long newPosition) {
        if (player != null) {
            player.seekTo(newPosition);
        }
    }

    @Override
    public void setMaxBitrate(int newBitrate) {
        //nothing to do
    }

    @Override
    public long getDuration(boolean isLive) {
        // isLive is ignored, and the duration comes straight from the player.
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public void closeCommon() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public List<IPlayerLanguage> getSubtitlesInfo() {
        // Type 2 is used for subtitles here and type 1 for audio below, and the same numbers are
        // passed to setSelectedTrack.
        return player != null ? buildTrackList(player, 2) : new ArrayList<IPlayerLanguage>();
    }

    @Override
    public IPlayerLanguage getSelectedSubtitlesLocale() {
        // Returns the selection remembered by the provider, which selectSubtitlesInfo updates,
        // rather than reading it from the player.
        return languageProvider.getSubsProvider().getCurrentTrack();
    }

    @Override
    public List<IPlayerLanguage> getAudioInfo() {
        return player != null ? buildTrackList(player, 1) : new ArrayList<IPlayerLanguage>();
    }

    @Override
    public IPlayerLanguage getSelectedAudioLocale() {
        return languageProvider.getAudioProvider().getCurrentTrack();
    }

    @Override
    public void selectSubtitlesInfo(IPlayerLanguage subtitleTrack) {
        if (player != null) {
            // The item's index is used as the track position, matching the index buildTrackList
            // assigned. The provider is updated only when a player exists.
            player.setSelectedTrack(2, subtitleTrack.getIndex());
            languageProvider.getSubsProvider().select(subtitleTrack);
        }
    }

    @Override
    public void selectAudioInfo(IPlayerLanguage audioTrack) {
        if (player != null) {
            player.setSelectedTrack(1, audioTrack.getIndex());
            languageProvider.getAudioProvider().select(audioTrack);
        }
    }

    @Override
    public ILanguageProvider getLangProvider() {
        return languageProvider;
    }

    @Override
    public void onStop() {
        //nothing to do
    }

    @Override
    public void setStartPosition(int startPosition) {

    }

    @Override
    public FrameLayout getVideoFrame() {
        return this.parentPlayer != null ? this.parentPlayer.getVideoFrame() : super.getVideoFrame();
    }

    @Override
    public void updateLayoutParams(int width, int height) {
        if (this.parentPlayer != null) {
            this.parentPlayer.updateLayoutParams(width, height);
        } else {
            super.updateLayoutParams(width, height);
        }
    }

    @Override
    public void setupFullscreen(Activity activity) {
        if (this.parentPlayer != null) {
            this.parentPlayer.setupFullscreen(activity);
        } else {
            super.setupFullscreen(activity);
        }
    }

    @Override
    public void onBufferedEndedHappens() {
        if (this.parentPlayer != null) {
            this.parentPlayer.onBufferedEndedHappens();
        } else {
            super.onBufferedEndedHappens();
        }
    }

    @Override
    public void makeViewVisibleAndRefreshParams() {
        if (this.parentPlayer != null) {
            this.parentPlayer.makeViewVisibleAndRefreshParams();
        } else {
            super.makeViewVisibleAndRefreshParams();
        }
    }

    @Override
    public void onPlaybackStartedHappens() {
        if (this.parentPlayer != null) {
            this.parentPlayer.onPlaybackStartedHappens();
        } else {
            super.onPlaybackStartedHappens();
        }
    }

    @Override
    public void cacheLicense(PreCachedAsset asset, IOfflineLicenseStorage.IOnLicenseAcquireSuccessListener successListener, LicenseProvider.IOnLicenseAcquireErrorListener errorListener) {
        throw new RuntimeException("Method is not implemented!");
    }

    @Override
    public void restoreLicense(PreCachedAsset asset, IOfflineLicenseStorage.IOnLicenseAcquireSuccessListener successListener, LicenseProvider.IOnLicenseAcquireErrorListener errorListener) {
        throw new RuntimeException("Method is not implemented!");
    }

    @Override
    public void checkLicenseStates() {
        throw new RuntimeException("Method is not implemented!");
    }

    @Override
    public void deleteLicenses() {
        throw new RuntimeException("Method is not implemented!");
    }

    @Override
    public View createView(Activity activity, LayoutInflater inflater, ViewGroup videoFrame) {
        return this.parentPlayer != null ? this.parentPlayer.createView(activity, inflater, videoFrame) : super.createView(activity, inflater, videoFrame);
    }

    @Override
    public void onOrientationChanged(Activity activity, boolean isPortrait) {
        // Unlike the other delegating methods, there is no base-class fallback, so without a
        // parent the call does nothing.
        if (this.parentPlayer != null) {
            this.parentPlayer.onOrientationChanged(activity, isPortrait);
        }
    }

    @Override
    public View getVideoView() {
        return this.parentPlayer != null ? this.parentPlayer.getVideoView() : super.getVideoView();

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (player != null) {
            // Binds the player to the surface again when it becomes available, which covers
            // surfaces created after setPlaybackContent ran.
            player.setSurface(surfaceHolder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (player != null) {
            // Clears the surface synchronously, so the player stops using it before the surface is
            // destroyed.
            player.blockingClearSurface();
        }
    }

    /**
     * Builds one ExoLangItem per track of the given type, using the track position as index and
     * the format's track id as display and option name. For example, two audio tracks give items
     * with indexes 0 and 1.
     */
    private static List<IPlayerLanguage> buildTrackList(@NonNull DemoPlayer player, int type) {
        List<IPlayerLanguage> tracks = new ArrayList<>();
        int count = player.getTrackCount(type);
        for (int i = 0; i < count; i++) {
            MediaFormat format = player.getTrackFormat(type, i);
            tracks.add(new ExoLangItem(i, format.trackId, format.language));
        }

        return tracks;
    }
}
