/*
 * Implements OrionPlayer by handing playback to the shared cast player held by ChromeCastHelper
 * instead of rendering on the device. setPlaybackContent stores the content, gives it to the
 * license provider and calls startPlayback. startPlayback either loads a new data source with
 * prepared, completion and error listeners, or, when the cast player already holds this content,
 * hides loading and restarts it unless it is playing or a start is pending. The listener classes
 * read this player's event listener, content and license provider through the static accessors.
 * connect must come before a restart, because the notification needs its activity.
 */
package com.ralrevex.orionandroid.player.chromecast;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.chromecast.NotificationHelper;
import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.OrionPlayer$EventListener;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.horizon.ui.player.languageoptions.IPlayerLanguage;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.offline.license.IOfflineLicenseStorage;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;
import com.ralrevex.orionandroid.ui.player.model.PlayerRestoreInstanceModel;
import com.ralrevex.orionandroid.ui.playernew.IPlayerView;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

import java.util.List;

import unnamed.ChromeCastCompletionListener;
import unnamed.ChromeCastDataSourceListener;
import unnamed.ChromeCastErrorListener;
import unnamed.ChromeCastPrepareAsyncListener;
import unnamed.ChromeCastPreparedListener;

public class ChromeCastPlayer implements OrionPlayer {

    /**
     * Receives the new content on each setPlaybackContent; restore replaces it.
     */
    private LicenseProvider licenseProvider;
    private PlaybackContent playbackContent;
    private Activity activity;
    /**
     * Gets the loading and disconnect callbacks; restore and updateEventListener replace it, and
     * the static accessor always returns the current one.
     */
    private OrionPlayer$EventListener eventListener;
    private boolean connected;
    /**
     * Null until the first startPlayback, which re-reads it from the helper on every call.
     */
    private ChromeCastPlayerImpl castPlayer;

    // Accessor used by the listener classes in the unnamed package.
    public static OrionPlayer$EventListener getEventListener(ChromeCastPlayer player) {
        return player.eventListener;
    }

    public static PlaybackContent getPlaybackContent(ChromeCastPlayer player) {
        return player.playbackContent;
    }

    public static LicenseProvider getLicenseProvider(ChromeCastPlayer player) {
        return player.licenseProvider;
    }

    /**
     * Nothing plays yet; playback starts only when setPlaybackContent is called.
     */
    public ChromeCastPlayer(LicenseProvider licenseProvider, OrionPlayer$EventListener eventListener) {
        this.licenseProvider = licenseProvider;
        this.eventListener = eventListener;
    }

    @Override
    public void connect(Activity activity) {
        // Only records the activity, which startPlayback later passes to NotificationHelper.
        connected = true;
        this.activity = activity;
    }

    @Override
    public void disconnect() {
        connected = false;
        // The listener gets the current content, which is null if none was ever set, before
        // closeCommon runs; closeCommon here only logs.
        eventListener.onDisconnect(playbackContent, this);
        closeCommon();
    }

    @Override
    public void setPlaybackContent(PlaybackContent playbackContent) {
        this.playbackContent = playbackContent;
        // The license provider is given the content before playback starts, and playback starts
        // right away, since play only logs.
        updateLicensePlaybackContent(playbackContent);
        startPlayback();
    }

