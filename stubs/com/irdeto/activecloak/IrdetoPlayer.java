// Stand-in for the Irdeto ActiveCloak player (com.irdeto.activecloak), which no registry serves: the
// DRM agent and its protected playback are a host, not rebuilt. It keeps the item, position and
// state the app hands it; it plays nothing, holds no licence and never acquires one (every
// licence request is refused), and it has no tracks.
package com.irdeto.activecloak;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.horizon.ui.player.languageoptions.IPlayerLanguage;
import com.ralrevex.orionandroid.offline.license.IOfflineLicenseStorage;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.OrionPlayer$EventListener;
import com.ralrevex.orionandroid.player.ViewOrionPlayer;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.player.model.PlayerErrorMetadata;
import com.ralrevex.orionandroid.player.model.PlayerErrors;
import com.ralrevex.orionandroid.ui.player.model.PlayerRestoreInstanceModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

import java.util.Collections;
import java.util.List;

public class IrdetoPlayer extends ViewOrionPlayer {
    private static boolean agentCreated;

    private LicenseProvider licenseProvider;
    private OrionPlayer$EventListener eventListener;
    private IPlaybackItem playbackItem;
    private long position;
    private boolean playing;
    private int maxBitrate;

    public IrdetoPlayer(LicenseProvider licenseProvider, OrionPlayer$EventListener eventListener) {
        this(licenseProvider, eventListener, null);
    }

    public IrdetoPlayer(LicenseProvider licenseProvider, OrionPlayer$EventListener eventListener, View videoContainer) {
        super(videoContainer);
        this.licenseProvider = licenseProvider;
        this.eventListener = eventListener;
    }

    public static void createActiveCloackAgent(Activity activity) {
        agentCreated = true;
    }

    public static boolean isAgentCreated() {
        return agentCreated;
    }

    @Override
    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    @Override
    public void cleanupConvivaSession() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new SurfaceView(inflater.getContext());
    }

    @Override
    public SurfaceView getVideoView() {
        return null;
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
    }

    @Override
    public void setPlaybackContent(IPlaybackItem playbackItem) {
        this.playbackItem = playbackItem;
        position = 0;
    }

    @Override
    public void setPlaybackContent(PlaybackContent content) {
        position = 0;
    }

    @Override
    public void setStartPosition(int startPosition) {
        position = startPosition;
    }

    @Override
    public void play(PlaybackContent content) {
        setPlaybackContent(content);
    }

    @Override
    public void resumePlayer() {
        playing = false;
    }

    @Override
    public void pausePlayer() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isPreparing() {
        return false;
    }

    @Override
    public void onStop() {
        playing = false;
    }

    @Override
    public void onSaveInstanceState(PlayerRestoreInstanceModel.Builder builder) {
    }

    @Override
    public void onRestoreInstanceState(PlayerRestoreInstanceModel restoreInstanceModel) {
    }

    @Override
    public void closeCommon() {
        playing = false;
        playbackItem = null;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public void setCurrentPosition(long position) {
        this.position = position;
    }

    @Override
    public long getDuration(boolean orFake) {
        return 0;
    }

    @Override
    public ILanguageProvider getLangProvider() {
        return null;
    }

    @Override
    public List<IPlayerLanguage> getSubtitlesInfo() {
        return Collections.emptyList();
    }

    @Override
    public IPlayerLanguage getSelectedSubtitlesLocale() {
        return null;
    }

    @Override
    public List<IPlayerLanguage> getAudioInfo() {
        return Collections.emptyList();
    }

    @Override
    public IPlayerLanguage getSelectedAudioLocale() {
        return null;
    }

    @Override
    public void selectSubtitlesInfo(IPlayerLanguage subtitle) {
    }

    @Override
    public void selectAudioInfo(IPlayerLanguage audio) {
    }

    @Override
    public void cacheLicense(PreCachedAsset item, IOfflineLicenseStorage.IOnLicenseAcquireSuccessListener successListener, LicenseProvider.IOnLicenseAcquireErrorListener errorListener) {
        refuse(errorListener);
    }

    @Override
    public void restoreLicense(PreCachedAsset item, IOfflineLicenseStorage.IOnLicenseAcquireSuccessListener successListener, LicenseProvider.IOnLicenseAcquireErrorListener errorListener) {
        refuse(errorListener);
    }

    @Override
    public void checkLicenseStates() {
    }

    @Override
    public void deleteLicenses() {
    }

    @Override
    public void restore(LicenseProvider licenseProvider, OrionPlayerEventListeners eventListeners) {
        this.licenseProvider = licenseProvider;
        this.eventListener = eventListeners;
    }

    @Override
    public void updateEventListener(OrionPlayerEventListeners eventListeners) {
        this.eventListener = eventListeners;
    }

    private void refuse(LicenseProvider.IOnLicenseAcquireErrorListener errorListener) {
        if (errorListener != null) {
            errorListener.setError(new PlayerErrorMetadata(PlayerErrors.LICENSE_ACQUIRE_PROHIBITED, 0));
            errorListener.handleError();
        }
    }
}
