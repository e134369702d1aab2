package com.ralrevex.orionandroid.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.horizon.ui.player.languageoptions.IPlayerLanguage;
import com.ralrevex.orionandroid.offline.license.IOfflineLicenseStorage;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.player.model.PlayerRestoreInstanceModel;
import com.ralrevex.orionandroid.ui.playernew.IPlayerView;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

import java.util.List;

/**
 * A player of the older generation: bound to an activity while it plays, capped to a bitrate that
 * fits the screen.
 */
public interface OrionPlayer {
    void connect(Activity activity);

    void disconnect();

    void closePlaybackSession(String playbackSessionToken);

    void initPlayback(IPlayerView playerView);

    int getOptimalBitrateInches();

    void setMaxBitrate(int maxBitrate);

    void cleanupConvivaSession();

    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    SurfaceView getVideoView();

    void onOrientationChanged(boolean landscape);

    void setPlaybackContent(IPlaybackItem playbackItem);

    void setPlaybackContent(PlaybackContent content);

    void setStartPosition(int startPosition);

    void play(PlaybackContent content);

    void resumePlayer();

    void pausePlayer();

    boolean isPlaying();

    boolean isPreparing();

    void onStop();

    void onSaveInstanceState(PlayerRestoreInstanceModel.Builder builder);

    void onRestoreInstanceState(PlayerRestoreInstanceModel restoreInstanceModel);

    void closeCommon();

    long getCurrentPosition();

    void setCurrentPosition(long position);

    long getDuration(boolean orFake);

    ILanguageProvider getLangProvider();

    List<IPlayerLanguage> getSubtitlesInfo();

    IPlayerLanguage getSelectedSubtitlesLocale();

    List<IPlayerLanguage> getAudioInfo();

    IPlayerLanguage getSelectedAudioLocale();

    void selectSubtitlesInfo(IPlayerLanguage subtitle);

    void selectAudioInfo(IPlayerLanguage audio);

    void cacheLicense(PreCachedAsset item, IOfflineLicenseStorage.IOnLicenseAcquireSuccessListener successListener, LicenseProvider.IOnLicenseAcquireErrorListener errorListener);

    void restoreLicense(PreCachedAsset item, IOfflineLicenseStorage.IOnLicenseAcquireSuccessListener successListener, LicenseProvider.IOnLicenseAcquireErrorListener errorListener);

    void checkLicenseStates();

    void deleteLicenses();

    void restore(LicenseProvider licenseProvider, OrionPlayerEventListeners eventListeners);

    void updateEventListener(OrionPlayerEventListeners eventListeners);
}