    /**
     * Public so the license provider can be given new content without starting playback.
     */
    public void updateLicensePlaybackContent(PlaybackContent playbackContent) {
        licenseProvider.setNewPlaybackContent(playbackContent);
    }
    
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the caller adds the returned view to the container.
        return inflater.inflate(R.layout.chrome_cast_fragment, container, false);
    }

    public void startPlayback() {
        castPlayer = ChromeCastHelper.get(ContextHolder.get()).getChromeCastPlayer();
        // Reloads when the cast player holds nothing, holds other content, or reports needRestart;
        // for example, casting A and then selecting B makes isPlayingContent(B) false, so B is
        // loaded.
        if (castPlayer.getPlaybackContent()==null || !castPlayer.isPlayingContent(playbackContent) || castPlayer.needRestart()) {
            // Listeners are set before setDataSource so that the callbacks from this load reach
            // this instance.
            castPlayer.setOnPreparedListener(new ChromeCastPreparedListener(this));
            castPlayer.setOnCompletionListener(new ChromeCastCompletionListener(this));
            castPlayer.setOnErrorListener(new ChromeCastErrorListener(this));
            // Logs the URL after PlaybackContent.updateUrl, while setDataSource receives the whole
            // content object.
            Log.xd(this, "play url:"+PlaybackContent.updateUrl(this.playbackContent.getUrl()));
            castPlayer.setDataSource(playbackContent, new ChromeCastDataSourceListener(this));
            // Loading stays shown until one of the listeners reports back.
            eventListener.onShowLoading();
        } else {
            // The content is already loaded, so no loading indicator is needed on this path.
            eventListener.onHideLoading();
            // Returning here keeps a second restart from being issued over playback that is
            // running or about to start.
            if (castPlayer.isPlaying() || ChromeCastHelper.get().hasPendingStartAction()) {
                return;
            }
            // Uses the activity set by connect; the force-restart flag is then cleared before
            // restart is issued.
            NotificationHelper.get(activity).showNotification(this.playbackContent, true, true);
            castPlayer.setForceRestart(false);
            castPlayer.restart();
        }
    }

    /**
     * Needs castPlayer, so it is only valid after startPlayback; the listener it passes is bound
     * to this player.
     */
    public void startPrepareAsync() {
        castPlayer.prepareAsync(new ChromeCastPrepareAsyncListener(this));
    }

    @Override
    public void play(PlaybackContent playbackContent) {
        Log.xd(this, " play ");
    }

    @Override
    public void onOrientationChanged(boolean isFullscreen) {
        Log.xd(this, " onOrientationChanged ");
    }

    @Override
    public void resumePlayer() {
        Log.xd(this, " resumePlayer ");
        // Hides loading only when the cast player already holds content; otherwise the loading
        // state is left unchanged.
        if (castPlayer.getPlaybackContent()!=null) {
            this.eventListener.onHideLoading();
        }
    }

    @Override
    public boolean isPlaying() {
        Log.xd(this, " isPlaying ");
        // False before the first startPlayback, when castPlayer is still null.
        return this.castPlayer!=null && this.castPlayer.isPlaying();
    }

    @Override
    public boolean isPreparing() {
        Log.xd(this, " isPreparing ");
        return false;
    }

    @Override
    public void pausePlayer() {
        Log.xd(this, " pausePlayer ");
    }

    @Override
    public void setStartPosition(int startPosition) {
    }

    /**
     * Position and duration are not tracked on this side: both getters return 0, and the position
     * setter only logs.
     */
    @Override
    public long getCurrentPosition() {
        Log.xd(this, " getCurrentPosition ");
        return 0;
    }

    @Override
    public void setCurrentPosition(long position) {
        Log.xd(this, " setCurrentPosition "+position);
    }

    @Override
    public void setMaxBitrate(int maxBitrate) {
        Log.xd(this, " setMaxBitrate "+maxBitrate);
    }

    @Override
    public long getDuration(boolean averageDuration) {
        Log.xd(this, " getDuration ");
        return 0;
    }

    @Override
    public void closeCommon() {
        Log.xd(this, " closeCommon ");
    }

    @Override
    public SurfaceView getVideoView() {
        return null;
    }

    /**
     * The language getters return null and the select methods do nothing, so callers must handle
     * null lists and selections.
     */
    @Override
    public List<IPlayerLanguage> getSubtitlesInfo() {
        return null;
    }

    @Override
    public IPlayerLanguage getSelectedSubtitlesLocale() {
        return null;
    }

    @Override
    public List<IPlayerLanguage> getAudioInfo() {
        return null;
    }

    @Override
    public IPlayerLanguage getSelectedAudioLocale() {
        return null;
    }

    @Override
    public void selectSubtitlesInfo(IPlayerLanguage subtitlesInfo) {
    }

    @Override
    public void selectAudioInfo(IPlayerLanguage audioInfo) {
    }

    @Override
    public ILanguageProvider getLangProvider() {
        return null;
    }

    /**
     * Forwards to the cast player only once startPlayback has obtained it.
     */
    public void resetHeartbeat() {
        if (this.castPlayer!=null) {
            this.castPlayer.resetHeartbeat();
        }
    }

    // The rest of the OrionPlayer API: the receiver plays, so there is no local surface, session,
    // bitrate or saved state; offline licences do not apply to casting.
    @Override
    public void closePlaybackSession(String playbackSessionToken) {
    }

    @Override
    public void initPlayback(IPlayerView playerView) {
    }

    @Override
    public int getOptimalBitrateInches() {
        return 0;
    }

    @Override
    public void cleanupConvivaSession() {
    }

    @Override
    public void setPlaybackContent(IPlaybackItem playbackItem) {
        Log.xd(this, " setPlaybackContent item ");
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSaveInstanceState(PlayerRestoreInstanceModel.Builder builder) {
        //don't restore
    }

    @Override
    public void onRestoreInstanceState(PlayerRestoreInstanceModel restoreInstanceModel) {
        //don't restore
    }

    @Override
    public void cacheLicense(PreCachedAsset item, IOfflineLicenseStorage.IOnLicenseAcquireSuccessListener successListener, LicenseProvider.IOnLicenseAcquireErrorListener errorListener) {
        // All four offline license methods throw RuntimeException, so offline work must not be
        // sent to this player.
        throw new RuntimeException("Method is not implemented!");
    }

    @Override
    public void restoreLicense(PreCachedAsset item, IOfflineLicenseStorage.IOnLicenseAcquireSuccessListener successListener, LicenseProvider.IOnLicenseAcquireErrorListener errorListener) {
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
    public void restore(LicenseProvider licenseProvider, OrionPlayerEventListeners eventListeners) {
        // Replaces both dependencies without restarting playback.
        this.licenseProvider = licenseProvider;
        this.eventListener = eventListeners;
    }

    @Override
    public void updateEventListener(OrionPlayerEventListeners eventListeners) {
        // Only the listener changes; the license provider stays as it was.
        this.eventListener = eventListeners;
    }
}
